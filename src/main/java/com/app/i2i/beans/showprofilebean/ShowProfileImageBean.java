/*
 * Gson maps one own-profile image: its "_id" through the shared Id type, and a "name" object that
 * holds the image's server path.
 */
package com.app.i2i.beans.showprofilebean;

import com.app.i2i.beans.userfillterbean.Id;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowProfileImageBean {
    @SerializedName("_id")
    @Expose
    private Id id;


    @SerializedName("name")
    @Expose
    private ShowProfileImageName name;

    public ShowProfileImageName getName() {
        return name;
    }

    public Id getId() {
        return id;
    }
}
