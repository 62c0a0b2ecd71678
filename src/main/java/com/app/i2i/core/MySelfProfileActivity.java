/*
 * Shows the signed-in user's own profile card, filled either from intent extras or from the
 * show_profile response. onCreate reads "from_profile_or_inbox". With "1" it hands the extras
 * straight to showCard and makes no request. Otherwise it builds the ApiManager in setupNetwork
 * and asks the server, and the success callback turns the response bean into the same six strings
 * for showCard. isFromProfile is kept after onCreate so that onBackPressed can pick the matching
 * exit animation.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.beans.showprofilebean.ShowProfileDataBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;
import com.bumptech.glide.Glide;

/**
 * Preview of the user's own billboard card. From the profile screen
 * (from_profile_or_inbox = "1") the card comes in the extras; from the inbox ("0") it is loaded
 * with show_profile (code 110).
 */
public class MySelfProfileActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;
    private ApiManager mApiManager;
    private AppSharedPreference appSharedPreference;
    private ImageView mProfileImage, mSexImage;
    private TextView mProfileNameText, mLocationText, mStatementText;
    /**
     * Set once in onCreate. It is true only for the exact string "1", so a missing or different
     * extra takes the network path.
     */
    private boolean isFromProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_profile);
        mActivity = this;
        appSharedPreference = new AppSharedPreference(mActivity);
        mProfileImage = findViewById(R.id.img_profile_image);
        mSexImage = findViewById(R.id.sex_image);
        mProfileNameText = findViewById(R.id.tv_profile_name);
        mLocationText = findViewById(R.id.tv_location);
        mStatementText = findViewById(R.id.tv_statement);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);

        // Putting the literal first makes the test null-safe: an absent extra gives false, not an
        // exception.
        isFromProfile = "1".equals(getIntent().getStringExtra("from_profile_or_inbox"));
        if (isFromProfile) {
            Intent intent = getIntent();
            showCard(intent.getStringExtra("first_name"), intent.getStringExtra("age"), intent.getStringExtra("key_city"),
                    intent.getStringExtra("question_created_status"), intent.getStringExtra("profile_image_url"),
                    intent.getStringExtra("getsexorientation"));
        } else {
            // This must run before makeRequestShowProfile, because mApiManager is only assigned
            // here. On the extras path it stays null.
            setupNetwork();
            if (CheckConnection.isConnection(mActivity)) {
                mApiManager.makeRequestShowProfile();
            } else {
                // With no connection nothing is requested, and the card keeps the layout's default
                // contents.
                ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
            }
        }
    }

    /**
     * Both entry paths call this, so both must supply plain strings, with the orientation given by
     * its display name.
     */
    private void showCard(String name, String age, String city, String statement, String imageUrl, String sexOrientation) {
        // Joined with a comma and no space: "Sam" and "27" give "Sam,27". A null part prints as
        // "null".
        mProfileNameText.setText(name + "," + age);
        mLocationText.setText(city);
        mStatementText.setText(statement);
        // A null or empty URL skips Glide and leaves the layout's image in place.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(mActivity).load(imageUrl).into(mProfileImage);
        }
        // The orientation comes as its name, as in the profile screen.
        int imgdrawable = R.drawable.check_marks;
        // Each comparison puts the literal first, so a null orientation matches nothing. Any
        // unmatched value keeps the check_marks default.
        if ("Heterosexual".equalsIgnoreCase(sexOrientation)) {
            imgdrawable = R.mipmap.hetero;
        } else if ("Gay".equalsIgnoreCase(sexOrientation)) {
            imgdrawable = R.mipmap.gay;
        } else if ("Lesbian".equalsIgnoreCase(sexOrientation)) {
            imgdrawable = R.mipmap.lesbian;
        } else if ("Bisexual".equalsIgnoreCase(sexOrientation)) {
            imgdrawable = R.mipmap.bisexual;
        } else if ("Pansexual".equalsIgnoreCase(sexOrientation)) {
            imgdrawable = R.mipmap.pansexual;
        } else if ("Queer".equalsIgnoreCase(sexOrientation)) {
            imgdrawable = R.mipmap.queer;
        } else if ("Asexual".equalsIgnoreCase(sexOrientation)) {
            imgdrawable = R.mipmap.asexual;
        } else if ("Other/Rather not say".equalsIgnoreCase(sexOrientation)) {
            imgdrawable = R.mipmap.others;
        }
        mSexImage.setImageResource(imgdrawable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left_back_arrow) {
            onBackPressed();
        }
    }

    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int requestCode) {
                if (requestCode == NetworkConstants.SERVICE_CODE_SHOW_PROFILE) {
                    ShowProfileDataBean bean = (ShowProfileDataBean) response;
                    // Defaults to empty, so a missing or empty statement list shows a blank
                    // statement. Only the first entry is ever shown.
                    String statement = "";
                    if (bean.getIstatement() != null && !bean.getIstatement().isEmpty()) {
                        statement = bean.getIstatement().get(0).getStatement();
                    }
                    // Left empty when there are no images, which makes showCard skip loading.
                    // Otherwise the first image's path is appended to the image base URL.
                    String imageUrl = "";
                    if (bean.getImages() != null && !bean.getImages().isEmpty()) {
                        imageUrl = NetworkConstants.getImageBaseUrl() + bean.getImages().get(0).getName().getUrl();
                    }
                    // "" + getActualAge() turns the age into a string to fit showCard's
                    // parameters.
                    showCard(bean.getFirstName(), "" + bean.getActualAge(), bean.getCity(), statement, imageUrl,
                            bean.getSexual_orientation());
                }
            }

            @Override
            public void isError(int status) {
                // Other statuses are ignored, and the card stays as it is.
                if (status == 401) {
                    sessionRejected();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called after super.onBackPressed so that it applies to this
        // screen's closing transition.
        super.onBackPressed();
        // Leaves the way it came in: the profile opens it sliding from the right, the inbox from
        // the left.
        if (isFromProfile) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
