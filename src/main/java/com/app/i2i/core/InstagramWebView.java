/*
 * Shows a fixed Instagram profile page inside a WebView with JavaScript, file access and plugins
 * switched on, under a header whose left text is cleared. The header back arrow and the system
 * back key both close the screen with the same right-to-left slide.
 */
package com.app.i2i.core;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.i2i.R;

/**
 * Activity for showing instgram web page
 */
public class InstagramWebView extends BaseActivity implements View.OnClickListener {

    private ProgressDialog mProgressDialog;
    private WebView web_view;
    private TextView tv_left_header_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_twitter_instagram);

        web_view = findViewById(R.id.web_view);
        tv_left_header_text = findViewById(R.id.tv_left_header_text);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);
        tv_left_header_text.setText("");

        web_view.getSettings().setPluginState(WebSettings.PluginState.ON);
        web_view.getSettings().setAllowFileAccess(true);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.loadUrl("https://www.instagram.com/exampleapp");
        // Setting a WebViewClient makes links tapped in the page load inside this WebView instead
        // of handing them to another app.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_back_arrow:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity, so the later finish and the
        // animation override only apply to that same exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }
}
