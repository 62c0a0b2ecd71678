/*
 * Gson reads one humour entry of the own-profile reply and keeps only its "name" string.
 */
package com.app.i2i.beans.showprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowProfileHumourBean {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
