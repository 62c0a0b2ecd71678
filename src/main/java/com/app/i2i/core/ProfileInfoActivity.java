/*
 * Shows another user's profile, fetched from the server by the id passed in the "userId" extra.
 * onCreate sets up the views, builds the ApiManager and then sends a single request. The success
 * callback passes the response bean to showProfile, which fills each field only when its part of
 * the bean is present. The header shows one back arrow, on the side chosen by the "IS_ARROW"
 * extra, and both arrows close the screen the same way.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.beans.randomprofilebean.RandomProfileDataBean;
import com.app.i2i.beans.randomprofilebean.RandomProfileImageBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Another user's profile, loaded from random_person_profile (code 114) with the "userId" extra.
 * "IS_ARROW" = "right" puts the back arrow on the right of the header instead of the left.
 */
public class ProfileInfoActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;
    private ApiManager mApiManager;
    private AppSharedPreference appSharedPreference;
    private ImageView mProfileImage, mSexImage;
    /**
     * mDistanceText and mQuestionText exist only on this screen; the own-profile card has no
     * distance or question.
     */
    private TextView mProfileNameText, mLocationText, mDistanceText, mStatementText, mQuestionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_info);
        mActivity = this;
        appSharedPreference = new AppSharedPreference(mActivity);
        initializeView();
        // setupNetwork has to come before the request, since it is what assigns mApiManager.
        setupNetwork();
        if (CheckConnection.isConnection(mActivity)) {
            // The extra is passed as is. A missing one sends null, and the result depends on
            // ApiManager.
            mApiManager.makeRequestRandomProfile(getIntent().getStringExtra("userId"));
        } else {
            // Offline, no request is made and the views keep their layout defaults.
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    private void initializeView() {
        mProfileImage = findViewById(R.id.img_profile_image);
        mSexImage = findViewById(R.id.sex_image);
        mProfileNameText = findViewById(R.id.tv_profile_name);
        mLocationText = findViewById(R.id.tv_location);
        mDistanceText = findViewById(R.id.tv_distance);
        mStatementText = findViewById(R.id.tv_statement);
        mQuestionText = findViewById(R.id.tv_question);
        ((TextView) findViewById(R.id.tv_header_name)).setText(R.string.profile);
        // Any value other than exactly "right", including no extra, shows the left arrow.
        boolean rightArrow = "right".equals(getIntent().getStringExtra("IS_ARROW"));
        findViewById(R.id.img_back_right_arrow).setVisibility(rightArrow ? View.VISIBLE : View.GONE);
        findViewById(R.id.img_back_left_arrow).setVisibility(rightArrow ? View.GONE : View.VISIBLE);
        // Both arrows get the listener, but only the visible one can be tapped.
        findViewById(R.id.img_back_right_arrow).setOnClickListener(this);
        findViewById(R.id.img_back_left_arrow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_right_arrow:
            case R.id.img_back_left_arrow:
                onBackPressed();
                break;
        }
    }

    private void showProfile(RandomProfileDataBean bean) {
        // Joined with a comma and no space, e.g. "Ana" and "30" give "Ana,30".
        mProfileNameText.setText(bean.getFirstName() + "," + bean.getAge());
        mLocationText.setText(bean.getCity());
        // A null distance leaves the layout's text. Otherwise the unit is appended, e.g. 12
        // becomes "12 Miles".
        if (bean.getDistance() != null) {
            mDistanceText.setText(bean.getDistance() + " Miles");
        }
        if (bean.getIstatement() != null) {
            mStatementText.setText(bean.getIstatement().getStatement());
        }
        if (bean.getQuestion() != null) {
            mQuestionText.setText(bean.getQuestion().getQuestion());
        }
        List<RandomProfileImageBean> images = bean.getImages();
        // Only the first image is shown, with its path appended to the image base URL.
        if (images != null && !images.isEmpty()) {
            Glide.with(mActivity).load(NetworkConstants.getImageBaseUrl() + images.get(0).getName().getUrl()).into(mProfileImage);
        } else if ("Male".equals(bean.getGender())) {
            mProfileImage.setImageResource(R.drawable.male_user);
        } else {
            mProfileImage.setImageResource(R.drawable.female_user);
        }
        // The icon resource comes from ChatHomeActivity.orientationIcon, so this screen and that
        // one pick icons the same way.
        mSexImage.setImageResource(ChatHomeActivity.orientationIcon(bean));
    }

    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int requestCode) {
                // A null response or any other request code is ignored, and the screen stays
                // empty.
                if (requestCode == NetworkConstants.SERVICE_CODE_RANDOM_PROFILE && response != null) {
                    showProfile((RandomProfileDataBean) response);
                }
            }

            @Override
            public void isError(int status) {
                // A 401 means the session is over.
                if (status == 401) {
                    sessionRejected();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is always the same, whichever side the back arrow was on.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
