/*
 * Shared holder for the "$oid" string of an "_id" object. The own-profile image and tag types both
 * reuse it.
 */
package com.app.i2i.beans.userfillterbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Id {

    @SerializedName("$oid")
    @Expose
    private String $oid;

    public String get$oid() {
        return $oid;
    }
}
