/*
 * Gson keeps only the "statement" text of one istatement entry. Other keys in that object are
 * ignored.
 */
package com.app.i2i.beans.userfillterbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Istatement {

    @SerializedName("statement")
    @Expose
    private String statement;

    public String getStatement() {
        return statement;
    }
}
