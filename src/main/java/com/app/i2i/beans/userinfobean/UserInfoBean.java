/*
 * Gson maps the outer user info reply: status, message, and a "data" object typed as
 * UserInfoDataBean, which is left null when that key is absent.
 */
package com.app.i2i.beans.userinfobean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserInfoDataBean data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserInfoDataBean getData() {
        return data;
    }
}
