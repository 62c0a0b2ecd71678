/*
 * Opens the app's Twitter page inside a WebView, with JavaScript, file access and plugins enabled.
 * The back arrow and the Back key both close the screen with a slide animation.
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
 * Activity for opening the app's Twitter page in a web view
 *
 */
public class TwitteWebView extends BaseActivity implements View.OnClickListener{
    // private variable
    private TextView tv_left_header_text;
    private WebView web_view;
    //reference of progress  dialog
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the web view, the header text and the back arrow looked up in init.
        setContentView(R.layout.activity_twitter_instagram);
        // initialise
        init();
    }

    /**
     * initialise all the variables and load the page
     */
    private void init(){
        web_view     =    findViewById(R.id.web_view);
        tv_left_header_text  =    findViewById(R.id.tv_left_header_text);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);
        // The shared header starts empty here.
        tv_left_header_text.setText("");
        web_view.getSettings().setPluginState(WebSettings.PluginState.ON);
        web_view.getSettings().setAllowFileAccess(true);
        web_view.getSettings().setJavaScriptEnabled(true);

        //Load the web view
        web_view.loadUrl("https://twitter.com/i2iapp");
        // Setting a WebViewClient keeps links followed from the page inside this WebView instead
        // of handing them to another app. The page-finished callback does nothing.
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left_back_arrow:
                // Closes the screen with the same slide animation that the Back key uses.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The default Back handling finishes the activity, and the override adds the slide
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
