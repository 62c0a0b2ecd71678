/*
 * One image entry. Gson reads only its "name" object, which holds the image's "url".
 */
package com.app.i2i.beans.userfillterbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserFilterImageBean {

    @SerializedName("name")
    @Expose
    private UserFilterImageName name;

    public UserFilterImageName getName() {
        return name;
    }
}
