/*
 * Robolectric tests for the three onboarding screens, run against the shared stub server.
 * `userAtStep` rolls a seeded user back to a given step and stores its token and id in the app's
 * preferences. `open` then builds the screen, and the form helpers fill it as a user would,
 * through dialogs, pickers, spinners and simulated touches. Each test either submits and expects
 * the next screen along with the server's step count advanced by one, or submits an incomplete
 * form and expects a toast, no started activity and an unchanged step count.
 */
package com.app.i2i;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.activities.IndexActivity;
import com.app.i2i.core.CreateProfileActivity;
import com.app.i2i.core.StateMentQuestionActivity;
import com.app.i2i.core.TellUsMoreAboutYouActivity;
import com.app.i2i.preference.AppSharedPreference;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import stubserver.I2iServer;

/** Onboarding after sign-up: profile (step 1), I-statement and question (2), humour and qualities (3). */
public class OnboardingTest extends AppTestCase {

    @Test
    public void createProfileSendsFormAndPhotoThenOpensStatementScreen() throws Exception {
        // Step 1 leaves `profileCreated` false, so the server still counts the user as being on
        // step 1.
        I2iServer.User u = userAtStep("profile@i2i.test", 1);
        CreateProfileActivity a = open(CreateProfileActivity.class);
        fillAllButPhotos(a);
        byte[] png = pickGalleryPhoto(a);
        a.findViewById(R.id.btn_continue).performClick();
        next(a, StateMentQuestionActivity.class);
        // A successful submit moves the user to step 2 on the server.
        assertEquals(2, u.steps());
        // With spinner positions 1 and 2 this screen is expected to send gender "0" and
        // orientation "3".
        assertEquals(Arrays.asList("Ann", "Lee", "United Kingdom", "Scotland", "Glasgow", "0", "3"),
                Arrays.asList(u.firstName, u.lastName, u.country, u.state, u.city, u.gender, u.orientation));
        // The picker was set to today minus 25 years, so the stored date must match
        // `birthDate(25)` computed on the same day.
        assertEquals(birthDate(25), u.birthDate);
        assertEquals("hiking", u.tags.get(0).text);
        assertEquals(1, u.images.size());
        // The uploaded bytes are compared with the PNG the gallery handed back, which checks that
        // the file content reaches the server unchanged.
        assertArrayEquals(png, server.uploads.get(u.images.get(0).url));
    }

