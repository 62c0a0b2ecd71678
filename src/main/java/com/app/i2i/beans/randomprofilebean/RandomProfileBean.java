/*
 * Status, message and one data object built as a RandomProfileDataBean; data is null when the
 * reply has no data key, so check it before use.
 */
package com.app.i2i.beans.randomprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomProfileBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private RandomProfileDataBean data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RandomProfileDataBean getData() {
        return data;
    }
}
