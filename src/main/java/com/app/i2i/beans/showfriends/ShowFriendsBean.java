/*
 * Gson maps a friends reply: a numeric status, a message, and the "friends" array. Each entry
 * reuses the block-list friend type, with an id, a first name and images.
 */
package com.app.i2i.beans.showfriends;

import com.app.i2i.beans.userblocklistbean.UserBlockListFreindBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowFriendsBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the reply has no "friends" key, because Gson sets only the keys it finds.
     */
    @SerializedName("friends")
    @Expose
    private List<UserBlockListFreindBean> friends;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UserBlockListFreindBean> getFriends() {
        return friends;
    }
}
