/*
 * Signs a user in either with email and password or with a Google account, then sends them to the
 * next screen for their account. Taps go through onClick to hitLoginApi, which validates the
 * fields, reads GPS coordinates and the stored FCM device token, and calls ApiManager. Google
 * sign-in runs through an intent whose result reaches onActivityResult and handleSignInResult,
 * which sends a second kind of login request. Both requests answer through the one callback built
 * in setupNetwork, which stores the token and user ID in AppSharedPreference and routes by the
 * returned step number. The fields photoLink, gender and birthday carry data from the Google
 * handler to that callback.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;
import com.app.i2i.beans.facebookbean.User;
import com.app.i2i.beans.loginResponseBean.UserResponse;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.firbaseintegration.EventTriggerAnalytics;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GPSTracker;
import com.app.i2i.utilities.GlobalAcess;
import com.app.i2i.utilities.ToastMessage;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnClickListener so the four static links share one switch in onClick, and
 * OnConnectionFailedListener because enableAutoManage in initializeGogleLogin registers this
 * activity for Google client connection failures.
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener
        ,GoogleApiClient.OnConnectionFailedListener {
    private EditText mEmail;
    private EditText mPassword;
    private AppSharedPreference appSharedPreference;
    private ApiManager mApiManager;
    private Activity mActivity;
    TextView tv_check_your_email_spam;
    private GoogleApiClient googleApiClient;
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent;
     * onActivityResult handles only results carrying this code.
     */
    private static final int RC_SIGN_IN = 1;
    Button signInButton;
    TextView textView;
    String fName;
    /**
     * Set by handleSignInResult to the Google photo URL, or "" when there is none, and read later
     * by the success callback when the step is 1.
     */
    String photoLink;
    /**
     * Both are set to "" by handleSignInResult before each Google request and are not filled from
     * the account, so the tutorial receives empty strings.
     */
    String gender,birthday;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        appSharedPreference = new AppSharedPreference(this);
        // mActivity must be set before initializeView runs, because signInDialog builds its Dialog
        // from it.
        mActivity = this;
        GlobalAcess.checkMarshmallowLocation(mActivity);
        initializeView();
        // Creating the ApiManager in onCreate means it exists before any button can be tapped,
        // since both hitLoginApi and handleSignInResult use mApiManager.
        setupNetwork();
    }

    private void initializeView() {
        findViewById(R.id.tv_forgot_password).setOnClickListener(this);
        findViewById(R.id.img_back_arrow_login).setOnClickListener(this);
        findViewById(R.id.btn_signin).setOnClickListener(this);
        findViewById(R.id.tv_donot_have_account).setOnClickListener(this);
        tv_check_your_email_spam = findViewById(R.id.tv_check_your_email_spam);
        mPassword = findViewById(R.id.edt_login_password);
        mEmail = findViewById(R.id.edt_login_email);

        // Any extras at all open the dialog; fName is read from "first_name" and is null if that
        // key is absent.
        if(getIntent().getExtras()!=null){
            fName = getIntent().getExtras().getString("first_name");
            signInDialog();
        }
        // Google setup also wires the Google button, which has no case in onClick.
        initializeGogleLogin();
        tv_check_your_email_spam.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_arrow_login:
                // The back arrow finishes before setting the transition, so it plays the same
                // reverse slide as onBackPressed.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.tv_forgot_password:
                startActivity(new Intent(this, ForgotPassword.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Calling finish after starting ForgotPassword removes this screen from the back
                // stack; the sign-up link below does the same.
                finish();
                break;

            case R.id.btn_signin:
                hitLoginApi();
                break;


            case R.id.tv_donot_have_account:
                startActivity(new Intent(this, SignUpInputActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
        }
    }
    /**
     * Both buttons only dismiss the dialog, and the transparent window background removes the
     * default dialog frame so only the layout's own drawing shows.
     */
    private void signInDialog(){
        final Dialog logInDialog=new Dialog(mActivity);
        logInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logInDialog.setContentView(R.layout.dialog_sign_in_layout);
        TextView noButton= logInDialog.findViewById(R.id.tv_signout_no);
        TextView okButton= logInDialog.findViewById(R.id.tv_signin_ok);
        logInDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logInDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logInDialog.dismiss();
            }
        });
        logInDialog.show();
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isError(int error) {

                if (error == 1) {
                    Intent i = new Intent(mActivity, SignUpActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }
            }
            @Override
            public void isSuccess(Object object, int requestCode) {
                // Email login replies are expected as a UserResponse with code 101. Every other
                // success, including any User object, goes to the branch below.
                if ((requestCode == NetworkConstants.SERVICE_CODE_SIGN_IN) && !(object instanceof User)) {

                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put(AFInAppEventParameterName.LEVEL, 9);
                    eventValue.put(AFInAppEventParameterName.SCORE, 100);

                    AppsFlyerLib.getInstance()
                            .trackEvent(mActivity, "Sign up/Sign in  successfully", eventValue);
                    MyApplication.getInstance()
                            .trackEvent("Sign in"
                                    , "Sign in", "Sign up/Sign in  successfully");

                    // Marks the session as an email login; the Google path below sets the same
                    // flag to true.
                    appSharedPreference.setUserLoginByFb(false);
                    UserResponse mUserResponse = (UserResponse) object;
                    String mUserToken = mUserResponse.getUserToken();
                    // The token and both names are trimmed before they are stored or passed on.
                    mUserToken= mUserToken.trim();
                    String firstName = mUserResponse.getFirstName().trim();
                    String lastName = mUserResponse.getLastName().trim();
                    appSharedPreference.setUserToken(mUserToken);
                    // The user ID is taken from the nested id object's get$oid value rather than
                    // from a plain string field.
                    String userId = mUserResponse.getId().get$oid();
                    appSharedPreference.setUserId(userId);
                    // Only the email path sets setShowBookmarkDetail; the Google path leaves it
                    // unchanged.
                    appSharedPreference.setShowBookmarkDetail(true);
                    Bundle params = new Bundle();
                    params.putString("first_name", firstName);
                    params.putString("last_name", lastName);
                    EventTriggerAnalytics.TriggerEvent(mActivity, "login_event",params);

                    // The step chooses the next screen: 1 opens TutorialActivity with the names, 2
                    // StateMentQuestionActivity, 3 TellUsMoreAboutYouActivity, and any other
                    // value, such as 0 or 4, marks the user signed in and opens IndexActivity.
                    int step = mUserResponse.getSteps();
                    if (step == 1) {

                        Intent intent = new Intent(LoginActivity.this, TutorialActivity.class);
                        intent.putExtra("first_name", firstName);
                        intent.putExtra("last_name", lastName);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();

                    } else if (step == 2) {
                        Intent intent = new Intent(LoginActivity.this, StateMentQuestionActivity.class);
                        // Unlike steps 1 and 3, this branch does not call finish, so LoginActivity
                        // stays under the question screen on the back stack.
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else if (step == 3) {
                        Intent intent = new Intent(LoginActivity.this, TellUsMoreAboutYouActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();

                    } else {
                        // Only this branch records the user as signed in.
                        appSharedPreference.setUserSignInOrSignOut(true);
                        Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
                        // CLEAR_TASK with NEW_TASK makes IndexActivity the only activity in a
                        // fresh task, so back cannot return to login; IS_PROFILE is passed as
                        // true.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("IS_PROFILE", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }
                } else {

                    // Reached by every success not taken above, which includes the Google reply;
                    // the object is cast to User, so it must be one here. The login-type flag is
                    // set to true for this path.
                    appSharedPreference.setUserLoginByFb(true);
                    User mUserResponse = (User) object;
                    String mUserToken = mUserResponse.getUserToken().trim();

                   String firstName = mUserResponse.getFirstName().trim();
                    String lastName = mUserResponse.getLastName().trim();
                    String userId = mUserResponse.getId().get$oid();
                    appSharedPreference.setUserId(userId);
                    appSharedPreference.setUserToken(mUserToken);
                    // Same step routing as the email branch, but the analytics events are sent
                    // only for step 1, and that step also forwards the photo link, gender and
                    // birthday to TutorialActivity.
                    int step = mUserResponse.getSteps();
                    if (step == 1) {

                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put(AFInAppEventParameterName.LEVEL, 9);
                        eventValue.put(AFInAppEventParameterName.SCORE, 100);

                        AppsFlyerLib.getInstance()
                                .trackEvent(mActivity, "Sign up/Sign in  successfully", eventValue);
                        // This path records a screen view named after the event, where the email
                        // path calls trackEvent.
                        MyApplication.getInstance().trackScreenView
                                ("Sign up/Sign in  successfully");

                        Intent intent = new Intent(mActivity, TutorialActivity.class);
                        intent.putExtra("first_name", firstName);
                        intent.putExtra("last_name", lastName);
                        // photoLink, gender and birthday are fields set in handleSignInResult
                        // before the request. birthday.trim() relies on birthday having been set
                        // to "" there.
                        intent.putExtra("facebook_photo", photoLink);
                        intent.putExtra("gender", gender);
                        intent.putExtra("user_birthday", birthday.trim());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();

                    } else if (step == 2) {
                        // As in the email branch, step 2 leaves this activity running underneath.
                        Intent intent = new Intent(mActivity, StateMentQuestionActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else if (step == 3) {
                        Intent intent = new Intent(mActivity, TellUsMoreAboutYouActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();

                    } else {
                        appSharedPreference.setUserSignInOrSignOut(true);
                        Intent intent = new Intent(mActivity, IndexActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("IS_PROFILE", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }
                }
            }
        });
    }

    private void hitLoginApi() {

        // Connectivity is checked before validation, so an offline user sees the internet message
        // even with empty fields.
        if (CheckConnection.isConnection(this)) {
            if (validateData()) {
                // A new GPSTracker is made for each attempt, and its latitude and longitude are
                // sent with the login.
                GPSTracker gps = new GPSTracker(mActivity);
                String Email = mEmail.getText().toString().trim();
                String Password = mPassword.getText().toString().trim();

                Double lat = Double.valueOf(0.0);
                Double lng = Double.valueOf(0.0);
                Double latitude = gps.getLatitude();
                Double longitude = gps.getLongitude();

                // Round to six decimals; Locale.US keeps the dot that parseDouble expects
                String latitudeFormatted = String.format(Locale.US, "%.6f",latitude);
                String longitudeFormatted = String.format(Locale.US, "%.6f",longitude);
                // For example, a latitude of 12.3456789 formats to "12.345679" and parses back to
                // 12.345679, so the server gets at most six decimals.
                if (!latitudeFormatted.isEmpty()) {
                    lat = Double.parseDouble(latitudeFormatted);
                }
                if (!longitudeFormatted.isEmpty()) {
                    lng = Double.parseDouble(longitudeFormatted);
                }
                // The FCM token from preferences is sent along with the platform string "android".
                String deviceToken = appSharedPreference.getFcmDeviceToken();
                // The reply arrives in the isSuccess or isError callback set up in setupNetwork,
                // not here.
                mApiManager.makeLoginRequest(Email, Password, lat, lng, deviceToken, "android");

            }
        } else {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Checks run in order: empty email, empty password, then email format. The first failure shows
     * its toast and returns false, so one message appears per tap. Both fields are trimmed as
     * hitLoginApi trims them, so a password of only spaces counts as empty.
     */
    private boolean validateData() {
        String Email = mEmail.getText().toString().trim();
        String Password = mPassword.getText().toString().trim();
        if (Email.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_email));
            return false;
        }
        if (Password.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_empty_password));
            return false;
        }

        if (!GlobalAcess.isValidEmail(Email)) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_invalid_email));
            return false;
        }

        return true;
    }
    /**
     * The email scope and an ID token for the server are requested on top of the default
     * sign-in. getIdToken() returns a value only because requestIdToken is added to this builder.
     */
    private void initializeGogleLogin() {
        //google login
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .build();


        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this,this)
                .addApi(Auth.GOOGLE_SIGN_IN_API,googleSignInOptions).build();


        signInButton = findViewById(R.id.btn_sign_in_google);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in intent comes from the client built above, so this listener relies on
                // googleApiClient being set first.
                Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(intent,RC_SIGN_IN);
            }
        });

    }
    /**
     * Does nothing, so after a failed connection the Google button stays enabled and no message is
     * shown.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed sign-in still returns with RC_SIGN_IN and becomes an unsuccessful
        // result, which handleSignInResult turns into a toast.
        super.onActivityResult(requestCode, resultCode, data);

        //Result of the Google sign-in intent
        if (requestCode == RC_SIGN_IN) {
            //Getting the GoogleSignInResult
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * On success, logs the account fields, sends a login_google_event with name, email and ID,
     * then, if online, sends the request through makeFbLoginRequest with the ID token as the last
     * argument. Any unsuccessful result shows a plain toast instead.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            System.out.println("result ---- "+acct.getDisplayName());
            System.out.println("result ---- "+acct.getEmail());
            System.out.println("result ---- "+acct.getId());
            System.out.println("result ---- "+acct.getPhotoUrl());

            Bundle params = new Bundle();
            params.putString("display_name", acct.getDisplayName());
            params.putString("email", acct.getEmail());
            params.putString("google_ID", acct.getId());
            EventTriggerAnalytics.TriggerEvent(mActivity,"login_google_event",params);

            if (CheckConnection.isConnection(this)) {
                // Given and family names are trimmed, and a missing one is sent as "". The Google
                // account ID is passed in the fbUserId parameter.
                String FirstName = acct.getGivenName() != null ? acct.getGivenName().trim() : "";
                String LastName = acct.getFamilyName() != null ? acct.getFamilyName().trim() : "";
                String email = acct.getEmail();
                String googleId = acct.getId().trim();

                // photoLink and the two fields below are stored on the activity rather than
                // locally because the success callback reads them later.
                if(acct.getPhotoUrl()!=null){
                    photoLink= acct.getPhotoUrl().toString();
                }else {
                    photoLink = "";
                }

                gender = "";
                birthday = "";
                String deviceToken = appSharedPreference.getFcmDeviceToken();
                // Sent to the server as the last argument of the request.
                String authToken = acct.getIdToken();
                GPSTracker gps = new GPSTracker(mActivity);
                Double latitude = gps.getLatitude();
                Double longitude = gps.getLongitude();

                try {
                    // When the account has no email, a placeholder address is built from a literal
                    // prefix, the trimmed Google ID and a literal domain; otherwise the account's
                    // email is used as is.
                    if(email==null){
                        email = "facebook"+googleId+"@facebook.com";
                    }
                    else {
                        email = acct.getEmail();
                    }
                    mApiManager.makeFbLoginRequest(FirstName, LastName, googleId, email, latitude, longitude, deviceToken, "android",authToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_internet_error));
            }

        }
        else
            Toast.makeText(getApplicationContext(),"result not found",Toast.LENGTH_LONG).show();
    }

}
