/*
 * Runs the sign-up entry screen. It gates email sign-up, Facebook login and Google sign-in behind
 * two agreement checkboxes, sends the social profile to the server through ApiManager, and routes
 * the user by the server's onboarding step. Facebook results come back through mCallbackManager in
 * onActivityResult. Google results come back under RC_SIGN_IN and go through handleSignInResult.
 * Both paths store photoLink, gender and birthday in fields that the success callback later puts
 * into the tutorial intent, so those fields must be set before the login request is sent.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;
import com.app.i2i.beans.facebookbean.User;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.facebook.FacebookLoginManager;
import com.app.i2i.facebook.FacebookResponseBean;
import com.app.i2i.firbaseintegration.EventTriggerAnalytics;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GPSTracker;
import com.app.i2i.utilities.ToastMessage;
import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The class is its own click listener for every view except the Google button, and the Google API
 * client reports connection failures to it.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private Button mSignInWithFacebookBtn;
    private CheckBox mAgreePrivacyPolicy;
    private AppSharedPreference appSharedPreference;
    private TextView mTermCondition, mPrivacypolicy;
    private TextView mAgreeTermAndCondition;
    private TextView tvAgreePrivacypolicy;
    private Activity mActivity;
    private FirebaseAnalytics mFirebaseAnalytics;
    private GoogleApiClient googleApiClient;
    /**
     * Request code that lets onActivityResult tell a Google sign-in result apart from the Facebook
     * results passed to mCallbackManager.
     */
    private static final int RC_SIGN_IN = 1;
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the callback manager exists before any Facebook login
        // can start.
        initializeFacebook();
        setContentView(R.layout.activity_signup);
        appSharedPreference = new AppSharedPreference(this);
        initializeView();
        // Creates mApiManager, which both social paths use to send the login request, so it must
        // exist before any sign-in result arrives.
        setupNetwork();

        // Assigned last, but it is only read later from click handlers, sign-in results and the
        // network callback, by which time it is set.
        mActivity = this;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initializeView() {
        mTermCondition = findViewById(R.id.tv_term_condition);
        mPrivacypolicy = findViewById(R.id.tv_privacy_policy);

        mTermCondition.setOnClickListener(this);
        mPrivacypolicy.setOnClickListener(this);

        String color = "<font color=\"#c5c5c5\">";
        String text = color + getString(R.string.agree_term_and_conditiontext) + "</font>";

        findViewById(R.id.btn_signup_with_email).setOnClickListener(this);
        mSignInWithFacebookBtn = findViewById(R.id.btn_singIn_with_facebook);
        findViewById(R.id.tv_already_register).setOnClickListener(this);
        findViewById(R.id.checkbox_agree_term_conditions).setOnClickListener(this);
        mAgreeTermAndConditionCheckBox = findViewById(R.id.checkbox_agree_term_conditions);

        findViewById(R.id.checkbox_agree_privacy_policy).setOnClickListener(this);
        mAgreePrivacyPolicy = findViewById(R.id.checkbox_agree_privacy_policy);

        mAgreeTermAndCondition = findViewById(R.id.tv_agree_termcondtion);
        tvAgreePrivacypolicy = findViewById(R.id.tv_agree_privacypolicy);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The Google button's listener reads both checkboxes when it is clicked, so the order of
        // these calls does not matter for it.
        initializeGogleLogin();
        mSignInWithFacebookBtn.setOnClickListener(this);
        mAgreeTermAndConditionCheckBox.setOnClickListener(this);
        mAgreePrivacyPolicy.setOnClickListener(this);
    }

    private CheckBox mAgreeTermAndConditionCheckBox;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signup_with_email:
                // Both the terms box and the privacy box must be ticked. Otherwise only a toast is
                // shown and nothing is started.
                if (mAgreeTermAndConditionCheckBox.isChecked() && mAgreePrivacyPolicy.isChecked()) {
                    startActivity(new Intent(this, SignUpInputActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    ToastMessage.getInstance(this).showLongCustomToast(getString(R.string.accept_term_condition_and_privacy));
                }
                break;
            case R.id.btn_singIn_with_facebook:
                if (mAgreeTermAndConditionCheckBox.isChecked() && mAgreePrivacyPolicy.isChecked())
                    loginWithFacebook();
                else {
                    ToastMessage.getInstance(this).showLongCustomToast(getString(R.string.accept_term_condition_and_privacy));
                }

                break;
            case R.id.checkbox_agree_term_conditions:
                if (mAgreeTermAndConditionCheckBox.isChecked())
                    mAgreePrivacyPolicy.isChecked();
                break;
            case R.id.checkbox_agree_privacy_policy:
                if (mAgreeTermAndConditionCheckBox.isChecked())
                    mAgreePrivacyPolicy.isChecked();
                break;
            // Opens the terms page in whatever app handles ACTION_VIEW for web links.
            case R.id.tv_term_condition:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://signup-app.example/tcs/")));
                break;
            case R.id.tv_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://signup-app.example/privacy-policy/")));
                break;
            case R.id.tv_already_register:
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }

    }

    private void loginWithFacebook() {
        if (CheckConnection.isConnection(this)) {
            try {
                // The login result does not come back here. It arrives in onActivityResult and is
                // passed to mCallbackManager. Exceptions from starting the login are only printed.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile", "user_birthday", "user_friends", "user_photos", "user_about_me"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastMessage.getInstance(this).showLongMessage(getResources().getString(R.string.msg_internet_error));
        }
    }

    private ApiManager mApiManager;

    private void initializeFacebook() {
        System.out.println("tagged --- 1");
        // The same callback manager is handed to FacebookLoginManager and, in onActivityResult,
        // fed every non-Google activity result.
        mCallbackManager =CallbackManager.Factory.create();
        FacebookLoginManager facebookLoginManager = new FacebookLoginManager(this);
        facebookLoginManager.initializedFacebook(mCallbackManager);
    }

    /**
     * Shared by both sign-in paths and read by the success callback when steps is 1, so it must
     * not be null by then.
     */
    String birthday;

    /**
     * Set Facebook Response
     */
    public void setFaceBookResponse(FacebookResponseBean response) {
        // Works only when a connection exists. First name, last name and user id are trimmed
        // outside the try block, so a null value among them throws instead of showing the age
        // message.
        if (CheckConnection.isConnection(this)) {
            String firstName = response.getFirstName().trim();
            String lastName = response.getLastName().trim();
            String email = response.getEmail();
            String id = response.getUserId().trim();
            photoLink = response.getPhotolink();
            gender = response.getGender();
            birthday = response.getBirthday();

            String fcmId = appSharedPreference.getFcmDeviceToken();
            String socialId = response.getFbAccessToken();

            // Location is read at request time. The values are whatever GPSTracker currently
            // reports.
            GPSTracker gpsTracker = new GPSTracker(mActivity);
            Double Currentlat = gpsTracker.getLatitude();
            Double Currentlong = gpsTracker.getLongitude();

            if (email == null) {
                email = "facebook" + id + "@facebook.com";
            }

            // A missing or unparseable birthday makes checkDate throw. The exception is caught
            // below, no request is sent and the age message is shown, as for an age out of range.
            try {
                // The request is sent only when the birthday falls inside the age window that
                // checkDate accepts.
                if (checkDate(birthday)) {
                    mApiManager.makeFbLoginRequest(firstName, lastName, id, email, Currentlat, Currentlong, fcmId, "android", socialId);
                } else {
                    ToastMessage.getInstance(this).showLongMessage(getString(R.string.age_valide));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastMessage.getInstance(this).showLongMessage(getString(R.string.age_valide));
            }

        } else {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Kept from the latest sign-in and passed as tutorial extras when the server reports step 1.
     */
    String photoLink;
    String gender;
    String str;
    TextView textView;

    private void setupNetwork() {
        // The callback runs after the login request returns and decides the next screen from the
        // returned User.
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int apiTag) {
                // Only the sign-in service tag is handled. Other tags and every error (isError is
                // empty) leave the screen as it is.
                if (apiTag == NetworkConstants.SERVICE_CODE_SIGN_IN) {
                    // Set on every sign-in success, whether the request came from the Facebook
                    // path or the Google path.
                    appSharedPreference.setUserLoginByFb(true);
                    User receivedResponse = (User) response;
                    String userToken = receivedResponse.getUserToken().trim();
                    String first_name = receivedResponse.getFirstName().trim();
                    String last_name = receivedResponse.getLastName().trim();
                    String userid = receivedResponse.getId().get$oid();
                    appSharedPreference.setUserId(userid);
                    appSharedPreference.setUserToken(userToken);
                    // steps 1, 2 and 3 open the tutorial, the statement questions and the profile
                    // details screens. Any other value, for example 4 or 0, counts as finished
                    // onboarding and opens the main screen.
                    int steps = receivedResponse.getSteps();

                    if (steps == 1) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("af_level", 9);
                        params.put("af_score", 100);
                        AppsFlyerLib.getInstance().trackEvent(mActivity,
                                "Sign up/Sign in  successfully", params);

                        MyApplication.getInstance().trackScreenView("Sign up/Sign in  successfully");
                        Intent intent = new Intent(mActivity, TutorialActivity.class);
                        intent.putExtra("first_name", first_name);
                        intent.putExtra("last_name", last_name);
                        intent.putExtra("facebook_photo", photoLink);
                        intent.putExtra("gender", gender);
                        // Trimmed here, so birthday must be non-null. The Google path sets it to
                        // an empty string.
                        intent.putExtra("user_birthday", birthday.trim());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else if (steps == 2) {
                        final Intent mainIntent = new Intent(mActivity, StateMentQuestionActivity.class);
                        // Unlike the other branches, this one does not call finish, so this screen
                        // stays on the back stack under the question screen.
                        startActivity(mainIntent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (steps == 3) {
                        final Intent mainIntent = new Intent(mActivity, TellUsMoreAboutYouActivity.class);
                        startActivity(mainIntent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        // Reports the user as online ("1") before leaving for the main screen.
                        onlineApi2("1");
                        appSharedPreference.setUserSignInOrSignOut(true);

                        Intent intent = new Intent(mActivity, IndexActivity.class);
                        // CLEAR_TASK together with NEW_TASK empties the task, so back from the
                        // main screen does not return to sign-up.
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

            @Override
            public void isError(int apiTag) {


            }
        });
    }

    /**
     * Accepts birthdays strictly after a point 52 years ago and strictly before a point 18 years
     * ago, both measured from now. With current year Y, a birthday in year Y-30 passes, Y-10 fails
     * the first test and Y-60 fails the second. A null or non "MM/dd/yyyy" string makes parse
     * throw, and callers treat that like a failed check.
     */
    public boolean checkDate(String date) throws Exception {
        Date enteredDate = new SimpleDateFormat("MM/dd/yyyy").parse(date);
        Calendar minAdultAge = GregorianCalendar.getInstance();
        minAdultAge.set(Calendar.YEAR, minAdultAge.get(Calendar.YEAR) - 18);

        Calendar maxAdultAge = GregorianCalendar.getInstance();
        // Built from minAdultAge's year, which is already 18 less than now, so this point lies 18
        // + 34 = 52 years back.
        maxAdultAge.set(Calendar.YEAR, minAdultAge.get(Calendar.YEAR) - 34);

        // Both comparisons are strict, so a birthday exactly at either boundary instant is
        // rejected.
        if (minAdultAge.getTime().after(enteredDate)) {
            if (maxAdultAge.getTime().before(enteredDate)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Rewrites "MM/dd/yyyy" as "dd-MM-yyyy", for example "07/04/1990" becomes "04-07-1990". It
     * returns null if parsing fails.
     */
    private String convertDateFormat(String dateStr) {
        String strDate = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            Date date = format.parse(dateStr);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            strDate = dateFormatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;

    }

    /**
     * Sends the online flag through the same ApiManager whose callback is defined in setupNetwork.
     */
    private void onlineApi2(String online) {
        mApiManager.onlineStatus(online);
    }


    /**
     * Sets up Google sign-in with an ID token scoped to the server client id and the email scope.
     * The token becomes the socialId sent to the server.
     */
    private void initializeGogleLogin() {
        // Configure sign-in to request the user's ID, email address, basic profile and an ID
        // token for the server. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id)).requestEmail().build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        signInButton = findViewById(R.id.btn_sign_in_google);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same agreement rule as the email and Facebook buttons. The sign-in screen
                // opens only when both boxes are ticked.
                if (mAgreeTermAndConditionCheckBox.isChecked() && mAgreePrivacyPolicy.isChecked()) {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                } else {
                    ToastMessage.getInstance(SignUpActivity.this).showLongCustomToast(getString(R.string.accept_term_condition_and_privacy));
                }

            }
        });
    }

    Button signInButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            // Every other request code goes to the Facebook callback manager, but only with
            // non-null data. Its exceptions are printed and ignored.
            if (data != null) {
                try {
                    mCallbackManager.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On success it logs an analytics event and, when a connection exists, sends the Google
     * profile through the same login request the Facebook path uses. On failure it shows a toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            System.out.println("result ---- " + acct.getDisplayName());
            System.out.println("result ---- " + acct.getEmail());
            System.out.println("result ---- " + acct.getId());
            System.out.println("result ---- " + acct.getPhotoUrl());

            // The analytics event fires before the connection check, so it is logged even when no
            // request is sent.
            Bundle bundle = new Bundle();
            bundle.putString("display_name", acct.getDisplayName());
            bundle.putString("email", acct.getEmail());
            bundle.putString("google_ID", acct.getId());
            EventTriggerAnalytics.TriggerEvent(mActivity, "signup_google_event", bundle);

            if (CheckConnection.isConnection(this)) {
                // An account may lack a given or family name; an empty string is sent then.
                String firstName = acct.getGivenName() != null ? acct.getGivenName().trim() : "";
                String lastName = acct.getFamilyName() != null ? acct.getFamilyName().trim() : "";
                String email = acct.getEmail();
                String id = acct.getId().trim();
                photoLink = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
                // Cleared so that values left from an earlier Facebook attempt are not passed as
                // tutorial extras. This also keeps birthday non-null for the trim in the success
                // callback.
                gender = "";
                birthday = "";

                String fcmId = appSharedPreference.getFcmDeviceToken();
                String socialId = acct.getIdToken();

                GPSTracker gpsTracker = new GPSTracker(mActivity);
                Double Currentlat = gpsTracker.getLatitude();
                Double Currentlong = gpsTracker.getLongitude();

                // As in the Facebook path, a missing email is replaced by an address built from
                // the account id.
                if (email == null) {
                    email = "facebook" + id + "@facebook.com";
                }

                // Unlike the Facebook path, no age check is applied here. Any exception from
                // sending is only printed.
                try {
                    mApiManager.makeFbLoginRequest(firstName, lastName, id, email, Currentlat, Currentlong, fcmId, "android", socialId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_internet_error));
            }

        } else {
            // A cancelled or failed Google sign-in ends here without retrying.
            Toast.makeText(getApplicationContext(), "result not found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Connection failures reported by the auto-managed client are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
