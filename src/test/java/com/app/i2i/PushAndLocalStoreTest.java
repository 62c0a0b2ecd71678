/*
 * Robolectric tests that feed hand-built Firebase pushes to the app's messaging service and check
 * the two outcomes: an open chat with the sender changes its own screen, while with no chat open a
 * tagged notification is posted. The other tests cover the push token reported at log-in, the
 * MainActivity and ChatActivity screens with the local DatabaseHelper store, the connectivity
 * receiver's registration, and ConversationDatabaseHelper's insert, update, day grouping and
 * deletes. Users, messages, sign-in and polling come from the inherited helpers (user, message,
 * signInApp, open, waitFor) and the shared server. The helpers here build a new service, a push
 * and the notification shadow on every call.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.core.LoginActivity;
import com.app.i2i.core.MainActivity;
import com.app.i2i.core.SplashWitBlinkEye;
import com.app.i2i.core.ChatModule.ChatActivity;
import com.app.i2i.core.ChatModule.ConvesationChat;
import com.app.i2i.core.ChatModule.ExistingConversationCustomBean;
import com.app.i2i.database.DatabaseHelper;
import com.app.i2i.database.ConversationDatabaseHelper;
import com.app.i2i.firbaseintegration.MyFirebaseMessagingService;
import com.app.i2i.networkreciver.NetworkReciver;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.I2iServer;

/** Jobs 35, 47 and 48: push messages, the leftover test screens and receiver, the local chat databases. */
public class PushAndLocalStoreTest extends ChatTestCase {

    /**
     * Builds and creates a new service for each push, and the test keeps no reference to it.
     * Anything the app must carry from one push to the next therefore has to live outside the
     * service instance.
     */
    private static MyFirebaseMessagingService fcm() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** A push as the server sends it to "to" about "from". */
    private static RemoteMessage push(String type, I2iServer.User from, I2iServer.User to) {
        // The data part carries everything the tests depend on: the type, the sender's id and the
        // addressee's id. The data-only case below reuses this map alone.
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("sender_id", from.id);
        data.put("user_id", to.id);
        data.put("title", "i2i");
        // As used here, the last two arguments are the notification title and body. The data-only
        // case passes null for both.
        return new RemoteMessage(data, "i2i", from.firstName + " sent you a message");
    }

    /**
     * Looks the manager up from the application on every call. Notifications posted earlier in the
     * same test are still counted, so the size checks cover the whole test.
     */
    private static ShadowNotificationManager notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushFromTheOpenChatsPartnerShowsThenStartsItsTimer() {
        I2iServer.User me = user("Max", "1"), bea = user("Bea", "0");
        // An existing message from Bea gives the chat screen a conversation to load.
        message(bea, me, "Hello Max");
        signInApp(me);
        // The chat screen is opened the way the notification tap targets it: recipent_id, spelled
        // as the screen reads it, names the partner and sender_id names the signed-in user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvesationChat.class);
        intent.putExtra("recipent_id", bea.id);
        intent.putExtra("sender_id", me.id);
        ConvesationChat chat = open(ConvesationChat.class, intent);
        // Waits until the partner's name has loaded from the server, so the push arrives at a
        // fully loaded screen.
        waitFor(() -> ((TextView) chat.findViewById(R.id.tv_sender_name)).getText().toString().equals("Bea"));

        // A type "1" push from the open chat's partner switches the screen to the timer row and
        // hides the bottom input layout.
        fcm().onMessageReceived(push("1", bea, me));
        // Runs the UI work the push posted to the main thread before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.linar_layout_timer).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.rt_bottomlayout).getVisibility());

        // Every data source is given an empty MediaInfo, so the shadow player can prepare the
        // sound instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the timer's sound plays
        fcm().onMessageReceived(push("7", bea, me));
        // Advances the clock by 1.5 s. The label "28" is read at exactly this point of the
        // countdown, so changing this duration or the timer's tick changes the expected text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.circlProgressView).getVisibility());
        assertEquals("28", ((TextView) chat.findViewById(R.id.tv_timer_time)).getText().toString());
        // No notification is posted, because both pushes went to the chat that was open.
        assertEquals(0, notifications().size());
    }

