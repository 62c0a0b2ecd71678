/*
 * Holds the "$oid" string from a tag's "_id" object in the reply that follows adding a tag.
 */
package com.app.i2i.beans.tagbeanafteradding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagBeanAfterTagAddDataId {

    @SerializedName("$oid")
    @Expose
    private String $oid;

    public String get$oid() {
        return $oid;
    }
}
