/*
 * Shows the terms and conditions page in a WebView with JavaScript enabled and file access
 * disabled. A progress dialog opens when a page starts loading and closes when it finishes or an
 * error is reported. The back arrow and the back key both close the screen with a slide animation.
 */
package com.app.i2i.core;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.utilities.ProgressUtils;

/**
 * This is the term and condition class
 */
public class TermConditionActivity extends BaseActivity implements View.OnClickListener {
    private ProgressDialog mProgressDialog;
    private WebView web_view;
    private TextView tv_left_header_text;
    ProgressUtils progressUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.term_condition_layout);
        web_view = findViewById(R.id.web_view);
        tv_left_header_text = findViewById(R.id.tv_left_header_text);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);
        tv_left_header_text.setText(getString(R.string.terms_conditions));
        progressUtils=new ProgressUtils(this);

        web_view.getSettings().setPluginState(WebSettings.PluginState.ON);
        web_view.getSettings().setAllowFileAccess(false);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.loadUrl("http://terms.example/tcs/");

        // The client keeps the dialog in step with page loads and covers each navigation the
        // WebView makes inside this view.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressUtils.showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressUtils.closeDialog();
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Closing on error keeps the dialog from staying on screen when the page fails to
                // load.
                progressUtils.closeDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener.
        if (v.getId() == R.id.img_left_back_arrow) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
