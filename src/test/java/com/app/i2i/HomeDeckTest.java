/*
 * Tests the tab screen and HomeActivity's profile deck against the in-process server. Before each
 * test every earlier user is marked inactive, so a deck holds only the profiles that test creates,
 * and tests can wait for an exact card count. Swipes go through the deck's top-card listener, and
 * likes, blocks and recommendations are then read from the server's lists under its lock. Facebook
 * is faked in two steps: the SDK's executor collects the Graph tasks, a login result is built by
 * reflection and delivered to the screen, and then the queued /me request's callback gets a
 * hand-made response. Private fields of app and SDK objects are read by walking class hierarchies.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.activities.IndexActivity;
import com.app.i2i.beans.userfillterbean.UserFilterListBean;
import com.app.i2i.beans.inboxcustombean.ExpiringBean;
import com.app.i2i.core.ChatHomeActivity;
import com.app.i2i.core.ExpiringConversationAndI2I;
import com.app.i2i.core.HomeActivity;
import com.app.i2i.core.MyAccountActivity;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.core.ViewReportUserActivity;
import com.app.i2i.fragments.AccountSettingsFragment;
import com.app.i2i.fragments.HomeFragment;
import com.app.i2i.fragments.MessagesFragment;
import com.app.i2i.fragments.ProfileFragment;
import com.app.i2i.preference.AppSharedPreference;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.I2iServer;

/** Main screen tabs, the profile decks (swipes, report and block, recommend) and HomeActivity's calls. */
public class HomeDeckTest extends AppTestCase {

    /** Each test's deck holds only the users that test makes. */
    @Before
    public void retireEarlierUsers() {
        // The server's threads read these users too, so they are changed under the same lock the
        // server uses.
        synchronized (server) {
            // Retired users stay in the map but leave the deck. Setting active back to true, as
            // one test below does, brings a user back.
            for (I2iServer.User u : server.users.values()) u.active = false;
        }
    }

