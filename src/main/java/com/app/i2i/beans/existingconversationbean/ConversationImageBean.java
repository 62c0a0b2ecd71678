/*
 * Gson maps the JSON key "image" onto a nested ConversationImageUrl; this wrapper has no other
 * field and no logic.
 */
package com.app.i2i.beans.existingconversationbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConversationImageBean {

    @SerializedName("image")
    @Expose
    private ConversationImageUrl image;

    public ConversationImageUrl getImage() {
        return image;
    }

    public void setImage(ConversationImageUrl image) {
        this.image = image;
    }

}
