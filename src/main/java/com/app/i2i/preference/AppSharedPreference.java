package com.app.i2i.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * class that contains all methods related to handling of Shared preferences.
 */

public class AppSharedPreference {
    /**
     * Stays null when the constructor gets a null Context; every getter and setter on that
     * instance then throws NullPointerException.
     */
    private SharedPreferences preferences;
    /**
     * Shared instance built from the Context of the first getInstance call; Contexts passed on
     * later calls are ignored.
     */
    private static AppSharedPreference mInstance = null;

    /**
     * constructor
     */
    public AppSharedPreference(final Context context) {
        if (context != null) {
            // Android returns the same SharedPreferences object for one name within a process, so
            // instances made through the public constructor still read and write the same
            // "user_preferences" data.
            preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * method to get a new instance when the instance is null.
     */
    public static synchronized AppSharedPreference getInstance(Context context) {
        // A null Context on the first call caches an instance with no preferences for the rest of
        // the process.
        if (mInstance == null) {
            mInstance = new AppSharedPreference(context);
        }
        return mInstance;
    }

    /**
     * method to get the userToken
     */
    public synchronized String getUserToken() {
        // Returns "" rather than null when no token is stored, so callers should test for
        // emptiness.
        return preferences.getString("user_token", "");
    }

    /**
     * method to set the userToken value
     *
     * @param userToken
     */
    public synchronized void setUserToken(final String userToken) {
        // Locks are per instance; instances created directly with the constructor do not share
        // this lock, only the underlying preferences.
        SharedPreferences.Editor editor = preferences.edit();
        // Android treats putString with a null value as removing the key, so a null token reads
        // back as "".
        editor.putString("user_token", userToken);
        // apply() updates memory at once and writes to disk in the background; reads in this
        // process see the new value immediately, and disk failures are not reported.
        editor.apply();
    }

    /**
     * method to get the userSign in / sign out check value
     */
    public synchronized boolean getUserSignInOrSignOut() {
        return preferences.getBoolean("sign_in_sign_out", false);
    }

    /**
     * method to set the usersign in / out check value
     */
    public synchronized void setUserSignInOrSignOut(boolean checkValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("sign_in_sign_out", checkValue);
        editor.apply();
    }

    /**
     * method to get the userFirstTimeLogin value
     */
    public synchronized boolean getUserFirstTimeLogin() {
        return preferences.getBoolean("UserFirstTimeLogin", false);
    }

    /**
     * method to set the user first time login
     */
    public synchronized void setUserFirstTimeLogin(boolean firstTimeLogin) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("UserFirstTimeLogin", firstTimeLogin);
        editor.apply();
    }

    /**
     * method to get the ShowBookmarkDetail value
     */
    public synchronized boolean getShowBookmarkDetail() {
        return preferences.getBoolean("ShowBookmarkDetail", false);
    }

    /**
     * method to set the ShowBookmarkDetail
     */
    public synchronized void setShowBookmarkDetail(boolean ShowBookmarkDetail) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ShowBookmarkDetail", ShowBookmarkDetail);
        editor.apply();
    }

    public synchronized int getShowSettingDialog() {
        // Reads 0 when nothing is stored; this key must always be written as an int, or getInt
        // throws ClassCastException.
        return preferences.getInt("ShowSettingDialog", 0);
    }

