package com.app.i2i.core;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.app.i2i.R;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.ToastMessage;

/**
 * Base of the app's screens: a FragmentActivity, so screens can host androidx fragments and
 * GoogleApiClient.enableAutoManage.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Ends the session: clears the signed-in flag and opens sign-up as a new task.
     */
    public void goToSignUp() {
        new AppSharedPreference(this).setUserSignInOrSignOut(false);
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * Ends a session the server no longer accepts, with the message the other screens show then.
     */
    public void sessionRejected() {
        goToSignUp();
        ToastMessage.getInstance(this).showLongMessage(getString(R.string.email_already_in_use));
    }
}
