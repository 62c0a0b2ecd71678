package com.app.i2i;

import com.app.i2i.core.MyApplication;
import com.facebook.FacebookSdk;

/** The app under test: the Facebook SDK's background tasks, which would call Facebook's servers, don't run. */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        FacebookSdk.setExecutor(task -> { });
        super.onCreate();
    }
}