    @Test
    public void pushWithNoChatOpenPostsNotificationOpeningTheApp() {
        I2iServer.User me = user("Max", "1"), bea = user("Bea", "0");
        signInApp(me);
        fcm().onMessageReceived(push("1", bea, me));
        // The notification is looked up by tag "i2i" and id 1, and its PendingIntent's saved
        // intent is what a tap would start.
        Intent tap = shadowOf(notifications().getNotification("i2i", 1).contentIntent).getSavedIntent();
        // A tap opens the splash screen rather than the chat directly.
        assertEquals(SplashWitBlinkEye.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("type"));
        // The ids swap roles relative to the push: sender_id carries the addressee (Max) and
        // recipent_id the push's sender (Bea). These are the same extras the first test opens the
        // chat screen with.
        assertEquals(me.id, tap.getStringExtra("sender_id"));
        assertEquals(bea.id, tap.getStringExtra("recipent_id"));

        // "start the timer" while that chat is closed: the notification is replaced
        fcm().onMessageReceived(push("7", bea, me));
        // The second push reuses tag and id, so it replaces the first notification and the count
        // stays at 1.
        assertEquals(1, notifications().size());
        tap = shadowOf(notifications().getNotification("i2i", 1).contentIntent).getSavedIntent();
        assertEquals(SplashWitBlinkEye.class.getName(), tap.getComponent().getClassName());
        assertEquals("7", tap.getStringExtra("type"));

        // a data-only push, without a notification part, notifies all the same
        fcm().onMessageReceived(new RemoteMessage(push("2", bea, me).getData(), null, null));
        // The same tag and id now hold the type "2" intent.
        tap = shadowOf(notifications().getNotification("i2i", 1).contentIntent).getSavedIntent();
        assertEquals("2", tap.getStringExtra("type"));
    }

