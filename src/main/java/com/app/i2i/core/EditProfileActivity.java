/*
 * Loads the user's own profile, lets the user edit it, and saves it. onCreate runs in a fixed
 * order: initializeView shows six empty photo slots, setupSpinner wires the code fields,
 * setupNetwork creates mApiManager, and callShowProfile asks for the data. Every server reply goes
 * to isSuccess. A profile reply fills the form once and replaces photos and tags each time, an
 * upload triggers a reload, a delete shifts the photo slots, and a save finishes the screen. The
 * photo grid's adapter calls back into pickPhotoFormCamerOrGallery, deleteImage and swapList,
 * which all work on the shared mImageList that saveProfile sends as the photo order.
 * onActivityResult routes each result by its request code to the tag list, to TakeImageClass or to
 * the Facebook callback manager.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.CustomAdapter;
import com.app.i2i.adapters.EditProfileAdapter;
import com.app.i2i.beans.createprofilebean.SexualOrientationBean;
import com.app.i2i.beans.draganddropimagebean.DragAndDropImageBean;
import com.app.i2i.beans.showprofilebean.ShowProfileDataBean;
import com.app.i2i.beans.showprofilebean.ShowProfileImageBean;
import com.app.i2i.beans.showprofilebean.ShowProfileTagBean;
import com.app.i2i.beans.tagcustombean.TagCustomBean;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.draganddropimage.helper.OnStartDragListener;
import com.app.i2i.draganddropimage.helper.RecyclerListAdapter;
import com.app.i2i.draganddropimage.helper.SimpleItemTouchHelperCallback;
import com.app.i2i.facebook.FacebookLoginManager;
import com.app.i2i.facebook.FacebookResponseBean;
import com.app.i2i.firbaseintegration.EventTriggerAnalytics;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.AppUtils;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GlobalAcess;
import com.app.i2i.utilities.TakeImageClass;
import com.app.i2i.utilities.ToastMessage;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Edits the user's own profile: name, city, age, I-statement, question, gender and orientation
 * (saved together with code 123), the six photo slots (added one at a time with code 126,
 * deleted with code 122, reordered by dragging and saved with the form) and the tags (through
 * TagListActivity). The current values come from show_profile (code 110). A saved form returns
 * RESULT_OK.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener, OnStartDragListener {

    private Activity mActivity;
    private ApiManager mApiManager;
    private AppSharedPreference appSharedPreference;
    private EditText mFirstNameEdit, mCityEdit, mAgeEdit, mStatementEdit, mQuestionEdit;
    private Spinner mGenderSpinner, mSexualOrientationSpinner;
    private TextView mTagsText;
    /**
     * mFacebookFriendRecyclerView stays empty until facebookFriendList receives the friends.
     */
    private RecyclerView mImageRecyclerView, mFacebookFriendRecyclerView;
    /**
     * A new helper is made each time the photo adapter is rebuilt, and the old one is detached
     * first.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * A new TakeImageClass is made for each pick. onActivityResult passes camera or gallery
     * results on only while this field is non-null.
     */
    private TakeImageClass mTakeImageClass;
    /**
     * The callback manager is created on the first Facebook tap. Until then, results that belong
     * to neither the tags nor the images are not passed on.
     */
    private CallbackManager mCallbackManager;
    /**
     * soList is the same list that backs the orientation spinner. showProfile uses it to turn the
     * server's orientation text into a spinner position.
     */
    private List<SexualOrientationBean> soList;

    /**
     * Always six entries, one per slot; an empty slot is a bean without path and id.
     */
    private ArrayList<DragAndDropImageBean> mImageList = new ArrayList<>();
    /**
     * mTagList is replaced as a whole on each profile reply or TagListActivity result, never
     * edited in place.
     */
    private ArrayList<TagCustomBean> mTagList = new ArrayList<>();
    /**
     * This field holds the slot of the most recent delete request and is read when a delete reply
     * arrives.
     */
    private int mDeleteImagePosition;
    /**
     * The form is filled from the first show_profile reply only. Later replies (after a photo or
     * tag change) refresh photos and tags and leave the user's typing alone.
     */
    private boolean isProfileLoaded = false;
    // Codes sent to the server: gender Male 1, Female 0, Non-Binary 2; orientation 1..8.
    private int mMaleFemale = 1;
    /**
     * Orientation code 1 is the first spinner row. The value changes only when the spinner reports
     * a selection.
     */
    private int mSexualOrientation = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        mActivity = this;
        appSharedPreference = new AppSharedPreference(mActivity);
        // The views must be found before setupSpinner, which sets adapters on the two spinners
        // found here.
        initializeView();
        setupSpinner();
        // mApiManager is created here, so this call must come before callShowProfile.
        setupNetwork();
        callShowProfile();
    }

    private void initializeView() {
        mFirstNameEdit = findViewById(R.id.edt_first_name);
        mCityEdit = findViewById(R.id.edt_city_name);
        mAgeEdit = findViewById(R.id.edt_age);
        mStatementEdit = findViewById(R.id.edt_statement);
        mQuestionEdit = findViewById(R.id.edt_question);
        mGenderSpinner = findViewById(R.id.spinner_gender);
        mSexualOrientationSpinner = findViewById(R.id.spinner_sexual_orientation);
        mTagsText = findViewById(R.id.tv_tags);
        mImageRecyclerView = findViewById(R.id.recycler_view_edit_images);
        mFacebookFriendRecyclerView = findViewById(R.id.recycler_view_facebook_friends);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);
        findViewById(R.id.tv_edit_tags).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // Friends can only be fetched for a user who signed in with Facebook.
        View facebookFriends = findViewById(R.id.tv_facebook_friends);
        facebookFriends.setOnClickListener(this);
        facebookFriends.setVisibility(appSharedPreference.getUserLoginByFb() ? View.VISIBLE : View.GONE);
        // Six empty slots show until the first profile reply replaces them.
        setImages(null);
    }

    private void setupSpinner() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("Male");
        list.add("Female");
        list.add("Non-Binary");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGenderSpinner.setAdapter(dataAdapter);
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Spinner position maps to gender code: Male (0) sends 1, Female (1) sends 0, and
                // any other position sends 2.
                if (position == 0) {
                    mMaleFemale = 1;
                } else if (position == 1) {
                    mMaleFemale = 0;
                } else {
                    mMaleFemale = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The rows are in code order, so code = position + 1.
        soList = AppUtils.getSexualOrientationData();
        mSexualOrientationSpinner.setAdapter(new CustomAdapter(mActivity, R.layout.spinner_item, soList));
        mSexualOrientationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // For example, choosing the third row sets code 3.
                mSexualOrientation = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_back_arrow:
                onBackPressed();
                break;
            case R.id.tv_edit_tags:
                Intent intent = new Intent(mActivity, TagListActivity.class);
                // TagListActivity starts from the tags shown here, and its answer comes back in
                // onActivityResult.
                intent.putExtra(AppConstants.KEY_TAG_CUSTOM_BEAN, mTagList);
                startActivityForResult(intent, AppConstants.REQUEST_CODE_TAG_LIST);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.tv_facebook_friends:
                loginWithFacebook();
                break;
            case R.id.btn_save:
                saveProfile();
                break;
        }
    }

    private void callShowProfile() {
        if (CheckConnection.isConnection(mActivity)) {
            // The reply reaches showProfile through isSuccess. When offline on the first call, the
            // form stays empty.
            mApiManager.makeRequestShowProfile();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    private void showProfile(ShowProfileDataBean bean) {
        if (!isProfileLoaded) {
            isProfileLoaded = true;
            mFirstNameEdit.setText(bean.getFirstName());
            mCityEdit.setText(bean.getCity());
            // A missing age leaves the field blank, so saveProfile will refuse to save until the
            // user types one.
            if (bean.getActualAge() != null) {
                mAgeEdit.setText(bean.getActualAge().toString());
            }
            // Only the first I-statement and the first question are shown, and any others in the
            // reply are ignored.
            if (bean.getIstatement() != null && !bean.getIstatement().isEmpty()) {
                mStatementEdit.setText(bean.getIstatement().get(0).getStatement());
            }
            if (bean.getQuestion() != null && !bean.getQuestion().isEmpty()) {
                mQuestionEdit.setText(bean.getQuestion().get(0).getQuestion());
            }
            String gender = bean.getGender();
            // Gender is matched in any letter case. Any other non-empty value selects Non-Binary,
            // and a null or empty value leaves the spinner where it is.
            if ("male".equalsIgnoreCase(gender)) {
                mGenderSpinner.setSelection(0);
            } else if ("female".equalsIgnoreCase(gender)) {
                mGenderSpinner.setSelection(1);
            } else if (gender != null && !gender.isEmpty()) {
                mGenderSpinner.setSelection(2);
            }
            // The loop does not stop at the first match, so if several rows match, the last one
            // wins. With no match the spinner keeps its current row.
            for (int i = 0; i < soList.size(); i++) {
                if (soList.get(i).getOrientation().equalsIgnoreCase(bean.getSexual_orientation())) {
                    mSexualOrientationSpinner.setSelection(i);
                }
            }
        }
        // Photos and tags are refreshed on every reply, including reloads after an upload or a tag
        // change.
        setImages(bean.getImages());
        mTagList = new ArrayList<>();
        if (bean.getTags() != null) {
            for (ShowProfileTagBean tag : bean.getTags()) {
                TagCustomBean tagCustomBean = new TagCustomBean();
                tagCustomBean.setTag_id(tag.getId().get$oid());
                tagCustomBean.setTag_name(tag.getName());
                mTagList.add(tagCustomBean);
            }
        }
        showTags();
    }

    private void setImages(List<ShowProfileImageBean> images) {
        // A new list is built each time, so any drag order not yet saved is replaced by the
        // server's order.
        mImageList = new ArrayList<>();
        if (images != null) {
            for (ShowProfileImageBean image : images) {
                DragAndDropImageBean dragAndDropImageBean = new DragAndDropImageBean();
                dragAndDropImageBean.setImage_id(image.getId().get$oid());
                dragAndDropImageBean.setImage_path(image.getName().getUrl());
                mImageList.add(dragAndDropImageBean);
            }
        }
        // Empty beans pad the list to six. For example, two photos from the server get four empty
        // slots after them.
        while (mImageList.size() < 6) {
            mImageList.add(new DragAndDropImageBean());
        }
        setupImageAdapter();
    }

    /**
     * The adapter keeps its own copy of the list, so it is rebuilt whenever mImageList changes
     * other than by dragging.
     */
    private void setupImageAdapter() {
        RecyclerListAdapter recyclerListAdapter = new RecyclerListAdapter(mActivity, this, mImageList, this);
        // Three columns lay the six slots out as two rows.
        mImageRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mImageRecyclerView.setAdapter(recyclerListAdapter);
        if (mItemTouchHelper != null) {
            // The old helper is detached so that only one touch helper stays bound to the grid.
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(recyclerListAdapter));
        mItemTouchHelper.attachToRecyclerView(mImageRecyclerView);
    }

    private void showTags() {
        String tags = "";
        for (int i = 0; i < mTagList.size(); i++) {
            // The names are joined with a comma and a space, so a, b, c becomes "a, b, c". An
            // empty list gives "".
            tags = tags + (i == 0 ? "" : ", ") + mTagList.get(i).getTag_name();
        }
        mTagsText.setText(tags);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter calls this when a photo's drag handle is pressed, and the current helper
        // then takes over the gesture.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Called by RecyclerListAdapter for an empty slot (0-based); TakeImageClass numbers the
     * slots from 1.
     */
    public void pickPhotoFormCamerOrGallery(int position) {
        // If the storage permission check returns false, nothing opens here and the user has to
        // tap again.
        if (GlobalAcess.checkMarshmallowExterNalStoragePermission(mActivity)) {
            // For example, the first grid cell (position 0) is slot 1.
            mTakeImageClass = new TakeImageClass(mActivity, position + 1);
            mTakeImageClass.openCameraGalleryDialog();
        }
    }

    /**
     * TakeImageClass hands back the picked photo for slot imageNo (1-based); it is uploaded at
     * once into that position.
     */
    public void setImage(Bitmap bitmap, File imgFile, int imageNo) {
        if (CheckConnection.isConnection(mActivity)) {
            // The upload goes out with the file's path and the 1-based slot number.
            mApiManager.makeRequestSingleImageUpdate(imageNo, imgFile.getAbsolutePath());
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Called by RecyclerListAdapter after the user confirmed the delete.
     */
    public void deleteImage(String imageId, int position, String imageId2) {
        // The position is stored before the request, because the delete reply in isSuccess needs
        // it to know which slot to clear.
        mDeleteImagePosition = position;
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.callDeleteUserImage(imageId);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Keeps this list in the adapter's order while the user drags a photo.
     */
    public void swapList(int from, int to) {
        // saveProfile sends this list as the photo order, so it has to follow every swap the
        // adapter makes.
        Collections.swap(mImageList, from, to);
    }

    private void loginWithFacebook() {
        if (CheckConnection.isConnection(mActivity)) {
            if (mCallbackManager == null) {
                // The manager is created and registered once, and later taps reuse the same
                // callbacks.
                mCallbackManager = CallbackManager.Factory.create();
                new FacebookLoginManager(mActivity).initializedFacebook(mCallbackManager);
            }
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList(
                    "email", "public_profile", "user_birthday", "user_friends"));
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * FacebookLoginManager hands over the signed-in user's Facebook friends.
     */
    public void facebookFriendList(FacebookResponseBean facebookResponseBean) {
        mFacebookFriendRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter replaces the previous friend list each time this runs.
        mFacebookFriendRecyclerView.setAdapter(new EditProfileAdapter(mActivity, facebookResponseBean.getFacebookFriendListBeen()));
    }

    private void saveProfile() {
        String firstName = mFirstNameEdit.getText().toString().trim();
        String city = mCityEdit.getText().toString().trim();
        String age = mAgeEdit.getText().toString().trim();
        // The fields are checked in order: name, then city, then age. The first empty one shows
        // its message and nothing is sent.
        if (firstName.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_blank_first_name));
        } else if (city.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_blank_city_name));
        } else if (age.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_blank_age_number));
        } else if (CheckConnection.isConnection(mActivity)) {
            // makeRequestUpdateProfile's parameter names are not the fields they fill: in order
            // they are sent as first name, city, age, I-statement, question, photo order, gender
            // and orientation.
            mApiManager.makeRequestUpdateProfile(firstName, city, age,
                    mStatementEdit.getText().toString().trim(), mQuestionEdit.getText().toString().trim(),
                    mImageList, "" + mMaleFemale, "" + mSexualOrientation);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An unsuccessful TagListActivity result, or one without data, leaves both the tags and
        // the text unchanged.
        if (requestCode == AppConstants.REQUEST_CODE_TAG_LIST) {
            if (resultCode == RESULT_OK && data != null) {
                // The list comes back as a Serializable extra under the same key it was sent with.
                ArrayList<TagCustomBean> tags = (ArrayList<TagCustomBean>) data.getSerializableExtra(AppConstants.KEY_TAG_CUSTOM_BEAN);
                if (tags != null) {
                    mTagList = tags;
                    showTags();
                } else {
                    // The back arrow returns only the names (",a,b"); the ids come with a reload.
                    String tagResult = data.getStringExtra(AppConstants.TAG_RESULT);
                    if (tagResult != null) {
                        // For example, ",a,b" loses its first comma and becomes "a,b", and then
                        // "a, b".
                        mTagsText.setText(tagResult.replaceFirst(",", "").replace(",", ", "));
                    }
                    // isProfileLoaded is already true by now, so this reload refreshes only the
                    // photos and tags.
                    callShowProfile();
                }
            }
        } else if (requestCode >= AppConstants.REQUEST_CODE_TAKE_PICTURE && requestCode <= AppConstants.REQUEST_CODE_CAMERA_CROP) {
            if (resultCode == RESULT_OK && mTakeImageClass != null) {
                try {
                    // A cancelled pick is ignored. An exception is printed and swallowed, so that
                    // slot is simply left unchanged.
                    mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mCallbackManager != null) {
            // Any other request code goes to the Facebook callback manager, once it exists.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int requestCode) {
                if (requestCode == NetworkConstants.SERVICE_CODE_SHOW_PROFILE) {
                    showProfile((ShowProfileDataBean) response);
                } else if (requestCode == NetworkConstants.SERVICE_CODE_SINGLE_UPDATE_IMAGE) {
                    // The new photo's id comes with a reload of the profile.
                    callShowProfile();
                } else if (requestCode == NetworkConstants.SERVICE_CODE_DELETE_IMAGE) {
                    EventTriggerAnalytics.TriggerEvent(mActivity, EventTriggerAnalytics.DELETE_PHOTO_EVENT, new Bundle());
                    // The photo is removed at its slot and an empty bean is appended, which keeps
                    // six entries. For example, deleting slot 1 of A,B,C,_,_,_ gives A,C,_,_,_,_.
                    mImageList.remove(mDeleteImagePosition);
                    mImageList.add(new DragAndDropImageBean());
                    setupImageAdapter();
                } else if (requestCode == NetworkConstants.SERVICE_CODE_UPDATE_PROFILE) {
                    EventTriggerAnalytics.TriggerEvent(mActivity, EventTriggerAnalytics.EDIT_PROFILE_EVENT, new Bundle());
                    // A caller sees RESULT_OK only after a successful save. Leaving by the back
                    // arrow sets no result here.
                    setResult(RESULT_OK, new Intent());
                    finish();
                    // The transition is applied right after finish so the screen leaves with the
                    // slide animation.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

            @Override
            public void isError(int status) {
                // ApiManager hands a rejected token on as 401 (profile) or as 1 (upload, save);
                // either ends the session.
                if (status == 401 || status == 1) {
                    sessionRejected();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This uses the same slide as a successful save.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
