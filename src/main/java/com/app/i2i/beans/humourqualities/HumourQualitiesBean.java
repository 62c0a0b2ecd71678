/*
 * Status, message and a data object that Gson builds as a HumourQualitiesList; data, like each
 * boxed field here, stays null when its key is missing.
 */
package com.app.i2i.beans.humourqualities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HumourQualitiesBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private HumourQualitiesList data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public HumourQualitiesList getData() {
        return data;
    }
}
