/*
 * One image of the user info reply. Only its "name" object, which holds the "url" path, is read.
 */
package com.app.i2i.beans.userinfobean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoImage {

    @SerializedName("name")
    @Expose
    private UserInfoImageName name;

    public UserInfoImageName getName() {
        return name;
    }
}
