/*
 * Hosts a two-tab screen whose tabs swap a ProfileFragment and a SettingsFragment into
 * R.id.container. is_profile records the active tab and decides what the header back control does.
 * Each switch also restyles the tab labels through changeTab and shows or hides the header icons.
 * Leaving the settings tab asks the SettingsFragment to run callUpdateSettingApi. The intent extra
 * read in onCreate picks the starting tab, and the refresh icon copies fields from the
 * ProfileFragment's bean into MySelfProfileActivity.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;
import com.app.i2i.beans.showprofilebean.ShowProfileDataBean;
import com.app.i2i.beans.showprofilebean.ShowProfileImageBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.fragments.ProfileFragment;
import com.app.i2i.fragments.SettingsFragment;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.tooltipsimple.SimpleTooltip;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;

import java.util.List;

public class MyProfileActivity extends BaseActivity implements View.OnClickListener, ProfileFragment.ProfileFragmentCommunincation {

    private LinearLayout mLtProfileBack;
    private ImageView  imgAppIconHeader, mEditProfileImag, mSelfProfileImg, mRightBackArrowImg;
    private TextView profile;
    private TextView settings;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ProfileFragment mProfileFragment;
    private SettingsFragment settingsFragment;
    Activity mActivity;
    /**
     * Set from the launching intent: true opens on the profile tab, while false or absent opens on
     * settings.
     */
    private boolean isFromTellsMoreOrMyAccount = false;
    /**
     * True while the profile tab is active. It starts true and is set false on the settings start
     * path in initializeView.
     */
    private boolean is_profile = true;
    private AppSharedPreference appSharedPreference;
    private SimpleTooltip.Builder simpleTooltip,simpleTooltip1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        isFromTellsMoreOrMyAccount = getIntent().getBooleanExtra("isfrom_tellsmoreabout_or_myaccount", false);

        mActivity=this;
        appSharedPreference=new AppSharedPreference(mActivity);

        initializeView();
    }

    private void initializeView() {
        profile =  findViewById(R.id.my_profile);
        mLtProfileBack =  findViewById(R.id.linear_layout_profile_back);
        mLtProfileBack.setOnClickListener(this);
        settings =  findViewById(R.id.settings);
        fragmentManager = getSupportFragmentManager();
        // This transaction is committed once, at the end of initializeView, for the first
        // fragment. changeToProfile and changeToSettings each begin a fresh one, because a
        // committed transaction cannot be reused.
        fragmentTransaction = fragmentManager.beginTransaction();
        mEditProfileImag =  findViewById(R.id.img_edit_profile);
        mEditProfileImag.setOnClickListener(this);
        findViewById(R.id.lt_edit_profile).setOnClickListener(this);
        mEditProfileImag.setOnClickListener(this);
        mRightBackArrowImg = findViewById(R.id.img_back_right_arrow);
        mRightBackArrowImg.setOnClickListener(this);
        imgAppIconHeader =  findViewById(R.id.img_app_icon_header);
        mSelfProfileImg = findViewById(R.id.img_refresh_profile);
        mSelfProfileImg.setOnClickListener(this);
        // These resolve to the same views as mSelfProfileImg and mEditProfileImag and serve only
        // as tooltip anchors.
        final View view_refresh_profile =findViewById(R.id.img_refresh_profile);
        final View view_edit_profile =findViewById(R.id.img_edit_profile);
        // Tooltips are shown only on the first visit of the profile page
        if(!appSharedPreference.getProfilePageFirstTime()){
            // The flag is stored before the tooltips are built, so they do not come back on any
            // later visit, even if this one is left at once.
            appSharedPreference.setProfilePageFirstTime(true);
            // Two tooltips are shown in a row, one under the edit icon and one under the refresh
            // icon. They share colours and behaviour and differ in their content layouts and in
            // the arrow direction set on the second.
            simpleTooltip1 = new SimpleTooltip.Builder(MyProfileActivity.this);
            simpleTooltip1.anchorView(view_edit_profile)
                    .text("Edit your profile here.")
                    .gravity(Gravity.BOTTOM)
                    .animated(true)
                    .transparentOverlay(true)
                    .arrowColor(Color.parseColor("#ffa229"))
                    .highlightShape(1)
                    .padding(10.0f)
                    .modal(true)
                    .dismissOnOutsideTouch(true)
                    .contentView(R.layout.layout_tooltip, R.id.tv_tooltip)
                    .highlightShape(2)
                    .backgroundColor(Color.parseColor("#ffa229"))
                    .build()
                    .show();
            simpleTooltip = new SimpleTooltip.Builder(this);
            simpleTooltip.anchorView(view_refresh_profile)
                    .text("View your billbord profile here.")
                    .gravity(Gravity.BOTTOM)
                    .animated(true)
                    .transparentOverlay(true)
                    .arrowColor(Color.parseColor("#ffa229"))
                    .arrowDirection(1)
                    .highlightShape(1)
                    .modal(true)
                    .padding(10.0f)
                    .transparentOverlay(true)
                    .dismissOnOutsideTouch(true)
                    .contentView(R.layout.layout_tooltip_second, R.id.tv_tooltip)

                            .highlightShape(2)
                    .backgroundColor(Color.parseColor("#ffa229"))
                    .build()
                    .show();
        }

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_profile = true;

                // changeTab draws its first argument as the idle tab and its second as the
                // selected one, so here profile becomes selected.
                changeTab(settings, profile);
                changeToProfile();
                imgAppIconHeader.setVisibility(View.INVISIBLE);
                mRightBackArrowImg.setVisibility(View.VISIBLE);
                mEditProfileImag.setVisibility(View.VISIBLE);
                mSelfProfileImg.setVisibility(View.VISIBLE);
                // commit() is carried out later on the main thread, so right after changeToProfile
                // the container still holds the old fragment. This check is therefore true only
                // when the user is leaving settings, which is when the settings are sent.
                if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment) {
                    if (settingsFragment!=null)
                    settingsFragment.callUpdateSettingApi();
                }

            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_profile = false;

                changeTab(profile, settings);
                changeToSettings();
                // On the settings tab, the app icon replaces the edit and refresh icons.
                imgAppIconHeader.setVisibility(View.VISIBLE);
                mRightBackArrowImg.setVisibility(View.VISIBLE);
                mEditProfileImag.setVisibility(View.INVISIBLE);
                mSelfProfileImg.setVisibility(View.INVISIBLE);
            }
        });
        imgAppIconHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, IndexActivity.class);
                // CLEAR_TASK together with NEW_TASK makes IndexActivity the root of a fresh task,
                // so nothing from this screen stays behind it. IS_PROFILE is passed to it as true.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("IS_PROFILE", true);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // The profile path keeps the default is_profile of true and leaves the tab styles and
        // icons alone. The settings path sets all of them itself, since no tab click has run yet.
        if (isFromTellsMoreOrMyAccount) {
            mProfileFragment = new ProfileFragment();
            fragmentTransaction.replace(R.id.container, mProfileFragment);
            fragmentTransaction.commit();
        } else {
            is_profile = false;
            mRightBackArrowImg.setVisibility(View.VISIBLE);
            mEditProfileImag.setVisibility(View.INVISIBLE);
            mSelfProfileImg.setVisibility(View.INVISIBLE);
            changeTab(profile, settings);
            settingsFragment = new SettingsFragment();
            Bundle bundle = new Bundle();
            // Both places that create a SettingsFragment pass the same value under this key.
            bundle.putString("from_profile_or_expiring", "1");
            settingsFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.container, settingsFragment);
            fragmentTransaction.commit();
        }


    }

    private void changeTab(TextView first, TextView second) {
        // Example: changeTab(profile, settings) leaves profile dark grey on the outline background
        // and settings white on the solid one.
        first.setTextColor(Color.DKGRAY);
        first.setBackgroundResource(R.drawable.profile_setting_holo);
        second.setTextColor(Color.WHITE);
        second.setBackgroundResource(R.drawable.profile_setting_solid);
    }

    private void changeToProfile() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is replaced only when a different type is showing, so tapping the active
        // tab again keeps the current instance.
        if (!(fragmentManager.findFragmentById(R.id.container) instanceof ProfileFragment)) {
            mProfileFragment = new ProfileFragment();
            fragmentTransaction.replace(R.id.container, mProfileFragment);
            fragmentTransaction.commit();
        }
    }

    private void changeToSettings() {

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (!(fragmentManager.findFragmentById(R.id.container) instanceof SettingsFragment)) {
            settingsFragment = new SettingsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from_profile_or_expiring", "1");
            settingsFragment.setArguments(bundle);
            // Unlike the first settings fragment, this swap is added to the back stack under an
            // empty name. onBackPressed here never calls super, so the back key does not pop it.
            fragmentTransaction.replace(R.id.container, settingsFragment).addToBackStack("");
            fragmentTransaction.commit();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_edit_profile:
                startActivity(new Intent(MyProfileActivity.this, EditProfileActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.img_refresh_profile:

                // mProfileFragment is set only where this class creates a ProfileFragment. A null
                // bean from passProfileBean opens nothing.
                ShowProfileDataBean bean=mProfileFragment.passProfileBean();

                if (bean != null) {
                    String getSelfName = bean.getFirstName();
                    String getSelfCity = bean.getCity();
                    // Concatenating with an empty string turns the age and orientation into
                    // strings for the bundle.
                    String getAgeValue = "" + bean.getActualAge();
                    String getSexualOrientation = "" + bean.getSexual_orientation();
                    List<ShowProfileImageBean> getImageList = bean.getImages();
                    String profileImageUrl = "";
                    if (getImageList != null && !getImageList.isEmpty()) {
                        // Only the first image is used, joined to the image base URL. With no
                        // images, the URL stays empty.
                        profileImageUrl = NetworkConstants.getImageBaseUrl() + getImageList.get(0).getName().getUrl();
                    }

                    String getAnswer = "";
                    if (bean != null) {
                        // The answer is the first istatement's text, or empty when there is none.
                        if (bean.getIstatement() != null && bean.getIstatement().size() > 0) {
                            getAnswer = bean.getIstatement().get(0).getStatement();
                            bean.getQuestion().get(0).getQuestion();
                        }
                    }

                    Bundle profiletBundle = new Bundle();
                    profiletBundle.putString("age", getAgeValue);
                    profiletBundle.putString("first_name", getSelfName);
                    profiletBundle.putString("key_city", getSelfCity);
                    profiletBundle.putString("question_created_status", getAnswer);
                    profiletBundle.putString("profile_image_url", profileImageUrl);
                    profiletBundle.putString("getsexorientation",getSexualOrientation );
                    Intent mSelfIntent = new Intent(MyProfileActivity.this, MySelfProfileActivity.class);
                    mSelfIntent.putExtras(profiletBundle);
                    mSelfIntent.putExtra("from_profile_or_inbox", "1");
                    startActivity(mSelfIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }



                break;
            case R.id.linear_layout_profile_back:
                // On the profile tab, the header back control leaves the screen. On settings, it
                // switches to the profile tab instead.
                if (is_profile) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    is_profile = true;
                    changeTab(settings, profile);
                    changeToProfile();
                    mRightBackArrowImg.setVisibility(View.VISIBLE);
                    mEditProfileImag.setVisibility(View.VISIBLE);
                    mSelfProfileImg.setVisibility(View.VISIBLE);
                    // As in the profile tab handler, the container still holds the settings
                    // fragment until the pending commit runs, so this sends the settings when
                    // leaving them. Unlike lt_edit_profile and onBackPressed, this path does not
                    // check the connection first.
                    if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment) {
                        settingsFragment.callUpdateSettingApi();
                    }
                }
                break;
                case R.id.lt_edit_profile:
                    // The same control does two jobs. On the profile tab it opens the editor when
                    // online; on settings it returns to the profile tab.
                    if (is_profile) {

                        if (CheckConnection.isConnection(mActivity)) {
                            startActivity(new Intent(MyProfileActivity.this, EditProfileActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);}
                        else {
                            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
                        }

                    } else {

                        // The settings are sent only when online, but the switch to the profile
                        // tab below happens either way.
                        if( CheckConnection.isConnection(mActivity)){
                        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment) {
                        settingsFragment.callUpdateSettingApi();}}
                        is_profile = true;
                        changeTab(settings, profile);
                        changeToProfile();
                        mRightBackArrowImg.setVisibility(View.VISIBLE);
                        mEditProfileImag.setVisibility(View.VISIBLE);
                        mSelfProfileImg.setVisibility(View.VISIBLE);

                    }
                    break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from settings returns to the profile tab instead of leaving. super is not called,
        // so the fragment back stack is left untouched.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment) {
            is_profile = true;
            changeTab(settings, profile);
            changeToProfile();
            imgAppIconHeader.setVisibility(View.INVISIBLE);
            mRightBackArrowImg.setVisibility(View.VISIBLE);
            mEditProfileImag.setVisibility(View.VISIBLE);
            mSelfProfileImg.setVisibility(View.VISIBLE);
            // When offline, the tab still switches, but the settings are not sent.
            if( CheckConnection.isConnection(mActivity)){
                settingsFragment.callUpdateSettingApi();
            }
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The profile tab's settings icon (0) opens the account menu, as on the home screen.
     */
    @Override
    public void doTaskforProfileFrag(int i) {
        // Any other value of i is ignored.
        if (i == 0) {
            startActivity(new Intent(mActivity, MyAccountActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

}
