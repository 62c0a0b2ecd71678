/*
 * onCreate must call initializeView before setupNetwork, and setupNetwork before the first
 * request, so the boxes and ApiManager exist before any reply arrives. Every reply returns through
 * one callback and is sorted by request code. Each switch tap sends both values together, so the
 * server always gets the full pair. The confirmation dialog only picks which request to send;
 * leaving the screen waits for a successful reply.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.beans.settingbean.DataNotifSoundValue;
import com.app.i2i.beans.settingbean.SettingBeanNotifSoundVal;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.firbaseintegration.EventTriggerAnalytics;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;

/**
 * App settings: the push notification and sound switches (loaded with code 140, saved with code
 * 109 on every tap), sign out (107) and delete account (108). Both of the last two ask first and
 * end signed out at SignUpActivity as the only screen.
 */
public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The context used for toasts, connection checks, the dialog and the ApiManager.
     */
    private Activity mActivity;
    /**
     * Created in setupNetwork. Every request goes out through it, and every reply comes back
     * through its callback.
     */
    private ApiManager mApiManager;
    private CheckBox mPushNotificationCheckBox, mAppSoundCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        mActivity = this;
        initializeView();
        setupNetwork();
        // Offline, nothing is sent and the boxes keep whatever state the layout gives them.
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestGETNotifSoundVal();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    private void initializeView() {
        mPushNotificationCheckBox = findViewById(R.id.checkbox_push_notification);
        mAppSoundCheckBox = findViewById(R.id.checkbox_app_sound);
        // Click listeners, not checked-change listeners, so that showing the loaded values sends
        // nothing.
        mPushNotificationCheckBox.setOnClickListener(this);
        mAppSoundCheckBox.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_left_header_text)).setText(R.string.app_settings);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);
        findViewById(R.id.tv_sign_out).setOnClickListener(this);
        findViewById(R.id.tv_delete_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both checkboxes share one case. A CheckBox flips itself before its click listener runs,
        // so isChecked already shows the new value here.
        switch (v.getId()) {
            case R.id.img_left_back_arrow:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.checkbox_push_notification:
            case R.id.checkbox_app_sound:
                updateAppSetting((CheckBox) v);
                break;
            case R.id.tv_sign_out:
                openConfirmationDialog(getString(R.string.sign_out_confirmation), false);
                break;
            case R.id.tv_delete_account:
                openConfirmationDialog(getString(R.string.delete_account_confirmation), true);
                break;
        }
    }

    /** Offline, the tapped box is put back, so it keeps showing what the server holds. */
    private void updateAppSetting(CheckBox tapped) {
        if (CheckConnection.isConnection(mActivity)) {
            // Both boxes are read after the tap and sent as 1 or 0. For example, push on and sound
            // off sends 1 then 0.
            mApiManager.makerRequestUpdateAppSetting(mPushNotificationCheckBox.isChecked() ? 1 : 0,
                    mAppSoundCheckBox.isChecked() ? 1 : 0);
        } else {
            // toggle() undoes the tap without firing any listener, because only click listeners
            // are set, so no second request follows.
            tapped.toggle();
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Yes/No dialog on the shared sign-out layout. Yes sends the sign-out or the delete request.
     */
    private void openConfirmationDialog(String message, final boolean deleteAccount) {
        // A new dialog is built on each call and is not kept in a field.
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView signoutNo = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView signoutYes = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView sureMessage = signOutDialog.findViewById(R.id.tv_sure_messsage);
        sureMessage.setText(message);
        // Touching outside does not close it; only its buttons or the back key do.
        signOutDialog.setCanceledOnTouchOutside(false);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        signoutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOutDialog.dismiss();
            }
        });
        signoutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, so the dialog closes whether or not a request is sent.
                signOutDialog.dismiss();
                // The connection is checked when Yes is tapped, not when the dialog opened.
                if (!CheckConnection.isConnection(mActivity)) {
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
                } else if (deleteAccount) {
                    mApiManager.makeRequestDeleteAccount();
                } else {
                    mApiManager.makeRequestSignOut();
                }
            }
        });
        signOutDialog.show();
    }

    /**
     * Shows the loaded switches (140); a sign-out (107), an account deletion (108) or a rejected
     * token ends the session at SignUpActivity.
     */
    private void setupNetwork() {
        // The callback writes to the checkbox fields, so initializeView must already have run, or
        // the 140 reply would reach null boxes.
        mApiManager = new ApiManager(mActivity, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int requestCode) {
                // Code 140 fills the boxes, and 108 and 107 leave the screen. Any other code, such
                // as the 109 save, changes nothing here.
                if (requestCode == NetworkConstants.SERVICE_CODE_GET_NOTIF_AND_SOUND) {
                    DataNotifSoundValue values = ((SettingBeanNotifSoundVal) response).getData();
                    // A reply without "data" leaves both boxes as they were.
                    if (values != null) {
                        // Only an exact 1 checks a box; null, 0 or any other number unchecks it.
                        // The null test comes first because comparing a null Integer with 1
                        // unboxes it and throws.
                        mPushNotificationCheckBox.setChecked(values.getPushNotification() != null && values.getPushNotification() == 1);
                        mAppSoundCheckBox.setChecked(values.getAppSound() != null && values.getAppSound() == 1);
                    }
                } else if (requestCode == NetworkConstants.SERVICE_CODE_DELETE_ACCOUNT) {
                    // The delete event is logged with an empty bundle before goToSignUp finishes
                    // this screen.
                    EventTriggerAnalytics.TriggerEvent(mActivity, EventTriggerAnalytics.DELETE_ACCOUNT_EVENT, new Bundle());
                    goToSignUp();
                } else if (requestCode == NetworkConstants.SERVICE_CODE_SIGN_OUT) {
                    goToSignUp();
                }
            }

            // Any status other than 401 does nothing here, so a save that fails leaves the tapped
            // box showing its new state.
            @Override
            public void isError(int statusCode) {
                // A rejected token means the session is over, as on the other screens.
                if (statusCode == 401) {
                    sessionRejected();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the override gives the same closing slide as the back
        // arrow.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
