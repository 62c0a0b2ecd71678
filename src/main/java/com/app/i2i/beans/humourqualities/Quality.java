/*
 * One quality entry: the JSON _id object maps to a QualityId and name to its label text.
 */
package com.app.i2i.beans.humourqualities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Quality {

    @SerializedName("_id")
    @Expose
    private QualityId id;
    @SerializedName("name")
    @Expose
    private String name;

    public QualityId getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
