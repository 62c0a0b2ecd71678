/*
 * Robolectric tests of the blocked-users list, the favourites list, the report screen and the app
 * settings, run against a stub server. Each test creates users on the server and seeds state,
 * either by posting API calls or by setting server fields directly. It then signs one user in,
 * builds the activity, taps views and waits until the list, a toast or the server's records
 * change. The server is shared by every test in the class, so counts are taken per user rather
 * than over the whole store.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.core.AppSettingActivity;
import com.app.i2i.core.LoginActivity;
import com.app.i2i.core.MyBlockList;
import com.app.i2i.core.MyFavourites;
import com.app.i2i.core.ProfileInfoActivity;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.core.SplashWitBlinkEye;
import com.app.i2i.core.ViewReportUserActivity;
import com.app.i2i.preference.AppSharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.I2iServer;

/** Blocked list (job 18), favourites (19) and app settings: push and sound, sign out, delete account (38-40). */
public class AccountAndSettingsListsTest extends AppTestCase {

    /** What another screen did before: u blocks or favourites someone through the server. */
    private static void post(String endpoint, I2iServer.User u, I2iServer.User friend) throws IOException {
        // Sends an empty POST with the token and friend id as query parameters. The response is
        // closed unread, because only the block or favourite the server records matters.
        new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/api/v1/" + endpoint + "?user_token=" + u.token + "&friend_id=" + friend.id)
                .post(RequestBody.create(null, new byte[0])).build()).execute().close();
    }

    private static String rowName(RecyclerView list, int row, int id) {
        // row is an index among the list's laid-out child views, not an adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps the confirmation dialog's yes button. */
    private static Dialog confirm() {
        // Takes the most recent dialog, so call it right after the tap that opens the
        // confirmation. Otherwise an older dialog would be tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_signout_yes).performClick();
        return dialog;
    }

    /**
     * Binds the first row, whose user has a picture, to the second user, who has none, as the list
     * does when it recycles a row; then binds it back. Whether the first user's picture load stayed.
     */
    private static boolean loadsWhenRebound(RecyclerView list, int imageId) {
        // Binding position 1 and then 0 again leaves row 0 showing the first user, so later reads
        // of row 0 still see that user.
        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0));
        list.getAdapter().onBindViewHolder(first, 1);
        boolean loads = loads(first.itemView.findViewById(imageId));
        list.getAdapter().onBindViewHolder(first, 0);
        return loads;
    }

    @Test
    public void blockedListShowsBlockedUsersAndUnblocks() throws IOException {
        I2iServer.User u = onboardedUser("blocker@t.example", "Bea", "0", "01-01-1980");
        I2iServer.User x = onboardedUser("blocked1@t.example", "Xavi", "1", "01-01-1980");
        I2iServer.User y = onboardedUser("blocked2@t.example", "Yann", "1", "01-01-1980");
        // Gus is blocked while still active and only then marked inactive. The server therefore
        // keeps the block, but the list must leave him out, which is why the wait below expects 2
        // rows.
        post("block_user", u, x);
        post("block_user", u, y);
        I2iServer.User gone = onboardedUser("blocked3@t.example", "Gus", "1", "01-01-1980");
        post("block_user", u, gone);
        gone.active = false; // deleted the account: no longer listed
        // Only the first blocked user has a picture, so binding that row to the second user checks
        // that a bind without a picture drops the earlier load.
        photo(x);
        signInApp(u);
        MyBlockList screen = Robolectric.buildActivity(MyBlockList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recylerview_my_blocklist);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Xavi", rowName(list, 0, R.id.tv_blocklist_name));
        // Rebinding to the user without a picture must not leave the first user's load running.
        assertFalse(loadsWhenRebound(list, R.id.img_blocklist));
        list.getChildAt(0).findViewById(R.id.tv_unblock_user).performClick();
        assertEquals(screen.getString(R.string.unblock_confirmatoin),
                ((TextView) confirm().findViewById(R.id.tv_sure_messsage)).getText().toString());
        // Once the server answers, the unblocked row goes away and the remaining user moves up to
        // index 0.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Yann", rowName(list, 0, R.id.tv_blocklist_name));
        assertEquals("Xavi has been unblocked", ShadowToast.getTextOfLatestToast());
        // Worked count: 3 blocks were made and 1 was undone, which leaves 2. The inactive user's
        // block is still stored even though the list never showed it.
        assertEquals(2, blocksBy(u));
    }

    /** The server's blocks made by u: other tests of this class block users too. */
    private static long blocksBy(I2iServer.User u) {
        // from holds the blocker's id, so each test's count ignores the users that other tests
        // blocked.
        return server.blocks.stream().filter(b -> b.from.equals(u.id)).count();
    }

    @Test
    public void twoUnblocksBeforeTheRepliesRemoveTheirOwnRows() throws IOException {
        I2iServer.User u = onboardedUser("blocker2@t.example", "Bo", "0", "01-01-1980");
        // The users are blocked in this order, and the test expects the list to show them in it,
        // since only the middle one should remain.
        for (String name : new String[]{"Abe", "Ben", "Cal"}) {
            post("block_user", u, onboardedUser(name + "@blocked.example", name, "1", "01-01-1980"));
        }
        signInApp(u);
        MyBlockList screen = Robolectric.buildActivity(MyBlockList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recylerview_my_blocklist);
        waitFor(() -> list.getChildCount() == 3);
        // Both unblocks are confirmed before any wait, so the two requests are in flight together.
        // When each reply arrives it must remove the row it was made for, not whatever row now
        // sits at the tapped index.
        list.getChildAt(0).findViewById(R.id.tv_unblock_user).performClick();
        confirm();
        list.getChildAt(2).findViewById(R.id.tv_unblock_user).performClick();
        confirm();
        // Waits on both the server and the list: 3 blocks minus 2 unblocks leaves 1 block and 1
        // row.
        waitFor(() -> blocksBy(u) == 1 && list.getChildCount() == 1);
        assertEquals("Ben", rowName(list, 0, R.id.tv_blocklist_name));
    }

    @Test
    public void favouritesShowsFavouritesAndUnfavourites() throws IOException {
        I2iServer.User u = onboardedUser("fan@t.example", "Fay", "0", "01-01-1980");
        I2iServer.User x = onboardedUser("fav1@t.example", "Xena", "0", "01-01-1980");
        I2iServer.User y = onboardedUser("fav2@t.example", "Yuri", "1", "01-01-1980");
        post("mark_favourite", u, x);
        post("mark_favourite", u, y);
        photo(x);
        signInApp(u);
        MyFavourites screen = Robolectric.buildActivity(MyFavourites.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recylerview_my_favourites);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Xena", rowName(list, 0, R.id.tv_favourties_name));
        assertFalse(loadsWhenRebound(list, R.id.img_favourties));
        list.getChildAt(0).findViewById(R.id.tv_unfavoruite).performClick();
        // Unlike the blocked list's fixed question, this confirmation appends the user's name and
        // a question mark to the string resource.
        assertEquals(screen.getString(R.string.unfavourite_confirmatoin) + " Xena?",
                ((TextView) confirm().findViewById(R.id.tv_sure_messsage)).getText().toString());
        // The name is checked as well as the count, because the count alone would not show which
        // row was removed.
        waitFor(() -> list.getChildCount() == 1 && rowName(list, 0, R.id.tv_favourties_name).equals("Yuri"));
        assertEquals("Xena has been removed from your favourites", ShadowToast.getTextOfLatestToast());
        // Marking the remaining favourite inactive makes the server answer the next unfavourite
        // with a not-found error.
        y.active = false; // Yuri deletes the account meanwhile: the server no longer finds him
        list.getChildAt(0).findViewById(R.id.tv_unfavoruite).performClick();
        confirm();
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        // A not-found reply must leave the screen open and the user signed in.
        assertFalse(screen.isFinishing());
        assertTrue(AppSharedPreference.getInstance(screen).getUserSignInOrSignOut());
    }

    /** The report screen for that user, as the deck's block icon opens it. */
    private static ViewReportUserActivity reportScreen(I2iServer.User about) {
        // Passes the user's first name and id under the extras profile_name and userId.
        return Robolectric.buildActivity(ViewReportUserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ViewReportUserActivity.class).putExtra("profile_name", about.firstName).putExtra("userId", about.id)).setup().get();
    }

    @Test
    public void reportScreenOpensTheProfileAndSendsOnlyTheReasonsLastChosen() {
        I2iServer.User u = onboardedUser("reporter@t.example", "Rae", "0", "01-01-1980");
        I2iServer.User x = onboardedUser("reported@t.example", "Rob", "1", "01-01-1980");
        signInApp(u);
        ViewReportUserActivity report = reportScreen(x);
        report.findViewById(R.id.tv_view_profile).performClick();
        // View profile starts the profile screen with the reported user's id.
        assertEquals(x.id, next(report, ProfileInfoActivity.class).getIntent().getStringExtra("userId"));
        report.findViewById(R.id.tv_block_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first reason is ticked and the dialog is then closed without submitting. A new
        // dialog is opened and only the second reason is ticked, so the ticks from the closed
        // dialog must not be sent.
        dialog.findViewById(R.id.check_box_first).performClick();
        dialog.findViewById(R.id.img_dialog_close).performClick();
        report.findViewById(R.id.tv_block_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.check_box_second).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Submitting finishes the screen once the server has stored the block.
        waitFor(report::isFinishing);
        // This reporter makes only one block, so the first match is that block; its reasons must
        // hold only "1".
        assertEquals(Collections.singletonList("1"), server.blocks.stream().filter(b -> b.from.equals(u.id)).findFirst().get().reasons);
    }

    @Test
    public void blockingAUserWhoLeftKeepsTheUserSignedInOnTheReportScreen() {
        I2iServer.User u = onboardedUser("reporter2@t.example", "Ria", "0", "01-01-1980");
        I2iServer.User gone = onboardedUser("left@t.example", "Lou", "1", "01-01-1980");
        signInApp(u);
        ViewReportUserActivity report = reportScreen(gone);
        // The user is deactivated after the screen has its id, so the block request reaches the
        // server for a user it cannot find.
        gone.active = false; // deleted the account while the screen was open
        report.findViewById(R.id.tv_block_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.check_box_first).performClick();
        dialog.findViewById(R.id.submit).performClick();
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        assertTrue(AppSharedPreference.getInstance(report).getUserSignInOrSignOut());
    }

    @Test
    public void appSettingsLoadAndSavePushAndSound() {
        I2iServer.User u = onboardedUser("push@t.example", "Pia", "0", "01-01-1980");
        // Seeds the server's copy of the settings while holding the server's lock.
        synchronized (server) {
            u.settings.pushNotification = 0;
        }
        signInApp(u);
        AppSettingActivity screen = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        CheckBox push = screen.findViewById(R.id.checkbox_push_notification);
        CheckBox sound = screen.findViewById(R.id.checkbox_app_sound);
        // Sound turning checked shows the loaded settings have been applied; push must then
        // reflect the 0 seeded above.
        waitFor(sound::isChecked);
        assertFalse(push.isChecked());
        push.performClick();
        // Each tap is saved: push goes from 0 to 1, and the next wait expects sound to go from on
        // to 0.
        waitFor(() -> u.settings.pushNotification == 1);
        sound.performClick();
        waitFor(() -> u.settings.appSound == 0);
        // With no active network, the next tap must not leave the box checked; it stays off,
        // matching the last saved value 0.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sound.performClick();
        assertFalse(sound.isChecked());
    }

    /**
     * Taps a settings row, checks the confirmation text against the given string, confirms, and
     * expects SignUpActivity to open next.
     */
    private static SignUpActivity confirmAndLeave(AppSettingActivity screen, int row, int question) {
        screen.findViewById(row).performClick();
        assertEquals(screen.getString(question),
                ((TextView) confirm().findViewById(R.id.tv_sure_messsage)).getText().toString());
        return next(screen, SignUpActivity.class);
    }

    @Test
    public void signOutEndsAtSignUpAndLauncherStaysThere() {
        I2iServer.User u = onboardedUser("out@t.example", "Otto", "1", "01-01-1980");
        signInApp(u);
        AppSettingActivity screen = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        confirmAndLeave(screen, R.id.tv_sign_out, R.string.sign_out_confirmation);
        // Sign-out clears both the token on the server and the local signed-in flag.
        assertNull(u.token);
        assertFalse(AppSharedPreference.getInstance(RuntimeEnvironment.getApplication()).getUserSignInOrSignOut());
        Activity splash = Robolectric.buildActivity(SplashWitBlinkEye.class).setup().get();
        // Runs main-looper tasks posted within three simulated seconds, so the splash screen's
        // delayed move to the next screen happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, SignUpActivity.class);
    }

    @Test
    public void deletedAccountEndsAtSignUpAndCannotSignIn() {
        I2iServer.User u = onboardedUser("gone@t.example", "Gus", "1", "01-01-1980");
        signInApp(u);
        AppSettingActivity screen = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        confirmAndLeave(screen, R.id.tv_delete_account, R.string.delete_account_confirmation);
        // Deleting deactivates the user instead of removing it, so the sign-in below still finds
        // the account and reports it as deactivated.
        assertFalse(u.active);
        Activity splash = Robolectric.buildActivity(SplashWitBlinkEye.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, SignUpActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_email)).setText("gone@t.example");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("secret1");
        login.findViewById(R.id.btn_signin).performClick();
        waitFor(() -> "This account has been deactivated".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every intent the login screen started; each one must lack a component, so no app
        // screen was opened. The intent's text is the failure message.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertTrue(i.toString(), i.getComponent() == null);
        }
    }
}
