/*
 * Shows the user's match settings and lets them edit them: search distance, age range, gender and
 * sexual-orientation preferences, a friendship toggle, push and sound toggles, and the chosen
 * humour and quality tags. onCreateView fills the fixed label lists and sends the get-setting
 * request through an ApiManager created in setupNetwork, whose success callback converts the
 * server's integer codes into label strings and fills every widget. The response handler uses
 * views looked up in initUi, so it relies on arriving after onViewCreated. Tag taps edit the two
 * selected-label lists, which callUpdateSettingApi turns back into codes and sends, while the
 * humour and qualities change links pass the same values to TellUsMoreAboutYouActivity instead.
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
 * One onClick serves both change links and the friendship label, since each is registered with
 * this fragment as its listener.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private Activity mActivity;
    private CrystalSeekbar mRangeSeekBarFirst;
    private CrystalRangeSeekbar mRangeSeekBarSecond;
    private TextView mDistanceText, mAgeValue, mGenderText, mHumourText, mQualitiesText, msexOrientText;
    private ImageView mMenCheckBoxImg, mWomenCheckBoxImg, mMenWomenCheckBoxImg, mSexImage,mHumourCheckImg, mQualitiesCheckImg, mGenderCheckImg,mSexOrientCheckImg;
    private CheckBox mPushNotificationCheckBox, mCheckBoxAppSound;
    /**
     * Both hold 0 or 1 and are recomputed from the checkboxes' checked state before each send, so
     * their starting value does not matter.
     */
    int pushNotificationValue = 0;
    int appSoundValue = 0;
    private ApiManager mApiManager;
    private AppSharedPreference appSharedPreference;
    private TagFlowLayout mHumourFlowLayout;
    private List<String> humourList, qualitiesList;
    private SettingsAdapter humourAdapter, qualitiesAdapter;
    private TagFlowLayout mQualitiesFlowLayout,tagflowlayout_gender,tagflowlayout_reqd_sex_orientation;
    private TextView txt_for_frnd;
    /**
     * The user's current humour and quality choices from the last get-setting response, replaced
     * on each response; they supply the ids for mergeTwoArrayListDataIntoArray, getHumourArrayList
     * and getQualitiesArrayList.
     */
    List<SettingHumourBean> mSettingHumourList;
    List<SettingQualityBean> mSettingQualityList;

    /**
     * Kept between calls, because mergeTwoArrayListDataIntoArray returns whatever it already holds
     * when either choice list is null.
     */
    private String[] preferencesArr;

    /**
     * Label strings of the selected genders, built from the server codes on load and changed by
     * gender tag taps; membership is checked by exact string equality against listGender.
     */
    private ArrayList<String> slectedGenderPreferencesList = new ArrayList<>();

    /**
     * Label strings of the selected orientations, built from the server codes on load and changed
     * by orientation tag taps.
     */
    private ArrayList<String> slectedSexPreferencesList = new ArrayList<>();

    /**
     * Display order of the gender tags; the tag click listener uses the tapped position as an
     * index into this list.
     */
    ArrayList<String>listGender = new ArrayList<String>();

    ArrayList<String>listSexualOrientation = new ArrayList<String>();

    /**
     * Icons in the same order as listSexualOrientation, looked up by the same position in getView,
     * so both lists must keep equal length and matching order.
     */
    ArrayList<Integer>listSexualOrientationimage = new ArrayList<Integer>();

    /**
     * Raw orientation codes from the server; only the response handler reads them, and
     * updateUserSetting builds its own local list.
     */
    ArrayList<Integer>msexualOrientations = new ArrayList<Integer>();

    ArrayList<Integer>mGender = new ArrayList<Integer>();

    private SeekBar distanceSeekBar;

    private String fromProfileOrExpiring;
    /**
     * 1 shows the check_marks icon and 0 the check_plus icon; set from the server on load and
     * flipped by taps on txt_for_frnd.
     */
    private int mFriendship = 1;
    private int REQUEST_CODE = 101;

    LinearLayout mGenderSelectionLinearLayout, mSexOrientSelectionLinearLayout;

    /**
     * Set to true by both change links before updateData and reset to false by
     * callUpdateSettingApi.
     */
    private boolean changeHumourQualities = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_settings, container, false);
        mActivity = getActivity();

        // Arguments are optional; without them fromProfileOrExpiring stays null and is still
        // forwarded as an extra by updateData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromProfileOrExpiring = bundle.getString("from_profile_or_expiring");
        }
        appSharedPreference = new AppSharedPreference(mActivity);
        // setupNetwork must run first, because callGetSettingApi uses the mApiManager it creates.
        setupNetwork();
        callGetSettingApi();

        // These lists are fields, so they outlive a recreated view; clearing them first stops a
        // second onCreateView on the same instance from adding the labels twice.
        if(listGender!=null||!listGender.isEmpty()) {
            listGender.clear();
        }

        listGender.add("Men");
        listGender.add("Women");
        listGender.add("Other");

        if(listSexualOrientation!=null||!listSexualOrientation.isEmpty()) {
            listSexualOrientation.clear();
        }


        // Only the order matters for display and for the icon lookup by position; the integer
        // codes are mapped by name in the response handler and in updateUserSetting.
        listSexualOrientation.add("Heterosexual");
        listSexualOrientation.add("Gay");
        listSexualOrientation.add("Lesbian");
        listSexualOrientation.add("Bisexual");
        listSexualOrientation.add("Pansexual");
        listSexualOrientation.add("Queer");
        listSexualOrientation.add("Asexual");
        listSexualOrientation.add("Other/Rather not say");


        if(listSexualOrientationimage!=null||!listSexualOrientationimage.isEmpty()) {

            listSexualOrientationimage.clear();

        }


        // Icons are added in the same order as the labels above, eight each, so position n pairs
        // label n with icon n.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned mView, so every findViewById in initUi can find its
        // view.
        initUi(view);
    }


    private void initUi(View view) {

        humourList = new ArrayList<>();
        qualitiesList = new ArrayList<>();

        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/caveat-regular.ttf");

        mRangeSeekBarFirst = view.findViewById(R.id.range_seek_bar_first);
        mRangeSeekBarSecond = view.findViewById(R.id.range_seek_bar_second);
        // Age range is 18 to 100; apply() is what commits the new bounds to the widget.
        mRangeSeekBarSecond.setMinValue(18).setMaxValue(100).apply();


        mDistanceText = view.findViewById(R.id.tv_distance);
        mAgeValue = view.findViewById(R.id.tv_age_value);

        view.findViewById(R.id.rt_men).setOnClickListener(this);
        view.findViewById(R.id.rt_women).setOnClickListener(this);
        view.findViewById(R.id.rt_men_women).setOnClickListener(this);


        mMenCheckBoxImg = view.findViewById(R.id.img_men_check_box);
        mWomenCheckBoxImg = view.findViewById(R.id.img_women_check_box);
        mMenWomenCheckBoxImg = view.findViewById(R.id.img_men_and_women_check_box);

        txt_for_frnd = view.findViewById(R.id.txt_for_frnd);
        txt_for_frnd.setTypeface(myFont);
        txt_for_frnd.setOnClickListener(this);

        mPushNotificationCheckBox = view.findViewById(R.id.check_box_pushnotification);
        mCheckBoxAppSound = view.findViewById(R.id.checkbox_appsound);


        humourAdapter = new SettingsAdapter(humourList, "humour");
        qualitiesAdapter = new SettingsAdapter(qualitiesList, "qualities");

        mHumourFlowLayout = mView.findViewById(R.id.tagflowlayout_humour);
        // Caps how many tags each layout marks as selected: 2 humour, 3 qualities, 1 gender and 3
        // orientations.
        mHumourFlowLayout.setMaxSelectCount(2);

        mQualitiesFlowLayout = mView.findViewById(R.id.tagflowlayout_qualities);
        mQualitiesFlowLayout.setMaxSelectCount(3);

        tagflowlayout_gender = mView.findViewById(R.id.tagflowlayout_gender);
        tagflowlayout_gender.setMaxSelectCount(1);

        tagflowlayout_reqd_sex_orientation = mView.findViewById(R.id.tagflowlayout_reqd_sex_orientation);
        tagflowlayout_reqd_sex_orientation.setMaxSelectCount(3);

        // The label is the number, a space and the miles string, for example "25 Miles";
        // updateUserSetting and updateData parse this text back into the distance, so its format
        // has to stay in step with them.
        mRangeSeekBarFirst.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                mDistanceText.setText(value + " " + getString(R.string.miles));
            }
        });
        // Shows the range as "min-max", for example "25-40".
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
    public void onClick(View v) {
        // Views whose id has no case here are ignored.
        switch (v.getId()) {
            // Both change links take the same path: updateData forwards the current values to
            // TellUsMoreAboutYouActivity.
            case R.id.tv_humourChange:
                changeHumourQualities = true;
                updateData();
                break;
            case R.id.tv_qualitiesChange:
                changeHumourQualities = true;
                updateData();
                break;

            case R.id.txt_for_frnd:
                // Flips between 1 and 0 and swaps the end icon to match; for example a value of 1
                // becomes 0 and shows check_plus. The value is only sent later, by
                // updateUserSetting or updateData.
                if (mFriendship == 1) {
                    mFriendship = 0;
                    txt_for_frnd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_plus, 0);
                } else {
                    mFriendship = 1;
                    txt_for_frnd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_marks, 0);
                }
                break;
        }
    }

    /**
     * Sends the get-setting request when a connection is available, otherwise shows the internet
     * error toast. When mActivity is still null it is fetched again from getActivity first. The
     * result comes back in isSuccess of the callback built in setupNetwork.
     */
    private void callGetSettingApi() {
        if (mActivity != null) {
            if (CheckConnection.isConnection(mActivity)) {
                mApiManager.makeReauestGetSetting();
            } else {
                ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
            }
        } else {
            mActivity = getActivity();
            if (CheckConnection.isConnection(mActivity)) {
                mApiManager.makeReauestGetSetting();
            } else {
                ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
            }
        }


    }

    private void setupNetwork() {
        // Only SERVICE_CODE_GET_SETTING is handled and other codes fall through. isError has an
        // empty body, so a failed request leaves the widgets at their layout defaults.
        mApiManager = new ApiManager(mActivity, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object data, int code) {
                switch (code) {
                    // response to the get-setting request
                    case NetworkConstants.SERVICE_CODE_GET_SETTING:
                        // Casting relies on the manager passing a SettingBean for this service
                        // code.
                        final SettingBean mSettingBean = (SettingBean) data;
                        // Emptying the previous lists makes a repeated response replace the
                        // selections instead of appending to them.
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

                        final SettingUserPreferenceBean mSettingUserPreferenceBean = mSettingBean.getUserPreference();
                        // The field references are replaced by the response's lists; later merges
                        // and the change links read ids from these.
                        mSettingQualityList = mSettingUserPreferenceBean.getQualities();
                        mSettingHumourList = mSettingUserPreferenceBean.getHumour();


                        // The humour and quality tags show only the user's current choices, taken
                        // straight from the preference lists.
                        setupHumourAndQualitiesList(mSettingHumourList, mSettingQualityList);
                        final SettingDataBean mSettingDataBean = mSettingBean.getData();
                        int distance = mSettingDataBean.getDistance();
                        int minAge = mSettingDataBean.getMinAge();
                        int maxAge = mSettingDataBean.getMaxAge();
                        int pushNotification = mSettingDataBean.getPushNotification();
                        int appSound = mSettingDataBean.getAppSound();

                        // Defaults to 1, so a missing friendship flag shows the check_marks icon.
                        int isFriendShip = 1;
                        if (mSettingDataBean.getIsFriendshipAvailable() != null) {
                            isFriendShip = mSettingDataBean.getIsFriendshipAvailable();
                        }

                        // mGender keeps the server's raw gender codes. Gender tag taps change only
                        // slectedGenderPreferencesList, which updateData forwards as codes.
                        mGender = mSettingDataBean.getGender();

                        msexualOrientations = mSettingDataBean.getSexualOrientations();

                        // Converts gender codes to labels; for example [1, 2] gives ["Men",
                        // "Other"]. Codes other than 0, 1 and 2 are skipped.
                        if (mGender != null) {

                            for (int i = 0; i < mGender.size(); i++) {

                                switch (mGender.get(i)) {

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



                        // Converts orientation codes 1 to 8 to labels; for example [2, 4] gives
                        // ["Gay", "Bisexual"]. Any other code, 0 included, is skipped.
                        if(msexualOrientations!=null) {

                            for (int i = 0; i < msexualOrientations.size(); i++) {

                                switch (msexualOrientations.get(i)) {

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

                        // Each start value needs its own apply() to move the thumb, and the change
                        // listeners set up in initUi then refresh the distance and age labels.
                        mRangeSeekBarFirst.setMinStartValue(distance).apply();
                        mRangeSeekBarSecond.setMinStartValue(minAge).apply();
                        mRangeSeekBarSecond.setMaxStartValue(maxAge).apply();
                        if (pushNotification == 0) {

                            // Both selected and checked are set; updateUserSetting and
                            // updateData read isChecked. Any 0/1 value is treated as off only
                            // when it is exactly 0.
                            mPushNotificationCheckBox.setSelected(false);
                            mPushNotificationCheckBox.setChecked(false);
                        } else {
                            mPushNotificationCheckBox.setSelected(true);
                            mPushNotificationCheckBox.setChecked(true);
                        }


                        if (appSound == 0) {

                            mCheckBoxAppSound.setSelected(false);
                            mCheckBoxAppSound.setChecked(false);

                        } else {

                            mCheckBoxAppSound.setSelected(true);
                            mCheckBoxAppSound.setChecked(true);
                        }

                        // Built only after the selected-label lists are filled, because each tag's
                        // getView reads them to draw its selected or unselected look.
                        setupGenderAndSexOrientationList(listGender, listSexualOrientation);


                        if (isFriendShip == 1) {
                            txt_for_frnd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_marks, 0);
                        } else {
                            txt_for_frnd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_plus, 0);
                        }
                        // Keeps the in-memory flag equal to the icon just shown, so the next tap
                        // flips from the server's value.
                        mFriendship = isFriendShip;

                        break;

                }
            }

            @Override
            public void isError(int code) {

            }
        });
    }


    /**
     * Sets a TagAdapter on each flow layout that inflates one item view per bean and shows its
     * name. The adapters hold the lists passed in, which are the field lists from the response.
     */
    private void setupHumourAndQualitiesList(List<SettingHumourBean> mSettingHumourList, List<SettingQualityBean> mSettingQualityList) {

        mHumourFlowLayout.setAdapter(new TagAdapter<SettingHumourBean>(mSettingHumourList) {
            @Override
            public View getView(FlowLayout parent, int position, SettingHumourBean humour) {
                View mHumourListView = LayoutInflater.from(mActivity).inflate(R.layout.layout_setting_fragment_humour_list,
                        mHumourFlowLayout, false);

                mHumourText = mHumourListView.findViewById(R.id.tv_humour_item);
                mHumourText.setText(humour.getName());

                return mHumourListView;
            }
        });

        mQualitiesFlowLayout.setAdapter(new TagAdapter<SettingQualityBean>(mSettingQualityList) {
            @Override
            public View getView(FlowLayout parent, int position, SettingQualityBean qualities) {
                View mQualitiesListView = LayoutInflater.from(mActivity).inflate(R.layout.layout_setting_fragment_qualities_list,
                        mHumourFlowLayout, false);

                mQualitiesText = mQualitiesListView.findViewById(R.id.tv_qualities_item);
                mQualitiesText.setText(qualities.getName());

                return mQualitiesListView;
            }
        });

    }





    /**
     * Gives each gender and orientation label a tag view drawn as selected or unselected by
     * membership in the matching selected list. It then adds click listeners that toggle that
     * membership and restyle only the tapped tag, without rebuilding the adapter.
     */
    private void setupGenderAndSexOrientationList(List<String> listGender, List<String> listSexualOrientation) {

        System.out.println("tagged --- "+listGender);



        tagflowlayout_gender.setAdapter(new TagAdapter<String >(listGender) {
            @Override
            public View getView(FlowLayout parent, int position,  String gender) {

                View mGenderListView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gender_list_item,
                        tagflowlayout_gender, false);

                mGenderText = mGenderListView.findViewById(R.id.tv_gender_item);

                mGenderCheckImg = mGenderListView.findViewById(R.id.img_check_gender);

                mGenderSelectionLinearLayout = mGenderListView.findViewById(R.id.lt_main);

                System.out.println("jordan gen --- "+slectedGenderPreferencesList + gender);

               // Selected tags get white text, the qualities_choose icon and the pressed
               // background; the others get black text, the plus icon and the unpressed
               // background.
               if (slectedGenderPreferencesList.contains(gender)) {
                    mGenderText.setTextColor(getResources().getColor( R.color.colorWhite));
                   mGenderCheckImg.setImageResource( R.mipmap.qualities_choose);
                    mGenderSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_pressed_shape);

                }else {

                   mGenderText.setTextColor(getResources().getColor( R.color.colorBlack));
                   mGenderCheckImg.setImageResource( R.mipmap.plus_humour);
                   mGenderSelectionLinearLayout.setBackgroundResource( R.drawable.qualities_background_unpressed_shape);
                }


                mGenderText.setText(gender);

                return mGenderListView;
            }


        });


        tagflowlayout_reqd_sex_orientation.setAdapter(new TagAdapter<String >(listSexualOrientation) {
            @Override
            public View getView(FlowLayout parent, int position,  String sextype) {

                View mSexListView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sexorientation_list_item,
                        tagflowlayout_reqd_sex_orientation, false);

                msexOrientText = mSexListView.findViewById(R.id.tv_sexorient_item);

                mSexOrientCheckImg = mSexListView.findViewById(R.id.img_check_sexorient);
                mSexImage = mSexListView.findViewById(R.id.img_sexorient);

                mSexOrientSelectionLinearLayout = mSexListView.findViewById(R.id.lt_sexorient);

                msexOrientText.setText(sextype);

                // The icon comes from listSexualOrientationimage at the same position as the
                // label.
                mSexImage.setImageResource(listSexualOrientationimage.get(position));

                System.out.println("jordan sex --- "+slectedSexPreferencesList + sextype);

                if (slectedSexPreferencesList.contains(sextype)) {

                    mSexOrientCheckImg.setImageResource(  R.mipmap.choose_humour);
                    mSexOrientSelectionLinearLayout.setBackgroundResource(R.drawable.orientation_bg_pressed_shape);

                }else {

                    mSexOrientCheckImg.setImageResource(  R.mipmap.plus_humour);
                    mSexOrientSelectionLinearLayout.setBackgroundResource(R.drawable.humour_background_unpressed_shape);
                }

                return mSexListView;
            }


        });



        // A tap removes the label if it is already selected and adds it if not; for example,
        // tapping "Gay" turns ["Gay", "Queer"] into ["Queer"], and tapping it again adds it back
        // at the end. Returning true marks the tap as handled.
        tagflowlayout_reqd_sex_orientation.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Uses the layout's child at the tapped position, which relies on the children
                // being laid out in adapter order.
                View mSexListView = tagflowlayout_reqd_sex_orientation.getChildAt(position);

                mSexOrientCheckImg = mSexListView.findViewById(R.id.img_check_sexorient);

                mSexOrientSelectionLinearLayout = mSexListView.findViewById(R.id.lt_sexorient);


                System.out.println("jordan sex --- "+slectedSexPreferencesList + listSexualOrientation.get(position));

                if (slectedSexPreferencesList.contains(listSexualOrientation.get(position))) {

                    mSexOrientCheckImg.setImageResource(  R.mipmap.plus_humour);
                    mSexOrientSelectionLinearLayout.setBackgroundResource( R.drawable.humour_background_unpressed_shape);
                    slectedSexPreferencesList.remove(listSexualOrientation.get(position));

                } else {

                    slectedSexPreferencesList.add(listSexualOrientation.get(position));
                    mSexOrientCheckImg.setImageResource(  R.mipmap.choose_humour);
                    mSexOrientSelectionLinearLayout.setBackgroundResource(R.drawable.orientation_bg_pressed_shape);
                }

                return true;
            }
        });

        tagflowlayout_gender.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                View mGenderListView = tagflowlayout_gender.getChildAt(position);

                mGenderText = view.findViewById(R.id.tv_gender_item);
                mGenderCheckImg = mGenderListView.findViewById(R.id.img_check_gender);
                mGenderSelectionLinearLayout = view.findViewById(R.id.lt_main);

                System.out.println("jordan gen --- "+slectedGenderPreferencesList + listGender.get(position));

                // Same toggle as for orientations; for example, tapping "Women" with an empty list
                // gives ["Women"].
                if (slectedGenderPreferencesList.contains(listGender.get(position))) {

                    mGenderText.setTextColor(getResources().getColor( R.color.colorBlack));
                    mGenderSelectionLinearLayout.setBackgroundResource(R.drawable.qualities_background_unpressed_shape);
                    mGenderCheckImg.setImageResource( R.mipmap.plus_humour);
                    slectedGenderPreferencesList.remove(listGender.get(position));

                } else {

                    slectedGenderPreferencesList.add(listGender.get(position));
                    mGenderCheckImg.setImageResource( R.mipmap.qualities_choose);
                    mGenderSelectionLinearLayout.setBackgroundResource( R.drawable.qualities_background_pressed_shape);
                }

                return true;
            }
        });
    }


    /**
     * Reads distance and age from the widgets, turns the selected labels into codes and the
     * checkboxes into 0 or 1, then sends the update with the merged humour and quality ids. The
     * request goes out only when the merged array is non-null and non-empty, so with no humour or
     * quality ids nothing is sent and no message is shown. When there is no connection, the
     * internet error toast is shown.
     */
    private void updateUserSetting() {


        System.out.println("jordan --- "+slectedGenderPreferencesList+slectedSexPreferencesList+ " -- "+mFriendship);

        if (mActivity == null) {
            mActivity = getActivity();
        }
        if (mActivity != null && CheckConnection.isConnection(mActivity)) {
            // Removing "Miles" and trimming turns "25 Miles" into "25", which parses to 25;
            // Long.parseLong throws NumberFormatException if anything other than digits is left.
            long milesDistance = Long.parseLong(mDistanceText.getText().toString().replace("Miles", "").trim());
            // The selected values are truncated by intValue() and then widened to long for the
            // request.
            long minAge = mRangeSeekBarSecond.getSelectedMinValue().intValue();
            long maxAge = mRangeSeekBarSecond.getSelectedMaxValue().intValue();

            // These locals shadow the fields of the same names, so the server codes kept in the
            // fields are not changed by a save.
            ArrayList<Integer>mGender = new ArrayList<Integer>();
            ArrayList<Integer>msexualOrientations = new ArrayList<Integer>();

            // The same mapping as the response handler in reverse; for example ["Men", "Other"]
            // becomes [1, 2]. Labels outside the three known strings add nothing.
            if(!slectedGenderPreferencesList.isEmpty()) {

                for(int i=0;i<slectedGenderPreferencesList.size();i++){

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



            // Orientation labels map back to 1 to 8 in list order, so the codes are sent in the
            // order the tags were selected.
            if(!slectedSexPreferencesList.isEmpty()) {

                for(int i=0;i<slectedSexPreferencesList.size();i++){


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

            // Humour ids come first and quality ids after, as one String array.
            preferencesArr = mergeTwoArrayListDataIntoArray();

            // A length of 0 happens when both choice lists are empty.
            if (preferencesArr != null && preferencesArr.length > 0) {
                mApiManager.makerRequestUpdateSetting(milesDistance, minAge, maxAge, mGender, mFriendship, pushNotificationValue,appSoundValue, msexualOrientations, preferencesArr);
            }
        } else if (mActivity != null)
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
    }

    /**
     * Builds one array of ids with humour ids first and quality ids after them. For example, 2
     * humour and 3 qualities give a length of 5, with the qualities at indices 2 to 4. If either
     * list is null, the previous contents of preferencesArr, which may be null, are returned
     * unchanged.
     */
    private String[] mergeTwoArrayListDataIntoArray() {

        String preference;

        // If either list is null, nothing is rebuilt and the array from an earlier call is
        // returned.
        if (mSettingHumourList != null && mSettingQualityList != null) {

            preferencesArr = new String[mSettingHumourList.size() + mSettingQualityList.size()];

            for (int i = 0; i < mSettingHumourList.size(); i++) {
                SettingHumourBean mSettingHumourBean = mSettingHumourList.get(i);
                SettingHumourBeanId mSettingHumourId = mSettingHumourBean.getId();

                preference = mSettingHumourId.get$oid();

                preferencesArr[i] = preference;
            }

            for (int j = 0; j < mSettingQualityList.size(); j++) {
                SettingQualityBean mSettingQualityBean = mSettingQualityList.get(j);
                SettingQualityBeanId mSettingQualityBeanId = mSettingQualityBean.getId();

                preference = mSettingQualityBeanId.get$oid();

                // The offset puts quality j right after the last humour id; with 2 humour entries,
                // quality 0 lands at index 2.
                preferencesArr[mSettingHumourList.size() + j] = preference;
            }

        }

        return preferencesArr;
    }


    /**
     * Collects the humour ids as strings for the intent extra, returning an empty list instead of
     * null when no response has arrived.
     */
    private ArrayList<String> getHumourArrayList() {
        ArrayList<String> list = new ArrayList<String>();
        if (mSettingHumourList != null) {
            for (int i = 0; i < mSettingHumourList.size(); i++) {
                list.add(mSettingHumourList.get(i).getId().get$oid());
            }
        }
        return list;
    }

    /**
     * Same as getHumourArrayList, for the quality ids.
     */
    private ArrayList<String> getQualitiesArrayList() {
        ArrayList<String> list = new ArrayList<String>();
        if (mSettingQualityList != null) {
            for (int i = 0; i < mSettingQualityList.size(); i++) {
                list.add(mSettingQualityList.get(i).getId().get$oid());
            }
        }
        return list;
    }

    /**
     * Public entry point for saving: clears the change flag, then runs the same path as
     * updateUserSetting.
     */
    public void callUpdateSettingApi() {
        changeHumourQualities = false;
        updateUserSetting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog the ApiManager is showing; it relies on setupNetwork having run,
        // because mApiManager is only assigned there.
        mApiManager.closeDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the base class; this fragment takes no action on results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the same values as updateUserSetting but passes them to TellUsMoreAboutYouActivity as
     * extras instead of sending them. Unlike updateUserSetting, it does no connection check and no
     * null check on mActivity. The humour and quality ids go as two separate lists instead of one
     * merged array.
     */
    private void updateData() {
        {
            // Parsed the same way as in updateUserSetting, so "25 Miles" gives 25.
            long milesDistance = Long.parseLong(mDistanceText.getText().toString().replace("Miles", "").trim());
            long minAge = mRangeSeekBarSecond.getSelectedMinValue().intValue();
            long maxAge = mRangeSeekBarSecond.getSelectedMaxValue().intValue();

            // The initial value from the field is always replaced below by the checkbox's checked
            // state.
            int pushValue = pushNotificationValue;

            ArrayList<Integer>msexualOrientations = new ArrayList<Integer>();
            // The gender codes of the tags selected now, with the same mapping as updateUserSetting.
            ArrayList<Integer>genders = new ArrayList<Integer>();
            for(int i=0;i<slectedGenderPreferencesList.size();i++){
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


            // This reads isChecked, so a tap on the box counts.
            if (mPushNotificationCheckBox.isChecked()) {
                pushValue = 1;
            } else {

                pushValue = 0;
            }

            // This writes the shared appSoundValue field, the same one updateUserSetting sets.
            if (mCheckBoxAppSound.isChecked()) {
                appSoundValue = 1;
            } else {

                appSoundValue = 0;
            }

            // Converts orientations with the same mapping as updateUserSetting (Heterosexual = 1
            // to "Other/Rather not say" = 8).
            if(!slectedSexPreferencesList.isEmpty()) {

                for(int i=0;i<slectedSexPreferencesList.size();i++){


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


            // The receiving activity reads these extras by these exact key names.
            Intent intent = new Intent(mActivity, TellUsMoreAboutYouActivity.class);
            intent.putExtra("isfrom_setting_or_statement", true);
            intent.putStringArrayListExtra("slected_humour_preferences_list", getHumourArrayList());
            intent.putStringArrayListExtra("slected_qualities_preferences_list", getQualitiesArrayList());
            intent.putIntegerArrayListExtra("msexualOrientations",msexualOrientations);
            intent.putExtra("from_profile_or_expiring", fromProfileOrExpiring);
            // Ages and distance are long extras, and pushNotificationValue, mFriendship and
            // appSoundValue are int extras, so the receiver has to read each with the matching
            // type.
            intent.putExtra("minage", minAge);
            intent.putExtra("maxage", maxAge);
            intent.putExtra("pushNotificationValue", pushValue);
            intent.putExtra("distance", milesDistance);
            // An ArrayList passed to putExtra goes in as a Serializable, unlike
            // msexualOrientations, which is added with putIntegerArrayListExtra.
            intent.putExtra("mGender", genders);
            intent.putExtra("mFriendship", mFriendship);
            intent.putExtra("appSoundValue", appSoundValue);
            System.out.println("fromProfileOrExpiring -- "+fromProfileOrExpiring);


            startActivity(intent);

            // Called right after startActivity so that the slide animations apply to this
            // transition.
            mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    }
}
