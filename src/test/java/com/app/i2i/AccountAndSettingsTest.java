/*
 * Robolectric tests of the account menu, the search preferences, the humour and quality settings
 * and the about pages, run against the stub server. Helpers open the menu through IndexActivity's
 * header icon, follow the fragment in base_container, tap TagFlowLayout tags, and read the next
 * started activity or a WebView's last URL. Settings tests seed the server user's settings under
 * the server's lock, change controls, leave the screen so it saves, then wait for the server's
 * values.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.i2i.activities.IndexActivity;
import com.app.i2i.beans.userfillterbean.UserFilterListBean;
import com.app.i2i.core.AboutUsActivity;
import com.app.i2i.core.AppSettingActivity;
import com.app.i2i.core.ExpiringConversationAndI2I;
import com.app.i2i.core.InstagramWebView;
import com.app.i2i.core.MyAccountActivity;
import com.app.i2i.core.MyBlockList;
import com.app.i2i.core.MyFavourites;
import com.app.i2i.core.MyProfileActivity;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.core.TellUsMoreAboutYouActivity;
import com.app.i2i.core.TermConditionActivity;
import com.app.i2i.core.TwitteWebView;
import com.app.i2i.fragments.AccountSettingsFragment;
import com.app.i2i.fragments.SettingPreferenceFragment;
import com.app.i2i.fragments.SettingsFragment;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.I2iServer;

/** Account menu (job 17), search preferences (12), humour and qualities from the settings (13), about pages (44, 45). */
public class AccountAndSettingsTest extends AppTestCase {

    /** Signs the user in and opens the account menu from the home tab's header icon. */
    private static IndexActivity accountMenu(I2iServer.User u) {
        // Signs in before the activity is built, so the screen starts as that user.
        signInApp(u);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shown(index).findViewById(R.id.img_right_icon).performClick();
        waitFor(() -> current(index) instanceof AccountSettingsFragment);
        return index;
    }

