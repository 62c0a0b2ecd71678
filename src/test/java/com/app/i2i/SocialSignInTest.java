/*
 * Tests Facebook and Google sign-up and log-in by capturing the intent the app starts for each
 * provider's login screen and feeding back the result that screen would return. The results are
 * built with reflection on SDK classes. For Facebook, setUp swaps the SDK's executor for a list
 * collector, so queued Graph work never runs and the test can pull the app's /me request out of
 * that list. The test then completes the request by calling its callback with a hand-made
 * response. Each test then checks the server's user record, the saved preferences, the next
 * screen's extras or an age-refusal toast.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.app.i2i.activities.IndexActivity;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.core.LoginActivity;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.core.TutorialActivity;
import com.app.i2i.preference.AppSharedPreference;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.I2iServer;

/**
 * Jobs 3 and 4: sign-up / log-in with Facebook and Google. The test plays the sign-in services: it
 * returns the result Facebook's login screen or Play services' sign-in screen would return, and
 * answers the Graph /me request.
 */
public class SocialSignInTest extends AppTestCase {
    /** Background tasks the Facebook SDK is handed (its Graph requests among them); none runs. */
    private final List<Runnable> facebookTasks = new ArrayList<>();

    @Before
    public void setUp() {
        // Grants the location permission so the screens' start-up checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.LOCATION_PERMISSION);
        // Every task the Facebook SDK submits is stored in facebookTasks instead of running.
        // pendingMeRequest searches this list later.
        FacebookSdk.setExecutor(facebookTasks::add);
    }

    @Test
    public void facebookSignUpOfNewUserOpensTutorialWithFacebookDetails() throws Exception {
        SignUpActivity signUp = signUpScreenWithBoxesTicked();
        // A birthday exactly 25 years back passes the age check.
        facebookLogin(signUp, "fb1001", "Eve", birthday(25));
        TutorialActivity tutorial = next(signUp, TutorialActivity.class);
        I2iServer.User u = server.user("eve@fb.test");
        assertEquals("fb1001", u.facebookUid);
        assertEquals(u.token, prefs().getUserToken());
        assertTrue(prefs().getUserLoginByFb());
        Intent extras = tutorial.getIntent();
        assertEquals("Eve", extras.getStringExtra("first_name"));
        // The photo URL comes from picture.data.url in the /me answer.
        assertEquals("http://pics.fb.test/eve.jpg", extras.getStringExtra("facebook_photo"));
        // The birthday string reaches the tutorial unchanged, in the same MM/dd/yyyy form.
        assertEquals(birthday(25), extras.getStringExtra("user_birthday"));
    }

    @Test
    public void facebookUserUnder18IsRefused() throws Exception {
        SignUpActivity signUp = signUpScreenWithBoxesTicked();
        // Aged 17, the user is refused with the age toast, no server account is made and no screen
        // starts.
        facebookLogin(signUp, "fb1002", "Kid", birthday(17));
        assertEquals(signUp.getString(R.string.age_valide), ShadowToast.getTextOfLatestToast());
        assertNull(server.user("kid@fb.test"));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void facebookUserWithoutBirthdayIsToldTheAgeLimit() throws Exception {
        SignUpActivity signUp = signUpScreenWithBoxesTicked();
        // With a null birthday, JSONObject.put removes the key, so the /me answer has no birthday
        // field at all.
        facebookLogin(signUp, "fb1003", "Ida", null);
        assertEquals(signUp.getString(R.string.age_valide), ShadowToast.getTextOfLatestToast());
        assertNull(server.user("ida@fb.test"));
    }

    @Test
    public void googleSignUpOfNewUserOpensTutorial() throws Exception {
        SignUpActivity signUp = signUpScreenWithBoxesTicked();
        googleSignIn(signUp, "g2001", "gil@gmail.test", "Gil");
        TutorialActivity tutorial = next(signUp, TutorialActivity.class);
        // The Google id is stored in the same facebookUid field that Facebook sign-ups use.
        assertEquals("g2001", server.user("gil@gmail.test").facebookUid);
        assertEquals("Gil", tutorial.getIntent().getStringExtra("first_name"));
    }

    @Test
    public void googleLogInOfOnboardedUserOpensIndexSignedIn() throws Exception {
        I2iServer.User u = onboardedUser("hal@gmail.test", "Hal", "1", "03-04-1992");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An existing, onboarded account signs in through Google on the log-in screen and is taken
        // to IndexActivity.
        googleSignIn(login, "g2002", "hal@gmail.test", "Hal");
        next(login, IndexActivity.class);
        assertEquals("g2002", u.facebookUid);
        assertEquals(u.token, prefs().getUserToken());
        assertTrue(prefs().getUserSignInOrSignOut());
    }

    private static SignUpActivity signUpScreenWithBoxesTicked() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Both agreement boxes are ticked before the social buttons are used.
        signUp.findViewById(R.id.checkbox_agree_term_conditions).performClick();
        signUp.findViewById(R.id.checkbox_agree_privacy_policy).performClick();
        return signUp;
    }

