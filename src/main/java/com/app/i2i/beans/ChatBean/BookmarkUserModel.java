package com.app.i2i.beans.ChatBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of bookmark. Status 400 (already bookmarked) is shown like 200.
 */
public class BookmarkUserModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
