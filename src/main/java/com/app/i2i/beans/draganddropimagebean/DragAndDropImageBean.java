package com.app.i2i.beans.draganddropimagebean;

/**
 * One photo of the profile editor: its server path (the host is prefixed when shown) and its
 * server id, empty for a photo not uploaded yet.
 */
public class DragAndDropImageBean {

    private String image_path;
    private String image_id;

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
