/*
 * Sets the header text and sends the back arrow and three text rows to one click handler. That
 * handler opens each linked screen with a slide animation. Leaving, by the arrow or the system
 * back key, finishes with the reverse slide.
 */
package com.app.i2i.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.i2i.R;

/**
 * About screen reached from the account menu. Each row opens one of the app's web pages: terms
 * and conditions, Twitter or Instagram.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_left_header_text)).setText(R.string.about_us);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);
        findViewById(R.id.tv_terms_conditions).setOnClickListener(this);
        findViewById(R.id.tv_twitter).setOnClickListener(this);
        findViewById(R.id.tv_instagram).setOnClickListener(this);
    }

    /**
     * All four rows arrive here. A view id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_back_arrow:
                finish();
                // Set after finish so the closing uses the mirror of the pair used to open child
                // screens, and going back slides the other way.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tv_terms_conditions:
                // The opened screen stacks on top of this one, so back returns here.
                startActivity(new Intent(this, TermConditionActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.tv_twitter:
                startActivity(new Intent(this, TwitteWebView.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.tv_instagram:
                startActivity(new Intent(this, InstagramWebView.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the override applies this slide to that close.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