    @Test
    public void pushWithoutTypeIsDropped() {
        I2iServer.User me = user("Max", "1"), bea = user("Bea", "0");
        signInApp(me);
        // An empty type is checked from the main thread after idling, so any work the push had
        // posted would already have run.
        fcm().onMessageReceived(push("", bea, me));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());
        // No broadcast intent is sent either, so an empty type is stopped before both the
        // notification path and any signal to an open screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void newTokenIsSentAtLogin() {
        I2iServer.User u = user("Tom", "1");
        // The token is handed to the service before anyone logs in, and the log-in request has to
        // pick it up later.
        fcm().onNewToken("fcm-token-42");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_email)).setText(u.email);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("secret1");
        login.findViewById(R.id.btn_signin).performClick();
        // The server's thread writes the user's fields, so the read locks on server. waitFor polls
        // until the token arrives.
        waitFor(() -> { synchronized (server) { return "fcm-token-42".equals(u.deviceToken); } });
        assertEquals("android", u.deviceType);
    }

    @Test
    public void mainActivityTestLoginToastsSuccess() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The toast text is matched exactly as the screen spells it.
        assertTrue(ShadowToast.showedToast("Please Enter validd "));
        // The success toast comes only after background work, hence the polling instead of a
        // direct check.
        waitFor(() -> "I am in main acitivity success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chatActivityKeepsSentTextInTheLocalDatabase() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ((EditText) chat.findViewById(R.id.edt_chatbox)).setText("Note to self");
        chat.findViewById(R.id.tv_send).performClick();
        // A send clears the box and adds exactly one row to the list.
        assertEquals("", ((EditText) chat.findViewById(R.id.edt_chatbox)).getText().toString());
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.recyclerView_chat)).getAdapter().getItemCount());
        // A separate DatabaseHelper reads the message back, so the text is stored in the database
        // and not only held by the screen's helper.
        assertEquals("Note to self", new DatabaseHelper(chat).getChatMessage().get(0).getmChatMessage());
        // A plain text send leaves the timer icon hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.img_timer).getVisibility());

        // a reader of the shared helper (another thread's) outlives an insert; clearing empties the store
        DatabaseHelper shared = DatabaseHelper.getInstance(chat);
        // The read connection is opened before the insert and queried after it.
        SQLiteDatabase reader = shared.openDatabaseInReadMode();
        shared.insertMessages(1, 2, "Second note", "text", "", "1700000000", "0");
        try (Cursor rows = reader.rawQuery("SELECT * FROM " + DatabaseHelper.CHAT_TABLE_NAME, null)) {
            // Two rows, "Note to self" and "Second note": the insert neither closed the reader's
            // connection nor hid the new row from it.
            assertEquals(2, rows.getCount());
        }
        shared.clearDatabase();
        // After clearDatabase the shared helper returns an empty list rather than failing.
        assertTrue(shared.getChatMessage().isEmpty());
    }

    @Test
    public void chatActivityIgnoresABlankBox() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ((EditText) chat.findViewById(R.id.edt_chatbox)).setText("  ");
        chat.findViewById(R.id.tv_send).performClick();
        // A box holding only spaces counts as blank, so nothing is stored.
        assertTrue(new DatabaseHelper(chat).getChatMessage().isEmpty());
    }

    @Test
    public void networkReceiverIsRegisteredForConnectivityChanges() {
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        Application app = RuntimeEnvironment.getApplication();
        // Resolves receivers declared in the manifest for the connectivity action, and the first
        // match must be NetworkReciver.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(change, 0);
        assertEquals(NetworkReciver.class.getName(), found.get(0).activityInfo.name);
        // The application shadow must also hold a receiver matching the same intent.
        assertTrue(shadowOf(app).hasReceiverForIntent(change));
    }

    /**
     * Builds a row with status "0" and no message id. updateMessage later sets both.
     */
    private static ExistingConversationCustomBean row(String from, String to, String text, String localId, String time) {
        ExistingConversationCustomBean b = new ExistingConversationCustomBean();
        b.setSenderId(from);
        b.setReciverId(to);
        b.setMessageText(text);
        b.setLocalId(localId);
        b.setTimeStamp(time);
        b.setMessageStatus("0");
        return b;
    }

    @Test
    public void chatRowsKeepBothDirectionsWithDayHeadersAndAreUpdatedAndDeleted() {
        ConversationDatabaseHelper db = new ConversationDatabaseHelper(RuntimeEnvironment.getApplication());
        // day2 is 86400 s after day1, so in these checks the two get separate day headers.
        long day1 = 1700000000L, day2 = day1 + 86400;
        db.insertMessages(row("a", "b", "Hi", "L1", String.valueOf(day1)));
        db.insertMessages(row("b", "a", "Hello", "L2", String.valueOf(day1 + 60)));
        db.insertMessages(row("a", "b", "Next day", "L3", String.valueOf(day2)));
        db.insertMessages(row("a", "c", "Other chat", "L4", String.valueOf(day2)));
        // A row with an empty timestamp, kept to check how untimed rows are listed.
        db.insertMessages(row("a", "d", "Not yet sent", "L5", ""));
        db.insertMessages(row("a", "d", "Sent", "L6", String.valueOf(day1)));

        // The bean's own local id, "ignored", is not used to find the row. updateMessage locates
        // it by the L1 passed next.
        ExistingConversationCustomBean sent = row("a", "b", "Hi", "ignored", String.valueOf(day1));
        sent.setMessageId("M1");
        sent.setMessageStatus("1");
        // One row changed. Afterwards it carries message id M1 and status "1", and it still
        // answers to local id L1.
        assertEquals(1, db.updateMessage(sent, "L1"));
        assertTrue(db.checkMessageIdExist("M1"));
        assertTrue(db.LocalIdExistOrNot("L1"));

        List<String> shown = new ArrayList<>();
        for (ExistingConversationCustomBean b : db.getChatMessage("b", "a"))
            shown.add(b.isDateHeader() ? "#" + b.getDateValue() : b.getMessageText() + "/" + b.getMessageStatus());
        // Five entries: header, Hi/1, Hello/0, header, Next day/0. The query for (b, a) returns
        // both directions of the a–b chat in time order and leaves out a–c and a–d.
        assertEquals(5, shown.size());
        assertTrue(shown.get(0).startsWith("#"));
        assertEquals("Hi/1", shown.get(1));
        assertEquals("Hello/0", shown.get(2));
        // The second header differs from the first because its rows fall on the next day.
        assertTrue(shown.get(3).startsWith("#") && !shown.get(3).equals(shown.get(0)));
        assertEquals("Next day/0", shown.get(4));
        assertEquals(3, db.getChatMessage("a", "d").size()); // the untimed row, a day header and the timed row

        // Deleting by message id M1 removes exactly the row inserted as L1.
        assertEquals(1, db.deleteMessage("M1"));
        // The check with L1 comes back false once that row is deleted.
        assertFalse(db.checkMessageIdExistOrNot("L1"));
        db.deleteAllMessage("a", "b");
        // The remaining L2 (b→a) and L3 (a→b) rows are gone too, so deleteAllMessage clears both
        // directions.
        assertTrue(db.getChatMessage("a", "b").isEmpty());
        // The c–a chat is untouched: one message plus its day header gives 2, and 2 − 1 = 1.
        assertEquals(1, db.getChatMessage("c", "a").size() - 1);
        db.clearDatabase();
        // A new helper instance also finds nothing, so clearDatabase emptied the stored rows
        // themselves.
        assertTrue(new ConversationDatabaseHelper(RuntimeEnvironment.getApplication()).getChatMessage("a", "c").isEmpty());
    }
}
