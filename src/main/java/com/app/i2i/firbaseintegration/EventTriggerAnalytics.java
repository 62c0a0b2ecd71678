/*
 * Names the analytics events and parameter keys the app logs, and sends one event to Firebase
 * Analytics through a single static call. Callers fill a Bundle keyed by these constants and pass
 * one of the event names with it.
 */
package com.app.i2i.firbaseintegration;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventTriggerAnalytics {

    public static final String EVENT = "event";
    public static final String CITY = "city";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String GENDER = "gender";
    public static final String SEXUAL_ORIENTATION = "sexual_orientation";
    public static final String DISPLAY_NAME = "display_name";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String EMAIL = "email";
    public static final String AGE = "age";
    public static final String G_ID = "google_ID";
    public static final String SIGNUP_EVENT = "signup_event";
    public static final String SIGNUP_GOOGLE_EVENT = "signup_google_event";
    public static final String LOGIN_EVENT = "login_event";
    public static final String LOGIN_GOOGLE_EVENT = "login_google_event";
    public static final String USER_DEMOGRAPHIC_DETAILS = "user_demographic_details";
    public static final String ENTER_CONVERSATIONS = "enter_conversations";
    public static final String DELETE_PHOTO_EVENT = "delete_photo_event";
    public static final String EDIT_PROFILE_EVENT = "edit_profile_event";
    public static final String DELETE_ACCOUNT_EVENT = "delete_account_event";
    public static final String BLOCK_USER_EVENT = "block_user_event";
    public static final String VIEW_APPROVCAL_SCREEN = "view_approvalScreen";
    public static final String ENTER_I2I_INBOX = "enter_i2i_inbox";
    public static final String CLICK_TIMER = "click_timer";
    public static final String SWIPE_RIGHT_TAP = "swipe_right_tap";
    public static final String SET_ROMANTIC_PREFERENCE = "set_romantic_Preference";


    /**
     * Overwritten on every call, so it only holds the instance fetched for the latest non-null
     * context.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The parameter EVENT hides the constant of the same name, so the event logged is whatever
     * name the caller passes. A null context skips the event silently. Otherwise the analytics
     * instance is fetched and the bundle is logged as the event's parameters.
     */
    public static void TriggerEvent(Context context, String EVENT, Bundle bundle) {
        if (context != null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent(EVENT, bundle);
        }

    }

}
