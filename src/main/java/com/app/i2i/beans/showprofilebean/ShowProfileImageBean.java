package com.app.i2i.beans.showprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowProfileImageBean {

    @SerializedName("name")
    @Expose
    private ShowProfileImageName name;

    public ShowProfileImageName getName() {
        return name;
    }
}
