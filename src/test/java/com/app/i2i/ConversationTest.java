/*
 * Runs the conversation screen against the in-process server. Each test signs in as one onboarded
 * user who already holds a message from a second user, opens the chat for that pair, and then
 * works the screen, while the second user acts through the server's HTTP API. Each check reads one
 * of three places: the texts the chat's list shows, the rows the app keeps in its SQLite
 * conversation store, or what the server recorded (messages, uploads, links, invitations). Screens
 * opened through open or follow are paused and destroyed after each test, which stops the chat's
 * polling between tests.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.i2i.activities.IndexActivity;
import com.app.i2i.core.ChatModule.ConvesationChat;
import com.app.i2i.core.ChatModule.ExistingConversationCustomBean;
import com.app.i2i.core.ChatModule.MarkUserActivity;
import com.app.i2i.core.ExpiringConversationAndI2I;
import com.app.i2i.core.MyFavourites;
import com.app.i2i.core.ProfileInfoActivity;
import com.app.i2i.database.ConversationDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stubserver.I2iServer;

/** Jobs 25c and 27-34: the conversation screen and the user options screen. */
public class ConversationTest extends ChatTestCase {
    /**
     * Set afresh by talk before every test; chat is assigned by openChat, or directly by the test
     * that opens the screen offline.
     */
    private I2iServer.User me, bea;
    private ConvesationChat chat;

    /** Me and Bea talk: Bea sent the first message; the app is signed in as me. */
    @Before
    public void talk() {
        me = user("Max", "1");
        bea = user("Bea", "0");
        // Bea's message is on the server before any screen opens, so the first load fetches
        // exactly one message. The counts of 1 and 2 below start from it.
        message(bea, me, "Hello Max");
        // The base class clears the app's singletons before each test, so the token and id must be
        // written before the chat is built.
        signInApp(me);
    }

