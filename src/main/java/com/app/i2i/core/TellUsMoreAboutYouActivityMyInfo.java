/*
 * Lets the user pick humour and quality tags fetched from the server, then submits them either as
 * first-time preferences or inside a full settings update. onCreate creates the ApiManager,
 * requests the tag lists and caches the two flow layouts. The lists arrive in isSuccess, which
 * builds both tag adapters and their click listeners. Taps toggle server ids in two selection
 * lists, capped at two humours and three qualities. The isFromStatementOrSetting flag, read from
 * the launching intent, decides whether submit creates preferences and opens IndexActivity, or
 * resends the carried-over settings with the new preferences.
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

/**
 * TellUsMoreAboutYou activity
 */
public class TellUsMoreAboutYouActivityMyInfo extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate just after the tag-list request is sent; the API callbacks, toasts and
     * exit dialog all read this field.
     */
    private Activity mActivity;
    private ApiManager mApiManager;
    private AppSharedPreference appSharedPreference;
    //UI elements
    private ImageView mHumourCheckImg;
    private ImageView mQualitiesCheckImg;
    private TagFlowLayout mHumourFlowLayout;
    private TagFlowLayout mQualitiesFlowLayout;
    private LinearLayout mHumourSelectionLinearLayout;
    private LinearLayout mQualitiesSelectionLinearLayout;
    private TextView mHoumourText;
    private TextView mQualitiesText;

    private TellUsMoreAboutYouAdapter qualitiesAdapter;
    /**
     * Merged submission list, qualities first and then humours, rebuilt on every submit.
     */
    ArrayList<String> selectedListPreferences = new ArrayList<String>();
    private String[] mHumourQualitiesArr;

    private int arr =0;

    /**
     * True when launched with isfrom_setting_or_statement. It switches submit from creating
     * preferences to updating settings and changes what back does.
     */
    private boolean isFromStatementOrSetting = false;

    /**
     * Server ids (get$oid) of the chosen humour tags, at most two through tag clicks. In settings
     * mode it is filled from the intent so those tags draw as selected.
     */
    private ArrayList<String> slectedHumourPreferencesList = new ArrayList<>();
    /**
     * Server ids of the chosen quality tags, at most three through tag clicks, preloaded from the
     * intent in settings mode.
     */
    private ArrayList<String> slectedQualitiesPreferencesList = new ArrayList<>();

    /**
     * Settings values taken from the caller only so updateUserSetting can resend them unchanged.
     * In onboarding mode they stay empty or zero.
     */
    ArrayList<Integer> msexualOrientations=new ArrayList<Integer>();


    ArrayList<Integer> mGender= new ArrayList<Integer>();
    private int REQUEST_CODE = 101;


    /**
     * Primitive extras fall back to 0 when the caller leaves them out.
     */
    private long mMinAge;
    private long mMaxAge;
    private int pushNotificationValue;
    private long distance;
    private int mFriendship;
    private int appSoundValue;
    /**
     * Compared against "1" on back press and after the update-setting response; it stays null
     * outside settings mode.
     */
    private String isFromProfileOrExpiring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tell_us_more_about_you);
        //init network
        setupNetwork();
        //hit humour and qualities list
        hitHumourAndQualitiesList();
        //init UI
        initUI();
        mActivity = this;
        appSharedPreference = new AppSharedPreference(mActivity);

        // A missing extra reads as false, which selects the onboarding flow.
        isFromStatementOrSetting = getIntent().getBooleanExtra("isfrom_setting_or_statement", false);
        if (isFromStatementOrSetting) {
            isFromProfileOrExpiring = getIntent().getStringExtra("from_profile_or_expiring");

            // Starting from empty lists means the selections come only from the intent extras.
            selectedListPreferences.clear();
            slectedHumourPreferencesList.clear();
            slectedQualitiesPreferencesList.clear();
            // Settings-mode callers must pass all four list extras, since addAll on an absent extra
            // throws NullPointerException.
            slectedHumourPreferencesList.addAll(getIntent().getStringArrayListExtra("slected_humour_preferences_list"));
            slectedQualitiesPreferencesList.addAll(getIntent().getStringArrayListExtra("slected_qualities_preferences_list"));

            msexualOrientations.addAll(getIntent().getIntegerArrayListExtra("msexualOrientations"));
            mMinAge = getIntent().getLongExtra("minage",0);
            mMaxAge = getIntent().getLongExtra("maxage",0);
            pushNotificationValue = getIntent().getIntExtra("pushNotificationValue",0);
            distance = getIntent().getLongExtra("distance",0);
            mGender.addAll(getIntent().getIntegerArrayListExtra("mgender"));
            mFriendship = getIntent().getIntExtra("mFriendship",0);
            appSoundValue = getIntent().getIntExtra("appSoundValue",0);
        }
    }

    /**
     * The flow layouts cached here must exist before setupHumourAndQualitiesList runs, and that
     * method only runs from the tag-list response.
     */
    private void initUI(){
        findViewById(R.id.img_back_right_arrow).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        mHumourFlowLayout = findViewById(R.id.tagflowlayout_humour);
        mQualitiesFlowLayout = findViewById(R.id.tagflowlayout_qualities);
    }

    /**
     * Implement universal click listener
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Back arrow closes with the default transition, cancel closes with the slide animation,
        // and submit validates and sends.
        switch (v.getId()) {
            case R.id.img_back_right_arrow:
                finish();
                break;
            case R.id.btn_cancel:
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                finish();
                break;
            case R.id.btn_submit:
                callRequestToCreatePreference();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In settings mode both branches set RESULT_OK with an empty intent and close, whatever
        // from_profile_or_expiring holds. In onboarding mode back shows the exit dialog instead of
        // closing.
        if(isFromStatementOrSetting){
            if (isFromProfileOrExpiring!=null && isFromProfileOrExpiring.equals("1")){
                setResult(RESULT_OK,new Intent());
                finish();
            }else {
                setResult(RESULT_OK,new Intent());
                finish();
            }
        }else {
            GlobalAcess.exsitDialog(mActivity);
        }
    }

    /**
     * Implement setup network layer
     */
    private void setupNetwork() {
        // One callback pair serves all three requests; isSuccess dispatches on requestCode and
        // casts the payload only for the tag-list response.
        mApiManager = new ApiManager(this, new ApiResponseInterface() {

            // A rejected session (401) clears the task and sends the user to SignUpActivity with
            // the email-in-use message. Other error statuses leave the user here.
            @Override
            public void isError(int statusCode) {
                //if the session is rejected go to sign up screen
                if (statusCode == 401) {
                    Intent intent = new Intent(mActivity,SignUpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                    finish();
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }

            }

            @Override
            public void isSuccess(Object object, int requestCode) {

                if (requestCode == NetworkConstants.SERVICE_CODE_HUMOUR_QUALITIES_LIST) {

                    // The main layout becomes visible only once the tag lists have arrived.
                    findViewById(R.id.lt_mainLayout).setVisibility(View.VISIBLE);
                    HumourQualitiesList humourQualitiesList = (HumourQualitiesList) object;
                    List<Humour> humoursList = humourQualitiesList.getHumour();
                    List<Quality> qualitiesList = humourQualitiesList.getQualities();
                    setupHumourAndQualitiesList(humoursList, qualitiesList);
                } else if (requestCode == NetworkConstants.SERVICE_CODE_CREATED_PREFERENCES) {
                    // In settings mode this response is ignored, because that mode submits through
                    // the update-setting request instead.
                    if(!isFromStatementOrSetting) {
                        //if request successfully called then call go to index screen
                        appSharedPreference.setUserSignInOrSignOut(true);
                        // The cleared new task leaves IndexActivity as the only screen, so back
                        // cannot return to onboarding.
                        Intent intent = new Intent(TellUsMoreAboutYouActivityMyInfo.this,IndexActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("IS_PROFILE",true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                        finish();
                    }
                }else if(requestCode == NetworkConstants.SERVICE_CODE_UPDATE_SETTING){
                    // A value of "1" hands control back to the caller. Any other value, null
                    // included, opens ExpiringConversationAndI2I with the flag false and closes
                    // this screen.
                    if (isFromProfileOrExpiring!=null && isFromProfileOrExpiring.equals("1")) {
                        System.out.println("TellUsMoreAboutYouActivityMyInfo act---- ");
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }else {
                        Intent intent = new Intent(mActivity, ExpiringConversationAndI2I.class);
                        intent.putExtra("isfrom_tellsmoreabout_or_myaccount", false);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Implement hit network layer to get humour and qualities list
     */
    private void hitHumourAndQualitiesList() {
        // The response comes back in isSuccess under SERVICE_CODE_HUMOUR_QUALITIES_LIST.
        mApiManager.makeRequestHumourAndQualitiesLIst();
    }

    /**
     * Implement create preference when user click on submit button
     */
    private void callRequestToCreatePreference() {
        // Rebuilt from scratch on each submit, so repeated taps send no duplicates. For example,
        // qualities [q1,q2] and humours [h1] give [q1,q2,h1].
        selectedListPreferences.clear();
        selectedListPreferences.addAll(slectedQualitiesPreferencesList);
        selectedListPreferences.addAll(slectedHumourPreferencesList);

        // Both modes apply the same validation; only the request that follows differs.
        if (!isFromStatementOrSetting) {
            if (validatePreferences()){
                mApiManager.makeRequestToCreatePreferences(selectedListPreferences);
            }

        } else {
            if (validatePreferences()) {
                updateUserSetting();
            }

        }
    }

    /**
     * implement setup humour and qualities list in UI
     * @param humourList
     * @param qualityList
     */
    private void setupHumourAndQualitiesList(final List<Humour> humourList, final List<Quality> qualityList) {

        //Apply humour Flow layout adapter

        mHumourFlowLayout.setAdapter(new TagAdapter<Humour>(humourList) {

            @Override
            public View getView(FlowLayout parent, int position, Humour bean) {
                // Every tag view is styled from the current selection list, so ids preloaded from
                // the intent show as chosen when first drawn.
                View view = LayoutInflater.from(TellUsMoreAboutYouActivityMyInfo.this).inflate(R.layout.layout_humour_list_item,
                        mHumourFlowLayout, false);
                mHoumourText = view.findViewById(R.id.tv_humour_item);
                mHumourCheckImg = view.findViewById(R.id.img_check_humour);
                mHumourSelectionLinearLayout = view.findViewById(R.id.lt_main);
                // Selection is tracked by server id, looked up by position in the same list the
                // adapter was built from.
                String idOfHumour = humourList.get(position).getId().get$oid();
                if (slectedHumourPreferencesList.contains(idOfHumour)) {
                    mHumourCheckImg.setImageResource(R.mipmap.choose_humour);
                    mHumourSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_pressed_shape);
                } else {
                    mHumourCheckImg.setImageResource(R.mipmap.plus_humour);
                    mHumourSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_unpressed_shape);

                }
                mHoumourText.setText(bean.getName());
                return view;
            }
        });
        //Apply qualities flowlayout adapter
        mQualitiesFlowLayout.setAdapter(new TagAdapter<Quality>(qualityList) {
            @Override
            public View getView(FlowLayout parent, int position, Quality quality) {
                View view = LayoutInflater.from(TellUsMoreAboutYouActivityMyInfo.this).inflate(R.layout.layout_qualites_list_item,
                        mHumourFlowLayout, false);
                mQualitiesText = view.findViewById(R.id.tv_qualities_item);
                mQualitiesCheckImg = view.findViewById(R.id.img_check_qualities);
                mQualitiesSelectionLinearLayout = view.findViewById(R.id.lt_qualities);
                mQualitiesText.setText(quality.getName());
                // The same id check as for humour, so preloaded qualities draw with the chosen
                // icon and pressed background.
                String idOfquality = qualityList.get(position).getId().get$oid();
                if (slectedQualitiesPreferencesList.contains(idOfquality)) {
                     mQualitiesCheckImg.setImageResource(R.mipmap.qualities_choose);
                    mQualitiesSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_pressed_shape);
                } else {
                    mQualitiesCheckImg.setImageResource(R.mipmap.plus_humour);
                    mQualitiesSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_unpressed_shape);

                }
                return view;
            }
        });


        //Apply  on click listener, at most 3 qualities can be selected
        mQualitiesFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // This relies on the flow layout holding one child per tag, in adapter order, so
                // that position matches qualityList.
                View childView = mQualitiesFlowLayout.getChildAt(position);
                mQualitiesFlowLayout.getSelectedList();
                mQualitiesCheckImg = childView.findViewById(R.id.img_check_qualities);
                mQualitiesSelectionLinearLayout = childView.findViewById(R.id.lt_qualities);
                String idOfSelectedQualities = qualityList.get(position).getId().get$oid();
                // Tapping a selected quality always deselects it. Tapping an unselected one
                // selects it only while fewer than three are chosen; with [a,b,c] selected,
                // tapping d leaves both the list and the view unchanged.
                if (slectedQualitiesPreferencesList.contains(idOfSelectedQualities)) {
                    mQualitiesCheckImg.setImageResource(R.mipmap.plus_humour);
                    mQualitiesSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_unpressed_shape);
                    slectedQualitiesPreferencesList.remove(idOfSelectedQualities);


                } else {
                    if (slectedQualitiesPreferencesList.size() < 3) {
                        slectedQualitiesPreferencesList.add(idOfSelectedQualities);
                        mQualitiesCheckImg.setImageResource(R.mipmap.qualities_choose);
                        mQualitiesSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_pressed_shape);
                    }
                }
                return true;
            }
        });

        //Apply  on click listener, at most 2 humours can be selected
        mHumourFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The humour toggle mirrors the qualities one but is capped at two.
                View childView = mHumourFlowLayout.getChildAt(position);
                mHumourFlowLayout.getSelectedList();
                mHumourCheckImg = childView.findViewById(R.id.img_check_humour);
                mHumourSelectionLinearLayout = view.findViewById(R.id.lt_main);

                String idOfSelectedHumour = humourList.get(position).getId().get$oid();
                // With [a,b] selected, tapping c changes nothing, and tapping a removes it and
                // restores the plus icon, which frees a slot.
                if (slectedHumourPreferencesList.contains(idOfSelectedHumour)) {
                    mHumourSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_unpressed_shape);
                    mHumourCheckImg.setImageResource(R.mipmap.plus_humour);

                    slectedHumourPreferencesList.remove(idOfSelectedHumour);

                } else {
                    if (slectedHumourPreferencesList.size() < 2) {
                        slectedHumourPreferencesList.add(idOfSelectedHumour);
                        mHumourCheckImg.setImageResource(R.mipmap.choose_humour);
                        mHumourSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_pressed_shape);

                    }
                }
                return true;
            }
        });
    }

    /**
     * implement validation on qualities and humour fields
     * @return : return true if qualities and humour not empty, if empty then return false.
     */
    private boolean validatePreferences() {
        // The both-empty case is checked first so the user sees one combined message. Otherwise at
        // least one humour and at least one quality are both required.
        if (slectedQualitiesPreferencesList.isEmpty() && slectedHumourPreferencesList.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_select_preferences));
            return false;
        } else if (slectedHumourPreferencesList.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_select_at_least_one_humour));
            return false;
        } else if (slectedQualitiesPreferencesList.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_select_at_least_one_qualities));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Call Api Request for Update Setting when hit from userSettingScreen
     */
    private void updateUserSetting() {
        // Without a connection nothing is sent and a toast is shown; pressing submit again
        // retries.
        if (CheckConnection.isConnection(mActivity)) {
            // Copies the merged list into an array, since the update request takes the preferences
            // as an array.
            String[] preferences = new String[selectedListPreferences.size()];
            for (int i = 0; i < selectedListPreferences.size(); i++) {
                    preferences[i] = selectedListPreferences.get(i);
            }

            System.out.println("genderToBeSaved---- myinfo");

            // Every value except the preferences comes from the intent, so this screen changes
            // only the humour and quality choices.
            mApiManager.makerRequestUpdateSetting(distance, mMinAge, mMaxAge, mGender,
                    mFriendship, pushNotificationValue, appSoundValue, msexualOrientations, preferences);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }
}
