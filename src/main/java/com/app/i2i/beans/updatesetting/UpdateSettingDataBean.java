/*
 * Mirrors a settings record: age range, distance, sound and notification flags, a list of
 * preference strings, the owning user id and timestamps. Gson fills each field from the JSON key
 * in its SerializedName, and the getters and setters only copy values in and out, so no defaults,
 * ranges or conversions are applied.
 */
package com.app.i2i.beans.updatesetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateSettingDataBean {

    /**
     * The JSON key "_id" is read as a nested UpdateSettingId value rather than a plain string.
     */
    @SerializedName("_id")
    @Expose
    private UpdateSettingId id;
    /**
     * Stored as received; nothing here requires min_age to be at most max_age, and absent values
     * stay null.
     */
    @SerializedName("min_age")
    @Expose
    private Integer minAge;
    @SerializedName("max_age")
    @Expose
    private Integer maxAge;
    @SerializedName("distance")
    @Expose
    private Integer distance;
    @SerializedName("app_sound")
    @Expose
    private Integer appSound;
    @SerializedName("push_notification")
    @Expose
    private Integer pushNotification;
    /**
     * Stays null when the key is absent, which callers must tell apart from an empty JSON array.
     */
    @SerializedName("preference")
    @Expose
    private List<String> preference = null;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Timestamps are kept as raw strings, so any date parsing is left to callers.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public UpdateSettingId getId() {
        return id;
    }

    public void setId(UpdateSettingId id) {
        this.id = id;
    }

    public Integer getAppSound() {
        return appSound;
    }

    public void setAppSound(Integer appSound) {
        this.appSound = appSound;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public List<String> getPreference() {
        return preference;
    }

    public void setPreference(List<String> preference) {
        this.preference = preference;
    }

    public Integer getPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(Integer pushNotification) {
        this.pushNotification = pushNotification;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
