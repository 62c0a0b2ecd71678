/*
 * Carries the push_notification and app_sound integers that Gson maps from JSON by their
 * SerializedName keys.
 */
package com.app.i2i.beans.settingbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataNotifSoundValue {

    /**
     * Boxed Integer, so a key missing from the JSON leaves null rather than 0, and callers must
     * null-check before unboxing.
     */
    @SerializedName("push_notification")
    @Expose
    private Integer pushNotification;
    @SerializedName("app_sound")
    @Expose
    private Integer appSound;

    public Integer getPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(Integer pushNotification) {
        this.pushNotification = pushNotification;
    }

    public Integer getAppSound() {
        return appSound;
    }

    public void setAppSound(Integer appSound) {
        this.appSound = appSound;
    }

}
