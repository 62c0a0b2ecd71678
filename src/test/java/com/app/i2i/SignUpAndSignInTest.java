/*
 * Robolectric tests of e-mail sign-up, log-in, password reset, the tutorial and the exit dialog,
 * run against the stub I2iServer held in server. Each test builds the first screen, types into
 * fields by view id, clicks, then uses next(...) to follow the started activity to the next
 * screen. It then checks the server's records, the saved AppSharedPreference values, toasts and
 * dialogs. Before each test the location permission is granted so the screens' start-up checks
 * pass. openSignUpForm and fillSignUp walk the two sign-up screens, and type and prefs shorten the
 * field and preference access.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.i2i.activities.IndexActivity;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.core.CreateProfileActivity;
import com.app.i2i.core.ForgotPassword;
import com.app.i2i.core.LoginActivity;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.core.SignUpInputActivity;
import com.app.i2i.core.TutorialActivity;
import com.app.i2i.preference.AppSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.I2iServer;

/** Jobs 1, 2, 5, 6 and 46: e-mail sign-up and log-in, password reset, the tutorial and the exit dialog. */
public class SignUpAndSignInTest extends AppTestCase {

    /** The user allowed what the screens ask for on start (location, storage, camera). */
    @Before
    public void grantPermissions() {
        // Only AppConstants.LOCATION_PERMISSION is granted here, for the application, before every
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.LOCATION_PERMISSION);
    }

    @Test
    public void signUpWithEmailStoresTokenAndOpensLoginWithName() {
        SignUpInputActivity form = openSignUpForm();
        fillSignUp(form, "new@i2i.test", "secret1", "secret1");
        // The form holds Ann Lee with matching e-mails and passwords, so the request reaches the
        // server.
        form.findViewById(R.id.btn_submit).performClick();
        // A successful sign-up leads to the log-in screen, not straight into the app.
        LoginActivity login = next(form, LoginActivity.class);
        I2iServer.User u = server.user("new@i2i.test");
        assertEquals("Ann", u.firstName);
        // The token the server issued is the one stored in preferences.
        assertEquals(u.token, prefs().getUserToken());
        // The first name is handed to the log-in screen as an extra.
        assertEquals("Ann", login.getIntent().getStringExtra("first_name"));
        // The log-in screen shows a dialog on arrival.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signUpWithDifferentPasswordsIsRefused() {
        SignUpInputActivity form = openSignUpForm();
        fillSignUp(form, "mismatch@i2i.test", "secret1", "secret2");
        form.findViewById(R.id.btn_submit).performClick();
        // Runs the queued UI work so the toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.password_mismatch), ShadowToast.getTextOfLatestToast());
        // The mismatch is caught before any request, so the server has no such user and no screen
        // is started.
        assertNull(server.user("mismatch@i2i.test"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void logInWithEmailOpensIndexSignedIn() {
        I2iServer.User u = onboardedUser("done@i2i.test", "Bea", "0", "01-02-1995");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_email, "done@i2i.test");
        type(login, R.id.edt_login_password, "secret1");
        login.findViewById(R.id.btn_signin).performClick();
        // A user the server reports as onboarded goes straight to IndexActivity.
        next(login, IndexActivity.class);
        assertEquals(u.token, prefs().getUserToken());
        assertEquals(u.id, prefs().getUserId());
        // Besides the token and id, the signed-in flag is saved, and the log-in screen finishes so
        // back does not return to it.
        assertTrue(prefs().getUserSignInOrSignOut());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInWithBlankEmailIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_password, "secret1");
        login.findViewById(R.id.btn_signin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a password but no e-mail, the blank-e-mail toast is shown and nothing starts.
        assertEquals(login.getString(R.string.msg_blank_email), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetPasswordShowsServerMessageAndOpensLogin() {
        onboardedUser("forgot@i2i.test", "Cat", "0", "01-02-1995");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        ForgotPassword forgot = next(login, ForgotPassword.class);
        type(forgot, R.id.edt_email, "forgot@i2i.test");
        forgot.findViewById(R.id.btn_send_forgot).performClick();
        next(forgot, LoginActivity.class);
        // The server records the generated password per e-mail, and the user's password now equals
        // it.
        String newPassword = server.passwordResets.get("forgot@i2i.test");
        assertEquals(newPassword, server.user("forgot@i2i.test").password);
        // The toast carries the server's reset message, which names the address.
        assertEquals("A new password has been sent to forgot@i2i.test", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordWithInvalidEmailIsRefused() {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.edt_email, "not-an-email");
        forgot.findViewById(R.id.btn_send_forgot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(forgot.getString(R.string.msg_invalid_email), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());
        // The bad format is refused on the device: no reset reaches the server and no screen
        // starts.
        assertTrue(server.passwordResets.isEmpty());
    }

    /** A user who has not made a profile (step 1) logs in, walks the five pages and taps the start banner. */
    @Test
    public void tutorialPagesEndInStartBannerThatOpensCreateProfile() {
        I2iServer.User u = onboardedUser("tutorial@i2i.test", "Ann", "0", "01-02-1995");
        // The server's thread reads this user too, so the change is made under the same lock.
        synchronized (server) {
            u.profileCreated = false;
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_email, "tutorial@i2i.test");
        type(login, R.id.edt_login_password, "secret1");
        login.findViewById(R.id.btn_signin).performClick();
        // With no profile made, log-in routes to the tutorial instead of IndexActivity.
        TutorialActivity tutorial = next(login, TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        View banner = tutorial.findViewById(R.id.ll_startMessage);
        // Moves through pages 1 to 4 (index 4 is the fifth page) without animation, idling two
        // seconds on each so work the page schedules with a delay runs.
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // A further half second passes before the last page's header and banner are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("i2i contact is crucial when you meet someone on that first date!", ((TextView) tutorial.findViewById(R.id.tv_tutorial_header)).getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent intent = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(CreateProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The first and last names from the log-in result are passed on to the profile form.
        assertEquals("Ann", intent.getStringExtra("first_name"));
        assertEquals("Test", intent.getStringExtra("last_name"));
        // The tutorial finishes once the profile form starts.
        assertTrue(tutorial.isFinishing());
    }

    /** Skip on the tutorial opens the profile form; back there asks to exit, and yes closes the app. */
    @Test
    public void backOnCreateProfileAsksToExitAndYesCloses() {
        // The tutorial is started directly with the extras a log-in would give, bypassing the
        // server.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class)
                .putExtra("first_name", "Dan").putExtra("gender", "male");
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, start).setup().get();
        tutorial.findViewById(R.id.tv_skip).performClick();
        // Skip opens the profile form with the first name carried over.
        CreateProfileActivity profile = next(tutorial, CreateProfileActivity.class);
        assertEquals("Dan", profile.getIntent().getStringExtra("first_name"));
        // Back does not close the screen; it only shows a confirmation dialog.
        profile.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(profile.isFinishing());
        // Yes dismisses the dialog and finishes the profile screen.
        dialog.findViewById(R.id.tv_signout_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(profile.isFinishing());
    }

    private static SignUpInputActivity openSignUpForm() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Both agreement boxes are ticked before the e-mail button is tapped.
        signUp.findViewById(R.id.checkbox_agree_term_conditions).performClick();
        signUp.findViewById(R.id.checkbox_agree_privacy_policy).performClick();
        signUp.findViewById(R.id.btn_signup_with_email).performClick();
        return next(signUp, SignUpInputActivity.class);
    }

    /**
     * Fills every field with the same first and last name. Only the e-mail and the two passwords
     * vary by test.
     */
    private static void fillSignUp(Activity form, String email, String password, String confirm) {
        type(form, R.id.edt_first_name, "Ann");
        type(form, R.id.edt_last_name, "Lee");
        type(form, R.id.edt_email_address, email);
        type(form, R.id.edt_confirm_email_address, email);
        type(form, R.id.edit_password, password);
        type(form, R.id.edt_confirm_password, confirm);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the preferences instance for the test application, where the screens save the token,
     * id and flags.
     */
    private static AppSharedPreference prefs() {
        return AppSharedPreference.getInstance(RuntimeEnvironment.getApplication());
    }
}
