/*
 * Holds the "$oid" string from a friend entry's "id" object.
 */
package com.app.i2i.beans.userblocklistbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBlockListFreindId {

    @SerializedName("$oid")
    @Expose
    private String $oid;

    public String get$oid() {
        return $oid;
    }
}
