/*
 * Sets up the Facebook SDK when the process starts and keeps a static reference to itself for
 * getInstance. trackScreenView and trackEvent each wrap their arguments in a Bundle and log a
 * Firebase Analytics event named "screen_view" or "track_event". mCurrentActivity holds whatever
 * activity was set last; it is not cleared here and can be null.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application object: sets up the Facebook SDK, tracks events and screens through Firebase
 * Analytics, and remembers the activity in front (ConvesationChat sets itself).
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before the SDK is set up. getInstance returns null until this
        // line has run.
        mInstance = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(this).logEvent("screen_view", bundle);
    }

    public void trackEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        FirebaseAnalytics.getInstance(this).logEvent("track_event", bundle);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        // The stored activity is replaced only by another call, including a call with null.
        this.mCurrentActivity = currentActivity;
    }
}
