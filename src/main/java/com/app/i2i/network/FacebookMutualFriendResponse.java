/*
 * Plain holder for one mutual friend's name, id and URL, read and written only through its getters
 * and setters; values are stored exactly as given, with no checks or defaults beyond null.
 */
package com.app.i2i.network;

public class FacebookMutualFriendResponse {


    private String mutaulFriendName;

    public String getMutaulFriendName() {
        return mutaulFriendName;
    }

    public void setMutaulFriendName(String mutaulFriendName) {
        this.mutaulFriendName = mutaulFriendName;
    }

    public String getMutaulFriendId() {
        return mutaulFriendId;
    }

    public void setMutaulFriendId(String mutaulFriendId) {
        this.mutaulFriendId = mutaulFriendId;
    }

    public String getMutaulFriendUrl() {
        return mutaulFriendUrl;
    }

    public void setMutaulFriendUrl(String mutaulFriendUrl) {
        this.mutaulFriendUrl = mutaulFriendUrl;
    }

    private String mutaulFriendId;
    private String mutaulFriendUrl;
}
