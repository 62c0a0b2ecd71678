/*
 * Gson maps the settings update reply: a status, a message, and a "data" object typed as
 * UpdateSettingDataBean, which stays null when that key is missing.
 */
package com.app.i2i.beans.updatesetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateSettingBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UpdateSettingDataBean data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UpdateSettingDataBean getData() {
        return data;
    }
}
