/*
 * One friend image. Its "name" object carries the "url" server path, without the host.
 */
package com.app.i2i.beans.userblocklistbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBlockListImage {

    @SerializedName("name")
    @Expose
    private UserBlockListImageName name;

    public UserBlockListImageName getName() {
        return name;
    }
}
