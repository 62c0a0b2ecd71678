/*
 * Gson maps the outer reply: a numeric status, a message, and a "data" object typed as
 * UserFilterDataBean, which stays null when that key is missing.
 */
package com.app.i2i.beans.userfillterbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserFillterBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserFilterDataBean data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserFilterDataBean getData() {
        return data;
    }
}
