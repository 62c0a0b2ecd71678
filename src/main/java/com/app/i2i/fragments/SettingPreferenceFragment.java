/*
 * Shows and edits the user's match settings: distance limit, age range, wanted genders and sexual
 * orientations, friendship, push notifications, app sound, and humour and quality tags. When the
 * view is created it requests the saved settings through ApiManager, and the success callback
 * fills every widget and stores the chosen genders and orientations as display labels in two
 * shared lists. Taps on tags toggle labels in those lists, while the seek bars keep globalDistance
 * and the on-screen labels current. The back arrow converts labels back to server codes, sends the
 * update and then calls the host activity through SettingprefFragmentCommunincator. The humour and
 * qualities change links instead pass the same values to TellUsMoreAboutYouActivity.
 */
package com.app.i2i.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.i2i.R;
import com.app.i2i.adapters.SettingsAdapter;
import com.app.i2i.beans.settingbean.SettingBean;
import com.app.i2i.beans.settingbean.SettingDataBean;
import com.app.i2i.beans.settingbean.SettingHumourBean;
import com.app.i2i.beans.settingbean.SettingHumourBeanId;
import com.app.i2i.beans.settingbean.SettingQualityBean;
import com.app.i2i.beans.settingbean.SettingQualityBeanId;
import com.app.i2i.beans.settingbean.SettingUserPreferenceBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.TellUsMoreAboutYouActivity;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingPreferenceFragment extends Fragment implements View.OnClickListener {


    /**
     * Root view inflated in onCreateView; initUi and the adapters look widgets up in it as well as
     * in the view passed to onViewCreated, which is this same view.
     */
    private View mView;
    ImageView img_right, img_left;
    /**
     * Push and sound flags, as 0 or 1, written by updateUserSetting from the check boxes just
     * before the update request. The GET handler reads sound into a local of the same name, so it
     * does not change the sound field.
     */
    int pushNotificationValue = 0;
    int appSoundValue = 0;
    LinearLayout ll_img_right_icon, ll_img_left_icon;
    private ImageView mMenCheckBoxImg, mWomenCheckBoxImg, mMenWomenCheckBoxImg;
    /**
     * These hold the parts of whichever tag view was built or clicked last; the adapters and click
     * listeners overwrite them on every call, so they carry no state from one tag to the next.
     */
    private ImageView mHumourCheckImg, mQualitiesCheckImg, mGenderCheckImg, mSexOrientCheckImg, mSexImage;
    private TextView mAgeValue;
    private Activity mActivity;
    private TextView mHumourText, mQualitiesText, mGenderText, msexOrientText;
    /**
     * Humour and qualities tags show names from the server, while gender and orientation tags show
     * the fixed labels from listGender and listSexualOrientation.
     */
    private TagFlowLayout mHumourFlowLayout, mQualitiesFlowLayout, tagflowlayout_gender, tagflowlayout_reqd_sex_orientation;
    LinearLayout mSexOrientSelectionLinearLayout, mGenderSelectionLinearLayout;

    private CrystalRangeSeekbar mRangeSeekBarSecond;
    private ApiManager mApiManager;
    private TextView txt_for_frnd;
    private CrystalSeekbar mRangeSeekBarFirst;
    private TextView mDistanceText;
    private CheckBox mPushNotificationCheckBox;
    private CheckBox check_box_distance;
    private CheckBox mCheckBoxAppSound;
    private List<String> qualitiesList, humourList;
    private SettingsAdapter qualitiesAdapter, humourAdapter;
    /**
     * Humour and quality entries from the last GET response. Their ids are what
     * mergeTwoArrayListDataIntoArray, getHumourArrayList and getQualitiesArrayList pass on. Both
     * are null until the first response arrives.
     */
    List<SettingHumourBean> mSettingHumourList;
    List<SettingQualityBean> mSettingQualityList;
    private String[] preferencesArr;
    private AppSharedPreference appSharedPreference;
    /**
     * Selected genders and orientations, kept as display labels rather than codes. They must match
     * the strings in listGender and listSexualOrientation exactly, because selection is tested
     * with contains and converted back to codes by a switch on the string.
     */
    private ArrayList<String> slectedGenderPreferencesList = new ArrayList<>();
    private ArrayList<String> slectedSexPreferencesList = new ArrayList<>();

    /**
     * Fixed labels for the gender tags, filled in onCreateView.
     */
    ArrayList<String> listGender = new ArrayList<>();
    ArrayList<String> listSexualOrientation = new ArrayList<>();
    /**
     * Icon for each orientation, read by position in the orientation adapter, so it must keep the
     * same order and length as listSexualOrientation (eight entries each).
     */
    ArrayList<Integer> listSexualOrientationimage = new ArrayList<>();
    /**
     * Codes as loaded from the server: orientations 1 to 8, and genders 0 for Women, 1 for Men and
     * 2 for Other, as mapped in the GET handler.
     */
    ArrayList<Integer> msexualOrientations = new ArrayList<>();
    ArrayList<Integer> mGender = new ArrayList<>();
    /**
     * Distance in miles last picked on the seek bar or loaded from the server. It survives
     * unchecking the distance box, so it can be restored when the box is checked again.
     */
    int globalDistance = 10;
    /**
     * 1 when friendship is on and 0 when off. Toggled by txt_for_frnd and sent as-is with the
     * update and to the next screen.
     */
    private int mFriendship = 1;
    private SeekBar distanceSeekBar;
    /**
     * Argument supplied when this fragment was created, forwarded as an extra when the humour and
     * qualities editor is opened.
     */
    private String fromProfileOrExpiring;
    private int REQUEST_CODE = 101;

    /**
     * Set to true when the humour or qualities editor is opened, and reset to false by
     * callUpdateSettingApi.
     */
    private boolean changeHumourQualities = false;

    public SettingPreferenceFragment() {
        // Required empty public constructor
    }


    /**
     * Inflates the layout, reads the optional argument, builds the network client and starts the
     * settings request. It then fills the fixed gender and orientation lists that the response
     * handler later binds to tag layouts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Kept as a field for the callbacks; callGetSettingApi and updateUserSetting fetch it
        // again from getActivity when it is null.
        mActivity = getActivity();
        Bundle extra = getArguments();
        if (extra != null) {
            fromProfileOrExpiring = extra.getString("from_profile_or_expiring");
        }
        appSharedPreference = new AppSharedPreference(mActivity);
        // setupNetwork must run first, because callGetSettingApi uses mApiManager, which is still
        // null until then.
        setupNetwork();
        callGetSettingApi();

        // Each list is emptied before refilling, so running onCreateView again on the same
        // instance does not add the labels twice.
        if (listGender != null || !listGender.isEmpty()) {
            listGender.clear();
        }
        // A label's position here is not its server code (Women is 0 on the server but second
        // here); codes are converted by label in the switches below.
        listGender.add("Men");
        listGender.add("Women");
        listGender.add("Other");

        if (listSexualOrientation != null || !listSexualOrientation.isEmpty()) {
            listSexualOrientation.clear();
        }
        // This order fixes each label's position in the orientation tags, and
        // listSexualOrientationimage below follows the same order.
        listSexualOrientation.add("Heterosexual");
        listSexualOrientation.add("Gay");
        listSexualOrientation.add("Lesbian");
        listSexualOrientation.add("Bisexual");
        listSexualOrientation.add("Pansexual");
        listSexualOrientation.add("Queer");
        listSexualOrientation.add("Asexual");
        listSexualOrientation.add("Other/Rather not say");

        if (listSexualOrientationimage != null || !listSexualOrientationimage.isEmpty()) {
            listSexualOrientationimage.clear();
        }
        listSexualOrientationimage.add(R.mipmap.hetero);
        listSexualOrientationimage.add(R.mipmap.gay);
        listSexualOrientationimage.add(R.mipmap.lesbian);
        listSexualOrientationimage.add(R.mipmap.bisexual);
        listSexualOrientationimage.add(R.mipmap.pansexual);
        listSexualOrientationimage.add(R.mipmap.queer);
        listSexualOrientationimage.add(R.mipmap.asexual);
        listSexualOrientationimage.add(R.mipmap.others);
        return mView;
    }

    /**
     * The widget lookups in initUi need the inflated view, so they run here, once it exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUi(view);
    }

    /**
     * Looks up the widgets, sets the age bar bounds and the per-layout selection limits, and
     * attaches listeners for the distance box, both seek bars and the clickable views. Nothing
     * from the server is shown here; the GET handler does that.
     */
    private void initUi(View view) {
        humourList = new ArrayList<>();
        qualitiesList = new ArrayList<>();
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/caveat-regular.ttf");
        mRangeSeekBarFirst = view.findViewById(R.id.range_seek_bar_first);
        mRangeSeekBarSecond = view.findViewById(R.id.range_seek_bar_second);
        // The age range bar runs from 18 to 34; the GET handler later moves both thumbs to the
        // loaded ages.
        mRangeSeekBarSecond.setMinValue(18.0F).setMaxValue(34.0F).apply();
        mDistanceText = view.findViewById(R.id.tv_distance);
        mAgeValue = view.findViewById(R.id.tv_age_value);
        view.findViewById(R.id.rt_men).setOnClickListener(this);
        view.findViewById(R.id.rt_women).setOnClickListener(this);
        view.findViewById(R.id.rt_men_women).setOnClickListener(this);

        mMenCheckBoxImg = view.findViewById(R.id.img_men_check_box);
        mWomenCheckBoxImg = view.findViewById(R.id.img_women_check_box);
        mMenWomenCheckBoxImg = view.findViewById(R.id.img_men_and_women_check_box);

        ll_img_left_icon = mView.findViewById(R.id.ll_img_left_icon);
        ll_img_right_icon = mView.findViewById(R.id.ll_img_right_icon);
        img_right = mView.findViewById(R.id.img_right);
        img_left = mView.findViewById(R.id.img_left);
        // Only the left arrow is shown; tapping it saves and notifies the host in onClick.
        ll_img_left_icon.setVisibility(View.VISIBLE);
        ll_img_right_icon.setVisibility(View.GONE);
        img_left.setImageResource(R.mipmap.left_arrow);
        ll_img_left_icon.setOnClickListener(this);

        txt_for_frnd = view.findViewById(R.id.txt_for_frnd);
        txt_for_frnd.setTypeface(typeface);
        txt_for_frnd.setOnClickListener(this);


        mPushNotificationCheckBox = view.findViewById(R.id.check_box_pushnotification);
        mCheckBoxAppSound = view.findViewById(R.id.checkbox_appsound);
        check_box_distance = view.findViewById(R.id.check_box_distance);

        // Runs on user taps, and also when the GET handler calls setChecked with a changed state.
        // When checked, it enables the seek bar and puts both the thumb and the label at
        // globalDistance. When unchecked, it disables the bar, moves the thumb to 0 and shows 1000
        // miles, the value updateUserSetting and updateData send for an unchecked box.
        check_box_distance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                System.out.println("globalDistance-----------" + globalDistance);

                // The selected state is kept equal to the checked state.
                check_box_distance.setSelected(isChecked);
                check_box_distance.setChecked(isChecked);
                mRangeSeekBarFirst.setEnabled(isChecked);
                if (isChecked) {
                    mRangeSeekBarFirst.setMinStartValue(globalDistance).apply();
                    mDistanceText.setText(String.valueOf(globalDistance) + " " + getString(R.string.miles));
                } else {
                    // keep the chosen distance while the seek bar is reset
                    int currentSeekbarValue = globalDistance;
                    mRangeSeekBarFirst.setMinStartValue(0).apply();
                    globalDistance = currentSeekbarValue;
                    mDistanceText.setText(String.valueOf(1000) + " " + getString(R.string.miles));

                }
            }
        });
        humourAdapter = new SettingsAdapter(humourList, "humour");
        qualitiesAdapter = new SettingsAdapter(qualitiesList, "qualities");

        mHumourFlowLayout = mView.findViewById(R.id.tagflowlayout_humour);
        // At most two humour tags, three qualities, one gender and three orientations can be
        // selected in their layouts.
        mHumourFlowLayout.setMaxSelectCount(2);

        mQualitiesFlowLayout = mView.findViewById(R.id.tagflowlayout_qualities);
        mQualitiesFlowLayout.setMaxSelectCount(3);

        tagflowlayout_gender = mView.findViewById(R.id.tagflowlayout_gender);
        tagflowlayout_gender.setMaxSelectCount(1);

        tagflowlayout_reqd_sex_orientation = mView.findViewById(R.id.tagflowlayout_reqd_sex_orientation);
        tagflowlayout_reqd_sex_orientation.setMaxSelectCount(3);


        // Keeps globalDistance and the label in step with the thumb. For example, dragging to 25
        // sets globalDistance to 25 and the label to 25 followed by the miles string;
        // updateUserSetting later parses that label.
        mRangeSeekBarFirst.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                globalDistance = value.intValue();
                mDistanceText.setText(value + " " + getString(R.string.miles));
                System.out.println(globalDistance);
            }
        });
        // Shows the range as min-max, for example 20-30; the values sent later are read from the
        // bar itself, not from this text.
        mRangeSeekBarSecond.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                mAgeValue.setText(minValue + "-" + maxValue);
            }
        });

        view.findViewById(R.id.tv_qualitiesChange).setOnClickListener(this);
        view.findViewById(R.id.tv_humourChange).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Handles taps by view id. The left arrow saves and then leaves, txt_for_frnd flips
        // friendship, and either change link opens the editor.
        switch (view.getId()) {
            case R.id.ll_img_left_icon:
                // The update request starts before the host is told, through mCallback, which
                // onAttach sets.
                callUpdateSettingApi();
                this.mCallback.doTaskSettingPref(0);
                break;
            case R.id.txt_for_frnd:
                // Flips between 1 and 0 and swaps the end icon: check_marks for 1 and check_plus
                // for 0, the same pairing the GET handler uses.
                if (mFriendship == 1) {
                    mFriendship = 0;
                    txt_for_frnd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_plus, 0);
                } else {
                    mFriendship = 1;
                    txt_for_frnd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_marks, 0);
                }
                break;
            // Both change links open the same editor through updateData, using the values shown at
            // the time of the tap.
            case R.id.tv_humourChange:
                changeHumourQualities = true;
                updateData();


                break;
            case R.id.tv_qualitiesChange:
                changeHumourQualities = true;

                updateData();

                break;

        }

    }

    /**
     * Requests the saved settings when a connection is available, and otherwise shows the internet
     * error toast. If mActivity is still null it is first fetched again from getActivity; both
     * branches then make the same check. The result arrives in the isSuccess callback built in
     * setupNetwork.
     */
    private void callGetSettingApi() {
        if (mActivity != null) {
            if (CheckConnection.isConnection(mActivity)) {
                this.mApiManager.makeReauestGetSetting();
            } else {
                ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
            }
        } else {
            mActivity = getActivity();
            if (CheckConnection.isConnection(mActivity)) {
                this.mApiManager.makeReauestGetSetting();
            } else {
                ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
            }
        }
    }

    /**
     * Creates the ApiManager whose callback applies a GET settings response to the screen.
     * Responses with any other request code, including the update, pass through isSuccess with no
     * effect.
     */
    private void setupNetwork() {
        mApiManager = new ApiManager(mActivity, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object object, int requestCode) {
                if (requestCode == NetworkConstants.SERVICE_CODE_GET_SETTING) {
                    SettingBean bean = (SettingBean) object;
                    // The previous lists and selections are emptied, so a repeated response
                    // replaces them instead of adding to them.
                    if (mSettingQualityList != null) {
                        mSettingQualityList.clear();
                    }
                    if (mSettingHumourList != null) {
                        mSettingHumourList.clear();
                    }
                    if (slectedGenderPreferencesList != null) {
                        slectedGenderPreferencesList.clear();
                    }
                    if (slectedSexPreferencesList != null) {
                        slectedSexPreferencesList.clear();
                    }
                    // Humour and qualities come from the user preference part of the response;
                    // everything else comes from the data part.
                    SettingUserPreferenceBean userPreferenceBean = bean.getUserPreference();
                    mSettingQualityList = userPreferenceBean.getQualities();
                    mSettingHumourList = userPreferenceBean.getHumour();
                    // The humour and qualities tags are bound straight away from the new lists.
                    setupHumourAndQualitiesList(mSettingHumourList, mSettingQualityList);

                    SettingDataBean settingDataBean = bean.getData();
                    globalDistance = settingDataBean.getDistance();
                    int minAge = settingDataBean.getMinAge();
                    int maxAge = settingDataBean.getMaxAge();
                    int notificationValue = settingDataBean.getPushNotification();
                    int appSoundValue = settingDataBean.getAppSound();
                    int friendship;
                    // A missing friendship value counts as 1.
                    if (settingDataBean.getIsFriendshipAvailable() != null) {
                        friendship = settingDataBean.getIsFriendshipAvailable();

                    } else {
                        friendship = 1;
                    }


                    mGender = settingDataBean.getGender();
                    msexualOrientations = settingDataBean.getSexualOrientations();

                    // Each server gender code becomes its label; for example, [0, 2] gives Women
                    // and Other. Codes other than 0, 1 and 2 add nothing.
                    if (mGender != null) {


                        for (int i = 0; i < mGender.size(); i++) {
                            int genderCode = mGender.get(i);
                            switch (genderCode) {

                                case 0:
                                    slectedGenderPreferencesList.add("Women");
                                    break;
                                case 1:
                                    slectedGenderPreferencesList.add("Men");
                                    break;
                                case 2:
                                    slectedGenderPreferencesList.add("Other");
                                    break;

                            }
                        }
                    }
                    // Orientation codes 1 to 8 map to the labels in listSexualOrientation order;
                    // for example, [1, 4] gives Heterosexual and Bisexual. A 0 or any other code
                    // is skipped.
                    if (msexualOrientations != null) {

                        for (int i = 0; i < msexualOrientations.size(); i++) {
                            int orientationCode = msexualOrientations.get(i);
                            switch (orientationCode) {

                                case 1:
                                    slectedSexPreferencesList.add("Heterosexual");
                                    break;
                                case 2:
                                    slectedSexPreferencesList.add("Gay");
                                    break;
                                case 3:
                                    slectedSexPreferencesList.add("Lesbian");
                                    break;
                                case 4:
                                    slectedSexPreferencesList.add("Bisexual");
                                    break;
                                case 5:
                                    slectedSexPreferencesList.add("Pansexual");
                                    break;
                                case 6:
                                    slectedSexPreferencesList.add("Queer");
                                    break;
                                case 7:
                                    slectedSexPreferencesList.add("Asexual");
                                    break;
                                case 8:
                                    slectedSexPreferencesList.add("Other/Rather not say");
                                    break;

                            }
                        }
                    }


                    // a distance of 1000 means no distance limit
                    if (globalDistance == 1000) {
                        check_box_distance.setSelected(false);
                        check_box_distance.setChecked(false);
                        mRangeSeekBarFirst.setEnabled(false);
                        mDistanceText.setText(String.valueOf(1000) + " " + getString(R.string.miles));
                        // After the box and label are set for no limit, the stored distance
                        // becomes 100, so checking the box later starts the thumb at 100 miles
                        // rather than 1000.
                        globalDistance = 100;

                    } else {
                        // A real limit moves the thumb first. setChecked(true) then fires the box
                        // listener if the state changes, and the listener writes the label from
                        // globalDistance.
                        mRangeSeekBarFirst.setMinStartValue(globalDistance).apply();
                        check_box_distance.setSelected(true);
                        check_box_distance.setChecked(true);
                    }
                    // Both age thumbs are placed from the loaded values.
                    mRangeSeekBarSecond.setMinStartValue(minAge).apply();
                    mRangeSeekBarSecond.setMaxStartValue(maxAge).apply();

                    // For notifications and sound alike, zero means off and any other value means
                    // on.
                    if (notificationValue == 0) {
                        mPushNotificationCheckBox.setSelected(false);
                        mPushNotificationCheckBox.setChecked(false);
                    } else {
                        mPushNotificationCheckBox.setSelected(true);
                        mPushNotificationCheckBox.setChecked(true);
                    }
                    if (appSoundValue == 0) {
                        mCheckBoxAppSound.setSelected(false);
                        mCheckBoxAppSound.setChecked(false);
                    } else {
                        mCheckBoxAppSound.setSelected(true);
                        mCheckBoxAppSound.setChecked(true);
                    }


                    // Bound only after the selected lists are filled, so each tag view is drawn in
                    // its selected or plain style from the start.
                    setupGenderAndSexOrientationList(listGender, listSexualOrientation);

                    if (friendship == 1) {
                        txt_for_frnd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_marks, 0);
                    } else {
                        txt_for_frnd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_plus, 0);
                    }
                    // Stored last, so a later tap on txt_for_frnd toggles from the loaded value.
                    mFriendship = friendship;
                }
            }

            @Override
            public void isError(int requestCode) {

            }
        });
    }

    /**
     * Gives each flow layout an adapter that inflates one tag per entry and shows the entry's
     * name. No selection style or click handling is set for these tags here.
     */
    private void setupHumourAndQualitiesList(List<SettingHumourBean> humourData, List<SettingQualityBean> qualitiesData) {
        mHumourFlowLayout.setAdapter(new TagAdapter<SettingHumourBean>(humourData) {
            @Override
            public View getView(FlowLayout parent, int position, SettingHumourBean
                    humourItemData) {

                View mHumourView = LayoutInflater.from(mActivity).inflate(R.layout.layout_setting_fragment_humour_list, mHumourFlowLayout, false);
                mHumourText = mHumourView.findViewById(R.id.tv_humour_item);
                mHumourText.setText(humourItemData.getName());
                return mHumourView;
            }
        });

        mQualitiesFlowLayout.setAdapter(new TagAdapter<SettingQualityBean>(qualitiesData) {
            @Override
            public View getView(FlowLayout parent, int position, SettingQualityBean qualities) {

                View mQualitiesView = LayoutInflater.from(mActivity).inflate(R.layout.layout_setting_fragment_qualities_list, mHumourFlowLayout, false);
                mQualitiesText = mQualitiesView.findViewById(R.id.tv_qualities_item);
                mQualitiesText.setText(qualities.getName());
                return mQualitiesView;
            }
        });

    }

    /**
     * Binds the fixed gender and orientation labels and styles each tag by whether its label is in
     * the matching selected list. It also adds click listeners that flip that membership and
     * restyle the tapped tag at once.
     */
    private void setupGenderAndSexOrientationList(List<String> genderData, List<String> sexData) {

        System.out.println("tagged --- " + genderData);
        tagflowlayout_gender.setAdapter(new TagAdapter<String>(genderData) {
            @Override
            public View getView(FlowLayout parent, int position, String gender) {


                View mGenderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gender_list_item, tagflowlayout_gender, false);
                mGenderText = mGenderView.findViewById(R.id.tv_gender_item);
                mGenderCheckImg = mGenderView.findViewById(R.id.img_check_gender);
                mGenderSelectionLinearLayout = mGenderView.findViewById(R.id.lt_main);


                System.out.println("alex gen --- " + slectedGenderPreferencesList + gender);

                // A selected gender gets white text, the qualities_choose icon and the pressed
                // background; otherwise it gets black text, the plus icon and the unpressed
                // background.
                if (slectedGenderPreferencesList.contains(gender)) {
                    mGenderText.setTextColor(getResources().getColor(R.color.colorWhite));
                    mGenderCheckImg.setImageResource(R.mipmap.qualities_choose);
                    mGenderSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_pressed_shape);
                } else {
                    mGenderText.setTextColor(getResources().getColor(R.color.colorBlack));
                    mGenderCheckImg.setImageResource(R.mipmap.plus_humour);
                    mGenderSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_unpressed_shape);
                }
                mGenderText.setText(gender);
                return mGenderView;

            }
        });
        tagflowlayout_reqd_sex_orientation.setAdapter(new TagAdapter<String>(sexData) {
            @Override
            public View getView(FlowLayout parent, int position, String sexType) {

                View mSexOrientationView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sexorientation_list_item, tagflowlayout_reqd_sex_orientation, false);
                msexOrientText = mSexOrientationView.findViewById(R.id.tv_sexorient_item);
                mSexOrientCheckImg = mSexOrientationView.findViewById(R.id.img_check_sexorient);
                mSexImage = mSexOrientationView.findViewById(R.id.img_sexorient);
                mSexOrientSelectionLinearLayout = mSexOrientationView.findViewById(R.id.lt_sexorient);
                msexOrientText.setText(sexType);
                // The icon is picked by position, which relies on sexData being
                // listSexualOrientation, the list the icons are ordered against.
                mSexImage.setImageResource(listSexualOrientationimage.get(position));


                System.out.println("alex sex --- " + slectedSexPreferencesList + sexType);

                if (slectedSexPreferencesList.contains(sexType)) {
                    mSexOrientCheckImg.setImageResource(R.mipmap.choose_humour);
                    mSexOrientSelectionLinearLayout.setBackgroundResource(R.drawable.orientation_bg_pressed_shape);
                } else {
                    mSexOrientCheckImg.setImageResource(R.mipmap.plus_humour);
                    mSexOrientSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_unpressed_shape);
                }
                return mSexOrientationView;
            }
        });

        tagflowlayout_reqd_sex_orientation.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Children are looked up by the tag position, which is assumed to match the index
                // in sexData.
                View mSexOrientationView = tagflowlayout_reqd_sex_orientation.getChildAt(position);

                mSexOrientCheckImg = mSexOrientationView.findViewById(R.id.img_check_sexorient);
                mSexOrientSelectionLinearLayout = mSexOrientationView.findViewById(R.id.lt_sexorient);

                System.out.println("alex sex --- " + slectedSexPreferencesList + sexData.get(position));
                // A tap toggles the tag: a selected label is removed and drawn plain, and an
                // unselected one is added and drawn pressed.
                if (slectedSexPreferencesList.contains(sexData.get(position))) {
                    mSexOrientCheckImg.setImageResource(R.mipmap.plus_humour);
                    mSexOrientSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_unpressed_shape);
                    slectedSexPreferencesList.remove(sexData.get(position));
                } else {
                    slectedSexPreferencesList.add(sexData.get(position));
                    mSexOrientCheckImg.setImageResource(R.mipmap.choose_humour);
                    mSexOrientSelectionLinearLayout.setBackgroundResource(R.drawable.orientation_bg_pressed_shape);
                }
                return true;
            }
        });


        tagflowlayout_gender.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The check image comes from the child at the tag position, while the text and
                // background come from the tapped view passed in.
                View mGenderView = tagflowlayout_gender.getChildAt(position);
                mGenderText = view.findViewById(R.id.tv_gender_item);
                mGenderCheckImg = mGenderView.findViewById(R.id.img_check_gender);
                mGenderSelectionLinearLayout = view.findViewById(R.id.lt_main);
                System.out.println("alex gen --- " + slectedGenderPreferencesList + genderData.get(position));

                // Same toggle as for orientations, except that the text also turns black when a
                // gender is removed.
                if (slectedGenderPreferencesList.contains(genderData.get(position))) {
                    mGenderText.setTextColor(getResources().getColor(R.color.colorBlack));
                    mGenderSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_unpressed_shape);
                    mGenderCheckImg.setImageResource(R.mipmap.plus_humour);
                    slectedGenderPreferencesList.remove(genderData.get(position));
                } else {
                    slectedGenderPreferencesList.add(genderData.get(position));
                    mGenderCheckImg.setImageResource(R.mipmap.qualities_choose);
                    mGenderSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_pressed_shape);
                }
                return true;
            }
        });


    }

    /**
     * Collects the current screen values, converts the selected labels back to server codes and
     * sends the update, or shows the internet error when offline. mActivity is fetched again if
     * null; if it is still null, nothing is sent or shown.
     */
    private void updateUserSetting() {
        System.out.println("alex --- " + slectedGenderPreferencesList + slectedSexPreferencesList + " -- " + mFriendship);

        if (mActivity == null)
            mActivity = getActivity();
        if (mActivity != null && CheckConnection.isConnection(mActivity)) {

            long minAgeValue = mRangeSeekBarSecond.getSelectedMinValue().intValue();
            long maxAgeValue = mRangeSeekBarSecond.getSelectedMaxValue().intValue();
            // These locals shadow the fields of the same names, so the codes loaded from the
            // server stay unchanged.
            ArrayList<Integer> mGender = new ArrayList<>();
            ArrayList<Integer> msexualOrientations = new ArrayList<>();

            // Reverses the GET mapping: Women is 0, Men is 1 and Other is 2. For example,
            // selecting Men and Other gives [1, 2].
            if (!slectedGenderPreferencesList.isEmpty()) {
                for (int i = 0; i < slectedGenderPreferencesList.size(); i++) {
                    switch (slectedGenderPreferencesList.get(i)) {

                        case "Women":

                            mGender.add(0);
                            break;
                        case "Men":

                            mGender.add(1);
                            break;
                        case "Other":

                            mGender.add(2);
                            break;

                    }

                }

            }
            // Labels map to codes 1 to 8 in list order; for example, Gay and Queer give [2, 6].
            if (!slectedSexPreferencesList.isEmpty()) {
                for (int i = 0; i < slectedSexPreferencesList.size(); i++) {

                    switch (slectedSexPreferencesList.get(i)) {

                        case "Heterosexual":
                            msexualOrientations.add(1);
                            break;
                        case "Gay":
                            msexualOrientations.add(2);
                            break;
                        case "Lesbian":
                            msexualOrientations.add(3);
                            break;
                        case "Bisexual":
                            msexualOrientations.add(4);
                            break;
                        case "Pansexual":
                            msexualOrientations.add(5);
                            break;
                        case "Queer":
                            msexualOrientations.add(6);
                            break;
                        case "Asexual":
                            msexualOrientations.add(7);
                            break;
                        case "Other/Rather not say":
                            msexualOrientations.add(8);
                            break;
                    }

                }

            }

            // 1000 stands for no limit when the distance box is unchecked. Otherwise the number is
            // parsed back out of the label once the text Miles is removed, so a label of 25 Miles
            // gives 25.
            long distance = 1000;
            if (check_box_distance.isChecked())
                distance = Long.parseLong(mDistanceText.getText().toString().replace("Miles", "").trim());

            // Each box maps to 1 when checked and 0 when not.
            if (mPushNotificationCheckBox.isChecked()) {
                pushNotificationValue = 1;
            } else {
                pushNotificationValue = 0;
            }
            if (mCheckBoxAppSound.isChecked()) {
                appSoundValue = 1;
            } else {
                appSoundValue = 0;
            }
            // The request is made only when the id array is non-null and non-empty, that is, after
            // a GET response has supplied at least one humour or quality entry.
            String[] preferencesArray = mergeTwoArrayListDataIntoArray();
            if (preferencesArray != null && preferencesArray.length > 0) {
                mApiManager.makerRequestUpdateSetting(distance, minAgeValue, maxAgeValue, mGender, mFriendship,
                        pushNotificationValue, appSoundValue, msexualOrientations, preferencesArray);
            }
        } else {
            if (mActivity != null) {
                ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
            }

        }

    }

    /**
     * Packs humour ids first and then quality ids into one array. For example, two humour and
     * three quality entries give five slots: humour at 0 and 1, qualities at 2 to 4. If either
     * list is null, the array from the previous call is returned, which is null before the first
     * build.
     */
    private String[] mergeTwoArrayListDataIntoArray() {

        if (mSettingHumourList != null && mSettingQualityList != null) {
            preferencesArr = new String[mSettingHumourList.size() + mSettingQualityList.size()];

            for (int j = 0; j < mSettingHumourList.size(); j++) {
                SettingHumourBeanId beanId = mSettingHumourList.get(j).getId();
                preferencesArr[j] = beanId.get$oid();
            }
            for (int q = 0; q < mSettingQualityList.size(); q++) {
                SettingQualityBeanId beanId = mSettingQualityList.get(q).getId();
                preferencesArr[(mSettingHumourList.size() + q)] = beanId.get$oid();

            }
            return preferencesArr;
        }
        return preferencesArr;
    }

    /**
     * Humour ids from the last GET response, in order; the result is empty when none have been
     * loaded.
     */
    private ArrayList<String> getHumourArrayList() {
        ArrayList<String> humourArrayList = new ArrayList<>();
        if (mSettingHumourList != null) {
            for (int j = 0; j < mSettingHumourList.size(); j++) {
                SettingHumourBeanId beanId = mSettingHumourList.get(j).getId();
                humourArrayList.add(beanId.get$oid());
            }
        }
        return humourArrayList;
    }

    /**
     * Quality ids from the last GET response, in order; the result is empty when none have been
     * loaded.
     */
    private ArrayList<String> getQualitiesArrayList() {
        ArrayList<String> qualitiesArrayList = new ArrayList<>();
        if (mSettingQualityList != null) {
            for (int q = 0; q < mSettingQualityList.size(); q++) {
                SettingQualityBeanId beanId = mSettingQualityList.get(q).getId();
                qualitiesArrayList.add(beanId.get$oid());
            }
        }
        return qualitiesArrayList;
    }


    /**
     * Implemented by the host activity; doTaskSettingPref(0) is called after the back arrow has
     * started the save.
     */
    public interface SettingprefFragmentCommunincator {
        public void doTaskSettingPref(int type);
    }

    SettingprefFragmentCommunincator mCallback;

    /**
     * Stores the host as mCallback. A host that does not implement
     * SettingprefFragmentCommunincator makes attaching fail with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.mCallback = (SettingprefFragmentCommunincator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TextClicked");
        }
    }


    /**
     * Public entry point for saving; it clears the editor flag before sending.
     */
    public void callUpdateSettingApi() {
        changeHumourQualities = false;
        updateUserSetting();
    }

    /**
     * Asks mApiManager, created in onCreateView, to close its dialog when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mApiManager.closeDialog();
    }

    /**
     * Only passes the result on to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gathers the values on screen in the same way updateUserSetting does and opens
     * TellUsMoreAboutYouActivity with them as extras, without calling the server. The humour and
     * quality ids it sends are those from the last GET response.
     */
    private void updateData() {

        long distance = 1000;
        if (check_box_distance.isChecked())
            distance = Long.parseLong(mDistanceText.getText().toString().replace("Miles", "").trim());
        long minAgeValue = mRangeSeekBarSecond.getSelectedMinValue().intValue();
        long maxAgeValue = mRangeSeekBarSecond.getSelectedMaxValue().intValue();

        ArrayList<Integer> msexualOrientations = new ArrayList<>();
        // The gender codes of the tags selected now, with the same mapping as updateUserSetting.
        ArrayList<Integer> genders = new ArrayList<>();
        for (int i = 0; i < slectedGenderPreferencesList.size(); i++) {
            switch (slectedGenderPreferencesList.get(i)) {
                case "Women":
                    genders.add(0);
                    break;
                case "Men":
                    genders.add(1);
                    break;
                case "Other":
                    genders.add(2);
                    break;
            }
        }

        // This local variable shadows the field, so the field is left unchanged here. It is read
        // from isChecked, which a tap on the box changes.
        int pushNotificationValue;
        if (mPushNotificationCheckBox.isChecked()) {
            pushNotificationValue = 1;
        } else {
            pushNotificationValue = 0;
        }

        if (mCheckBoxAppSound.isChecked()) {
            appSoundValue = 1;
        } else {
            appSoundValue = 0;
        }

        if (!slectedSexPreferencesList.isEmpty()) {
            for (int i = 0; i < slectedSexPreferencesList.size(); i++) {

                switch (slectedSexPreferencesList.get(i)) {

                    case "Heterosexual":
                        msexualOrientations.add(1);
                        break;
                    case "Gay":
                        msexualOrientations.add(2);
                        break;
                    case "Lesbian":
                        msexualOrientations.add(3);
                        break;
                    case "Bisexual":
                        msexualOrientations.add(4);
                        break;
                    case "Pansexual":
                        msexualOrientations.add(5);
                        break;
                    case "Queer":
                        msexualOrientations.add(6);
                        break;
                    case "Asexual":
                        msexualOrientations.add(7);
                        break;
                    case "Other/Rather not say":
                        msexualOrientations.add(8);
                        break;
                }

            }

        }

        // Each value goes under a fixed key that the receiving activity must read with the same
        // name and type. Ages and distance are longs; push, sound and friendship are ints.
        // Orientations go as an integer array list, while genders go through the Serializable
        // overload of putExtra.
        Intent intent = new Intent(mActivity, TellUsMoreAboutYouActivity.class);
        intent.putExtra("isfrom_setting_or_statement", true);
        intent.putStringArrayListExtra("slected_humour_preferences_list", getHumourArrayList());
        intent.putStringArrayListExtra("slected_qualities_preferences_list", getQualitiesArrayList());
        intent.putIntegerArrayListExtra("msexualOrientations", msexualOrientations);
        intent.putExtra("from_profile_or_expiring", fromProfileOrExpiring);
        intent.putExtra("minage", minAgeValue);
        intent.putExtra("maxage", maxAgeValue);
        intent.putExtra("pushNotificationValue", pushNotificationValue);
        intent.putExtra("distance", distance);
        intent.putExtra("mGender", genders);
        intent.putExtra("mFriendship", mFriendship);
        intent.putExtra("appSoundValue", appSoundValue);


        System.out.println("fromProfileOrExpiring -- " + fromProfileOrExpiring);
        startActivity(intent);
        // Slide animation in which the new screen enters from the right and this one leaves to the
        // left; it is applied right after startActivity.
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


    }

}
