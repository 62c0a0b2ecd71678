package com.app.i2i.beans.userinfobean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server path of an image; the host is prefixed when it is shown.
 */
public class CurrentUserName {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
