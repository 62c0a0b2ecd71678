/*
 * Asks the server to send a password reset for a typed email address. Clicks on the send button,
 * and the confirm button of the optional changePasswordDialog, go through callForgotPasswordApi,
 * which checks the connection, then validateData, then hands the trimmed email to the ApiManager
 * built in setupNetwork. A success response of any request code opens LoginActivity and closes
 * this screen; an error response does nothing.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GlobalAcess;
import com.app.i2i.utilities.ToastMessage;

/**
 * Activity for showing forgot password page
 */
public class ForgotPassword extends BaseActivity implements View.OnClickListener {
    // request server for network call
    private ApiManager mApiManager;
    private EditText mEmailEdit;
    /**
     * Kept for building the dialog from a public method that may be called from outside onCreate.
     */
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_forgot_password);
        initializeView();
        // Runs during onCreate, so the ApiManager exists before any click can reach
        // callForgotPasswordApi.
        setupNetwork();
    }

    // initialize views
    private void initializeView() {
        findViewById(R.id.img_back_arrow_forgotpassword).setOnClickListener(this);
        findViewById(R.id.btn_send_forgot).setOnClickListener(this);
        findViewById(R.id.tv_donot_have_account).setOnClickListener(this);
        mEmailEdit = findViewById(R.id.edt_email);
    }

    // Onclick view
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back_arrow_forgotpassword:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            //when user click on don't have account go to signup activity
            case R.id.tv_donot_have_account:
                Intent intent = new Intent(ForgotPassword.this, SignUpInputActivity.class);
                startActivity(intent);
                // Finishing here keeps back from the sign-up screen from returning to this page.
                ForgotPassword.this.finish();
                break;
            //on click for forgot email sent to email associated
            case R.id.btn_send_forgot:
                callForgotPasswordApi();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // setup network amd api listener
    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int requestCode) {
                // requestCode is not checked, so any successful reply leads to the login screen.
                Intent intent = new Intent(ForgotPassword.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void isError(int requestId) {

            }
        });
    }

    // api call forgotpassword
    private void callForgotPasswordApi() {
        // Connection is checked first, so offline users see the internet error even when the field
        // is empty.
        if (CheckConnection.isConnection(this)) {
            if (validateData()) {
                mApiManager.makeForgotPasswordRequest(mEmailEdit.getText().toString().trim());

            }
        } else {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_internet_error));
        }

    }


    // validate inputs

    private boolean validateData() {

        String email = mEmailEdit.getText().toString().trim();
        if (email.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_email));
            return false;
        }
        if (!GlobalAcess.isValidEmail(email)) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_invalid_email));
            return false;
        }
        return true;
    }

    //dialog change password to show forgot seding mail or not
    public void changePasswordDialog() {
        // Reuses the sign-out dialog layout, replacing its message with the change password text;
        // its yes and no labels act as confirm and cancel.
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);

        TextView noButton = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView yesButton = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView messageText = signOutDialog.findViewById(R.id.tv_sure_messsage);
        signOutDialog.setCanceledOnTouchOutside(false);
        messageText.setText(mActivity.getString(R.string.change_password));
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
                // Confirming runs the same check, validate and send path as the send button, using
                // whatever the email field currently holds.
                callForgotPasswordApi();
            }
        });
        signOutDialog.show();
    }


}
