/*
 * One humour entry: the JSON _id object maps to a HumourId and name to its label text.
 */
package com.app.i2i.beans.humourqualities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Humour {

    @SerializedName("_id")
    @Expose
    private HumourId id;
    @SerializedName("name")
    @Expose
    private String name;

    public HumourId getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
