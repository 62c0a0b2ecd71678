package com.app.i2i.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of users/country_state_city without country or state: "data" is one country name.
 */
public class CountryBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private String data;

    public Integer getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
