/*
 * Wraps the JSON key "image" as a nested ConvesatonMessageImagebeanImageBean, with the same shape
 * as ConversationImageBean but a different inner type; there is no other logic.
 */
package com.app.i2i.beans.expiringconversationbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConvesationMessageImageBean {

    @SerializedName("image")
    @Expose
    private ConvesatonMessageImagebeanImageBean image;

    public ConvesatonMessageImagebeanImageBean getImage() {
        return image;
    }

    public void setImage(ConvesatonMessageImagebeanImageBean image) {
        this.image = image;
    }

}
