/*
 * Gson fills both fields from the reply; a missing data key leaves the list null rather than
 * empty, so a caller must null-check it before iterating.
 */
package com.app.i2i.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of users/list_istatements: "data" lists the statement texts.
 */
public class IStatementList {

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
