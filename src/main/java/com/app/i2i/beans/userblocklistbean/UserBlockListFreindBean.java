/*
 * One friend entry shared by the block-list, favourites and friends replies: an "id" object, the
 * first name and a list of images.
 */
package com.app.i2i.beans.userblocklistbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBlockListFreindBean {

    /**
     * The key here is "id", not "_id" as in the other replies. Its object still carries "$oid".
     */
    @SerializedName("id")
    @Expose
    private UserBlockListFreindId id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("images")
    @Expose
    private List<UserBlockListImage> images;

    public UserBlockListFreindId getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public List<UserBlockListImage> getImages() {
        return images;
    }
}