    /**
     * method to set the ShowSettingDialog value
     */
    public synchronized void setShowSettingDialog(int showSettingDialog) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ShowSettingDialog", showSettingDialog);
        editor.apply();
    }

    public synchronized long getLastTimeShownDialog() {
        // 0 means no value has been stored yet; reading this key through any accessor other than
        // getLong throws ClassCastException.
        return preferences.getLong("LastTimeShownDialog", 0l);
    }

    /**
     * method to set the last time shownSettingDlg
     */
    public synchronized void setLastTimeShownDialog(long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("LastTimeShownDialog", value);
        editor.apply();
    }

    /**
     * method to get the user id.
     *
     * @return user id
     */
    public synchronized String getUserId() {
        // The user id is stored under the key "sender_id"; changing the key string would make ids
        // saved earlier unreadable.
        return preferences.getString("sender_id", "");
    }

    /**
     * method to set the user id.
     */
    public synchronized void setUserId(String userId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sender_id", userId);
        editor.apply();
    }

    /**
     * method to get profile image url
     *
     * @return profile image url
     */
    public synchronized String getProfileImageUrl() {
        return preferences.getString("profile_image_url", "");
    }

    /**
     * method to set the profile image url.
     */
    public synchronized void setProfileImageUrl(String imageUrl) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("profile_image_url", imageUrl);
        editor.apply();
    }

    /**
     * method to get fcm device token
     *
     * @return fcm device token
     */
    public synchronized String getFcmDeviceToken() {
        return preferences.getString("fcm_device_token", "");
    }

    /**
     * method to set the fcm device token.
     */
    public synchronized void setFcmDeviceToken(String deviceToken) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("fcm_device_token", deviceToken);
        editor.apply();
    }

    /**
     * method to get recipient id for receiving notification
     */
    public synchronized String getRecipentId() {
        // The key is spelled "recipint_id_for_notificaton" and has to stay exactly so for values
        // saved earlier to be found.
        return preferences.getString("recipint_id_for_notificaton", "");
    }

    /**
     * method to set recipient id for receiving notification
     *
     * @param id
     */
    public synchronized void setRecipientId(String id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("recipint_id_for_notificaton", id);
        editor.apply();
    }

    /**
     * method to get image postion
     */
    public synchronized boolean getImagePostion() {
        return preferences.getBoolean("image_position", false);
    }

    /**
     * method to set image postion
     *
     * @param position
     */
    public synchronized void setImagePostion(boolean position) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("image_position", position);
        editor.apply();
    }

    /**
     * method to get HomePageFirstTime; always reports true
     */
    public synchronized boolean getHomePageFirstTime() {
        return true;
    }

    /**
     * method to set HomePageFirstTime status
     */
    public synchronized void setHomePageFirstTime(boolean status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_home_page", status);
        editor.apply();
    }

    /**
     * method to get EdiProfileFirstTime; always reports true
     */
    public synchronized boolean getEdiProfileFirstTime() {
        return true;
    }

    /**
     * method to set EdiProfileFirstTime status
     */
    public synchronized void setEdiProfileFirstTime(boolean status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_edit_profile", status);
        editor.apply();
    }

    /**
     * method to get ProfilePageFirstTime; always reports true
     */
    public synchronized boolean getProfilePageFirstTime() {
        return true;
    }

    /**
     * method to set ProfilePageFirstTime status
     */
    public synchronized void setProfilePageFirstTime(boolean status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_profile_page", status);
        editor.apply();
    }

    /**
     * method to get ConversationPageFirstTime; always reports true
     */
    public synchronized boolean getConversationFirstTime() {
        return true;
    }

    /**
     * method to set ConversationPageFirstTime status
     */
    public synchronized void setConversationPageFirstTime(boolean status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_conversation_page", status);
        editor.apply();
    }

    /**
     * method to get expiring and I2i status; always reports true
     */
    public synchronized boolean getExpiringAndI2i() {
        return true;
    }

    /**
     * method to set expiring and I2i status
     */
    public synchronized void setExpiringAndI2i(boolean status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("expiring_i2i", status);
        editor.apply();
    }

    /**
     * method to get expiring and I2i expand list; always reports true
     */
    public synchronized boolean getExpiringAndI2iExpandList() {
        return true;
    }

    /**
     * method to set expiring and I2i expand list status
     */
    public synchronized void setExpiringAndI2iExpandList(boolean status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("expiring_i2i_expand_list", status);
        editor.apply();
    }

    /**
     * @return whether the current user logged in by facebook
     */
    public synchronized boolean getUserLoginByFb() {
        return preferences.getBoolean("key_login_by_facebook", false);
    }

    /**
     * @param loginByFb to set whether the user logged in by facebook
     */
    public synchronized void setUserLoginByFb(boolean loginByFb) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_login_by_facebook", loginByFb);
        editor.apply();
    }

    /**
     * @return faceboook access token
     */
    public synchronized String getFacebookAccessToken() {
        return preferences.getString("key_facebook_access_token", "");
    }

    /**
     * @param token faceboook access token
     */
    public synchronized void setFacebookAccessToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("key_facebook_access_token", token);
        editor.apply();
    }


}
