/*
 * Holds the lists under the capitalised JSON keys "Qualities" and "Humour"; Gson matches keys
 * case-sensitively, so a lowercase "qualities" would not fill the field.
 */
package com.app.i2i.beans.settingbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingUserPreferenceBean {

    /**
     * The null initialiser stays when the key is absent, so callers get null, not an empty list.
     */
    @SerializedName("Qualities")
    @Expose
    private List<SettingQualityBean> qualities = null;
    @SerializedName("Humour")
    @Expose
    private List<SettingHumourBean> humour = null;

    public List<SettingQualityBean> getQualities() {
        return qualities;
    }

    public void setQualities(List<SettingQualityBean> qualities) {
        this.qualities = qualities;
    }

    public List<SettingHumourBean> getHumour() {
        return humour;
    }

    public void setHumour(List<SettingHumourBean> humour) {
        this.humour = humour;
    }


}
