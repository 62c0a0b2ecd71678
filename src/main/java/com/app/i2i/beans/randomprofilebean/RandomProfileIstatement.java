/*
 * Holds one statement string read from the statement key; it is null if that key is missing.
 */
package com.app.i2i.beans.randomprofilebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomProfileIstatement {

    @SerializedName("statement")
    @Expose
    private String statement;

    public String getStatement() {
        return statement;
    }
}