    private static Fragment current(IndexActivity index) {
        // Null until the first fragment transaction on base_container has run.
        return index.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    private static View shown(IndexActivity index) {
        // A fragment that was just committed may have no view yet, so this waits for both the
        // fragment and its view.
        waitFor(() -> current(index) != null && current(index).getView() != null);
        return current(index).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * position is the tag's index among the layout's child views. A click toggles that tag, as the
     * on and off notes at the call sites show.
     */
    private static void tapTag(View root, int layout, int position) {
        ((TagFlowLayout) root.findViewById(layout)).getChildAt(position).performClick();
    }

    private static void offline() {
        // Clearing the active network info makes the whole application look offline to
        // ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static Class<?> started(Activity from) throws ClassNotFoundException {
        // Takes one queued intent per call, so each tap in a loop is matched to the screen it
        // opened.
        Intent i = shadowOf(from).getNextStartedActivity();
        return Class.forName(i.getComponent().getClassName());
    }

    @Test
    public void accountMenuRowsOpenTheirScreens() throws Exception {
        IndexActivity index = accountMenu(onboardedUser("menu@t.example", "Mia", "0", "01-01-1980"));
        View menu = shown(index);
        // The arrays are parallel: row i must open screen i.
        int[] rows = {R.id.ll_app_settings, R.id.ll_blocked_list, R.id.ll_favourite_list, R.id.ll_about};
        Class<?>[] screens = {AppSettingActivity.class, MyBlockList.class, MyFavourites.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(screens[i], started(index));
        }
        menu.findViewById(R.id.ll_contact_us).performClick();
        // Contact us starts a chooser that wraps a send intent; the check reads the first
        // recipient of that intent.
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@acme-dating.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        menu.findViewById(R.id.ll_search_pref).performClick();
        // Search preferences replaces the menu fragment in place; no activity is started.
        waitFor(() -> current(index) instanceof SettingPreferenceFragment);
    }

    @Test
    public void contactUsWithoutMailAppShowsToast() {
        IndexActivity index = accountMenu(onboardedUser("nomail@t.example", "Noa", "0", "01-01-1980"));
        // With checkActivities(true), startActivity fails when no activity resolves the intent,
        // which is how the no-mail-app path is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shown(index).findViewById(R.id.ll_contact_us).performClick();
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchPreferencesLoadSaveAndFilterTheDeck() {
        I2iServer.User u = onboardedUser("prefs@t.example", "Pat", "1", "01-01-1990");
        // Both candidates are born in the same year but have different genders, so the deck check
        // below isolates the gender filter.
        onboardedUser("anna@t.example", "Anna", "0", "01-01-2000");
        onboardedUser("ben@t.example", "Ben", "1", "01-01-2000");
        // Seeded as 40 miles, ages 20 to 30, gender [1] and orientation [1]; the loaded text is
        // checked against these values.
        synchronized (server) {
            u.settings.distance = 40;
            u.settings.minAge = 20;
            u.settings.maxAge = 30;
            u.settings.gender = Arrays.asList(1);
            u.settings.orientations = Arrays.asList(1);
        }
        IndexActivity index = accountMenu(u);
        shown(index).findViewById(R.id.ll_search_pref).performClick();
        waitFor(() -> current(index) instanceof SettingPreferenceFragment);
        View prefs = shown(index);
        waitFor(() -> text(prefs, R.id.tv_distance).equals("40 Miles"));
        assertEquals("20-30", text(prefs, R.id.tv_age_value));
        // Tapping the distance box makes the saved distance 1000. Gender tags map in reverse: tag
        // 0 was the seeded 1 and is turned off, and tag 1 turns on value 0, so [0] is expected.
        prefs.findViewById(R.id.check_box_distance).performClick();
        tapTag(prefs, R.id.tagflowlayout_gender, 0); // Men off
        tapTag(prefs, R.id.tagflowlayout_gender, 1); // Women on
        prefs.findViewById(R.id.txt_for_frnd).performClick();
        prefs.findViewById(R.id.check_box_pushnotification).performClick();
        // Leaving through the left icon is what saves the changes and returns to the menu
        // fragment.
        prefs.findViewById(R.id.ll_img_left_icon).performClick();
        // Reads the server fields under the same lock used to seed them.
        waitFor(() -> { synchronized (server) { return u.settings.distance == 1000 && u.settings.gender.equals(Arrays.asList(0)); } });
        assertEquals(0, u.settings.friendship);
        assertEquals(0, u.settings.pushNotification);
        // Orientation was not touched, so it keeps the seeded [1].
        assertEquals(Arrays.asList(1), u.settings.orientations);
        assertTrue(current(index) instanceof AccountSettingsFragment);

        // Going to the home tab reloads the deck with the saved filters: the gender 0 candidate is
        // expected and the gender 1 candidate is not.
        index.findViewById(R.id.rl_home).performClick();
        waitFor(() -> {
            SwipeFlingAdapterView deck = shown(index).findViewById(R.id.frame);
            return deck != null && deck.getAdapter() != null && deck.getAdapter().getCount() > 0;
        });
        SwipeFlingAdapterView deck = shown(index).findViewById(R.id.frame);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < deck.getAdapter().getCount(); i++) {
            // The joined names also serve as the assertion message when a check fails.
            names.append(((UserFilterListBean) deck.getAdapter().getItem(i)).getFirstName()).append(' ');
        }
        assertTrue(names.toString(), names.toString().contains("Anna"));
        assertFalse(names.toString(), names.toString().contains("Ben"));
    }

    @Test
    public void settingsFragmentLoadsAndSavesWhenLeftForTheInbox() {
        I2iServer.User u = onboardedUser("tab@t.example", "Tia", "0", "01-01-1980");
        signInApp(u);
        ExpiringConversationAndI2I screen = Robolectric.buildActivity(ExpiringConversationAndI2I.class).setup().get();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        View settings = screen.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // One humour tag means the user's data has loaded into the fragment.
        waitFor(() -> ((TagFlowLayout) settings.findViewById(R.id.tagflowlayout_humour)).getChildCount() == 1);
        // Tag index 1 is stored as orientation 2, as the wait below expects.
        tapTag(settings, R.id.tagflowlayout_reqd_sex_orientation, 1); // Gay
        // Tapping tv_settings moves off the fragment, and that is what saves the change.
        screen.findViewById(R.id.tv_settings).performClick();
        waitFor(() -> u.settings.orientations.equals(Arrays.asList(2)));
    }

    @Test
    public void savingPreferencesOfflineShowsInternetErrorAndSendsNothing() {
        I2iServer.User u = onboardedUser("offline@t.example", "Olly", "0", "01-01-1980");
        IndexActivity index = accountMenu(u);
        shown(index).findViewById(R.id.ll_search_pref).performClick();
        waitFor(() -> current(index) instanceof SettingPreferenceFragment);
        View prefs = shown(index);
        waitFor(() -> ((TagFlowLayout) prefs.findViewById(R.id.tagflowlayout_humour)).getChildCount() == 1);
        prefs.findViewById(R.id.txt_for_frnd).performClick();
        offline();
        prefs.findViewById(R.id.ll_img_left_icon).performClick();
        // The internet error toast is shown at once, before anything is sent.
        assertEquals(index.getString(R.string.msg_internet_error), ShadowToast.getTextOfLatestToast());
        // Runs any queued main-thread work first, so a send that was deferred would also have been
        // caught; friendship must stay at 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, u.settings.friendship);
    }

    /**
     * Turns push off and picks Women on the settings, then adds a second humour on
     * TellUsMoreAboutYouActivity and submits: all saved on the server, then the settings screen.
     */
    private static <T extends Activity> T changeHumour(Activity from, View settings, I2iServer.User u, Class<T> back) {
        // The push and gender changes are made before moving to another activity, so the checks
        // below show that leaving for TellUsMoreAboutYouActivity saves them too.
        settings.findViewById(R.id.check_box_pushnotification).performClick();
        tapTag(settings, R.id.tagflowlayout_gender, 1);
        settings.findViewById(R.id.tv_humourChange).performClick();
        TellUsMoreAboutYouActivity tell = next(from, TellUsMoreAboutYouActivity.class);
        waitFor(() -> tell.findViewById(R.id.lt_mainLayout).getVisibility() == View.VISIBLE);
        tapTag(tell.getWindow().getDecorView(), R.id.tagflowlayout_humour, 1);
        tell.findViewById(R.id.btn_submit).performClick();
        T screen = next(tell, back);
        // Worked count: one humour from onboarding, plus the preference added by withQuality, plus
        // the humour tapped here, makes 3.
        assertEquals(3, u.preferences.size());
        assertTrue(u.preferences.contains(server.preferences.get(1).id));
        assertEquals(0, u.settings.pushNotification);
        // Tag index 1 saves gender 0.
        assertEquals(Arrays.asList(0), u.settings.gender);
        return screen;
    }

    private static I2iServer.User withQuality(String email) {
        I2iServer.User u = onboardedUser(email, "Hugo", "1", "01-01-1980");
        synchronized (server) {
            // Adds the server's preference at index 6 as an extra entry, so the count of 3
            // includes more than humours.
            u.preferences.add(server.preferences.get(6).id);
        }
        return u;
    }

    @Test
    public void changeHumourFromSearchPreferences() {
        I2iServer.User u = withQuality("humour@t.example");
        IndexActivity index = accountMenu(u);
        shown(index).findViewById(R.id.ll_search_pref).performClick();
        waitFor(() -> current(index) instanceof SettingPreferenceFragment);
        View prefs = shown(index);
        waitFor(() -> ((TagFlowLayout) prefs.findViewById(R.id.tagflowlayout_humour)).getChildCount() == 1);
        // From the search preferences, submitting returns to ExpiringConversationAndI2I rather
        // than IndexActivity.
        changeHumour(index, prefs, u, ExpiringConversationAndI2I.class);
    }

    @Test
    public void changeHumourFromMyProfileSettingsReturnsToMyProfile() {
        I2iServer.User u = withQuality("humour2@t.example");
        signInApp(u);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        waitFor(() -> profile.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        View settings = profile.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        waitFor(() -> ((TagFlowLayout) settings.findViewById(R.id.tagflowlayout_humour)).getChildCount() == 1);
        changeHumour(profile, settings, u, MyProfileActivity.class);
    }

    @Test
    public void myAccountMenuOpensItsScreens() throws Exception {
        // No user is signed in; only the menu's navigation is checked.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        int[] rows = {R.id.lt_my_profile, R.id.lt_my_favourites, R.id.lt_my_block_list, R.id.lt_app_settings};
        Class<?>[] screens = {MyProfileActivity.class, MyFavourites.class, MyBlockList.class, AppSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            assertEquals(screens[i], started(account));
        }
    }

    private static String page(Activity a) {
        // The last URL loaded into the screen's web_view, as recorded by Robolectric.
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void termsAndPrivacyPagesOpen() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.tv_terms_conditions).performClick();
        // The about screen shows the terms in an in-app WebView, while sign-up hands the terms and
        // privacy pages to an external viewer with ACTION_VIEW.
        assertEquals("http://terms.example/tcs/", page(next(about, TermConditionActivity.class)));

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.tv_term_condition).performClick();
        Intent terms = shadowOf(signUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://signup-app.example/tcs/", terms.getDataString());
        signUp.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals("http://signup-app.example/privacy-policy/", shadowOf(signUp).getNextStartedActivity().getDataString());
    }

    @Test
    public void twitterAndInstagramPagesOpen() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.tv_twitter).performClick();
        // Each social page opens its own WebView activity.
        assertEquals("https://twitter.com/i2iapp", page(next(about, TwitteWebView.class)));
        about.findViewById(R.id.tv_instagram).performClick();
        assertEquals("https://www.instagram.com/exampleapp", page(next(about, InstagramWebView.class)));
    }
}
