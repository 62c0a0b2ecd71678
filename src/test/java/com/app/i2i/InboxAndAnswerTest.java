/*
 * Robolectric tests drive the inbox, question-answer, reply and block screens against the
 * I2iServer in-process server. Before each test Max is signed in and Ben is created. Each test
 * seeds server state with inherited helpers such as answer, message and api, then opens an
 * activity and clicks its views. It checks the intent that was started, the visible rows, or the
 * server's recorded answers, bookmarks, blocks and favourites. Lists fill asynchronously, so rows
 * are found through row, which polls with waitFor. Server collections are read inside
 * synchronized(server) blocks.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.activities.IndexActivity;
import com.app.i2i.beans.userreplaycustombean.UserReplayCustomBean;
import com.app.i2i.core.ChatHomeActivity;
import com.app.i2i.core.ChatModule.ChatExpiringConnectionActivity;
import com.app.i2i.core.ChatModule.ConvesationChat;
import com.app.i2i.core.ChatModule.ExistingConversationCustomBean;
import com.app.i2i.core.ChatModule.MarkUserActivity;
import com.app.i2i.core.ExpiringConversationAndI2I;
import com.app.i2i.core.MySelfProfileActivity;
import com.app.i2i.core.ProfileInfoActivity;
import com.app.i2i.database.ConversationDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import stubserver.I2iServer;

/** Jobs 20-25: the inbox, answering a liked profile's question, replying to an answer, blocking. */
public class InboxAndAnswerTest extends ChatTestCase {
    /**
     * Replaced before every test by signIn; me is the signed-in side of every screen opened, and
     * Ben is the other side in most tests.
     */
    private I2iServer.User me, ben;

    @Before
    public void signIn() {
        me = user("Max", "1");
        ben = user("Ben", "1");
        // Must come after both users exist, so that every activity opened later acts as Max.
        signInApp(me);
    }

    /** Ben answered my question; Cleo messaged me; Dan and I did an i2i. */
    private I2iServer.User[] inbox() {
        I2iServer.User cleo = user("Cleo", "0"), dan = user("Dan", "1");
        // Ben's answer lands in the expiring-connection list, which is where the messages-tab test
        // looks for him.
        answer(ben, me, "Bad puns");
        message(cleo, me, "Hi from Cleo");
        message(dan, me, "Hi from Dan");
        api(dan, "invitation_i2i", "{\"recipient_id\":\"" + me.id + "\"}");
        api(me, "status", "{\"recipient_id\":\"" + dan.id + "\",\"status\":\"true\"}");
        // Cleo is at index 0 and Dan at index 1; Ben is reached through the field.
        return new I2iServer.User[]{cleo, dan};
    }

    /** The row showing that name in the list of that id (looked up anew while the screen changes). */
    private static View row(Activity screen, int listId, String name) {
        // Each poll calls frame so pending layout and adapter work runs, and looks the list up
        // again in case the screen has replaced it.
        waitFor(() -> { frame(); return texts(screen.findViewById(listId)).contains(name); });
        ViewGroup g = screen.findViewById(listId);
        // The loop has no upper bound; it relies on the wait above having seen the name, and
        // returns the first child whose texts contain it.
        for (int i = 0; ; i++) if (texts(g.getChildAt(i)).contains(name)) return g.getChildAt(i);
    }

    @Test
    public void messagesTabShowsInboxAndOpensChats() {
        I2iServer.User[] others = inbox();
        IndexActivity index = open(IndexActivity.class, new Intent());
        // rl_message switches the index screen to its messages tab, which holds the three lists
        // searched below.
        index.findViewById(R.id.rl_message).performClick();
        row(index, R.id.recycler_view_expiring_connection, "Ben").performClick();
        assertEquals(ben.id, started(index, ChatExpiringConnectionActivity.class).getStringExtra("recipent_id"));
        row(index, R.id.recycler_view_conversation, "Cleo").performClick();
        assertEquals(others[0].id, started(index, ConvesationChat.class).getStringExtra("recipent_id"));
        row(index, R.id.recycler_view_i2i, "Dan").performClick();
        Intent i2i = started(index, ConvesationChat.class);
        assertEquals(others[1].id, i2i.getStringExtra("recipent_id"));
        // Dan's chat opens the same ConvesationChat screen as Cleo's; only the key_i2i extra set
        // to true tells the two apart.
        assertTrue(i2i.getBooleanExtra("key_i2i", false));
    }

