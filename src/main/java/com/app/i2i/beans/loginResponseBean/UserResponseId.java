/*
 * Unwraps the id object's single $oid key into the plain user id string.
 */
package com.app.i2i.beans.loginResponseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponseId {

    @SerializedName("$oid")
    @Expose
    private String $oid;

    public String get$oid() {
        return $oid;
    }
}
