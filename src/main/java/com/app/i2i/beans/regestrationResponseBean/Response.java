/*
 * Token and first and last name under their snake_case JSON keys. Unlike the sign-in user objects,
 * it carries no id or steps, so onboarding state cannot be read from it.
 */
package com.app.i2i.beans.regestrationResponseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The account that sign_up created.
 */
public class Response {

    @SerializedName("user_token")
    @Expose
    private String userToken;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;

    public String getUserToken() {
        return userToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
