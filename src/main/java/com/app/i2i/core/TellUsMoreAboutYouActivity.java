/*
 * Lets the user pick humour and quality tags from lists fetched from the server, caps the picks at
 * two humour tags and three qualities, and sends them either as new preferences during sign-up or
 * as part of a settings update. onCreate must run setupNetwork before hitHumourAndQualitiesList
 * because that is where mApiManager is built, and initUI finds the two flow layouts that the
 * success callback fills once the list arrives. The two selected-ID lists are the shared state:
 * intent extras seed them, tag rendering reads them, the click listeners change them, and submit
 * validates and sends them. The isFromStatementOrSetting flag picks between the create and update
 * paths and also decides where back and success navigate.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;
import com.app.i2i.adapters.TellUsMoreAboutYouAdapter;
import com.app.i2i.beans.humourqualities.Humour;
import com.app.i2i.beans.humourqualities.HumourQualitiesList;
import com.app.i2i.beans.humourqualities.Quality;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GlobalAcess;
import com.app.i2i.utilities.ToastMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TellUsMoreAboutYouActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are reassigned on every getView and tag click, so each one only points at
     * the most recently drawn or tapped tag.
     */
    private TextView mHoumourText;
    private TagFlowLayout mHumourFlowLayout, mQualitiesFlowLayout;
    private LinearLayout mHumourSelectionLinearLayout;
    private LinearLayout mQualitiesSelectionLinearLayout;

    private ImageView mHumourCheckImg;
    private String[] mHumourQualitiesArr;
    private ImageView mQualitiesCheckImg;
    private TextView mQualitiesText;
    private TellUsMoreAboutYouAdapter qualitiesAdapter;
    private ApiManager mApiManager;
    /**
     * Combined ID list sent on submit, rebuilt from the two selection lists each time, with
     * qualities first and humour after.
     */
    ArrayList<String> selectedListPreferences = new ArrayList<>();
    private int arr = 0;
    private AppSharedPreference appSharedPreference;
    private Activity mActivity;
    /**
     * True when opened from settings or a statement screen; then submit sends a settings update
     * instead of creating preferences, and back navigates instead of showing the exit dialog.
     */
    private boolean isFromStatementOrSetting=false;
    /**
     * "1" routes back to MyProfileActivity; any other value, including null, routes to
     * ExpiringConversationAndI2I.
     */
    private String isFromProfileOrExpiring;
    /**
     * Server object IDs of the chosen humour tags, at most two once the click listener adds them.
     */
    private ArrayList<String> slectedHumourPreferencesList = new ArrayList<String>();
    private ArrayList<String> slectedQualitiesPreferencesList = new ArrayList<String>();
    /**
     * Settings values received from the caller in settings mode and forwarded unchanged to the
     * update request; each defaults to 0 when its extra is missing.
     */
    private long mMinAge, mMaxAge;
    private int pushNotificationValue, appSoundValue;
    ArrayList<Integer> msexualOrientations=new ArrayList<>();
    ArrayList<Integer> mGender = new ArrayList<>();
    private long distance;
    private int mFriendship;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tell_us_more_about_you);
        // Must come before the request below, since that call uses mApiManager.
        setupNetwork();
        hitHumourAndQualitiesList();
        initUI();

        mActivity = TellUsMoreAboutYouActivity.this;
        appSharedPreference = new AppSharedPreference(mActivity);
        // Extras are read only in settings mode; in sign-up mode the selection lists start empty
        // and the settings fields stay at 0.
        isFromStatementOrSetting = getIntent().getBooleanExtra("isfrom_setting_or_statement", false);
        if (isFromStatementOrSetting) {
                isFromProfileOrExpiring = getIntent().getStringExtra("from_profile_or_expiring");

            // Clearing first means the selections equal exactly what the caller passed.
            selectedListPreferences.clear();
            slectedHumourPreferencesList.clear();
            slectedQualitiesPreferencesList.clear();
            // In this mode the caller must supply both selection lists, msexualOrientations and
            // mGender, because addAll throws NullPointerException when getStringArrayListExtra or
            // getIntegerArrayListExtra returns null for a missing extra.
            slectedHumourPreferencesList.addAll(getIntent().getStringArrayListExtra("slected_humour_preferences_list"));
            slectedQualitiesPreferencesList.addAll(getIntent().getStringArrayListExtra("slected_qualities_preferences_list"));
            msexualOrientations.addAll(getIntent().getIntegerArrayListExtra("msexualOrientations"));
             mMinAge = getIntent().getLongExtra("minage", 0);
             mMaxAge = getIntent().getLongExtra("maxage", 0);
             pushNotificationValue = getIntent().getIntExtra("pushNotificationValue", 0);
             distance = getIntent().getLongExtra("distance", 0);
            mGender.addAll(getIntent().getIntegerArrayListExtra("mGender"));
            mFriendship=getIntent().getIntExtra("mFriendship",0);
            appSoundValue = getIntent().getIntExtra("appSoundValue", 0);
        }
    }

    private void initUI() {
        findViewById(R.id.img_back_right_arrow).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        mHumourFlowLayout = findViewById(R.id.tagflowlayout_humour);

        mQualitiesFlowLayout = findViewById(R.id.tagflowlayout_qualities);

    }

    private int REQUEST_CODE = 101;

    @Override
    public void onClick(View v) {
        // Cancel and the back arrow both close the screen without saving; only submit starts
        // validation and a network request.
        switch (v.getId()) {
            case R.id.btn_cancel:
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();

                break;
            case R.id.btn_submit:
                callRequestToCreatePreference();
                break;
            case R.id.img_back_right_arrow:
               finish();
                break;


        }
    }

    @Override
    public void onBackPressed() {
        // In settings mode back opens the caller's screen as a new activity instead of just
        // popping this one; in sign-up mode it defers to the shared exit dialog.
        if (isFromStatementOrSetting) {
            if (isFromProfileOrExpiring != null && isFromProfileOrExpiring.equals("1"))
            {   Intent intent = new Intent(mActivity, MyProfileActivity.class);
                intent.putExtra("isfrom_tellsmoreabout_or_myaccount", false);
                startActivity(intent);
                finish();
              }
            else {
                Intent intent = new Intent(mActivity, ExpiringConversationAndI2I.class);
                intent.putExtra("isfrom_tellsmoreabout_or_myaccount", false);
                startActivity(intent);
                finish();
            }

        } else {
            GlobalAcess.exsitDialog(mActivity);
        }

    }

    /*
    * Sets up the API manager and handles its responses
    */
    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isError(int requestCode) {
                // A rejected session (401) restarts at SignUpActivity in a cleared task and shows
                // the email-in-use message. Other errors leave the user here.
                if (requestCode == 401) {
                    Intent intent = new Intent(mActivity, SignUpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }
            }

            @Override
            public void isSuccess(Object object, int requestCode) {

                // humour and qualities list
                if (requestCode == NetworkConstants.SERVICE_CODE_HUMOUR_QUALITIES_LIST) {
                    // The main layout is made visible only once the tag lists arrive.
                    findViewById(R.id.lt_mainLayout).setVisibility(View.VISIBLE);
                    HumourQualitiesList humourQualitiesList = (HumourQualitiesList) object;
                    List<Humour> humourList = humourQualitiesList.getHumour();
                    List<Quality> qualityList = humourQualitiesList.getQualities();
                    // Hands both lists to the flow layouts; tags already in the selection lists
                    // are drawn as chosen.
                    setupHumourAndQualitiesList(humourList, qualityList);
                }

                // preferences created
                if (requestCode == NetworkConstants.SERVICE_CODE_CREATED_PREFERENCES) {
                 // The create request is only sent outside settings mode, so this guard leaves a
                 // settings-mode response without navigation.
                 if (!isFromStatementOrSetting) {
                     // Marks the user as signed in and on a first login before opening the index
                     // screen.
                     appSharedPreference.setUserSignInOrSignOut(true);
                     appSharedPreference.setUserFirstTimeLogin(true);
                     Intent intent = new Intent(TellUsMoreAboutYouActivity.this, IndexActivity.class);
                     // Clearing the task removes the sign-up screens, so back from IndexActivity
                     // cannot return here.
                     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intent.putExtra("IS_PROFILE", true);
                     startActivity(intent);
                     overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                     finish();
                 }

                }
                // user settings updated
                if (requestCode == NetworkConstants.SERVICE_CODE_UPDATE_SETTING) {
                    // Same routing rule as onBackPressed: "1" goes to the profile, anything else
                    // to the expiring conversations screen.
                    if (isFromProfileOrExpiring!=null&&isFromProfileOrExpiring.equals("1")){
                        Intent intent = new Intent(mActivity, MyProfileActivity.class);
                        intent.putExtra("isfrom_tellsmoreabout_or_myaccount", false);
                        startActivity(intent);
                        finish();
                    }
                    else {
                    Intent intent = new Intent(mActivity, ExpiringConversationAndI2I.class);
                    intent.putExtra("isfrom_tellsmoreabout_or_myaccount", false);
                    startActivity(intent);
                    finish();
                }
                }

            }
        });
    }

    /*
* Request to get the Humour and QualitiesPreferencesList
* */
    private void hitHumourAndQualitiesList() {
        mApiManager.makeRequestHumourAndQualitiesLIst();
    }

    /*
    * Request to create the humour and qualities preferences, or update the settings
    * */
    private void callRequestToCreatePreference() {
        // Rebuilt on every submit so repeated taps never duplicate IDs; for example qualities [q1,
        // q2] and humour [h1] give [q1, q2, h1].
        selectedListPreferences.clear();
        selectedListPreferences.addAll(slectedQualitiesPreferencesList);
        selectedListPreferences.addAll(slectedHumourPreferencesList);
   if (!isFromStatementOrSetting) {
    // Both paths validate first; on failure validatePreferences has already shown a toast and
    // nothing is sent.
    if(validatePreferences()) mApiManager.makeRequestToCreatePreferences(selectedListPreferences);

    }
    else{
       if(validatePreferences()) updateUserSetting();
   }
    }

    private void setupHumourAndQualitiesList(final List<Humour> humourList, final List<Quality> qualityList) {

        // Each getView colours its tag from the current selection lists, so IDs seeded from the
        // intent show as chosen on first draw.
        mHumourFlowLayout.setAdapter(new TagAdapter<Humour>(humourList) {
            @Override
            public View getView(FlowLayout parent, int position, Humour humour) {

                View view = LayoutInflater.from(TellUsMoreAboutYouActivity.this).inflate(R.layout.layout_humour_list_item, mHumourFlowLayout, false);
                mHoumourText = view.findViewById(R.id.tv_humour_item);
                mHumourCheckImg = view.findViewById(R.id.img_check_humour);
                mHumourSelectionLinearLayout = view.findViewById(R.id.lt_main);
                // The ID comes from the list by position and matches the humour passed in, so
                // selection is tracked by server ID, not by name or position.
                final String idhumour = humourList.get(position).getId().get$oid();
                if (slectedHumourPreferencesList.contains(idhumour)) {
                    mHumourCheckImg.setImageResource(R.mipmap.choose_humour);
                    mHumourSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_pressed_shape);
                } else {
                    mHumourCheckImg.setImageResource(R.mipmap.plus_humour);
                    mHumourSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_unpressed_shape);

                }

                mHoumourText.setText(humour.getName());
                return view;
            }
        });

        mQualitiesFlowLayout.setAdapter(new TagAdapter<Quality>(qualityList) {
            @Override
            public View getView(FlowLayout parent, int position, Quality quality) {
                // Inflated without attaching to the parent; the flow layout adds the returned view
                // itself.
                View view = LayoutInflater.from(TellUsMoreAboutYouActivity.this).inflate(R.layout.layout_qualites_list_item, mHumourFlowLayout, false);
                mQualitiesText = view.findViewById(R.id.tv_qualities_item);
                mQualitiesCheckImg = view.findViewById(R.id.img_check_qualities);
                mQualitiesSelectionLinearLayout = view.findViewById(R.id.lt_qualities);
                mQualitiesText.setText(quality.getName());
                final String idQualities = qualityList.get(position).getId().get$oid();
                if (slectedQualitiesPreferencesList.contains(idQualities)) {
                    mQualitiesCheckImg.setImageResource(R.mipmap.qualities_choose);
                    mQualitiesSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_pressed_shape);
                } else {
                    mQualitiesCheckImg.setImageResource(R.mipmap.plus_humour);
                    mQualitiesSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_unpressed_shape);

                }
                return view;
            }
        });

        // at most 3 qualities can be selected
        mQualitiesFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Assumes child order in the flow layout matches adapter positions, so child N is
                // the tag for qualityList item N.
                View childView = mQualitiesFlowLayout.getChildAt(position);
                mQualitiesFlowLayout.getSelectedList();
                mQualitiesCheckImg = childView.findViewById(R.id.img_check_qualities);
                mQualitiesSelectionLinearLayout = childView.findViewById(R.id.lt_qualities);
                final String idQualities = qualityList.get(position).getId().get$oid();
                // Tapping a chosen quality always deselects it, whatever the count.
                if (slectedQualitiesPreferencesList.contains(idQualities)) {
                    mQualitiesCheckImg.setImageResource(R.mipmap.plus_humour);
                    mQualitiesSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_unpressed_shape);
                    slectedQualitiesPreferencesList.remove(idQualities);
                } else {
                    // With three qualities already chosen, tapping another one changes neither the
                    // list nor the view, so the limit of three holds.
                    if (slectedQualitiesPreferencesList.size() < 3) {
                        slectedQualitiesPreferencesList.add(idQualities);
                        mQualitiesCheckImg.setImageResource(R.mipmap.qualities_choose);
                        mQualitiesSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_pressed_shape);
                    }

                }
                // Returning true consumes the tap, so only these handlers decide which tags look
                // and count as selected.
                return true;
            }
        });

        // at most 2 humours can be selected
        mHumourFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                View childView = mHumourFlowLayout.getChildAt(position);
                mHumourFlowLayout.getSelectedList();
                mHumourCheckImg = childView.findViewById(R.id.img_check_humour);
                // The layout to recolour is found on the tapped view passed in, and the check
                // image on the child at the same position.
                mHumourSelectionLinearLayout = view.findViewById(R.id.lt_main);
                final String idhumour = humourList.get(position).getId().get$oid();
                if (slectedHumourPreferencesList.contains(idhumour)) {
                    mHumourSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_unpressed_shape);
                    mHumourCheckImg.setImageResource(R.mipmap.plus_humour);
                    slectedHumourPreferencesList.remove(idhumour);
                } else {

                    // A third humour tap is ignored until one of the two chosen tags is
                    // deselected.
                    if (slectedHumourPreferencesList.size() < 2) {
                        slectedHumourPreferencesList.add(idhumour);
                        mHumourCheckImg.setImageResource(R.mipmap.choose_humour);
                        mHumourSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_pressed_shape);

                    }
                }

                return true;
            }
        });


    }

    private boolean validatePreferences() {

        // Checks run in this order so the message names what is missing: both empty gives the
        // general prompt; for example humour [h1] with no qualities passes the first two checks
        // and shows the qualities message.
        if (slectedQualitiesPreferencesList.isEmpty() && slectedHumourPreferencesList.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_select_preferences));
            return false;
        }
        if (slectedHumourPreferencesList.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_select_at_least_one_humour));
            return false;
        }
        if (slectedQualitiesPreferencesList.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_select_at_least_one_qualities));
            return false;
        }
        return true;
    }


    /*
        * Request to update the user settings with the selected preferences
        * */
    private void updateUserSetting() {
        // With no connection only a toast is shown and the selections stay as they are, so the
        // user can submit again.
        if (CheckConnection.isConnection(mActivity)) {
            // Copies the combined list into an array in the same order, qualities first then
            // humour, for the update request.
            String[] mStrings = new String[selectedListPreferences.size()];
            for (int i = 0; i < selectedListPreferences.size(); i++) {
                mStrings[i] = selectedListPreferences.get(i);
            }
            // All other settings are the values passed in through the intent, so this request
            // resends them with only the preference IDs changed.
            mApiManager.makerRequestUpdateSetting(distance, mMinAge, mMaxAge, mGender, mFriendship, pushNotificationValue, appSoundValue, msexualOrientations, mStrings);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }
}