    @Test
    public void mainScreenLoadsProfileSwitchesTabsAndOpensAccountSettings() {
        signInApp(onboardedUser("t12.index@x.com", "Ivy", "0", "01-01-1995"));
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // A FirebaseAnalytics log line that names the user is taken as the sign that the profile
        // load has finished. ShadowLog records what the app logs.
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("user_demographic_details") && l.msg.contains("Ivy")));
        assertTrue(shown(a) instanceof HomeFragment);
        // From the home tab, the right header icon opens account settings.
        click(shown(a), R.id.img_right_icon);
        assertTrue(shown(a) instanceof AccountSettingsFragment);
        // Opening settings removes the home tab's highlight.
        assertNull(a.findViewById(R.id.rl_home).getBackground());

        a.findViewById(R.id.rl_message).performClick();
        // Idling runs the fragment transaction that the tab click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof MessagesFragment);
        assertNotNull(a.findViewById(R.id.rl_message).getBackground());
        // The messages tab has its settings button on the left instead.
        click(shown(a), R.id.img_left_icon);
        assertTrue(shown(a) instanceof AccountSettingsFragment);

        a.findViewById(R.id.rl_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof ProfileFragment);
        assertNotNull(a.findViewById(R.id.rl_profile).getBackground());
        // Switching tabs moves the highlight, so only the current tab keeps a background.
        assertNull(a.findViewById(R.id.rl_message).getBackground());
        click(shown(a), R.id.img_right_icon);
        assertTrue(shown(a) instanceof AccountSettingsFragment);
    }

    @Test
    public void homeTabDeckLikesRightAndDislikesLeft() {
        I2iServer.User me = onboardedUser("t12.tab@x.com", "Tom", "1", "01-01-1995");
        I2iServer.User anna = onboardedUser("t12.tab.anna@x.com", "Anna", "0", "01-01-1996");
        I2iServer.User bella = onboardedUser("t12.tab.bella@x.com", "Bella", "0", "01-01-1997");
        signInApp(me);
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The home tab's deck lives inside the fragment's view, not directly in the activity's
        // layout.
        likeFirstDislikeSecond(a, shown(a).getView().findViewById(R.id.frame), me, anna, bella);
    }

    @Test
    public void notificationDeckLikesRightDislikesLeftAndTheCardStaysGone() {
        I2iServer.User me = onboardedUser("t12.home@x.com", "Hal", "1", "01-01-1995");
        I2iServer.User anna = onboardedUser("t12.home.anna@x.com", "Anna", "0", "01-01-1996");
        I2iServer.User bella = onboardedUser("t12.home.bella@x.com", "Bella", "0", "01-01-1997");
        signInApp(me);
        HomeActivity home = openHome();
        likeFirstDislikeSecond(home, home.findViewById(R.id.frame), me, anna, bella);

        onboardedUser("t12.home.cleo@x.com", "Cleo", "0", "01-01-1998");
        // A freshly opened home shows only Cleo out of the three other users, so neither the liked
        // nor the disliked card comes back.
        assertTrue(name(deck(openHome(), 1)).startsWith("Cleo"));
    }

    @Test
    public void likeOfAProfileGoneMeanwhileKeepsTheSession() {
        I2iServer.User me = onboardedUser("t12.gone@x.com", "Gus", "1", "01-01-1995");
        I2iServer.User anna = onboardedUser("t12.gone.anna@x.com", "Anna", "0", "01-01-1996");
        signInApp(me);
        // Tried first on the tab screen. likeGoneProfile retires Anna, so she is made active again
        // before the same case runs on HomeActivity.
        likeGoneProfile(Robolectric.buildActivity(IndexActivity.class).setup().get(), anna);
        synchronized (server) {
            anna.active = true;
        }
        likeGoneProfile(openHome(), anna);
    }

    /** Anna's card is shown, her account goes, then the card is liked: the server answers 404. */
    private static void likeGoneProfile(Activity host, I2iServer.User anna) {
        // Clears earlier toasts, so only a toast from this like can satisfy the wait.
        ShadowToast.reset();
        SwipeFlingAdapterView deck = deck(host, 1);
        synchronized (server) {
            // Retired only after her card is on screen, so the like names a user the server no
            // longer finds.
            anna.active = false;
        }
        deck.getTopCardListener().selectRight();
        waitFor(() -> ShadowToast.showedToast("User not found"));
        // A 404 for a missing profile must not sign the app out.
        assertTrue(AppSharedPreference.getInstance(host).getUserSignInOrSignOut());
        // Drains every intent the host started and checks that none of them opens the sign-up
        // screen.
        for (Intent i = shadowOf(host).getNextStartedActivity(); i != null; i = shadowOf(host).getNextStartedActivity()) {
            assertFalse(SignUpActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void homeOpenedWithoutTheProfileFlagShowsTheBackArrow() {
        signInApp(onboardedUser("t12.arrow@x.com", "Ari", "1", "01-01-1995"));
        // The intent carries no IS_PROFILE extra, unlike openHome's.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        assertEquals(R.mipmap.left_arrow, shadowOf(((ImageView) home.findViewById(R.id.img_back)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deckOfflineShowsInternetError() {
        I2iServer.User me = onboardedUser("t12.offline@x.com", "Olga", "0", "01-01-1995");
        onboardedUser("t12.offline.other@x.com", "Omar", "1", "01-01-1995");
        signInApp(me);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = openHome();
        assertEquals(home.getString(R.string.msg_internet_error), ShadowToast.getTextOfLatestToast());
        // With no network the deck never gets an adapter, so no cards are built.
        assertNull(((SwipeFlingAdapterView) home.findViewById(R.id.frame)).getAdapter());
    }

    @Test
    public void reportWithReasonBlocksTheUserOutOfDeckAndInbox() throws Exception {
        I2iServer.User me = onboardedUser("t12.block@x.com", "Bea", "0", "01-01-1995");
        I2iServer.User rex = onboardedUser("t12.block.rex@x.com", "Rex", "1", "01-01-1994");
        I2iServer.User zoe = onboardedUser("t12.block.zoe@x.com", "Zoe", "0", "01-01-1994");
        // Both users message me, so the inbox starts with two conversations, Zoe's first.
        for (I2iServer.User from : Arrays.asList(zoe, rex)) {
            // The sender's token goes in the body here, rather than in the query as
            // ChatTestCase.api sends it.
            post("create_conversation", "{\"user_token\":\"" + from.token + "\",\"recipient_id\":\"" + me.id
                    + "\",\"msg\":[{\"text\":\"Hi Bea\",\"local_id\":\"1\"}]}");
        }
        signInApp(me);
        HomeActivity home = openHome();
        // Two cards are waited for, and the block icon is taken from the top card. The block's
        // target is checked below as Rex.
        deck(home, 2).getSelectedView().findViewById(R.id.img_block).performClick();
        ViewReportUserActivity report = next(home, ViewReportUserActivity.class);
        // Rex has no photo, so the report screen shows the male placeholder.
        assertEquals(R.drawable.male_user, shadowOf(report.findViewById(R.id.img_profile).getBackground()).getCreatedFromResId());
        report.findViewById(R.id.tv_block_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ticking only the second box sends the single reason "1", as the block's reasons list
        // shows.
        dialog.findViewById(R.id.check_box_second).performClick();
        dialog.findViewById(R.id.submit).performClick();
        // The report screen finishes once the block is done.
        waitFor(report::isFinishing);
        I2iServer.Block block = server.blocks.get(server.blocks.size() - 1);
        assertEquals(rex.id, block.to);
        assertEquals(Collections.singletonList("1"), block.reasons);

        // A new home deck now holds one card, Zoe's, so Rex is gone from it.
        assertTrue(name(deck(openHome(), 1)).startsWith("Zoe"));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.rl_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The messages fragment's private list is read once by reflection. It is the same list
        // object that the fragment fills, so the wait sees it grow.
        List<?> listed = (List<?>) field(shown(index), "convesationBeenList");
        waitFor(() -> !listed.isEmpty());
        // Rex's conversation is dropped and only Zoe's remains.
        assertEquals(1, listed.size());
        assertEquals("Zoe", ((ExpiringBean) listed.get(0)).getUserName());
    }

    @Test
    public void reportWithoutReasonAsksForOne() {
        I2iServer.User me = onboardedUser("t12.noreason@x.com", "Nia", "0", "01-01-1995");
        onboardedUser("t12.noreason.sam@x.com", "Sam", "1", "01-01-1994");
        signInApp(me);
        HomeActivity home = openHome();
        deck(home, 1).getSelectedView().findViewById(R.id.img_block).performClick();
        ViewReportUserActivity report = next(home, ViewReportUserActivity.class);
        report.findViewById(R.id.tv_block_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.check_box_first).performClick();
        // A second tap unchecks the box, so submit goes with no reason ticked.
        dialog.findViewById(R.id.check_box_first).performClick();
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(report.getString(R.string.reson), ShadowToast.getTextOfLatestToast());
        // The dialog stays up and the report stays open, so the user can still pick a reason.
        assertTrue(dialog.isShowing());
        assertFalse(report.isFinishing());
    }

    @Test
    public void doubleTapRecommendsTheCardToAFacebookFriend() throws Exception {
        I2iServer.User me = onboardedUser("t12.fb@x.com", "Fay", "0", "01-01-1995");
        I2iServer.User kim = onboardedUser("t12.fb.kim@x.com", "Kim", "1", "01-01-1994");
        signInApp(me);
        // The double tap goes through Facebook login only when the app believes the user signed in
        // with Facebook.
        AppSharedPreference.getInstance(RuntimeEnvironment.getApplication()).setUserLoginByFb(true);
        List<Runnable> graphTasks = new ArrayList<>();
        // Graph tasks are kept in a list instead of running, so answerGraphMe can find the /me
        // request and answer it.
        FacebookSdk.setExecutor(graphTasks::add);
        HomeActivity home = openHome();
        View card = deck(home, 1).getSelectedView();
        tap(card);
        // Two taps in quick succession on the same card make the double tap.
        tap(card);
        // Three friends come back: Finn with an empty picture URL, Gwen with a server picture, and
        // Gus with no picture field at all.
        facebookFriends(home, graphTasks, FINN + ",{\"id\":\"fb43\",\"first_name\":\"Gwen\","
                + "\"picture\":{\"data\":{\"url\":\"" + server.url() + "/uploads/gwen.jpg\"}}},{\"id\":\"fb44\",\"first_name\":\"Gus\"}"); // Gus has no picture

        RecyclerView friends = home.findViewById(R.id.recyler_view_mutual);
        assertEquals(View.VISIBLE, friends.getVisibility());
        // frame() always returns true, so it can lead the condition and idle the looper on every
        // round. 3 is one row per friend.
        waitFor(() -> frame() && friends.getChildCount() == 3);
        // Gwen's row, at adapter position 1, is bound to Finn and then back to Gwen. Her load must
        // be cancelled while Finn is bound, because Finn has no picture.
        RecyclerView.ViewHolder gwen = friends.findViewHolderForAdapterPosition(1);
        friends.getAdapter().onBindViewHolder(gwen, 0); // recycled for Finn, who has no picture
        assertFalse(loads(gwen.itemView.findViewById(R.id.img_user_profile)));
        friends.getAdapter().onBindViewHolder(gwen, 1);
        // The first row is tapped through the list, so the touch is given in the list's own
        // coordinates.
        tap(friends.getChildAt(0), friends);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Finn", ((TextView) popup.getContentView().findViewById(R.id.header_text)).getText().toString());
        ((EditText) popup.getContentView().findViewById(R.id.edt_recomnd_text)).setText("You two would get on");
        popup.getContentView().findViewById(R.id.tv_submit).performClick();
        // The toast names the card's user, Kim, once the server accepts the recommendation.
        waitFor(() -> "Kim has been recommended to your friend".equals(ShadowToast.getTextOfLatestToast()));
        I2iServer.Recommendation rec = server.recommendations.get(0);
        assertEquals(kim.id, rec.to);
        // fb42 is Finn's id in the Graph reply, so the recommendation went to the friend who was
        // tapped.
        assertEquals("fb42", rec.facebookUid);
        assertEquals("You two would get on", rec.text);
    }

    @Test
    public void friendListLoadedTwiceOpensOnePopupThatTheCrossCloses() throws Exception {
        signInApp(onboardedUser("t12.fb2@x.com", "Flo", "0", "01-01-1995"));
        onboardedUser("t12.fb2.kit@x.com", "Kit", "1", "01-01-1994");
        AppSharedPreference.getInstance(RuntimeEnvironment.getApplication()).setUserLoginByFb(true);
        List<Runnable> graphTasks = new ArrayList<>();
        FacebookSdk.setExecutor(graphTasks::add);
        HomeActivity home = openHome();
        View card = deck(home, 1).getSelectedView();
        tap(card);
        tap(card);
        // The first load opens the friend list, and back closes it before the second round.
        facebookFriends(home, graphTasks, FINN);
        home.onBackPressed();
        Thread.sleep(600); // the next two taps make a new double tap
        tap(card);
        tap(card);
        facebookFriends(home, graphTasks, FINN);

        RecyclerView friends = home.findViewById(R.id.recyler_view_mutual);
        // One row after two loads means the second load replaced the list rather than adding to
        // it.
        waitFor(() -> frame() && friends.getChildCount() == 1);
        tap(friends.getChildAt(0), friends);
        // Counts the popups in the window manager, not just the latest one, so a second popup
        // would show up here.
        assertEquals(1, popupsShown(home));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.imag_cross_popup).performClick();
        assertEquals(0, popupsShown(home));
    }

    private static long popupsShown(Activity a) {
        // Popup windows are added to the window manager as views whose class name ends in
        // PopupDecorView, so counting those counts open popups.
        return ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews().stream()
                .filter(v -> v.getClass().getName().endsWith("PopupDecorView")).count();
    }

    /** Finn, a Facebook friend who uses the app, without a picture. */
    private static final String FINN = "{\"id\":\"fb42\",\"first_name\":\"Finn\",\"picture\":{\"data\":{\"url\":\"\"}}}";

    /** Facebook's login screen and Graph /me answer the app's request with these friends who use the app. */
    private static void facebookFriends(HomeActivity home, List<Runnable> graphTasks, String friends) throws Exception {
        // Facebook's login screen answers the app's request with a token.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        // The login request's class is needed to look up the private result factory below.
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        // The request object travels in the login intent's bundle. It is read back so the result
        // answers that same request.
        Object request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token's user id fb1 matches the id in the Graph reply below.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb1",
                Arrays.asList("email", "public_profile", "user_birthday", "user_friends"), null, null, null, null, null);
        // createTokenResult is not public, so it is made accessible and invoked by reflection.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
        tokenResult.setAccessible(true);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) tokenResult.invoke(null, request, token));
        // Delivers the result to the activity's pending request, as Facebook's login screen would
        // on success.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, result);

        // The Graph /me request gets Facebook's answer with the friends who use the app.
        answerGraphMe(graphTasks, new JSONObject("{\"id\":\"fb1\",\"first_name\":\"Fay\",\"friends\":{\"data\":[" + friends + "]}}"));
        // Clearing the list leaves only new tasks for the next round, so a later answer can't go
        // to a request already handled.
        graphTasks.clear();
    }

    @Test
    public void deckCardsReboundToAnotherUserShowOnlyThatUser() {
        I2iServer.User me = onboardedUser("t12.recycle@x.com", "Rae", "1", "01-01-1995");
        I2iServer.User anna = onboardedUser("t12.recycle.anna@x.com", "Anna", "0", "01-01-1996");
        onboardedUser("t12.recycle.bella@x.com", "Bella", "0", "01-01-1997");
        photo(anna);
        synchronized (server) {
            anna.settings.gender.add(0); // Anna wants women: her card offers friendship, without the orientation icon
        }
        signInApp(me);
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        SwipeFlingAdapterView tab = shown(a).getView().findViewById(R.id.frame);
        // The tab deck shows two cards, Anna's and Bella's.
        waitFor(() -> shows(tab, 2));
        ((UserFilterListBean) tab.getAdapter().getItem(1)).setIstatement(null); // Bella has no I statement
        // The card built for Anna is then bound to Bella, so anything Bella lacks must be cleared
        // from it rather than left over from Anna.
        View card = rebind(tab);
        // Visible on Bella's binding, where the icon had been hidden for Anna.
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_sex_image).getVisibility());
        assertEquals("", ((TextView) card.findViewById(R.id.tv_statement)).getText().toString());
        // Bella has no photo, so the load started for Anna's picture must not still belong to the
        // view.
        assertFalse(loads(card.findViewById(R.id.img_profile)));

        // The same recycling check on HomeActivity's deck, which also holds Anna and Bella.
        assertFalse(loads(rebind(deck(openHome(), 2)).findViewById(R.id.img_profile)));
    }

    @Test
    public void homeReportsOnlineAndShowsNoProfilesWhenNoneAreLeft() {
        I2iServer.User me = onboardedUser("t12.alone@x.com", "Al", "1", "01-01-1995");
        signInApp(me);
        HomeActivity home = openHome();
        // online is set when the app reports itself online. With every other user retired, the
        // empty-deck layout shows.
        waitFor(() -> me.online && home.findViewById(R.id.rlNoProfileLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeOpensInboxAndAccountMenu() {
        signInApp(onboardedUser("t12.menu@x.com", "Mo", "1", "01-01-1995"));
        HomeActivity home = openHome();
        home.findViewById(R.id.img_chatbox).performClick();
        // next waits for the start, then builds and shows the inbox.
        assertNotNull(next(home, ExpiringConversationAndI2I.class));
        home.findViewById(R.id.lt_back_icon).performClick();
        assertNotNull(next(home, MyAccountActivity.class));
    }

    // ---------------------------------------------------------------- helpers

    /** HomeActivity as the launcher opens it for a notification tap. */
    private static HomeActivity openHome() {
        // The sender and recipient extras are present but null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("IS_PROFILE", true).putExtra("type", "0")
                .putExtra("sender_id", (String) null).putExtra("recipent_id", (String) null);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static SwipeFlingAdapterView deck(Activity a, int cards) {
        SwipeFlingAdapterView deck = a.findViewById(R.id.frame);
        // Waits until exactly that many cards are held and the top one is laid out.
        waitFor(() -> shows(deck, cards));
        return deck;
    }

    /** Lets the next frame's layout pass run. */
    private static boolean frame() {
        // Twenty milliseconds of looper time is enough for a posted layout frame to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** Whether the deck holds that many cards and has laid out the top one (layout waits for the next frame). */
    private static boolean shows(SwipeFlingAdapterView deck, int cards) {
        // frame() comes first so every check also idles the looper. A card count different from
        // the one asked for keeps waitFor looping.
        return frame() && deck.getAdapter() != null && deck.getAdapter().getCount() == cards && deck.getSelectedView() != null;
    }

    /** Like the top card, then dislike the next, on either deck. */
    private static void likeFirstDislikeSecond(Activity host, SwipeFlingAdapterView deck, I2iServer.User me,
                                               I2iServer.User anna, I2iServer.User bella) {
        waitFor(() -> shows(deck, 2));
        assertTrue(name(deck).startsWith("Anna"));
        // selectRight is the like swipe and selectLeft below the dislike.
        deck.getTopCardListener().selectRight();
        // A second of looper time runs the work posted after the swipe, including the start of the
        // chat screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatHomeActivity.class.getName(), chat.getComponent().getClassName());
        // A like opens the chat home screen for the liked user, under person_id.
        assertEquals(anna.id, chat.getStringExtra("person_id"));
        // The server records the swipe as a Like with liked set to true; the dislike below is
        // recorded with it false.
        waitFor(() -> likeOf(me, anna) != null && likeOf(me, anna).liked);

        // After the like, one card is left and Bella is on top.
        waitFor(() -> shows(deck, 1) && name(deck).startsWith("Bella"));
        deck.getTopCardListener().selectLeft();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> likeOf(me, bella) != null && !likeOf(me, bella).liked);
    }

    /** Binds a new card to the deck's first user, then the same card to the second, as a recycling list does. */
    private static View rebind(SwipeFlingAdapterView deck) {
        // A null convertView makes the adapter inflate a new card for position 0.
        View card = deck.getAdapter().getView(0, null, deck);
        // Passing that card back for position 1 reuses it, as a recycling list would.
        return deck.getAdapter().getView(1, card, deck);
    }

    private static String name(SwipeFlingAdapterView deck) {
        return ((TextView) deck.getSelectedView().findViewById(R.id.tv_user_name)).getText().toString();
    }

    private static I2iServer.Like likeOf(I2iServer.User from, I2iServer.User to) {
        synchronized (server) {
            // Returns the first matching Like, or null when none has been recorded yet.
            for (I2iServer.Like l : server.likes) if (l.from.equals(from.id) && l.to.equals(to.id)) return l;
        }
        return null;
    }

    private static Fragment shown(IndexActivity a) {
        // The tab screen shows one fragment at a time in base_container.
        return a.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // Idles so that any fragment change the click posts has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on the middle of the view. */
    private static void tap(View v) {
        tap(v, v);
    }

    private static void tap(View v, View target) {
        // When the view receives its own touch, the point is its local centre; when its parent
        // receives it, the view's offset is added. For example, a row at left 0 and top 200, 300
        // wide and 100 high, tapped through its list gives (150, 250).
        float x = v.getLeft() + v.getWidth() / 2f - (target == v ? v.getLeft() : 0), y = v.getTop() + v.getHeight() / 2f - (target == v ? v.getTop() : 0);
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after it goes down, short enough to count as a tap.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so that whatever the tap posts, such as gesture handling, runs before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void post(String endpoint, String json) throws Exception {
        // This POST carries no query token, so any user token has to be in the JSON body.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/v1/" + endpoint)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    /** Hands the Graph request that the app queued on the Facebook SDK's executor the reply Facebook would give. */
    private static void answerGraphMe(List<Runnable> tasks, JSONObject data) throws ReflectiveOperationException {
        for (Runnable t : tasks) {
            // A Runnable whose class name starts with android.os.AsyncTask is treated as the
            // task's inner work item, and its this$0 field gives the enclosing task.
            Object task = t.getClass().getName().startsWith("android.os.AsyncTask") ? field(t, "this$0") : null;
            // A GraphRequestAsyncTask keeps its batch in a private requests field, and the first
            // request in that batch is taken.
            GraphRequest request = task instanceof GraphRequestAsyncTask ? ((GraphRequestBatch) field(task, "requests")).get(0) : null;
            // Only the request that asks for friends is answered. Any other queued Graph task is
            // skipped.
            if (request != null && request.getParameters().getString("fields", "").contains("friends")) {
                Constructor<GraphResponse> response = GraphResponse.class.getDeclaredConstructor(
                        GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
                response.setAccessible(true);
                // The response is built through GraphResponse's non-public constructor with no
                // connection, and the callback runs at once on the test thread.
                request.getCallback().onCompleted(response.newInstance(request, null, data.toString(), data));
                return;
            }
        }
        // Reaching here means no Graph request asked for friends.
        throw new AssertionError("no Graph request was made");
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // Walks up the superclasses, because getDeclaredField only finds fields declared on the
        // class it is called on.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        // Thrown only after every class up the chain lacks the field.
        throw new NoSuchFieldException(name);
    }
}
