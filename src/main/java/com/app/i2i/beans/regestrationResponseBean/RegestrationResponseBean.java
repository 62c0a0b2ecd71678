/*
 * Status, message and the data object built as a Response holding the new account's token and
 * names; data is null whenever the reply lacks it.
 */
package com.app.i2i.beans.regestrationResponseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegestrationResponseBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Response data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Response getData() {
        return data;
    }
}
