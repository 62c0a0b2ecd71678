package com.app.i2i.beans.statebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of users/country_state_city for a country: "data" lists its state names.
 */
public class StateListBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private List<String> data;

    public Integer getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
