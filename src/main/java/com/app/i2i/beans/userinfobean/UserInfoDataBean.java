/*
 * Holds one set of user fields (name, gender, favourite, image, i_to_i, is_activate) alongside a
 * second set prefixed current_user, each filled by Gson from its SerializedName key. The accessors
 * only copy values, so any check on whether the two sets describe different users is left to
 * callers.
 */
package com.app.i2i.beans.userinfobean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoDataBean {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Flag-like values such as favourite and is_activate arrive as strings, so comparisons must be
     * string-based; no boolean conversion is done here.
     */
    @SerializedName("favourite")
    @Expose
    private String favourite;
    @SerializedName("image")
    @Expose
    private UserInfoImage image;
    /**
     * Key "i_to_i" maps to field iToI, with accessors getIToI and setIToI.
     */
    @SerializedName("i_to_i")
    @Expose
    private String iToI;
    @SerializedName("is_activate")
    @Expose
    private String isActivate;

    @SerializedName("current_user")
    @Expose
    private String currentUser;
    @SerializedName("current_user_gender")
    @Expose
    private String currentUserGender;

    /**
     * The current_user_image key is parsed into CurrentUserDataBean, a different type from the
     * UserInfoImage used for image, so the two image objects cannot be swapped.
     */
    @SerializedName("current_user_image")
    @Expose
    private CurrentUserDataBean currentUserImage;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public UserInfoImage getImage() {
        return image;
    }

    public void setImage(UserInfoImage image) {
        this.image = image;
    }

    public String getIToI() {
        return iToI;
    }

    public void setIToI(String iToI) {
        this.iToI = iToI;
    }

    public String getIsActivate() {
        return isActivate;
    }

    public void setIsActivate(String isActivate) {
        this.isActivate = isActivate;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public String getCurrentUserGender() {
        return currentUserGender;
    }

    public void setCurrentUserGender(String currentUserGender) {
        this.currentUserGender = currentUserGender;
    }

    public CurrentUserDataBean getCurrentUserImage() {
        return currentUserImage;
    }

    public void setCurrentUserImage(CurrentUserDataBean currentUserImage) {
        this.currentUserImage = currentUserImage;
    }
}
