/*
 * Gson reads only the "name" object, whose "url" is an image path. Other keys are skipped.
 */
package com.app.i2i.beans.userinfobean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentUserDataBean {

    @SerializedName("name")
    @Expose
    private CurrentUserName name;

    public CurrentUserName getName() {
        return name;
    }
}
