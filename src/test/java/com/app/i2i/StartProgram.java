/*
 * Checks which screen the launcher activity hands over to in three start situations: no signed-in
 * user, a signed-in user with a second onboarded user present, and an intent that carries
 * notification extras. Each test goes through launch, which sets up the splash activity, lets
 * main-looper time pass, requires that the splash is finishing and returns the next started
 * intent. The second test then sets up that IndexActivity itself and passes waitFor a check built
 * on cardNamed, which looks for the other user's card.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.i2i.activities.IndexActivity;
import com.app.i2i.core.HomeActivity;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.core.SplashWitBlinkEye;
import com.app.i2i.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.I2iServer;

/**
 * The start: the replacement server runs on 127.0.0.1 and the launcher, SplashWitBlinkEye, runs
 * under Robolectric; each test prints the screen it reached. README's start command runs this class.
 */
public class StartProgram extends AppTestCase {

    /** Starts the launcher as the home screen does, or as a notification's tap does, and waits out the splash. */
    private static Intent launch(Intent intent) {
        Activity splash = Robolectric.buildActivity(SplashWitBlinkEye.class, intent).setup().get();
        // Robolectric's paused main looper runs posted tasks only when it is idled. Letting three
        // seconds pass runs any delayed hand-over, and the isFinishing check fails if the splash
        // waits longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        // The intent is read without being removed. If nothing was started it is null, and the
        // print below then throws.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        System.out.println("Reached: " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void newUserReachesSignUp() {
        Intent next = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserReachesHomeTabWithOtherUsersCards() {
        I2iServer.User me = onboardedUser("start.me@example.com", "Sam", "1", "01-01-1995");
        onboardedUser("start.other@example.com", "Alex", "0", "01-01-1996");
        signInApp(me);
        Intent next = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        // The card is not asserted once right after setup. Instead, waitFor is handed the check as
        // a lambda.
        waitFor(() -> cardNamed(index.findViewById(R.id.frame), "Alex") != null);
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.base_container) instanceof HomeFragment);
        System.out.println("Home tab shows: " + cardNamed(index.findViewById(R.id.frame), "Alex").getText());
    }

    /** The name on the deck's card of that user, or null. */
    private static TextView cardNamed(ViewGroup deck, String name) {
        for (int i = 0; deck != null && i < deck.getChildCount(); i++) {
            TextView text = deck.getChildAt(i).findViewById(R.id.tv_user_name);
            // startsWith rather than equals lets more text follow the name on the card.
            if (text != null && text.getText().toString().startsWith(name)) return text;
        }
        return null;
    }

    @Test
    public void notificationTapOfSignedInUserReachesHomeWithItsExtras() {
        signInApp(onboardedUser("start.push@example.com", "Kim", "1", "01-01-1990"));
        // The key is spelled recipent_id here and in the assert below, so both must change
        // together.
        Intent tap = new Intent().putExtra("type", "1").putExtra("sender_id", "a1").putExtra("recipent_id", "b2");
        Intent next = launch(tap);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("a1", next.getStringExtra("sender_id"));
        assertEquals("b2", next.getStringExtra("recipent_id"));
    }
}
