package com.app.i2i.beans.tagbeanafteradding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a tag add: "data" is the user's whole tag list after adding.
 */
public class TagbeanAfterTagAdd {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<TagBeanAfterTagAddDataBean> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TagBeanAfterTagAddDataBean> getData() {
        return data;
    }
}
