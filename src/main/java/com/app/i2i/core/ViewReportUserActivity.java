/*
 * Shows another user's photo, name and age, with actions to view the full profile or to block and
 * report that user. Block and report opens a dialog whose check boxes and free-text field fill
 * blockReportArr. Submit sends that array with the user id through ApiManager, but only when at
 * least one reason is present. A successful block logs an analytics event and closes the screen. A
 * 401 error resets the task to the sign-up screen. Leaving by the back arrow or Back always
 * reopens IndexActivity with IS_PROFILE set.
 */
package com.app.i2i.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.customviews.CustomButton;
import com.app.i2i.firbaseintegration.EventTriggerAnalytics;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;
import com.bumptech.glide.Glide;

/**
 * A Activity for  View,Report & Block functionality
 *
 */
public class ViewReportUserActivity extends BaseActivity implements View.OnClickListener {
    // private variables
    private TextView mHeaderText, mViewProfileText, mBlockReportText, mProfileNameText, mblockReport;
    /**
     * Context for Glide, toasts, the connection check and the intents, including those started
     * from the network callbacks.
     */
    private Activity mActivity;
    private ImageView mProfileImage;
    private String mProfileName, imageOrBlockClick;
    private String gender;
    /**
     * The user id comes from the "userId" extra. It is sent to the block request and passed on to
     * ProfileInfoActivity.
     */
    private String mProfileImageUrl, mUserId;
    private EditText edit_manually;
    /**
     * Slots 0 to 2 hold the codes "0", "1" and "2" from the checked boxes, and slot 3 holds free
     * text. Unchecking a box clears its slot, and opening the dialog clears them all.
     */
    private String[] blockReportArr = new String[4];
    private ApiManager mApiManager;
    private int userAge;
    private CustomButton blockReportUserBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_block_profile);
        mProfileName = getIntent().getStringExtra("profile_name");
        mUserId = getIntent().getStringExtra("userId");
        mProfileImageUrl = getIntent().getStringExtra("profile_image");
        gender = getIntent().getStringExtra("gender");
        // Defaults to 0 when the extra is missing, so the label then ends in ",0".
        userAge = getIntent().getIntExtra("user_age", 0);
        imageOrBlockClick = getIntent().getStringExtra("from_block_or_swipe_click");
        // This must be set before initUI, because Glide is given mActivity there.
        mActivity = this;
        // initialise the variable
        initUI();
        // setup the network
        setupNetwork();
    }

    /**
     * initialise the variable and map with id
     */
    private void initUI() {
        mBlockReportText = findViewById(R.id.tv_block_report);
        mBlockReportText.setOnClickListener(this);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);
        mHeaderText = findViewById(R.id.tv_left_header_text);
        mViewProfileText = findViewById(R.id.tv_view_profile);
        mViewProfileText.setOnClickListener(this);
        mHeaderText.setVisibility(View.GONE);
        mProfileImage = findViewById(R.id.img_profile);
        mProfileNameText = findViewById(R.id.tv_profile_name);

        if (mProfileName != null && !mProfileName.isEmpty()) {
            // Example: name " Sam " with age 27 gives "Sam,27". With no name, the label keeps its
            // layout text.
            mProfileNameText.setText(mProfileName.trim() + "," + userAge);
        }

        // A photo URL wins over gender. Otherwise "1" selects the male placeholder and any other
        // non-empty value the female one. With neither, the image keeps its layout default.
        if (mProfileImageUrl != null && !mProfileImageUrl.isEmpty()) {
            Glide.with(mActivity).load(mProfileImageUrl).into(mProfileImage);

        } else if (gender != null && !gender.isEmpty()) {
            if (gender.equals("1")) {
                mProfileImage.setBackgroundResource(R.drawable.male_user);
            } else {
                mProfileImage.setBackgroundResource(R.drawable.female_user);
            }
        }
        // this is for the block and report text set
        mBlockReportText.setText("Block & Report " + mProfileName);
    }

    // this is for show popup dialog on report option
    private void showReportDialog() {
        final Dialog dialog;
        dialog = new Dialog(this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The root view is passed only to shape the layout parameters; false keeps the dialog view
        // from being attached to it.
        @SuppressLint("InflateParams") final View mDialogLayout = inflater.inflate(R.layout.dialog_report_block_layout, findViewById(R.id.root), false);
        dialog.setContentView(mDialogLayout);
        dialog.show();
        // These views belong to the dialog layout, so they are looked up on the dialog and not on
        // the activity.
        CustomButton submitBtn = dialog.findViewById(R.id.submit);
        ImageView close_image = dialog.findViewById(R.id.img_dialog_close);
        CheckBox checkFirst = dialog.findViewById(R.id.check_box_first);
        CheckBox checkSecond = dialog.findViewById(R.id.check_box_second);
        CheckBox checkThird = dialog.findViewById(R.id.check_box_third);
        // Reassigned on every opening, so submit always reads the field of the dialog that is
        // showing.
        edit_manually = dialog.findViewById(R.id.edit_manually);
        // The boxes and the text field open empty, so no reason from an earlier opening is sent.
        blockReportArr = new String[4];
        // Each box writes its code on every click, so the slot always matches the box's final
        // checked state.
        checkFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blockReportArr[0] = checkFirst.isChecked() ? "0" : null;
            }
        });
        checkSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blockReportArr[1] = checkSecond.isChecked() ? "1" : null;
            }
        });
        checkThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blockReportArr[2] = checkThird.isChecked() ? "2" : null;
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String manuallyText = edit_manually.getText().toString();
                // Empty text leaves slot 3 empty, as the dialog opened with it.
                if (!manuallyText.isEmpty()) {
                    blockReportArr[3] = manuallyText;
                }
                // Example: only the second box checked and no text gives [null, "1", null, null],
                // which counts as a reason. No box and no text gives all nulls, which shows a
                // toast instead.
                boolean hasReason = false;
                for (int i = 0; i < blockReportArr.length; i++) {
                    String val = blockReportArr[i];
                    if (val != null && !val.isEmpty() && !val.equals("")) {
                        hasReason = true;
                        break;
                    }
                }
                if (hasReason) {
                    // The dialog closes before the request, and the request sends blockReportArr
                    // exactly as filled here.
                    dialog.dismiss();
                    callBlockUserApi(); // method for block api call
                } else {
                    // With no reason, the dialog stays open so the user can pick one.
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.reson));

                }
            }
        });

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view_profile:
                // Only the user id goes to the profile screen.
                Intent intent_profileInfo = new Intent(this, ProfileInfoActivity.class);
                intent_profileInfo.putExtra("userId", mUserId);
                startActivity(intent_profileInfo);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.img_left_back_arrow:
                // Back goes to IndexActivity with IS_PROFILE true rather than to the previous
                // screen, and this screen finishes.
                Intent intent_indexActivity = new Intent(mActivity, IndexActivity.class);
                intent_indexActivity.putExtra("IS_PROFILE", true);
                startActivity(intent_indexActivity);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.tv_block_report:
                showReportDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent_indexActivity = new Intent(mActivity, IndexActivity.class);
        intent_indexActivity.putExtra("IS_PROFILE", true);
        startActivity(intent_indexActivity);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // The same IndexActivity hand-off as the back arrow, followed by the default Back
        // handling.
        super.onBackPressed();
    }

    //method for block api call
    private void callBlockUserApi() {
        // Without a connection, no request is made and nothing is shown, and the dialog has
        // already closed.
        if (CheckConnection.isConnection(mActivity)) {
            // The result arrives in isSuccess under SERVICE_CODE_BLOCK_USER, or in isError.
            mApiManager.makeRequestToBlock(mUserId, blockReportArr);
        }
    }

    //method for network call
    private void setupNetwork() {
        mApiManager = new ApiManager(ViewReportUserActivity.this, new ApiResponseInterface() {
            @Override
            public void isError(int errorCode) {
                // A rejected session (401) sends the user to SignUpActivity. NEW_TASK together
                // with CLEAR_TASK removes every other activity in the task. Other errors leave the
                // user here.
                if (errorCode == 401) {
                    Intent intent_signUpActivity = new Intent(mActivity, SignUpActivity.class);
                    intent_signUpActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent_signUpActivity);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    // The toast is raised after the sign-up screen has been started.
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }
            }

            @Override
            public void isSuccess(Object object, int requestCode) {

                // Only the block request code is handled; other codes are ignored.
                switch (requestCode) {

                    // block user request
                    case NetworkConstants.SERVICE_CODE_BLOCK_USER:
                        // Logs "block_user_event" with the blocked user's name, then closes this
                        // screen.
                        Bundle params = new Bundle();
                        params.putString("name", ViewReportUserActivity.this.mProfileName);
                        EventTriggerAnalytics.TriggerEvent(mActivity, "block_user_event", params);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        break;
                }
            }
        });
    }
}
