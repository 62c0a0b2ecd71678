package com.app.i2i;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.app.i2i.database.DatabaseHelper;
import com.app.i2i.network.ApiClient;
import com.app.i2i.database.ConversationDatabaseHelper;
import com.app.i2i.preference.AppSharedPreference;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.I2iServer;

/** Base of the app's tests: the replacement server runs in-process and the setting points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static I2iServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = I2iServer.start(0);
        System.setProperty("i2i.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app's singletons hold the context of the test that made them: each test starts without them. */
    @Before
    public void forgetSingletons() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{AppSharedPreference.class, DatabaseHelper.class, ConversationDatabaseHelper.class}) {
            for (String name : new String[]{"mInstance", "instance"}) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(null, null);
                } catch (NoSuchFieldException e) {
                    // not this one
                }
            }
        }
    }

    /** A request still under way when a test ends would answer into the next test: each test ends with its replies handled. */
    @After
    public void finishRequests() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 20000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            // a reply for a screen the test has already closed
        }
    }

    /**
     * Runs the main looper until the condition holds: the server's replies come back on other
     * threads. The clock moves on a millisecond a round, so that drawing frames come.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the activity starts another one of that class, then creates and shows it. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A user who signed up and finished onboarding on the server (statement, question, humour). */
    protected static I2iServer.User onboardedUser(String email, String firstName, String gender, String birthDate) {
        String json = "{\"user\":{\"email\":\"" + email + "\",\"password\":\"secret1\",\"password_confirmation\":\"secret1\","
                + "\"first_name\":\"" + firstName + "\",\"last_name\":\"Test\",\"facebook_uid\":\"0\",\"lat\":51.5,\"lng\":-0.12}}";
        try {
            new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/v1/sign_up")
                    .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        I2iServer.User u = server.user(email);
        assertNotNull(u);
        synchronized (server) {
            u.profileCreated = true;
            u.gender = gender;
            u.birthDate = birthDate;
            u.city = "London";
            u.orientation = "1";
            u.statements.add(item("I love long walks"));
            u.questions.add(item("What makes you laugh?"));
            u.preferences.add(server.preferences.get(0).id);
        }
        return u;
    }

    private static I2iServer.Item item(String text) {
        I2iServer.Item item = new I2iServer.Item();
        item.id = Long.toHexString(System.nanoTime());
        item.text = text;
        return item;
    }

    /** Gives the user a picture on the server (its file need not exist: the tests only start its load). */
    protected static void photo(I2iServer.User u) {
        I2iServer.Image image = new I2iServer.Image();
        image.id = Long.toHexString(System.nanoTime());
        image.url = "/uploads/" + image.id + ".jpg";
        synchronized (server) {
            u.images.add(image);
        }
    }

    /** Whether a picture load that Glide was asked for still belongs to the view (it was not cleared). */
    protected static boolean loads(ImageView v) {
        Object request = v.getTag(); // where Glide keeps the view's request
        return request instanceof com.bumptech.glide.request.Request && !((com.bumptech.glide.request.Request) request).isCancelled();
    }

    /** Signs the app in as that user, as a finished sign-in leaves it. */
    protected static void signInApp(I2iServer.User u) {
        AppSharedPreference prefs = AppSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserToken(u.token);
        prefs.setUserId(u.id);
        prefs.setUserSignInOrSignOut(true);
    }
}
