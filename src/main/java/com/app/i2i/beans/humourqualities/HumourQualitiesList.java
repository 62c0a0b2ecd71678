/*
 * Gson model for a JSON object with the capitalised keys "Humour" and "Qualities", each an array
 * parsed into Humour or Quality items. Gson matches key names case-sensitively, so lowercase keys
 * would leave both lists null.
 */
package com.app.i2i.beans.humourqualities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HumourQualitiesList {

    @SerializedName("Humour")
    @Expose
    private List<Humour> humour = null;
    @SerializedName("Qualities")
    @Expose
    private List<Quality> qualities = null;

    public List<Humour> getHumour() {
        return humour;
    }

    public void setHumour(List<Humour> humour) {
        this.humour = humour;
    }

    public List<Quality> getQualities() {
        return qualities;
    }

    public void setQualities(List<Quality> qualities) {
        this.qualities = qualities;
    }

}
