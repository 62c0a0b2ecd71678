/*
 * Gson fills status and message and builds the nested user key into a User carrying token, names,
 * id and resume step; each field stays null if its key is absent.
 */
package com.app.i2i.beans.facebookbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sign_in for a Facebook or Google sign-in.
 */
public class FacebookBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user")
    @Expose
    private User user;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
