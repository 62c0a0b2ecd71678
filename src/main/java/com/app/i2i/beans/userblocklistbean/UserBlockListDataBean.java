/*
 * Gson maps the status, the message and the "friends" array. ShowFriendsBean uses the same friend
 * type, so both lists parse their entries the same way.
 */
package com.app.i2i.beans.userblocklistbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of block_list and favourite_friends.
 */
public class UserBlockListDataBean {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when "friends" is absent, so check it before iterating.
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
