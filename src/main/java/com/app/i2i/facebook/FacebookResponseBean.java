/*
 * Holds the Facebook profile data as plain text with a setter and, for some fields, a getter. The
 * bean does no parsing or checks, so each field stays null until its setter runs and then holds
 * whatever value it was given.
 */
package com.app.i2i.facebook;

import java.util.ArrayList;

/**
 * The signed-in user's Facebook profile as FacebookLoginManager reads it from the Graph "me"
 * request: the access token, each profile field as text (birthday as MM/dd/yyyy), the picture
 * URL and the friends who use the app.
 */
public class FacebookResponseBean {

    /**
     * The token is kept as given, with no expiry or validity check.
     */
    private String fbAccessToken;
    private String userId;
    private String name;
    private String email;
    private String gender;
    /**
     * The bean does not check the MM/dd/yyyy form, so any text given here is returned by
     * getBirthday unchanged.
     */
    private String birthday;
    private String agerange;
    private String timezone;
    private String verified;
    private String updatedtime;
    private String locale;
    private String firstName;
    private String lastName;
    private String photolink;
    /**
     * Null until setFacebookFriendListBeen is called; it is not created empty by default.
     */
    private ArrayList<FacebookFriendListBean> facebookFriendListBeen;

    public String getFbAccessToken() {
        return fbAccessToken;
    }

    public void setFbAccessToken(String fbAccessToken) {
        this.fbAccessToken = fbAccessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAgerange(String agerange) {
        this.agerange = agerange;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setUpdatedtime(String updatedtime) {
        this.updatedtime = updatedtime;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhotolink() {
        return photolink;
    }

    public void setPhotolink(String photolink) {
        this.photolink = photolink;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes friends changes this bean's
     * list.
     */
    public ArrayList<FacebookFriendListBean> getFacebookFriendListBeen() {
        return facebookFriendListBeen;
    }

    /**
     * Stores the caller's list by reference without copying it, so later changes to that list show
     * through the getter.
     */
    public void setFacebookFriendListBeen(ArrayList<FacebookFriendListBean> facebookFriendListBeen) {
        this.facebookFriendListBeen = facebookFriendListBeen;
    }
}
