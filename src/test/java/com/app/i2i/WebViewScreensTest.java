/*
 * Sets up TwitteWebView under Robolectric and checks that its web view last loaded the fixed
 * Twitter URL, and that a click on the back-arrow view finishes the activity.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.i2i.core.TwitteWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebViewScreensTest {

    @Test
    public void twitterPageLoadsAndBackArrowCloses() {
        ActivityController<TwitteWebView> controller = Robolectric.buildActivity(TwitteWebView.class).setup();
        TwitteWebView activity = controller.get();
        WebView webView = activity.findViewById(R.id.web_view);
        // Robolectric's shadow WebView records the URL given to loadUrl without fetching it.
        assertEquals("https://twitter.com/i2iapp", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.img_left_back_arrow).performClick();
        assertTrue(activity.isFinishing());
    }
}