    /** Taps the Facebook button; Facebook's login screen returns a token, Graph answers /me. */
    private void facebookLogin(SignUpActivity signUp, String id, String first, String birthday) throws Exception {
        signUp.findViewById(R.id.btn_singIn_with_facebook).performClick();
        // The intent the app started for Facebook's login screen. Its bundle holds the login
        // request the result must answer.
        Intent started = shadowOf(signUp).getNextStartedActivity();
        Parcelable request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token for the given id with the email, public_profile and user_birthday permissions.
        AccessToken token = new AccessToken("token-" + id, FacebookSdk.getApplicationId(), id,
                Arrays.asList("email", "public_profile", "user_birthday"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // createTokenResult is not public, so it is looked up by reflection and made accessible
        // before the call.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // Delivers the result to the screen as the reply to the captured intent, which triggers
        // the app's Graph /me request.
        shadowOf(signUp).receiveResult(started, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject me = new JSONObject().put("id", id).put("first_name", first).put("last_name", "Fox")
                .put("email", first.toLowerCase(Locale.US) + "@fb.test").put("gender", "female").put("birthday", birthday)
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "http://pics.fb.test/eve.jpg")));
        GraphRequest meRequest = pendingMeRequest();
        // GraphResponse's constructor is not public. The response is built from the request, no
        // connection, the raw JSON text and the parsed object.
        Constructor<GraphResponse> c = GraphResponse.class.getDeclaredConstructor(GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
        c.setAccessible(true);
        // The callback runs on the test thread, then the main looper is idled so the UI work it
        // posts takes effect.
        meRequest.getCallback().onCompleted(c.newInstance(meRequest, null, me.toString(), me));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's Graph /me request (the one asking for the birthday), as the SDK queued it. */
    private GraphRequest pendingMeRequest() throws Exception {
        // Only tasks with a this$0 field are checked, because that field leads to the enclosing
        // object whose getRequests lists the queued Graph requests. Other tasks are skipped.
        for (Runnable task : facebookTasks) {
            Field outer;
            try {
                outer = task.getClass().getDeclaredField("this$0");
            } catch (NoSuchFieldException e) {
                continue;
            }
            outer.setAccessible(true);
            Object asyncTask = outer.get(task);
            Method requests = asyncTask.getClass().getDeclaredMethod("getRequests");
            requests.setAccessible(true);
            for (GraphRequest r : (List<GraphRequest>) requests.invoke(asyncTask)) {
                // The app's request is the one to path "me" whose fields include birthday. Other
                // Graph requests are ignored.
                if ("me".equals(r.getGraphPath()) && r.getParameters().getString("fields", "").contains("birthday")) return r;
            }
        }
        // Fails the test if no queued task held such a request.
        throw new AssertionError("no Graph /me request was made");
    }

    /**
     * Taps the Google button, which asks for an ID token for the server; Play services' sign-in
     * screen returns the signed-in account, one without a family name.
     */
    private static void googleSignIn(Activity screen, String id, String email, String first) throws Exception {
        screen.findViewById(R.id.btn_sign_in_google).performClick();
        // The intent started for Google's sign-in screen. Its "config" bundle carries the sign-in
        // options the app asked for.
        Intent started = shadowOf(screen).getNextStartedActivity();
        SignInConfiguration config = started.getBundleExtra("config").getParcelable("config");
        // Through zzm(), the options must name the app's server client id and request an ID token.
        assertEquals(screen.getString(R.string.server_client_id), config.zzm().getServerClientId());
        assertTrue(config.zzm().isIdTokenRequested());
        // The account expires one hour after now, in seconds, and has no family name.
        JSONObject account = new JSONObject().put("id", id).put("email", email).put("displayName", first)
                .put("givenName", first).put("expirationTime", "" + (System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", id).put("grantedScopes", new org.json.JSONArray().put("profile").put("email"));
        // The account is parsed from this JSON by GoogleSignInAccount.zaa and returned under
        // googleSignInAccount.
        Intent result = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, result);
    }

    /** A Facebook birthday (MM/dd/yyyy) of someone that many years old. */
    private static String birthday(int years) {
        // Goes back the given number of years and then 10 more days, so this year's birthday has
        // already passed and the age is exactly years. For example, 17 gives a 17-year-old, still
        // under 18.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, -10);
        // %tm, %td and %tY format the date as two-digit month, two-digit day and four-digit year.
        return String.format(Locale.US, "%1$tm/%1$td/%1$tY", c);
    }

    private static AppSharedPreference prefs() {
        return AppSharedPreference.getInstance(RuntimeEnvironment.getApplication());
    }
}