    private void openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvesationChat.class);
        // The screen takes the pair from these two extras: the other user under recipent_id and
        // the signed-in user under sender_id.
        intent.putExtra("recipent_id", bea.id);
        intent.putExtra("sender_id", me.id);
        chat = open(ConvesationChat.class, intent);
        // Seeing Bea's message means the first fetch has finished, so later reads of the store are
        // not racing it.
        waitFor(() -> shows("Hello Max"));
    }

    private boolean shows(String text) {
        // Idles the looper 50 ms first, so rows that arrived since the last call are laid out
        // before their texts are read.
        frame();
        return texts(chat.findViewById(R.id.recyclerView_chat)).contains(text);
    }

    /** Messages stored in SQLite for the pair (date headers left out). */
    private int stored() {
        int n = 0;
        // Date header rows share the table with messages and are skipped. For example, one header
        // plus "Hello Max" counts as 1.
        for (ExistingConversationCustomBean m : new ConversationDatabaseHelper(chat).getChatMessage(me.id, bea.id)) n += m.isDateHeader() ? 0 : 1;
        return n;
    }

    private void send(String text) {
        ((EditText) chat.findViewById(R.id.edt_chatbox)).setText(text);
        chat.findViewById(R.id.tv_send_replay).performClick();
    }

    @Test
    public void chatLoadsMessagesAndPollsForNewOnes() {
        openChat();
        assertEquals("Bea", text(chat, R.id.tv_sender_name));
        // A count of 1 right after opening shows that the fetched message was also saved to
        // SQLite.
        assertEquals(1, stored());
        message(bea, me, "Are you there?");
        // The second message can only arrive through the chat's poll, because nothing in the test
        // asks the screen to reload.
        waitFor(() -> shows("Are you there?"));
        assertEquals(2, stored());
    }

    @Test
    public void pollingGoesOnAfterATickWithoutConnection() {
        openChat();
        NetworkInfo network = offline();
        long tick = System.currentTimeMillis() + 6000; // a 5 s poll tick passes offline
        // waitFor keeps running the main looper meanwhile, so a poll tick actually fires with no
        // network instead of being held back.
        waitFor(() -> System.currentTimeMillis() > tick);
        online(network);
        message(bea, me, "Back online?");
        // This shows only if polling was still scheduled after the tick that failed.
        waitFor(() -> shows("Back online?"));
    }

    @Test
    public void chatOpenedOfflineIgnoresTheBoxAndSend() {
        offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvesationChat.class);
        chat = open(ConvesationChat.class, intent.putExtra("recipent_id", bea.id).putExtra("sender_id", me.id));
        chat.findViewById(R.id.edt_chatbox).performClick();
        send("Hello Bea");
        // The text is still in the box, so the send click neither sent the message nor cleared the
        // box.
        assertEquals("Hello Bea", text(chat, R.id.edt_chatbox));
    }

    @Test
    public void textMessageIsSentAndStored() {
        openChat();
        send("See you at six");
        // The message id comes from the server, so the test waits for the server's copy first and
        // then looks for that id in SQLite.
        waitFor(() -> lastFrom(me) != null && "See you at six".equals(lastFrom(me).text));
        String id = lastFrom(me).id;
        waitFor(() -> new ConversationDatabaseHelper(chat).checkMessageIdExist(id));
        assertTrue(shows("See you at six"));
        // Reads the conversation as Bea, with message_id 0, to check delivery from the other side.
        assertTrue(api(bea, "existing_conversation?recipient_id=" + me.id + "&message_id=0", null).contains("See you at six"));
    }

    @Test
    public void blankMessageIsNotSent() {
        openChat();
        send("   ");
        // A second of looper time lets any send that was wrongly queued run. The store still
        // holding only Bea's message shows nothing was added locally.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, lastFrom(me));
        assertEquals(1, stored());
    }

    @Test
    public void imageMessageIsSent() {
        openChat();
        takePhoto(chat);
        waitFor(() -> lastFrom(me) != null && lastFrom(me).image != null);
        synchronized (server) {
            // server.uploads maps the message's image key to the uploaded bytes, so a non-empty
            // array means the picture's data reached the server.
            assertTrue(server.uploads.get(lastFrom(me).image).length > 0);
        }
        // Two rows: Bea's text and the picture.
        assertEquals(2, stored());
    }

    @Test
    public void longPressDeletesOneMessage() {
        openChat();
        // The list holds one row, Bea's message, so this finds its frame and long-presses it to
        // open the delete dialog.
        chat.findViewById(R.id.recyclerView_chat).findViewById(R.id.frame_layout).performLongClick();
        clickInDialog(R.id.tv_delete_message);
        // The local row goes at once. The server then only hides the message from me (hiddenFor),
        // so Bea keeps her copy.
        assertEquals(0, stored());
        waitFor(() -> lastFrom(bea).hiddenFor.contains(me.id));
    }

    @Test
    public void sentPictureZoomsOnTapAndLongPressOnlyOffersDelete() {
        openChat();
        ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null); // not sent: the row keeps the picture's file on the device
        takePhoto(chat);
        frame();
        // With only Bea's text and the unsent picture in the list, the first main_framelayout is
        // the picture row.
        View picture = chat.findViewById(R.id.recyclerView_chat).findViewById(R.id.main_framelayout);
        picture.performClick();
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image_zoom)).getDrawable());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(picture.performLongClick()); // consumed, so the tap that ends the press opens no zoom
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_message));
    }

    @Test
    public void favouriteFromChatShowsInMyFavourites() {
        openChat();
        chat.findViewById(R.id.img_faviourite).performClick();
        // The star asks for confirmation first. tv_signout_yes is the confirm button of the app's
        // yes/no dialogs.
        assertEquals(chat.getString(R.string.favourite_message), dialogText());
        clickInDialog(R.id.tv_signout_yes);
        // The icon switches to the filled favourite resource only after the mark is confirmed.
        waitFor(() -> image(chat.findViewById(R.id.img_faviourite)) == R.mipmap.favourite);
        MyFavourites favourites = open(MyFavourites.class, new Intent(chat, MyFavourites.class));
        waitFor(() -> { frame(); return texts(favourites.findViewById(R.id.recylerview_my_favourites)).contains("Bea"); });
    }

    @Test
    public void i2iInvitationAcceptedAndCountdownEnds() {
        // Every sound source reports a duration of 500 ms with no preparation delay, so playback
        // in the screen can complete under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        openChat();
        api(bea, "invitation_i2i", "{\"recipient_id\":\"" + me.id + "\"}");
        View timer = chat.findViewById(R.id.img_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        timer.performClick();
        // has reads invitations from me to Bea, so tapping the timer sent my own invitation back.
        waitFor(() -> has(server.invitations, me, bea));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.linar_layout_timer).getVisibility());
        chat.findViewById(R.id.linar_layout_timer).performClick();
        // Tapping the timer bar accepts Bea's invitation. The wait ends once the server marks it
        // accepted.
        waitFor(() -> { synchronized (server) { return server.invitations.stream().anyMatch(x -> x.from.equals(bea.id) && x.accepted); } });
        // Moves the looper clock on 34 seconds, far enough to run the countdown to its end and
        // show the closing dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(34));
        assertTrue(dialogText().startsWith("Well done for meeting and doing an i2i!"));
    }

    @Test
    public void blockFromChatClosesIt() {
        openChat();
        chat.findViewById(R.id.block_user).performClick();
        clickInDialog(R.id.tv_signout_yes);
        waitFor(chat::isFinishing);
        assertTrue(has(server.blocks, me, bea));
    }

    @Test
    public void avatarOpensTheOtherUsersProfile() {
        openChat();
        chat.findViewById(R.id.circle_image_chat).performClick();
        ProfileInfoActivity profile = follow(chat, ProfileInfoActivity.class);
        waitFor(() -> text(profile, R.id.tv_question).equals("What makes you laugh?"));
        // The header joins the name, a comma and the age with no space; only the age's first digit
        // is compared.
        assertTrue(text(profile, R.id.tv_profile_name).startsWith("Bea,3"));
    }

    /** Opens the options of the chat and confirms the row. */
    private MarkUserActivity option(int row) {
        // The options screen is opened through follow, so it is closed after the test like the
        // chat.
        chat.findViewById(R.id.iv_options).performClick();
        MarkUserActivity options = follow(chat, MarkUserActivity.class);
        options.findViewById(row).performClick();
        clickInDialog(R.id.tv_signout_yes);
        return options;
    }

    /** The chat is cleared with all above home, and the inbox opens over home. */
    private void backToInbox(MarkUserActivity options) {
        // Pulling the inbox intent off the options screen's queue first leaves the IndexActivity
        // start for started() to find.
        next(options, ExpiringConversationAndI2I.class); // the newest is handed first
        // Tests the CLEAR_TOP bit alone, so any other flags on the intent don't matter.
        assertTrue((started(options, IndexActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void optionsUnfavourite() {
        // The favourite is made through the API before the chat opens, so the screen loads with
        // the filled icon and the same row then removes it.
        api(me, "mark_favourite", "{\"friend_id\":\"" + bea.id + "\"}");
        openChat();
        assertEquals(R.mipmap.favourite, image(chat.findViewById(R.id.img_faviourite)));
        MarkUserActivity options = option(R.id.tv_mark_favourite);
        backToInbox(options);
        assertFalse(has(server.favourites, me, bea));
    }

    @Test
    public void optionsDeleteConversation() {
        openChat();
        MarkUserActivity options = option(R.id.tv_delete_conversation);
        backToInbox(options);
        assertEquals(0, stored());
        // The server now returns an empty conversation list for me, so the delete reached the
        // server as well as SQLite.
        assertTrue(api(me, "existing_conversation?recipient_id=" + bea.id + "&message_id=0", null).contains("\"conversation\":[]"));
    }

    @Test
    public void optionsBlock() {
        openChat();
        MarkUserActivity options = option(R.id.tv_block_user);
        backToInbox(options);
        assertTrue(has(server.blocks, me, bea));
    }
}
