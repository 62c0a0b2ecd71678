/*
 * Gson maps one own-profile tag: the shared Id type holds the "$oid" string of its "_id", and
 * "name" holds the tag text.
 */
package com.app.i2i.beans.showprofilebean;

import com.app.i2i.beans.userfillterbean.Id;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowProfileTagBean {
    @SerializedName("_id")
    @Expose
    private Id id;


    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public Id getId() {
        return id;
    }
}
