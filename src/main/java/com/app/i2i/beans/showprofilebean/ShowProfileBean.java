/*
 * Gson maps the outer own-profile reply: a status, a message, and a "data" object that carries the
 * profile itself.
 */
package com.app.i2i.beans.showprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowProfileBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null if the reply has no "data" key, so callers check it before reading the profile.
     */
    @SerializedName("data")
    @Expose
    private ShowProfileDataBean data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ShowProfileDataBean getData() {
        return data;
    }
}
