/*
 * Shows the account menu and opens the profile, favourites, block list or settings screen for the
 * tapped row, keeping itself on the back stack under them. Leaving by the left arrow or the system
 * back button does not simply finish: it starts IndexActivity as the only activity in a new task
 * with IS_PROFILE set to true.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        mActivity = this;
        initializeView();
    }

    private void initializeView() {
        // The right arrow is hidden but still gets a click listener below, where its case only
        // finishes this screen.
        findViewById(R.id.img_back_right_arrow).setVisibility(View.GONE);
        findViewById(R.id.img_back_left_arrow).setVisibility(View.VISIBLE);
        findViewById(R.id.img_app_icon_header).setVisibility(View.VISIBLE);
        findViewById(R.id.lt_my_profile).setOnClickListener(this);
        findViewById(R.id.lt_my_favourites).setOnClickListener(this);
        findViewById(R.id.lt_my_block_list).setOnClickListener(this);
        findViewById(R.id.lt_app_settings).setOnClickListener(this);
        findViewById(R.id.img_back_right_arrow).setOnClickListener(this);
        findViewById(R.id.img_back_left_arrow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lt_my_profile:
                Intent intent = new Intent(this,MyProfileActivity.class);
                // The extra is set to true when the profile is opened from this menu.
                intent.putExtra("isfrom_tellsmoreabout_or_myaccount",true);
                startActivity(intent);
                // These menu rows use the left-slide pair and do not finish, so back returns to
                // this menu.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.lt_my_favourites:
                startActivity(new Intent(this, MyFavourites.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.lt_my_block_list:
                startActivity(new Intent(this, MyBlockList.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.lt_app_settings:
                startActivity(new Intent(this, AppSettingActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.img_back_right_arrow:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.img_back_left_arrow:
                // Same as onBackPressed: a fresh task holding only IndexActivity, so nothing that
                // was stacked below, including this menu, stays reachable.
                Intent intent1 = new Intent(mActivity, IndexActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("IS_PROFILE", true);
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * Overrides back without calling super; the activity finishes itself after starting
     * IndexActivity, and the slide transition is set after finish.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(mActivity, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IS_PROFILE", true);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