    @Test
    public void createProfileWithoutPhotoIsRefused() {
        I2iServer.User u = userAtStep("nophoto@i2i.test", 1);
        CreateProfileActivity a = open(CreateProfileActivity.class);
        fillAllButPhotos(a);
        a.findViewById(R.id.btn_continue).performClick();
        // Idling runs any queued work before checking that the toast appeared and no activity
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.msg_blank_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, u.steps());
    }

    @Test
    public void birthdayNotInFullFormLeavesTheDateToBeChosen() {
        userAtStep("partialbirthday@i2i.test", 1);
        CreateProfileActivity a = Robolectric.buildActivity(CreateProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CreateProfileActivity.class).putExtra("user_birthday", "1995")).setup().get(); // a year-only Facebook birthday
        // A year-only birthday is not applied to the field, which keeps the "dd-MM-yyyy"
        // placeholder text.
        assertEquals("dd-MM-yyyy", ((EditText) a.findViewById(R.id.edt_age)).getText().toString());
    }

    @Test
    public void statementAndQuestionAreSentThenHumourScreenOpens() {
        I2iServer.User u = userAtStep("statement@i2i.test", 2);
        StateMentQuestionActivity a = open(StateMentQuestionActivity.class);
        a.findViewById(R.id.tv_statement_examples).performClick();
        tapRow(dialogList(R.id.recyclerview_istatement), 1);
        EditText statement = a.findViewById(R.id.edt_statement);
        assertEquals("I am at my best when", statement.getText().toString());
        statement.append(" I cook for friends" + " and more".repeat(20));
        assertEquals(125, statement.length());
        statement.setText("I am at my best when I cook for friends");
        ((EditText) a.findViewById(R.id.edt_question)).setText("What makes you smile?");
        a.findViewById(R.id.btn_submit).performClick();
        next(a, TellUsMoreAboutYouActivity.class);
        assertEquals("I am at my best when I cook for friends", u.statements.get(0).text);
        assertEquals("What makes you smile?", u.questions.get(0).text);
        // Submitting both texts moves the user to step 3.
        assertEquals(3, u.steps());
    }

    @Test
    public void statementNotChosenIsRefused() {
        I2iServer.User u = userAtStep("nostatement@i2i.test", 2);
        StateMentQuestionActivity a = open(StateMentQuestionActivity.class);
        ((EditText) a.findViewById(R.id.edt_question)).setText("What makes you smile?");
        a.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.msg_blank_statement), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(2, u.steps());
    }

    @Test
    public void humourAndQualitiesAreSavedThenHomeOpensSignedIn() {
        I2iServer.User u = userAtStep("humour@i2i.test", 3);
        TellUsMoreAboutYouActivity a = open(TellUsMoreAboutYouActivity.class);
        TagFlowLayout humour = a.findViewById(R.id.tagflowlayout_humour);
        TagFlowLayout qualities = a.findViewById(R.id.tagflowlayout_qualities);
        // The flows fill from the server asynchronously. The test waits until the chosen indexes 1
        // and 2 exist.
        waitFor(() -> humour.getChildCount() > 1 && qualities.getChildCount() > 2);
        humour.getChildAt(1).performClick();
        qualities.getChildAt(2).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        next(a, IndexActivity.class);
        assertTrue(AppSharedPreference.getInstance(a).getUserSignInOrSignOut());
        // Sets are compared because the order in which the two chosen preferences are stored is
        // not fixed.
        assertEquals(new HashSet<>(Arrays.asList("Loyal", "Witty")), new HashSet<>(Arrays.asList(
                prefName(u.preferences.get(0)), prefName(u.preferences.get(1)))));
        // all three steps done: the next sign-in goes straight to the home screen
        assertEquals(4, u.steps());
    }

    @Test
    public void noHumourChosenIsRefused() {
        I2iServer.User u = userAtStep("nohumour@i2i.test", 3);
        TellUsMoreAboutYouActivity a = open(TellUsMoreAboutYouActivity.class);
        TagFlowLayout qualities = a.findViewById(R.id.tagflowlayout_qualities);
        waitFor(() -> qualities.getChildCount() > 0);
        qualities.getChildAt(0).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing qualities without any humour item is refused with this message, and the step
        // stays at 3.
        assertEquals(a.getString(R.string.msg_select_at_least_one_humour), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(3, u.steps());
    }

    /** A signed-up user whose onboarding stops before the given step, signed in on the app. */
    private static I2iServer.User userAtStep(String email, int step) {
        // The user starts fully onboarded and is rolled back: preferences are always cleared,
        // statements and questions only before step 3, and `profileCreated` holds only for steps 2
        // and up. For example, step 2 gives a created profile with no statement, question or
        // preferences.
        I2iServer.User u = onboardedUser(email, "Ann", "0", "01-01-1995");
        synchronized (server) {
            u.preferences.clear();
            if (step < 3) {
                u.statements.clear();
                u.questions.clear();
            }
            u.profileCreated = step > 1;
        }
        AppSharedPreference prefs = AppSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        // Writing the token and id straight into the app's preferences makes the screens act as
        // this user without going through a sign-in screen.
        prefs.setUserToken(u.token);
        prefs.setUserId(u.id);
        return u;
    }

    /** The screen as it opens, without the location permission request its onCreate starts. */
    private static <T extends Activity> T open(Class<T> cls) {
        T a = Robolectric.buildActivity(cls).setup().get();
        // Clearing the started activities means later `getNextStartedActivity` and `next` calls
        // see only what the test's own taps start.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    /** Names, country/state/city from the server's lists, birth date from the picker, Female, Gay, one tag. */
    private static void fillAllButPhotos(CreateProfileActivity a) {
        ((EditText) a.findViewById(R.id.edt_first_name)).setText("Ann");
        ((EditText) a.findViewById(R.id.edt_last_name)).setText("Lee");
        EditText country = a.findViewById(R.id.edt_country);
        EditText state = a.findViewById(R.id.edt_state);
        EditText city = a.findViewById(R.id.edt_city_name);
        country.performClick();
        // Tapping the country field fills it from the server. The wait lasts until any text
        // appears, and the test expects "United Kingdom".
        waitFor(() -> country.getText().length() > 0);
        state.performClick();
        // The state dialog's list uses the id `recyclerview_istatement`. Row 1 is expected to be
        // "Scotland", and city row 1 "Glasgow".
        tapRow(dialogList(R.id.recyclerview_istatement), 1);
        assertEquals("Scotland", state.getText().toString());
        city.performClick();
        tapRow(dialogList(R.id.recyclerview_citylist), 1);
        assertEquals("Glasgow", city.getText().toString());
        a.findViewById(R.id.edt_age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // The day and month are today's, so the user turns exactly 25 today. This matches
        // `birthDate(25)` only when the check runs on the same calendar day.
        picker.getDatePicker().updateDate(c.get(Calendar.YEAR) - 25, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) a.findViewById(R.id.spinner_gender)).setSelection(1);
        ((Spinner) a.findViewById(R.id.spinner_sexual_orientation)).setSelection(2);
        EditText tag = a.findViewById(R.id.edt_tag);
        tag.setText("hiking");
        // The done action on the tag field adds "hiking" as a tag. Idling then lets the added tag
        // be processed before the form is submitted.
        tag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first photo slot, chooses the gallery and hands back a PNG file as the gallery app would. */
    private static byte[] pickGalleryPhoto(CreateProfileActivity a) throws Exception {
        // Granting storage and camera permissions makes the slot tap open the camera-or-gallery
        // choice directly. Item 1 is the gallery.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.frame_image1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An 8×8 bitmap compressed to PNG gives a small, decodable image, unlike raw bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File file = new File(a.getCacheDir(), "gallery_pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
        }
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The pick request is cleared from the started activities, so the next started activity
        // the test checks is the one the continue button opens.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle();
        // A visible delete icon on slot one shows the picked photo was accepted into that slot.
        assertTrue(a.findViewById(R.id.img_delete_img_one).getVisibility() == View.VISIBLE);
        return bytes.toByteArray();
    }

    private static RecyclerView dialogList(int id) {
        // A row can only be tapped once the latest dialog is showing and its list view exists.
        // This waits for all three.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** A finger tap on a list row, as MyRecycleViewClickListener reads it. */
    private static void tapRow(RecyclerView list, int position) {
        // `getChildAt` counts laid-out rows, so position matches the adapter position only while
        // the list is scrolled to the top.
        waitFor(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        // The touch lands at the row's centre. For example, a row with left 0 and width 200 gives
        // x = 100.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down event by 50 ms, forming a short tap rather than a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String birthDate(int yearsAgo) {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. Locale.US keeps the digits ASCII, so day 5 of
        // month index 2 gives "05-03-" followed by the year minus `yearsAgo`.
        return String.format(Locale.US, "%02d-%02d-%d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.YEAR) - yearsAgo);
    }

    private static String prefName(String id) {
        // This is a linear search of the server's preference list. An id the server does not list
        // gives null, which would make the set check above fail.
        for (I2iServer.Pref p : server.preferences) if (p.id.equals(id)) return p.name;
        return null;
    }
}
