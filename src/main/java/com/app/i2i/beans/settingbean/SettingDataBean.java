/*
 * Gson target for the match settings reply; scalar settings arrive as boxed Integers and the
 * gender and orientation choices as lists of codes.
 */
package com.app.i2i.beans.settingbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Match settings of users/get_settings. Gender codes: 0 women, 1 men, 2 other; orientation codes
 * 1 to 8. A distance of 1000 means no limit.
 */
public class SettingDataBean {

    /**
     * Boxed, so a missing key reads null; a caller comparing against 1000 must handle that before
     * unboxing.
     */
    @SerializedName("distance")
    @Expose
    private Integer distance;
    /**
     * Nothing here checks that minAge is at most maxAge; the class only carries what the reply
     * sent.
     */
    @SerializedName("min_age")
    @Expose
    private Integer minAge;
    @SerializedName("max_age")
    @Expose
    private Integer maxAge;
    @SerializedName("push_notification")
    @Expose
    private Integer pushNotification;
    @SerializedName("app_sound")
    @Expose
    private Integer appSound;
    @SerializedName("is_friendship_available")
    @Expose
    private Integer isFriendshipAvailable;
    /**
     * One entry per selected gender code, so a choice of women and other reads as [0, 2].
     */
    @SerializedName("gender")
    @Expose
    private ArrayList<Integer> gender;
    /**
     * Any subset of the codes 1 to 8, for example [3, 5]; null when the key is absent.
     */
    @SerializedName("sexual_orientation")
    @Expose
    private ArrayList<Integer> sexualOrientations;

    public Integer getDistance() {
        return distance;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getPushNotification() {
        return pushNotification;
    }

    public Integer getAppSound() {
        return appSound;
    }

    public Integer getIsFriendshipAvailable() {
        return isFriendshipAvailable;
    }

    public ArrayList<Integer> getGender() {
        return gender;
    }

    public ArrayList<Integer> getSexualOrientations() {
        return sexualOrientations;
    }
}
