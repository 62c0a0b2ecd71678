package com.app.i2i.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of users/stat: "data" is true while there are profiles to show.
 */
public class Status {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private boolean data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }
}
