/*
 * Hosts two tabs that swap one shared container between an inbox fragment and a settings fragment,
 * with a back button, a search toggle and a first-visit tooltip. onCreate reads a launch flag,
 * builds both fragments once and shows one of them. Tab clicks and back both route through
 * changeTab, which recolours the two tab labels, and through changeToMyIbox or changeToSettings,
 * which swap the fragment only when the container holds the other one. Back from the inbox leaves
 * for IndexActivity; back from settings returns to the inbox and asks the settings fragment to
 * push its changes.
 */
package com.app.i2i.core;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;
import com.app.i2i.fragments.MyInbox;
import com.app.i2i.fragments.SettingsFragment;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.tooltipsimple.SimpleTooltip;
import com.app.i2i.utilities.CheckConnection;

/**
 * Activity for showing ExpiringConversationAndI2I.
 */
public class ExpiringConversationAndI2I extends BaseActivity implements View.OnClickListener {
    private TextView mMyinbox;
    private TextView mSettings;
    private ImageView mImageSearchIcon;
    private ImageView mHeaderAppIcon;
    /**
     * Tracks whether the inbox search bar was last made visible; the search icon flips it on each
     * tap, and switching tabs does not reset it.
     */
    private boolean searchIcon = false;
    private FrameLayout container;
    private LinearLayout mMainPopup;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    private MyInbox mFragmentMyInbox;
    private SettingsFragment settingsFragment;
    //show tooltip top view
    private SimpleTooltip.Builder simpleTooltip1;
    private SimpleTooltip.Builder simpleTooltip;
    /**
     * True when the launching intent asks to open on the inbox fragment instead of settings.
     */
    private boolean isFromTellsMoreOrMyAccount = false;
    private AppSharedPreference appSharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expiring_conversation_and_i2i);
        // Missing extra defaults to false, so a plain launch opens on settings.
        isFromTellsMoreOrMyAccount = getIntent().getBooleanExtra("isfrom_tellsmoreabout_or_myaccount", false);
        appSharedPreference = new AppSharedPreference(this);
        initializeView();
        mFragmentMyInbox = new MyInbox();
        settingsFragment = new SettingsFragment();
        // The tv_settings label is highlighted alongside the inbox fragment and tv_my_inbox
        // alongside the settings fragment, here and in every click path below. Both branches set
        // mFragmentManager, which onClick and onBackPressed read without a null check.
        if (isFromTellsMoreOrMyAccount) {
            displayFragmentView();
            changeTab(mSettings, mMyinbox);
        } else {
            changeTab(mMyinbox, mSettings);
            changeToSettings();
        }
    }

    /**
     * Method for initializing views
     */
    private void initializeView() {

        mMainPopup = findViewById(R.id.main_popup_layout);
        container = findViewById(R.id.container);
        mMainPopup.setOnClickListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);

        mMyinbox = findViewById(R.id.tv_my_inbox);
        mSettings = findViewById(R.id.tv_settings);

        mImageSearchIcon = findViewById(R.id.img_back_right_arrow);
        mHeaderAppIcon = findViewById(R.id.img_app_icon_header);
        mHeaderAppIcon.setVisibility(View.VISIBLE);

        mImageSearchIcon.setOnClickListener(this);
        mMyinbox.setOnClickListener(this);
        mSettings.setOnClickListener(this);
        // show the tooltip on the first visit only
        View tooltipAnchor = findViewById(R.id.tv_my_inbox);
        // The flag is stored as true right away, so the tooltip and the hidden container appear
        // only on the first run; the container stays hidden until main_popup_layout is tapped.
        if (!appSharedPreference.getExpiringAndI2i()) {
            container.setVisibility(View.GONE);
            mMainPopup.setBackgroundResource(R.mipmap.popup);
            appSharedPreference.setExpiringAndI2i(true);
            simpleTooltip1 = new SimpleTooltip.Builder(this);
            simpleTooltip1.anchorView(tooltipAnchor)
                    .text("Your discovery settings")
                    .gravity(Gravity.BOTTOM)
                    .animated(true)
                    .transparentOverlay(true)
                    .arrowColor(Color.parseColor("#ffa229"))
                    .highlightShape(1)
                    .padding(10.0f)
                    .modal(true)
                    .dismissOnOutsideTouch(true)
                    .dismissOnInsideTouch(true)
                    .contentView(R.layout.layout_tooltip, R.id.tv_tooltip)
                    .highlightShape(2)
                    .backgroundColor(Color.parseColor("#ffa229"))
                    .build()
                    .show();
        }
    }

    //default main fragment view
    private void displayFragmentView() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.container, mFragmentMyInbox);
        mFragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_right_arrow:
                // Alternates on each tap: first tap shows the inbox search, second hides it, and
                // so on.
                if (searchIcon) {
                    searchIcon = false;
                    mFragmentMyInbox.searchIconMethodGone();
                } else {
                    searchIcon = true;
                    mFragmentMyInbox.searchIconMethodVisible();
                }
                break;

            case R.id.main_popup_layout:

                container.setVisibility(View.VISIBLE);
                // Resource 0 removes the first-visit popup background set in initializeView.
                mMainPopup.setBackgroundResource(0);
                break;
            case R.id.img_back:

                // Uses the manager saved by whichever fragment swap ran last.
                if (mFragmentManager.findFragmentById(R.id.container) instanceof MyInbox) {
                    Intent intent = new Intent(ExpiringConversationAndI2I.this, IndexActivity.class);
                    intent.putExtra("IS_PROFILE", true);
                    startActivity(intent);
                    ExpiringConversationAndI2I.this.finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    changeTab(mSettings, mMyinbox);
                    changeToMyIbox();
                    // The settings push is skipped when offline here, unlike in onBackPressed.
                    if (CheckConnection.isConnection(ExpiringConversationAndI2I.this)) {
                        settingsFragment.callUpdateSettingApi();
                    }
                }

                break;
            case R.id.tv_my_inbox:
                mImageSearchIcon.setVisibility(View.GONE);
                changeTab(mMyinbox, mSettings);
                changeToSettings();
                if (CheckConnection.isConnection(ExpiringConversationAndI2I.this)) {
                    // commit only schedules the transaction started by changeToSettings, so this
                    // lookup still sees the fragment from before the tap; the settings push runs
                    // only when settings was already showing.
                    if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment) {
                        settingsFragment.callUpdateSettingApi();
                    }
                }
                break;
            case R.id.tv_settings:

                mImageSearchIcon.setVisibility(View.VISIBLE);
                // Pushes settings before the swap and without a connection check.
                settingsFragment.callUpdateSettingApi();
                changeTab(mSettings, mMyinbox);
                changeToMyIbox();
                break;
        }
    }

    /**
     * tab1 gets the selected look (white text, solid background) and tab2 the unselected one (dark
     * gray text, outlined background).
     */
    private void changeTab(TextView tab1, TextView tab2) {
        tab1.setTextColor(Color.WHITE);
        tab1.setBackgroundResource(R.drawable.profile_setting_solid);
        tab2.setTextColor(Color.DKGRAY);
        tab2.setBackgroundResource(R.drawable.profile_setting_holo);
    }

    // show the inbox fragment
    private void changeToMyIbox() {

        mHeaderAppIcon.setVisibility(View.VISIBLE);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Skipping the replace when the inbox is already shown keeps the same instance and avoids
        // a redundant transaction.
        if (!(mFragmentManager.findFragmentById(R.id.container) instanceof MyInbox)) {
            mFragmentTransaction.replace(R.id.container, mFragmentMyInbox);
            mFragmentTransaction.commit();
        }
    }

    // show the settings fragment
    private void changeToSettings() {
        mImageSearchIcon.setVisibility(View.GONE);
        mHeaderAppIcon.setVisibility(View.GONE);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (!(mFragmentManager.findFragmentById(R.id.container) instanceof SettingsFragment)) {
            Bundle args = new Bundle();
            // Arguments are set only in the branch that is about to add the fragment, passing "0"
            // as the source marker.
            args.putString("from_profile_or_expiring", "0");
            settingsFragment.setArguments(args);
            mFragmentTransaction.replace(R.id.container, settingsFragment);
            mFragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the img_back click, except the settings push is sent without checking the
        // connection and super is never called, so back never simply pops this activity.
        if (mFragmentManager.findFragmentById(R.id.container) instanceof MyInbox) {
            Intent intent = new Intent(ExpiringConversationAndI2I.this, IndexActivity.class);
            intent.putExtra("IS_PROFILE", true);
            startActivity(intent);
            ExpiringConversationAndI2I.this.finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            changeTab(mSettings, mMyinbox);
            changeToMyIbox();
            settingsFragment.callUpdateSettingApi();
        }
    }
}
