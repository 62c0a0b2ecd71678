package com.app.i2i.beans.loginResponseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user of an email sign-in. "steps" is the onboarding step to resume: 1 profile,
 * 2 statement and question, 3 humour and qualities, anything else done.
 */
public class UserResponse {

    @SerializedName("user_token")
    @Expose
    private String userToken;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("id")
    @Expose
    private UserResponseId id;
    @SerializedName("steps")
    @Expose
    private Integer steps;

    public String getUserToken() {
        return userToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public UserResponseId getId() {
        return id;
    }

    public Integer getSteps() {
        return steps;
    }
}