    /** Binds the holder of the row showing one name to the row showing another, as the list does when it recycles a row. */
    @SuppressWarnings("unchecked")
    private static View rebind(Activity screen, int listId, String from, String to) {
        // Both rows must be on screen together, because a holder is taken from a laid-out child
        // rather than from a scroll.
        View fromRow = row(screen, listId, from), toRow = row(screen, listId, to);
        RecyclerView list = screen.findViewById(listId);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(fromRow);
        // Binding fromRow's holder to toRow's adapter position mimics the adapter reusing a
        // recycled holder for another conversation.
        list.getAdapter().onBindViewHolder(holder, list.getChildViewHolder(toRow).getAdapterPosition());
        return holder.itemView;
    }

    @Test
    public void messagesTabRowsReboundToAnotherConversationKeepNoUnreadMarkOrPicture() {
        // Ben, Cleo and Dan get photos below, so their holders start out with a picture and an
        // unread ring that a rebind must clear.
        I2iServer.User[] others = inbox(); // Ben answered, Cleo and Dan wrote: all unread
        I2iServer.User eve = user("Eve", "0"), fay = user("Fay", "0"), gil = user("Gil", "1");
        for (I2iServer.User u : new I2iServer.User[]{ben, others[0], others[1]}) photo(u);
        answer(gil, me, "Puns again");
        // Eve and Fay get messages sent by me, so their rows have nothing unread; Gil answers but
        // gets no photo.
        message(me, eve, "Hi Eve");
        message(me, fay, "Hi Fay");
        // Fay becomes an i2i the same way Dan did, so the i2i list has a second row to rebind
        // Dan's holder onto.
        api(fay, "invitation_i2i", "{\"recipient_id\":\"" + me.id + "\"}");
        api(me, "status", "{\"recipient_id\":\"" + fay.id + "\",\"status\":\"true\"}");
        IndexActivity index = open(IndexActivity.class, new Intent());
        index.findViewById(R.id.rl_message).performClick();
        // Ben's holder is rebound to Gil, who has no photo, so its progress ring must not still be
        // loading Ben's picture.
        assertFalse(loads(rebind(index, R.id.recycler_view_expiring_connection, "Ben", "Gil").findViewById(R.id.circular_image_progress)));
        View cleo = rebind(index, R.id.recycler_view_conversation, "Cleo", "Eve");
        View dan = rebind(index, R.id.recycler_view_i2i, "Dan", "Fay");
        for (View row : new View[]{cleo, dan}) {
            ImageView avatar = row.findViewById(R.id.img_expiring_connection_list);
            assertFalse(loads(avatar));
            // mBorderWidth is read by reflection on the avatar; the value 0 means the ring Cleo's
            // and Dan's unread rows had was dropped on rebind.
            assertEquals(0, (int) ReflectionHelpers.getField(avatar, "mBorderWidth")); // no unread ring
        }
    }

