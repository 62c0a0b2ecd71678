/*
 * Status, message and a data object built as a DataNotifSoundValue; Gson leaves data null if the
 * reply carries no data key.
 */
package com.app.i2i.beans.settingbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingBeanNotifSoundVal {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private DataNotifSoundValue data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataNotifSoundValue getData() {
        return data;
    }
}
