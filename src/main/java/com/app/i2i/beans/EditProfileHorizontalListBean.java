/*
 * Read-only pair of a description and an image path; the class offers no setter or constructor for
 * either.
 */
package com.app.i2i.beans;

public class EditProfileHorizontalListBean {

    private String description;
    private String imagePath;

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }
}
