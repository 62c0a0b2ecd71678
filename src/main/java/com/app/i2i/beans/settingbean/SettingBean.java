/*
 * Top-level response envelope mapped by Gson: a status code and message alongside a nested
 * SettingDataBean under "data" and a SettingUserPreferenceBean under "user_preference". Each field
 * is filled only when its key is present, and no status value is interpreted here.
 */
package com.app.i2i.beans.settingbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingBean {

    /**
     * Boxed so an absent status stays null instead of reading as 0.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private SettingDataBean data;
    @SerializedName("user_preference")
    @Expose
    private SettingUserPreferenceBean userPreference;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SettingDataBean getData() {
        return data;
    }

    public void setData(SettingDataBean data) {
        this.data = data;
    }

    public SettingUserPreferenceBean getUserPreference() {
        return userPreference;
    }

    public void setUserPreference(SettingUserPreferenceBean userPreference) {
        this.userPreference = userPreference;
    }

}
