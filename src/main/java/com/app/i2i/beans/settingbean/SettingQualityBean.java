/*
 * Gson maps one quality option of a settings reply: its "_id" object, which holds the "$oid"
 * string, and its display name.
 */
package com.app.i2i.beans.settingbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingQualityBean {

    @SerializedName("_id")
    @Expose
    private SettingQualityBeanId id;
    @SerializedName("name")
    @Expose
    private String name;

    public SettingQualityBeanId getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
