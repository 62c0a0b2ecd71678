package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;
import com.app.i2i.preference.AppSharedPreference;

/**
 * Launcher. Shows the splash for a moment, then opens sign-up for a signed-out user and the main
 * screen for a signed-in one. Opened from a notification (a "type" extra), a signed-in user goes to
 * HomeActivity, which opens the screen for that type.
 */
public class SplashWitBlinkEye extends BaseActivity {

    private static final int SPLASH_TIME_OUT = 2000;
    private Activity mActivity;
    private AppSharedPreference appSharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mActivity = this;
        appSharedPreference = new AppSharedPreference(mActivity);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        }, SPLASH_TIME_OUT);
    }

    private void openNextScreen() {
        Intent intent;
        if (appSharedPreference.getUserSignInOrSignOut()) {
            String type = getIntent().getStringExtra("type");
            if (type != null) {
                // The notification's extras go on unchanged to HomeActivity, which reads them.
                intent = new Intent(mActivity, HomeActivity.class);
                intent.putExtra("IS_PROFILE", true);
                intent.putExtra("type", type);
                intent.putExtra("sender_id", getIntent().getStringExtra("sender_id"));
                intent.putExtra("recipent_id", getIntent().getStringExtra("recipent_id"));
            } else {
                intent = new Intent(mActivity, IndexActivity.class);
            }
        } else {
            intent = new Intent(mActivity, SignUpActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }
}
