package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.I2iServer;

/** Helpers of the inbox, answer and chat tests: other users act through the server's HTTP API. */
public abstract class ChatTestCase extends AppTestCase {
    private static int seq;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** An onboarded user with a unique e-mail. */
    protected static I2iServer.User user(String firstName, String gender) {
        return onboardedUser(firstName.toLowerCase() + (++seq) + "x" + System.nanoTime() + "@test.com", firstName, gender, "01-01-1995");
    }

    /** Calls the server as that user: POST with a JSON body, or GET (json null) with query parameters. */
    protected static String api(I2iServer.User as, String path, String json) {
        String url = server.url() + "/api/v1/" + path + (path.contains("?") ? "&" : "?") + "user_token=" + as.token;
        Request.Builder b = new Request.Builder().url(url);
        if (json != null) b.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** "from" answers the question of "to". */
    protected static void answer(I2iServer.User from, I2iServer.User to, String text) {
        String reply = api(from, "answer", "{\"recipient_id\":\"" + to.id + "\",\"question_id\":\"" + to.questions.get(0).id
                + "\",\"text\":\"" + text + "\",\"answer_emoticon\":\"120\"}");
        assertEquals(true, reply.contains("\"status\":200"));
    }

    /** "from" sends a text message to "to". */
    protected static void message(I2iServer.User from, I2iServer.User to, String text) {
        String reply = api(from, "create_conversation", "{\"type\":\"1\",\"recipient_id\":\"" + to.id
                + "\",\"msg\":[{\"text\":\"" + text + "\",\"local_id\":\"" + System.nanoTime() + "\"}]}");
        assertEquals(true, reply.contains("\"status\":200"));
    }

    /** Takes the device off the network; returns the network it had, for online(). */
    protected static NetworkInfo offline() {
        NetworkInfo had = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        return had;
    }

    protected static void online(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Builds and shows the activity; it is paused and destroyed after the test (chat pollers stop). */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits until the activity starts one of that class and returns its intent. */
    protected static Intent started(Activity from, Class<?> cls) {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Like next(), for screens that must be closed after the test. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        return open(cls, started(from, cls));
    }

    /** Whether the server holds that link (block, favourite, bookmark) from one user to the other. */
    protected static boolean has(List<? extends I2iServer.Link> links, I2iServer.User from, I2iServer.User to) {
        synchronized (server) {
            return links.stream().anyMatch(l -> l.from.equals(from.id) && l.to.equals(to.id));
        }
    }

    /** The last message the user sent, or null. */
    protected static I2iServer.Message lastFrom(I2iServer.User u) {
        synchronized (server) {
            I2iServer.Message last = null;
            for (I2iServer.Message m : server.messages) if (m.from.equals(u.id)) last = m;
            return last;
        }
    }

    /** Taps the camera icon of a chat screen, picks "Take Photo" and hands back the camera's picture. */
    protected static void takePhoto(Activity screen) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.img_camera).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    /** Lets the views lay out (frames are posted on the main looper). */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Every text shown under the view, joined by "|". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The resource the image view shows. */
    protected static int image(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The latest shown dialog that holds a view of that id, or null. */
    private static View inDialog(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).findViewById(id);
            if (v != null && shown.get(i).isShowing()) return v;
        }
        return null;
    }

    /** Clicks the view of that id in the latest dialog holding one. */
    protected static void clickInDialog(int id) {
        inDialog(id).performClick();
    }

    /** The message text of the latest confirmation dialog, "" when none is shown. */
    protected static String dialogText() {
        View v = inDialog(R.id.tv_sure_messsage);
        return v == null ? "" : ((TextView) v).getText().toString();
    }
}
