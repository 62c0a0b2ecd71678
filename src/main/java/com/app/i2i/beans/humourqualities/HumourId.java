/*
 * Unwraps the _id object's single $oid key into the plain id string of a humour.
 */
package com.app.i2i.beans.humourqualities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HumourId {

    @SerializedName("$oid")
    @Expose
    private String $oid;

    public String get$oid() {
        return $oid;
    }
}
