/*
 * Unwraps the id object's single $oid key into a string; the Java field keeps the dollar sign in
 * its name.
 */
package com.app.i2i.beans.facebookbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserId {

    @SerializedName("$oid")
    @Expose
    private String $oid;

    public String get$oid() {
        return $oid;
    }
}
