/*
 * One entry of the tag list that comes back after adding a tag: its "_id" object, which holds
 * "$oid", and the tag name.
 */
package com.app.i2i.beans.tagbeanafteradding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagBeanAfterTagAddDataBean {

    @SerializedName("_id")
    @Expose
    private TagBeanAfterTagAddDataId id;
    @SerializedName("name")
    @Expose
    private String name;

    public TagBeanAfterTagAddDataId getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
