/*
 * Gson reads one "istatement" entry of the own-profile reply and keeps only its "statement" text.
 */
package com.app.i2i.beans.showprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowProfileIstatementBean {

    @SerializedName("statement")
    @Expose
    private String statement;

    public String getStatement() {
        return statement;
    }
}
