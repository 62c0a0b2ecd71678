/*
 * Gson fills status and message and builds the user key into a UserResponse with token, names, id
 * and resume step; any key missing from the reply leaves its field null.
 */
package com.app.i2i.beans.loginResponseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sign_in for an email sign-in.
 */
public class LoginResponseBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user")
    @Expose
    private UserResponse user;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserResponse getUser() {
        return user;
    }
}
