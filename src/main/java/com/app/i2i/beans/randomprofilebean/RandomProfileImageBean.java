/*
 * Wraps the image's name object, which RandomProfileName unpacks further into the server path
 * under url.
 */
package com.app.i2i.beans.randomprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomProfileImageBean {

    @SerializedName("name")
    @Expose
    private RandomProfileName name;

    public RandomProfileName getName() {
        return name;
    }
}
