package com.app.i2i.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of users/country_state_city for a state: "data" lists its city names.
 */
public class CityBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private ArrayList<String> data;

    public Integer getStatus() {
        return status;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
