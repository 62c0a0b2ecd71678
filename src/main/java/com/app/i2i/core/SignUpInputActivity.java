/*
 * Collects the email sign-up form, checks it locally, sends a registration request with the device
 * token and current location, and on success opens the login screen. setupNetwork builds the
 * ApiManager callback once, and hitRegistrationApi calls validateData before sending. The callback
 * stores the returned user token and forwards the names to LoginActivity.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.app.i2i.R;
import com.app.i2i.beans.regestrationResponseBean.Response;
import com.app.i2i.firbaseintegration.EventTriggerAnalytics;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GPSTracker;
import com.app.i2i.utilities.GlobalAcess;
import com.app.i2i.utilities.ToastMessage;

import java.util.Locale;

public class SignUpInputActivity extends BaseActivity implements View.OnClickListener {

    private EditText mFirstName;
    private EditText mLastName;
    private EditText mEmailAddress, edt_confirm_email_address;
    private EditText mPhoneNumber;
    private EditText mPassword;
    private EditText mConfirmPassword;
    private AppSharedPreference appSharedPreference;
    private Activity mActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_input);
        // The network callback reads mEmailAddress and appSharedPreference only when a response
        // arrives, so creating it before the views and preferences exist is fine.
        setupNetwork();
        initializeView();
        appSharedPreference = new AppSharedPreference(this);
        mActivity = this;

        // Runs the location permission check early so that GPSTracker can have a location by the
        // time Submit is pressed.
        GlobalAcess.checkMarshmallowLocation(mActivity);

    }

    private void initializeView() {
        findViewById(R.id.img_back_arrow_signupinput).setOnClickListener(this);
        findViewById(R.id.tv_allready_login).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        mFirstName = findViewById(R.id.edt_first_name);
        mLastName = findViewById(R.id.edt_last_name);
        mEmailAddress = findViewById(R.id.edt_email_address);
        mPhoneNumber = findViewById(R.id.edt_phone_number);
        mPassword = findViewById(R.id.edit_password);
        mConfirmPassword = findViewById(R.id.edt_confirm_password);
        edt_confirm_email_address = findViewById(R.id.edt_confirm_email_address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_arrow_signupinput:
                finish();
                // Uses the reverse slide so that leaving looks like the opposite of arriving.
                // onBackPressed matches it.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.btn_submit:
                hitRegistrationApi();
                break;

            case R.id.tv_allready_login:
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
        }
    }

    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int apiTag) {
                System.out.println("tagged --- 2");
                Response receivedResponse = (Response) response;
                String userToken = receivedResponse.getUserToken().trim();
                String first_name = receivedResponse.getFirstName().trim();
                String last_name = receivedResponse.getLastName().trim();
                appSharedPreference.setUserToken(userToken);

                Bundle bundle = new Bundle();
                bundle.putString("first_name", first_name);
                bundle.putString("last_name", last_name);
                // The email is read from the field when the response arrives, so an edit made
                // while the request is in flight would be logged instead.
                bundle.putString("email", mEmailAddress.getText().toString().trim());
                EventTriggerAnalytics.TriggerEvent(mActivity, "signup_event", bundle);

                // Registration does not sign the user in. It hands the names to the login screen
                // and closes this one.
                Intent intent = new Intent(SignUpInputActivity.this, LoginActivity.class);
                intent.putExtra("first_name", first_name);
                intent.putExtra("last_name", last_name);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }

            @Override
            public void isError(int apiTag) {

            }
        });
    }

    private ApiManager mApiManager;

    /**
     * Api Hiiting
     */
    private void hitRegistrationApi() {
        // With no connection only a toast is shown. Validation runs only when a connection exists.
        if (CheckConnection.isConnection(this)) {
            if (validateData()) {
                String firstName = mFirstName.getText().toString().trim();
                String lastName = mLastName.getText().toString().trim();
                String emailAddress = mEmailAddress.getText().toString().trim();
                String phoneNumber = mPhoneNumber.getText().toString().trim();
                String password = mPassword.getText().toString().trim();
                String confirmPassword = mConfirmPassword.getText().toString().trim();
                String confirmEmail = edt_confirm_email_address.getText().toString().trim();
                String fcmId = appSharedPreference.getFcmDeviceToken();
                GPSTracker gpsTracker = new GPSTracker(mActivity);

                // Defaults kept for the case where a formatted value is empty.
                String latitude = "0.0";
                String longitude = "0.0";
                Double lat = Double.valueOf(0);
                Double lng = Double.valueOf(0);
                Double Currentlat = gpsTracker.getLatitude();
                Double Currentlong = gpsTracker.getLongitude();
                // Round to six decimals; formatted with a dot so it parses back
                latitude = String.format(Locale.US, "%.6f", Currentlat);
                longitude = String.format(Locale.US, "%.6f", Currentlong);
                if (!latitude.isEmpty()) {
                    lat = Double.parseDouble(latitude);
                }
                if (!longitude.isEmpty()) {
                    lng = Double.parseDouble(longitude);
                }

                System.out.println("tagged --- 1");
                // The phone number is sent without any format check.
                mApiManager.makeRegistrationRequest(firstName, lastName, emailAddress, phoneNumber, password, confirmPassword, "0", fcmId, "android", lat, lng);
            }
        } else {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Validate All Input Filelds
     */
    private boolean validateData() {
        // Every field is trimmed, so a value of only spaces counts as empty and surrounding spaces
        // never cause a mismatch.
        String firstName = mFirstName.getText().toString().trim();
        String lastName = mLastName.getText().toString().trim();
        String emailAddress = mEmailAddress.getText().toString().trim();
        String phoneNumber = mPhoneNumber.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String confirmPassword = mConfirmPassword.getText().toString().trim();
        String confirmEmail = edt_confirm_email_address.getText().toString().trim();


        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time.
        if (firstName.trim().isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_first_name));
            return false;
        } else if (lastName.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_last_name));
            return false;
        } else if (emailAddress.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_email));
            return false;

        } else if (!GlobalAcess.isValidEmail(emailAddress)) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_invalid_email));
            return false;
        } else if (!GlobalAcess.isValidEmail(confirmEmail)) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_invalid_confirm_email));
            return false;
        } else if (password.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_empty_password));
            return false;
        } else if (confirmPassword.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_empty_confirm_password));
            return false;
        } else if (!emailAddress.equals(confirmEmail)) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.email_mismatch));
            return false;
        } else if (!password.equals(confirmPassword)) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.password_mismatch));
            return false;
        }
        return true;
    }

    /**
     * Check Mobile Number is valid or Not
     */
    public boolean isValidMobile(String phone) {
        // A number shorter than 10 characters fails before the pattern is tried, for example
        // "12345". A longer one must match the platform's phone pattern.
        boolean check = false;
        if (phone.length() < 10) {
            check = false;
        } else {
            if (Patterns.PHONE.matcher(phone).matches()) {
                check = true;
            } else {
                check = false;
            }
        }
        return check;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Matches the back arrow's animation so that both ways of leaving look the same.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