    private ExpiringConversationAndI2I myInbox() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpiringConversationAndI2I.class);
        // The extra set to true opens the inbox as its own screen; myInbox is used by the search,
        // delete and bookmark tests.
        return open(ExpiringConversationAndI2I.class, intent.putExtra("isfrom_tellsmoreabout_or_myaccount", true));
    }

    @Test
    public void myInboxSearchFiltersAndRowsOpenChatAndProfiles() {
        I2iServer.User cleo = inbox()[0];
        ExpiringConversationAndI2I host = myInbox();
        ExpandableListView list = host.findViewById(R.id.expandableList);
        View benRow = row(host, R.id.expandableList, "Ben");
        // Ben has no photo here, so his avatar falls back to the male_user drawable.
        assertEquals(R.drawable.male_user, image(benRow.findViewById(R.id.img_expiring_connection_list)));
        benRow.findViewById(R.id.img_expiring_connection_list).performClick();
        // In this list an expiring connection's avatar opens MySelfProfileActivity with sender_id,
        // while a conversation's avatar opens ProfileInfoActivity with userId.
        assertEquals(ben.id, started(host, MySelfProfileActivity.class).getStringExtra("sender_id"));
        // Both search tests click this arrow before setting the query.
        host.findViewById(R.id.img_back_right_arrow).performClick();
        ((SearchView) host.findViewById(R.id.search)).setQuery("cle", false);
        // setQuery with submit false filters as text changes; "cle" matches only Cleo, so Ben's
        // row must be gone.
        View cleoRow = row(host, R.id.expandableList, "Cleo");
        assertFalse(texts(list).contains("Ben"));
        assertEquals(View.VISIBLE, cleoRow.findViewById(R.id.tv_online_offline).getVisibility()); // shown first, but styled as the conversation it is
        // getPositionForView gives the flat position that ExpandableListView needs to route the
        // click to the child row.
        list.performItemClick(cleoRow, list.getPositionForView(cleoRow), 0);
        assertEquals(cleo.id, started(host, ConvesationChat.class).getStringExtra("recipent_id"));
        cleoRow.findViewById(R.id.img_expiring_connection_list).performClick();
        assertEquals(cleo.id, started(host, ProfileInfoActivity.class).getStringExtra("userId"));
    }

    @Test
    public void longPressDeletesWholeConversationFromInbox() {
        I2iServer.User cleo = inbox()[0];
        // A local row for the Cleo conversation is stored first, so the wait below proves that the
        // long-press delete removed it from the database.
        ExistingConversationCustomBean stored = new ExistingConversationCustomBean();
        stored.setSenderId(cleo.id);
        stored.setReciverId(me.id);
        stored.setTimeStamp("1700000000");
        ConversationDatabaseHelper db = new ConversationDatabaseHelper(RuntimeEnvironment.getApplication());
        // The timestamp is an arbitrary value that the stored row needs.
        db.insertMessages(stored);
        ExpiringConversationAndI2I host = myInbox();
        // Filtering before the inbox has loaded would act on an empty list, so Ben's row is
        // awaited first.
        row(host, R.id.expandableList, "Ben"); // the inbox has come: only then does the search filter it
        host.findViewById(R.id.img_back_right_arrow).performClick();
        ((SearchView) host.findViewById(R.id.search)).setQuery("cle", false);
        row(host, R.id.expandableList, "Cleo").performLongClick();
        assertEquals(host.getString(R.string.delete_all_message), dialogText());
        // tv_signout_yes is the confirm button id the app's yes/no dialogs share, used here for
        // delete and in other tests for block and favourite.
        clickInDialog(R.id.tv_signout_yes);
        waitFor(() -> db.getChatMessage(me.id, cleo.id).isEmpty());
        // The server must return an empty conversation array too, so the delete reached both the
        // local database and the server.
        assertTrue(api(me, "existing_conversation?recipient_id=" + cleo.id + "&message_id=0", null).contains("\"conversation\":[]"));
    }

    private ChatHomeActivity answerScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatHomeActivity.class);
        // person_id selects whose question to answer; the wait ensures Ben's question has been
        // fetched before any click.
        ChatHomeActivity screen = open(ChatHomeActivity.class, intent.putExtra("person_id", ben.id));
        waitFor(() -> { frame(); return texts(screen.findViewById(R.id.recyclerView_chat)).contains("What makes you laugh?"); });
        return screen;
    }

    @Test
    public void answerWithEmojiReachesTheOtherUsersInbox() {
        ChatHomeActivity screen = answerScreen();
        // The header must start with Ben's name followed by ",3".
        assertTrue(text(screen, R.id.tv_profile_name).startsWith("Ben,3"));
        screen.findViewById(R.id.img_emoji_one).performClick();
        screen.findViewById(R.id.img_emoji_one).performClick();
        // The test expects the server to record the emoticon "210" for two taps on the first icon
        // and one on the fourth.
        screen.findViewById(R.id.img_emoji_four).performClick();
        ((EditText) screen.findViewById(R.id.edt_chatbox)).setText("Cats on skates");
        screen.findViewById(R.id.tv_send_chat).performClick();
        // A sent answer returns the user to IndexActivity; started fails the test if that intent
        // was not launched.
        started(screen, IndexActivity.class);
        synchronized (server) {
            // The newest entry in server.answers is the one just sent, because nothing else posts
            // answers in this test.
            I2iServer.Answer a = server.answers.get(server.answers.size() - 1);
            assertEquals("Cats on skates", a.text);
            assertEquals("210", a.emoticon);
        }
        // Ben's expiring list now names Max, so the answer reached the other user's inbox.
        assertTrue(api(ben, "expiring_conversation", null).contains("\"name\":\"Max\""));
    }

    @Test
    public void bookmarkToAnswerLater() {
        ChatHomeActivity screen = answerScreen();
        screen.findViewById(R.id.tv_bookmark).performClick();
        // After a bookmark the button's text changes to the reply deadline message.
        waitFor(() -> text(screen, R.id.tv_bookmark).equals("Go to your inbox to reply in 24 hours"));
        assertTrue(has(server.bookmarks, me, ben));
        // Advancing the main looper by two seconds lets the delayed jump to IndexActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        started(screen, IndexActivity.class);
        I2iServer.User cleo = user("Cleo", "0");
        // Cleo is bookmarked straight through the API so that two bookmarked rows can be checked
        // below.
        api(me, "bookmark", "{\"recipient_id\":\"" + cleo.id + "\"}");

        IndexActivity index = open(IndexActivity.class, new Intent());
        index.findViewById(R.id.rl_message).performClick();
        int red = index.getResources().getColor(R.color.colorBookmarkRed);
        for (String name : new String[]{"Cleo", "Ben"}) {
            View ring = row(index, R.id.recycler_view_expiring_connection, name).findViewById(R.id.circular_image_progress);
            // mBorderProgressColor is read by reflection; both bookmarked rows must use
            // colorBookmarkRed.
            assertEquals(red, (int) ReflectionHelpers.getField(ring, "mBorderProgressColor"));
        }
        row(index, R.id.recycler_view_expiring_connection, "Ben").performClick();
        // A bookmarked expiring row opens the answer screen with person_id, not the reply screen.
        assertEquals(ben.id, started(index, ChatHomeActivity.class).getStringExtra("person_id"));

        ExpiringConversationAndI2I host = myInbox();
        ExpandableListView list = host.findViewById(R.id.expandableList);
        row(host, R.id.expandableList, "Cleo");
        View benRow = row(host, R.id.expandableList, "Ben");
        list.performItemClick(benRow, list.getPositionForView(benRow), 0);
        Intent later = started(host, ChatHomeActivity.class);
        // From the inbox the same row also passes a non-empty bookmark_id, which the answer screen
        // is then opened with.
        assertTrue(later.getStringExtra("bookmark_id").length() > 0);
        ChatHomeActivity answer = open(ChatHomeActivity.class, later);
        waitFor(() -> { frame(); return texts(answer.findViewById(R.id.recyclerView_chat)).contains("What makes you laugh?"); });
        ((EditText) answer.findViewById(R.id.edt_chatbox)).setText("Puns");
        answer.findViewById(R.id.tv_send_chat).performClick();
        started(answer, IndexActivity.class);
        synchronized (server) {
            assertEquals("Puns", server.answers.get(server.answers.size() - 1).text);
        }
        // Answering through the bookmark removes it on the server, while Cleo's bookmark still
        // shows in my expiring list.
        assertFalse(has(server.bookmarks, me, ben));
        assertTrue(api(me, "expiring_conversation", null).contains("\"name\":\"Cleo\""));
    }

    @Test
    public void blockFromAnswerScreen() {
        ChatHomeActivity screen = answerScreen();
        screen.findViewById(R.id.img_block_icon).performClick();
        clickInDialog(R.id.tv_signout_yes);
        started(screen, IndexActivity.class);
        assertTrue(has(server.blocks, me, ben));
    }

    @Test
    public void blockOfAProfileGoneMeanwhileKeepsTheSession() {
        ChatHomeActivity screen = answerScreen();
        synchronized (server) {
            // Ben is made inactive only after the screen has loaded, so the block request is what
            // meets the missing profile.
            ben.active = false;
        }
        screen.findViewById(R.id.img_block_icon).performClick();
        clickInDialog(R.id.tv_signout_yes);
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is started after the "User not found" toast, so the app stays on this
        // screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void answerScreenOfflineKeepsTheTypedAnswer() {
        // The screen is opened without waiting for the question, since nothing loads while
        // offline.
        offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatHomeActivity.class);
        ChatHomeActivity screen = open(ChatHomeActivity.class, intent.putExtra("person_id", ben.id));
        ((EditText) screen.findViewById(R.id.edt_chatbox)).setText("Cats on skates");
        screen.findViewById(R.id.tv_send_chat).performClick();
        // A failed send must leave the typed answer in the box.
        assertEquals("Cats on skates", text(screen, R.id.edt_chatbox));
    }

    @Test
    public void blankAnswerIsNotSent() {
        ChatHomeActivity screen = answerScreen();
        RecyclerView rows = screen.findViewById(R.id.recyclerView_chat);
        int shown = rows.getAdapter().getItemCount();
        ((EditText) screen.findViewById(R.id.edt_chatbox)).setText("   ");
        screen.findViewById(R.id.tv_send_chat).performClick();
        assertEquals(shown, rows.getAdapter().getItemCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void optionsBookmarkFromAnswerScreen() {
        ChatHomeActivity screen = answerScreen();
        screen.findViewById(R.id.img_right_icon).performClick();
        MarkUserActivity options = follow(screen, MarkUserActivity.class);
        // On the answer screen the options hide mark-as-favourite, leaving bookmark available.
        assertEquals(View.GONE, options.findViewById(R.id.tv_mark_favourite).getVisibility());
        options.findViewById(R.id.tv_bookmark_user).performClick();
        started(options, IndexActivity.class);
        assertTrue(has(server.bookmarks, me, ben));
    }

    /** Ben answered my question; the reply screen shows it. */
    private ChatExpiringConnectionActivity replyScreen() {
        answer(ben, me, "Bad puns");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatExpiringConnectionActivity.class);
        ChatExpiringConnectionActivity screen = open(ChatExpiringConnectionActivity.class, intent.putExtra("recipent_id", ben.id));
        // Both the answer text and the sender name must load before the tests act; the name
        // arrives separately from the list.
        waitFor(() -> { frame(); return texts(screen.findViewById(R.id.recyclerView_chat)).contains("Bad puns"); });
        waitFor(() -> text(screen, R.id.tv_sender_name).equals("Ben"));
        return screen;
    }

    /** Which of the emoji row's seven icons show, e.g. "14". */
    private static String emoji(View row) {
        int[] ids = {R.id.img_emoji_one, R.id.img_emoji_two, R.id.img_emoji_three, R.id.img_emoji_four,
                R.id.img_emoji_five, R.id.img_emoji_six, R.id.img_emoji_seven};
        StringBuilder shown = new StringBuilder();
        // Indexes are 1-based and in icon order, so icons one and four visible gives "14", and
        // none visible gives "".
        for (int i = 0; i < ids.length; i++) if (row.findViewById(ids[i]).getVisibility() == View.VISIBLE) shown.append(i + 1);
        return shown.toString();
    }

    @Test
    public void replyScreenEmojiRowReboundShowsEachAnswersEmoji() {
        ChatExpiringConnectionActivity screen = replyScreen(); // Ben's emoticon "120": one laugh, a blown kiss, no thumbs
        RecyclerView list = screen.findViewById(R.id.recyclerView_chat);
        // Position 2 holds Ben's answer row; its holder is reused for every bind below.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
        assertEquals("14", emoji(holder.itemView));
        List<UserReplayCustomBean> rows = ReflectionHelpers.getField(screen, "answerReplayList");
        // The beans are appended to the activity's backing list without notifying the adapter; the
        // direct binds read them at positions 4 and 5.
        for (String emoticon : new String[]{"333", "000"}) {
            UserReplayCustomBean bean = new UserReplayCustomBean();
            bean.setMessage_type(2);
            bean.setEmoticon(emoticon);
            rows.add(bean);
        }
        // "333" must show all seven icons and "000" none; rebinding to 2 then checks that icons
        // left by those binds are reset.
        list.getAdapter().onBindViewHolder(holder, 4);
        assertEquals("1234567", emoji(holder.itemView));
        list.getAdapter().onBindViewHolder(holder, 5);
        assertEquals("", emoji(holder.itemView));
        list.getAdapter().onBindViewHolder(holder, 2);
        assertEquals("14", emoji(holder.itemView));
    }

    @Test
    public void textReplyStartsTheConversationForBoth() {
        ChatExpiringConnectionActivity screen = replyScreen();
        ((EditText) screen.findViewById(R.id.edt_chatbox)).setText("Thanks!");
        screen.findViewById(R.id.tv_send_replay).performClick();
        // lastFrom(me) stays null until the server stores a message from me, so the wait covers
        // the asynchronous send.
        waitFor(() -> lastFrom(me) != null);
        assertEquals("Thanks!", lastFrom(me).text);
        waitFor(() -> dialogText().startsWith("Your reply has been sent successfully to Ben"));
        clickInDialog(R.id.tv_signout_yes);
        started(screen, ExpiringConversationAndI2I.class);
        // Both users' expiring lists contain the reply, so one reply starts the conversation on
        // both sides.
        assertTrue(api(me, "expiring_conversation", null).contains("Thanks!"));
        assertTrue(api(ben, "expiring_conversation", null).contains("Thanks!"));
    }

    @Test
    public void replyScreenOfflineKeepsTheReplyAndOffersTheFavourite() {
        offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatExpiringConnectionActivity.class);
        ChatExpiringConnectionActivity screen = open(ChatExpiringConnectionActivity.class, intent.putExtra("recipent_id", ben.id));
        ((EditText) screen.findViewById(R.id.edt_chatbox)).setText("Thanks!");
        screen.findViewById(R.id.tv_send_replay).performClick();
        assertEquals("Thanks!", text(screen, R.id.edt_chatbox));
        // Offline, the typed reply stays and the favourite icon still shows its confirmation
        // dialog.
        screen.findViewById(R.id.img_faviourite).performClick();
        assertEquals(screen.getString(R.string.favourite_message), dialogText());
    }

    @Test
    public void blankReplyIsNotSent() {
        ChatExpiringConnectionActivity screen = replyScreen();
        RecyclerView rows = screen.findViewById(R.id.recyclerView_chat);
        int shown = rows.getAdapter().getItemCount();
        ((EditText) screen.findViewById(R.id.edt_chatbox)).setText("  ");
        screen.findViewById(R.id.tv_send_replay).performClick();
        // A blank reply adds no row to the chat list.
        assertEquals(shown, rows.getAdapter().getItemCount());
    }

    @Test
    public void imageReply() {
        ChatExpiringConnectionActivity screen = replyScreen();
        // takePhoto sends a picture as the reply, which the server stores with a non-null image.
        takePhoto(screen);
        waitFor(() -> lastFrom(me) != null);
        assertTrue(lastFrom(me).image != null);
        waitFor(() -> dialogText().startsWith("Your reply has been sent successfully to Ben"));
    }

    @Test
    public void blockFromReplyScreen() {
        ChatExpiringConnectionActivity screen = replyScreen();
        screen.findViewById(R.id.block_user).performClick();
        clickInDialog(R.id.tv_signout_yes);
        // Blocking from the reply screen returns to the inbox rather than to IndexActivity, unlike
        // on the answer screen.
        started(screen, ExpiringConversationAndI2I.class);
        assertTrue(has(server.blocks, me, ben));
    }

    @Test
    public void optionsFavouriteFromReplyScreenWithoutDelete() {
        ChatExpiringConnectionActivity screen = replyScreen();
        screen.findViewById(R.id.iv_options).performClick();
        MarkUserActivity options = follow(screen, MarkUserActivity.class);
        // On the reply screen the options hide delete-conversation but keep mark-as-favourite,
        // which is confirmed through the shared yes button.
        assertEquals(View.GONE, options.findViewById(R.id.tv_delete_conversation).getVisibility());
        options.findViewById(R.id.tv_mark_favourite).performClick();
        clickInDialog(R.id.tv_signout_yes);
        started(options, ExpiringConversationAndI2I.class);
        assertTrue(has(server.favourites, me, ben));
    }
}
