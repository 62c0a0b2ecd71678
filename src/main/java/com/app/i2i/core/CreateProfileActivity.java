/*
 * Runs the profile-creation screen. It collects names, country, state, city, a birth date, gender,
 * sexual orientation, up to six photos and free-text tags, then sends them with the device's GPS
 * coordinates through ApiManager.makeEditProfileRequest. Names, gender, birthday and a first photo
 * can arrive prefilled as intent extras. Country, state and city lists are fetched over the
 * network, and every reply comes back through the single listener built in setupNetwork, which
 * tells them apart by request code and opens a picker dialog or fills the field. Photos go through
 * TakeImageClass and onActivityResult, reach setImage, and are recorded by slot number in
 * mImagesList until a cross icon clears the slot.
 */
package com.app.i2i.core;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.CityAdapter;
import com.app.i2i.adapters.CountryAdapter;
import com.app.i2i.adapters.CustomAdapter;
import com.app.i2i.adapters.StateAdapter;
import com.app.i2i.adapters.TagListAdapter;
import com.app.i2i.beans.createprofilebean.SexualOrientationBean;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.AppUtils;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GPSTracker;
import com.app.i2i.utilities.GlobalAcess;
import com.app.i2i.utilities.HideKeyboard;
import com.app.i2i.utilities.MyRecycleViewClickListener;
import com.app.i2i.utilities.TakeImageClass;
import com.app.i2i.utilities.ToastMessage;
import com.app.i2i.utilities.VerticalItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used as the Context for dialogs, toasts, adapters and Glide. onCreate
     * assigns it before initializeView because setupSpinner and addTagList already need it there.
     */
    private Activity mActivity;
    private EditText mFirstNameEdit, mLastNameEdit, mCityNameEdit, mCountryEdit, mStateEdit,
            mAgeEdit, mTagEdit;
    /**
     * The state value that hitCityApi passes to makeRequestForCity. It is set whenever a state is
     * chosen: trimmed when picked from the dialog, and kept as received when the state request
     * returns exactly one entry.
     */
    private String mFirstName, mLastName, mGender, mAge, mStateKey;
    private Spinner mGenderSpinner, mSexualOrientationSpinner;
    private Dialog mCountryDialog, mStateDialog, mCityDialog;
    private RecyclerView mCountryReclerview, mRecyclerView, mCityRecyclerView, mStateReclerview;
    private TagListAdapter mTagListAdapter;
    /**
     * Tags shown in the tag RecyclerView and sent with the profile. The TagListAdapter wraps this
     * same list object, so every add or remove must be followed by notifyDataSetChanged for the
     * rows to update.
     */
    private ArrayList<String> mTagArrList;
    /**
     * Replaced on each tap of an empty photo slot and built with that slot's number.
     * onActivityResult hands every image result to whichever instance was created last, so a
     * result always belongs to the slot tapped most recently. It stays null until the first tap.
     */
    TakeImageClass mTakeImageClass;
    private ImageView mPhotoOneImg, mPhotoTwoImg, mCrossOneImage, mCrossTwoImage,
            mPhotoThreeImg, mPhotoFourImg, mPhotoFiveImg, mPhotoSixImg,
            mCrossThreeImage, mCrossFourImage, mCrossFiveImage, mCrossSixImage;
    private ImageView mBackRightArrowImg;
    private TextView mHeaderText;
    private View mViewTag;
    private FrameLayout mFrameImage1, mFrameImage2, mFrameImage3, mFrameImage4, mFrameImage5, mFrameImage6;
    private Activity activity;
    private ProgressDialog mDialogProg;
    private AppSharedPreference appSharedPreference;
    private ApiManager mApiManager;
    private File imageFile = null;
    /**
     * Maps slot number (1 to 6) to the absolute path of that slot's image file. setImage and the
     * intent-photo loader in onCreate add entries, and the Yes button in deleteConfirmation
     * removes them. Its size decides the photo check in validateData, and the map is passed to
     * makeEditProfileRequest as it is.
     */
    private HashMap<Integer, String> mImagesList;
    /**
     * 3 for gender and 0 for sexual orientation mean "nothing chosen". validateData rejects the
     * form while either of these values is still in place.
     */
    private int mMaleFemale = 3, mSexualOrientation = 0;
    private String mFacebookPhoto, userBirthday;
    /**
     * Items for the sexual-orientation spinner, taken from AppUtils. The selection listener in
     * setupSpinner turns spinner position n into the code n + 1.
     */
    private List<SexualOrientationBean> soList;

    /**
     * The order in this method matters. The extras are read before initializeView because it
     * copies the names into the edit fields. setupNetwork creates mApiManager before any click can
     * trigger a request. mImagesList exists before the asynchronous Glide callback below writes
     * slot one into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = CreateProfileActivity.this;
        setContentView(R.layout.activity_create_profile);
        mFirstName = getIntent().getStringExtra("first_name");
        mLastName = getIntent().getStringExtra("last_name");
        mFacebookPhoto = getIntent().getStringExtra("facebook_photo");
        mGender = getIntent().getStringExtra("gender");
        mAge = getIntent().getStringExtra("age");
        userBirthday = getIntent().getStringExtra("user_birthday");
        initializeView();
        setupNetwork();
        mImagesList = new HashMap<Integer, String>();
        // create an instance of shared preference
        appSharedPreference = new AppSharedPreference(mActivity);
        // create instance of loader that shows and hide when needed.
        mDialogProg = new ProgressDialog(mActivity);
        // request permission for marshmallow version
        GlobalAcess.checkMarshmallowLocation(mActivity);
        // Each of the six slots starts empty. A null drawable is what onClick checks to decide
        // that a slot may open the image chooser, and the add_photo background is the visible
        // placeholder.
        mPhotoOneImg.setImageDrawable(null);
        mPhotoOneImg.setBackgroundResource(R.mipmap.add_photo);
        mPhotoTwoImg.setImageDrawable(null);
        mPhotoTwoImg.setBackgroundResource(R.mipmap.add_photo);
        mPhotoThreeImg.setImageDrawable(null);
        mPhotoThreeImg.setBackgroundResource(R.mipmap.add_photo);
        mPhotoFourImg.setImageDrawable(null);
        mPhotoFourImg.setBackgroundResource(R.mipmap.add_photo);
        mPhotoFiveImg.setImageDrawable(null);
        mPhotoFiveImg.setBackgroundResource(R.mipmap.add_photo);
        mPhotoSixImg.setImageDrawable(null);
        mPhotoSixImg.setBackgroundResource(R.mipmap.add_photo);

        // Maps the intent's gender string to a spinner position in the order setupSpinner lists
        // the labels: "male" to 0, "female" to 1, "non-binary" to 2, and anything else, including
        // null, to 0. The spinner's selection listener then turns the position into the
        // mMaleFemale code.
        if (mGender != null && mGender.equals("male")) {
            mGenderSpinner.setSelection(0);
        } else if (mGender != null && mGender.equals("female")) {
            mGenderSpinner.setSelection(1);
        } else if (mGender != null && mGender.equals("non-binary")) {
            mGenderSpinner.setSelection(2);
        } else {
            mGenderSpinner.setSelection(0);
        }
        // This runs after initializeView, so a birthday from the intent replaces the dd-MM-yyyy
        // placeholder set there. One not in full MM/dd/yyyy form leaves the placeholder.
        if (userBirthday != null && !userBirthday.isEmpty()) {
            String birthdate = convertDateFormat(userBirthday);
            if (birthdate != null)
                mAgeEdit.setText(birthdate);
        }

        // A photo URL from the intent is loaded into slot one, so the profile can start with one
        // image already counted by validateData.
        if (mFacebookPhoto != null && !mFacebookPhoto.isEmpty() && !mFacebookPhoto.equals("")) {
            ImageView imageView = mPhotoOneImg;
            FrameLayout frameLayout = mFrameImage1;
            imageView.setImageDrawable(null);
            // asBitmap with a BitmapImageViewTarget delivers the decoded Bitmap to setResource.
            // That lets the code below rescale the bitmap to the frame and also save it to a file
            // for upload.
            Glide.with(mActivity).load(mFacebookPhoto).asBitmap().into(new BitmapImageViewTarget(imageView) {
                // Runs on the main thread once Glide has the bitmap. super.setResource shows the
                // bitmap unscaled first, and the rest only runs when the frame has a size.
                @Override
                protected void setResource(Bitmap bitmap1) {
                    super.setResource(bitmap1);
                    int width = frameLayout.getWidth();
                    int height = frameLayout.getHeight();
                    // The frame supplies the target size. If it has not been laid out yet (width
                    // or height 0), only the unscaled bitmap is shown: slot one then gets no cross
                    // icon and no entry in mImagesList, so it does not count toward the photo
                    // check.
                    if (width > 0 && height > 0) {
                        Bitmap mutableBitmap = Bitmap.createScaledBitmap(bitmap1, frameLayout.getWidth(), frameLayout.getHeight(), true);
                        imageView.setImageBitmap(mutableBitmap);
                        File mPostPicFile = null;
                        try {
                            // The original bitmap, not the scaled one, is written as a JPEG at
                            // quality 100 to a file with the fixed name I2I in the cache
                            // directory. Every load therefore overwrites the same file. Its path
                            // becomes slot one's upload entry below.
                            mPostPicFile = new File(getCacheDir(), "I2I");
                            mPostPicFile.createNewFile();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            byte[] bitmapdata = bos.toByteArray();
                            FileOutputStream fos = new FileOutputStream(mPostPicFile);
                            fos.write(bitmapdata);
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCrossOneImage.setVisibility(View.VISIBLE);
                        mImagesList.put(1, mPostPicFile.getAbsolutePath());
                    }
                }
            });
        }

    }

    /**
     * Looks up every view and makes this activity the click listener for the continue button, the
     * right arrow, the six photo frames, their six cross icons and the country, state and city
     * fields. Both header arrows are hidden, although the right arrow still gets a listener. The
     * fixed header title is set here as well.
     */
    private void initializeView() {
        mBackRightArrowImg = findViewById(R.id.img_back_right_arrow);
        mBackRightArrowImg.setVisibility(View.GONE);

        findViewById(R.id.btn_continue).setOnClickListener(this);
        findViewById(R.id.img_back_right_arrow).setOnClickListener(this);
        findViewById(R.id.img_back_left_arrow).setVisibility(View.GONE);
        mHeaderText = findViewById(R.id.tv_header_name);
        mHeaderText.setText(getString(R.string.create_your_profile));

        mPhotoOneImg = findViewById(R.id.img_photo_one);
        mFrameImage1 = findViewById(R.id.frame_image1);
        mFrameImage1.setOnClickListener(this);
        mCrossOneImage = findViewById(R.id.img_delete_img_one);
        mCrossOneImage.setOnClickListener(this);


        mPhotoTwoImg = findViewById(R.id.img_photo_two);
        mFrameImage2 = findViewById(R.id.frame_image2);
        mFrameImage2.setOnClickListener(this);
        mCrossTwoImage = findViewById(R.id.img_delete_img_two);
        mCrossTwoImage.setOnClickListener(this);


        mPhotoThreeImg = findViewById(R.id.img_photo_three);
        mFrameImage3 = findViewById(R.id.frame_image3);
        mFrameImage3.setOnClickListener(this);
        mCrossThreeImage = findViewById(R.id.img_delete_img_three);
        mCrossThreeImage.setOnClickListener(this);


        mPhotoFourImg = findViewById(R.id.img_photo_four);
        mFrameImage4 = findViewById(R.id.frame_image4);
        mFrameImage4.setOnClickListener(this);
        mCrossFourImage = findViewById(R.id.img_delete_img_four);
        mCrossFourImage.setOnClickListener(this);


        mPhotoFiveImg = findViewById(R.id.img_photo_five);
        mFrameImage5 = findViewById(R.id.frame_image5);
        mFrameImage5.setOnClickListener(this);
        mCrossFiveImage = findViewById(R.id.img_delete_img_five);
        mCrossFiveImage.setOnClickListener(this);

        mPhotoSixImg = findViewById(R.id.img_photo_six);
        mFrameImage6 = findViewById(R.id.frame_image6);
        mFrameImage6.setOnClickListener(this);
        mCrossSixImage = findViewById(R.id.img_delete_img_six);
        mCrossSixImage.setOnClickListener(this);


        mFirstNameEdit = findViewById(R.id.edt_first_name);
        mLastNameEdit = findViewById(R.id.edt_last_name);
        mCityNameEdit = findViewById(R.id.edt_city_name);
        mCityNameEdit.setOnClickListener(this);
        mCountryEdit = findViewById(R.id.edt_country);
        mCountryEdit.setOnClickListener(this);
        mStateEdit = findViewById(R.id.edt_state);
        mStateEdit.setOnClickListener(this);
        mAgeEdit = findViewById(R.id.edt_age);
        mGenderSpinner = findViewById(R.id.spinner_gender);
        mSexualOrientationSpinner = findViewById(R.id.spinner_sexual_orientation);
        mRecyclerView = findViewById(R.id.recyclerview_tag);
        mTagEdit = findViewById(R.id.edt_tag);
        mViewTag = findViewById(R.id.view_tag);
        // The Done action puts a Done key on the soft keyboard. Its press reaches the listener
        // installed by clickOnKeyBoardDoneButton, which turns the typed text into a tag.
        mTagEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // mFirstName and mLastName come from the intent extras, which onCreate reads before
        // calling this method.
        mFirstNameEdit.setText(mFirstName);
        mLastNameEdit.setText(mLastName);
        // The list must exist before addTagList runs, because the adapter created there keeps a
        // reference to this same list object.
        mTagArrList = new ArrayList<>();
        // set the adapters of the gender and sexual orientation spinners
        setupSpinner();
        // add the tag to recycler view
        addTagList();
        // click on keyboard to add tag
        clickOnKeyBoardDoneButton();

        // TYPE_NULL stops the soft keyboard from opening for the birth-date field, so a date can
        // only be entered through the picker that the click listener below opens.
        mAgeEdit.setInputType(InputType.TYPE_NULL);
        // This placeholder also marks "no date chosen". validateData compares the field against
        // the same literal, and openDialogDatePicker writes it back after a rejected date, so all
        // three must change together.
        mAgeEdit.setText("dd-MM-yyyy");
        mAgeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogDatePicker();
            }
        });
    }

    /**
     * Dispatches every click registered in initializeView by view id. Ids that are not listed fall
     * through the switch without effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                hitCreateProfileService();
                break;
            // Choosing a country first clears state and city, because both depend on it. In the
            // same way, choosing a state clears city. The fields are cleared as soon as the
            // request is sent, before any reply arrives.
            case R.id.edt_country:
                hitToGetCountryApi();
                mStateEdit.setText("");
                mCityNameEdit.setText("");
                break;
            case R.id.edt_city_name:
                hitCityApi();
                break;
            case R.id.edt_state:
                hitToGetStateApi();
                mCityNameEdit.setText("");
                break;
            case R.id.img_back_right_arrow:
                finish();
                break;
            // A frame tap opens the camera/gallery chooser only if the storage permission check
            // passes and the slot's image view has no drawable. A filled slot must first be
            // emptied through its cross icon. The slot number given to TakeImageClass is how the
            // chosen image finds its way back to the same slot.
            case R.id.frame_image1:
                if (GlobalAcess.checkMarshmallowExterNalStoragePermission(mActivity)) {
                    if (mPhotoOneImg.getDrawable() == null) {
                        mTakeImageClass = new TakeImageClass(mActivity, 1);
                        mTakeImageClass.openCameraGalleryDialog();
                    }
                }
                break;
            case R.id.frame_image2:
                if (GlobalAcess.checkMarshmallowExterNalStoragePermission(mActivity)) {
                    if (mPhotoTwoImg.getDrawable() == null) {
                        mTakeImageClass = new TakeImageClass(mActivity, 2);
                        mTakeImageClass.openCameraGalleryDialog();
                    }
                }
                break;
            case R.id.frame_image3:
                if (GlobalAcess.checkMarshmallowExterNalStoragePermission(mActivity)) {
                    if (mPhotoThreeImg.getDrawable() == null) {
                        mTakeImageClass = new TakeImageClass(mActivity, 3);
                        mTakeImageClass.openCameraGalleryDialog();
                    }
                }

                break;
            case R.id.frame_image4:
                if (GlobalAcess.checkMarshmallowExterNalStoragePermission(mActivity)) {
                    if (mPhotoFourImg.getDrawable() == null) {
                        mTakeImageClass = new TakeImageClass(mActivity, 4);
                        mTakeImageClass.openCameraGalleryDialog();
                    }
                }
                break;
            case R.id.frame_image5:
                if (GlobalAcess.checkMarshmallowExterNalStoragePermission(mActivity)) {
                    if (mPhotoFiveImg.getDrawable() == null) {
                        mTakeImageClass = new TakeImageClass(mActivity, 5);
                        mTakeImageClass.openCameraGalleryDialog();
                    }
                }
                break;
            case R.id.frame_image6:
                if (GlobalAcess.checkMarshmallowExterNalStoragePermission(mActivity)) {
                    if (mPhotoSixImg.getDrawable() == null) {
                        mTakeImageClass = new TakeImageClass(mActivity, 6);
                        mTakeImageClass.openCameraGalleryDialog();
                    }
                }
                break;
            // The cross icons pass their slot number as a string. deleteConfirmation clears the
            // slot only after the user confirms.
            case R.id.img_delete_img_one:
                deleteConfirmation("1");
                break;
            case R.id.img_delete_img_two:
                deleteConfirmation("2");
                break;
            case R.id.img_delete_img_three:
                deleteConfirmation("3");
                break;
            case R.id.img_delete_img_four:
                deleteConfirmation("4");
                break;
            case R.id.img_delete_img_five:
                deleteConfirmation("5");
                break;
            case R.id.img_delete_img_six:
                deleteConfirmation("6");
                break;
        }
    }

    /**
     * Back is handed to GlobalAcess.exsitDialog. super.onBackPressed is not called, so pressing
     * back does not finish this activity here.
     */
    @Override
    public void onBackPressed() {
        GlobalAcess.exsitDialog(mActivity);
    }

    /**
     * Shows a chosen image in slot imageNo (1 to 6), makes that slot's cross icon visible and
     * records the file path. Glide loads the file at the frame's current size with centerCrop.
     * imgFile must not be null, because every branch and the final put call read its path.
     */
    public void setImage(Bitmap bitmap, File imgFile, int imageNo) {
        Bitmap thumbnail = null;
        // The decoded thumbnail is used only by the slot-two branch. There it is shown at once,
        // until Glide's load replaces it.
        if (imgFile != null) {
            thumbnail = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        } else {
            thumbnail = null;
        }

        if (imageNo == 1) {
            mPhotoOneImg.setImageDrawable(null);
            Glide.with(mActivity).load(imgFile.getAbsolutePath()).override(mFrameImage1.getWidth(), mFrameImage1.getHeight()).centerCrop().into(mPhotoOneImg);
            mCrossOneImage.setVisibility(View.VISIBLE);
        } else if (imageNo == 2) {
            mPhotoTwoImg.setImageDrawable(null);
            mPhotoTwoImg.setImageBitmap(thumbnail);
            mCrossTwoImage.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(imgFile.getAbsolutePath()).override(mFrameImage2.getWidth(), mFrameImage2.getHeight()).centerCrop().into(mPhotoTwoImg);
        } else if (imageNo == 3) {
            mPhotoThreeImg.setImageDrawable(null);
            mCrossThreeImage.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(imgFile.getAbsolutePath()).override(mFrameImage3.getWidth(), mFrameImage3.getHeight()).centerCrop().into(mPhotoThreeImg);
        } else if (imageNo == 4) {
            mPhotoFourImg.setImageDrawable(null);
            mCrossFourImage.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(imgFile.getAbsolutePath()).override(mFrameImage4.getWidth(), mFrameImage4.getHeight()).centerCrop().into(mPhotoFourImg);
        } else if (imageNo == 5) {
            mPhotoFiveImg.setImageDrawable(null);
            mCrossFiveImage.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(imgFile.getAbsolutePath()).override(mFrameImage5.getWidth(), mFrameImage5.getHeight()).centerCrop().into(mPhotoFiveImg);
        } else if (imageNo == 6) {
            mPhotoSixImg.setImageDrawable(null);
            mCrossSixImage.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(imgFile.getAbsolutePath()).override(mFrameImage6.getWidth(), mFrameImage6.getHeight()).centerCrop().into(mPhotoSixImg);
        }
        // A new path for a slot replaces the old one in the map. Picking again after a delete
        // therefore leaves exactly one entry per slot.
        mImagesList.put(imageNo, imgFile.getAbsolutePath());
    }

    /**
     * Only RESULT_OK results are handled. Each of the four image request codes is passed, together
     * with its data, to the most recently created mTakeImageClass. Exceptions are printed rather
     * than thrown, so a failed image result leaves the slot empty instead of crashing the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConstants.REQUEST_CODE_TAKE_PICTURE:
                    try {
                        mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case AppConstants.REQUEST_CODE_GALLERY:
                    try {
                        mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case AppConstants.REQUEST_CODE_GALLERY_CROP:
                    try {
                        mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // falls through: request code 3 is handled once more below

                case AppConstants.REQUEST_CODE_CAMERA_CROP:
                    try {
                        mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Set the listener  to deal the response at various api call  inside this listener method.
     */
    private void setupNetwork() {
        // One ApiManager serves the whole screen, and this one listener receives all of its
        // replies. The requestCode argument is the only thing that separates a country, state or
        // city reply from the profile reply.
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object object, int requestCode) {
                // Request codes from ApiManager are 104 for the country list, 105 for the city list
                // and 107 for the state list. Any other successful call, including the profile
                // request, opens StateMentQuestionActivity.
                if (requestCode == NetworkConstants.SERVICE_CODE_COUNTRY) {
                    ArrayList<String> countryArrayList = new ArrayList<>();
                    countryArrayList.add((String) object);
                    if (countryArrayList.size() > 1) {
                        countryDialog(countryArrayList);
                    } else {
                        mCountryEdit.setText("United Kingdom");
                    }
                } else if (requestCode == NetworkConstants.SERVICE_CODE_CITY) {
                    // A city reply with more than one name opens the searchable city dialog.
                    // Exactly one name is written straight into the field. An empty list changes
                    // nothing.
                    ArrayList<String> cityArrayList = (ArrayList<String>) object;
                    if (cityArrayList.size() > 1) {
                        cityDialog(cityArrayList);
                    } else if (cityArrayList.size() == 1) {
                        String cityName = cityArrayList.get(cityArrayList.size() - 1);
                        mCityNameEdit.setText(cityName);
                    }
                } else if (requestCode == NetworkConstants.SERVICE_CODE_STATE) {
                    // A state reply follows the same rules as the city reply. With a single
                    // result, the field shows the trimmed text while mStateKey keeps the value
                    // exactly as received, and that value is what the next city request uses.
                    List<String> stateArrayList = (List<String>) object;
                    if (stateArrayList.size() > 1) {
                        stateDialog(stateArrayList);
                    } else if (stateArrayList.size() == 1) {
                        String stateName = stateArrayList.get(stateArrayList.size() - 1).trim();
                        mStateEdit.setText(stateName);
                        mStateKey = stateArrayList.get(stateArrayList.size() - 1);
                    }
                } else {
                    // Opens the next screen with a slide-in-from-right animation. This activity
                    // stays on the back stack because finish is not called.
                    Intent intentStateProfile = new Intent(CreateProfileActivity.this, StateMentQuestionActivity.class);
                    startActivity(intentStateProfile);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

            @Override
            public void isError(int requestCode) {
            }
        });
    }

    //create profile service
    private void hitCreateProfileService() {
        // Supplies the latitude and longitude sent with the profile. The field values read just
        // below are taken before any pending tag is added.
        GPSTracker gps = new GPSTracker(mActivity);
        final String firstName = mFirstNameEdit.getText().toString().trim();
        final String lastName = mLastNameEdit.getText().toString().trim();
        final String country = mCountryEdit.getText().toString().trim();
        final String state = mStateEdit.getText().toString().trim();
        final String city = mCityNameEdit.getText().toString().trim();
        final String age = mAgeEdit.getText().toString().trim();
        // Gender and orientation are sent as the decimal text of their codes. For example, Female
        // (position 1) sends "0", and Bisexual (position 3) sends "4".
        final String gender = mMaleFemale + "";
        final String sexualOrientation = mSexualOrientation + "";
        Double lat = 0.0;
        Double lng = 0.0;
        lat = gps.getLatitude();
        lng = gps.getLongitude();

        // Locale.US keeps '.' as the decimal separator, so Double.parseDouble can read the text
        // back. The round trip rounds to six decimal places: 51.50735091 becomes "51.507351" and
        // then 51.507351, and toString of that value is what the request carries.
        String latitudeFormatted = String.format(Locale.US, "%.6f", lat);
        String longitudeFormatted = String.format(Locale.US, "%.6f", lng);

        final Double latitude = !latitudeFormatted.isEmpty() ? Double.parseDouble(latitudeFormatted) : 0.0;
        final Double longitude = !longitudeFormatted.isEmpty() ? Double.parseDouble(longitudeFormatted) : 0.0;

        // Without a connection the method only shows a toast. No pending tag is added and nothing
        // is validated.
        if (CheckConnection.isConnection(mActivity)) {
            final String tag = mTagEdit.getText().toString().trim();

            // Text left in the tag field without pressing Done is counted as a tag here, so a
            // single typed tag is enough for the tag check in validateData. The field is then
            // cleared, so pressing Continue again does not add the same tag twice.
            if (tag != null && !tag.isEmpty()) {
                mTagArrList.add(tag);
                mViewTag.setVisibility(View.VISIBLE);
                mTagListAdapter.notifyDataSetChanged();
                mTagEdit.setText("");
            }

            // This runs before validateData, so it happens even when validation then fails.
            if (mImagesList != null && mImagesList.size() > 0)
                appSharedPreference.setImagePostion(false);

            // validate data
            if (validateData()) {
                // hit service to set the data for edit profile
                mApiManager.makeEditProfileRequest(firstName, lastName, country, state, city, age, mImagesList, gender, sexualOrientation, latitude.toString(), longitude.toString(), mTagArrList);
            }
        } else {
            ToastMessage.getInstance(mActivity).showLongCustomToast(getString(R.string.msg_internet_error));
        }

    }

    /**
     * Validate the data before hitting the service.
     */
    private boolean validateData() {
        // Reads the fields again and runs its checks in a fixed order, returning false at the
        // first failure after showing that failure's message. The user therefore sees one message
        // at a time, in the order of the checks. Apart from the age placeholder and the two
        // "nothing chosen" codes, the checks only test for empty values.
        final String firstName = mFirstNameEdit.getText().toString().trim();
        final String lastName = mLastNameEdit.getText().toString().trim();
        final String country = mCountryEdit.getText().toString().trim();
        final String state = mStateEdit.getText().toString().trim();
        final String city = mCityNameEdit.getText().toString().trim();
        final String age = mAgeEdit.getText().toString().trim();
        final String tag = mTagEdit.getText().toString().trim();

        // Names, country, state and city are trimmed above, so a field holding only spaces counts
        // as empty.
        if (firstName.trim().isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_first_name));
            return false;
        } else if (lastName.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_last_name));
            return false;
        } else if (country.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_country_name));
            return false;
        } else if (state.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_state_name));
            return false;
        } else if (city.isEmpty()) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_city_name));
            return false;
        } else if (age.equals("dd-MM-yyyy")) {
            // Reached only while the field still holds the placeholder. A date filled in from the
            // intent birthday in onCreate reaches this check without passing through checkDate.
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_age));
            return false;
        } else if (mMaleFemale == 3) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_gender));
            return false;
        } else if (mSexualOrientation == 0) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_Sexual_ori));
            return false;
        } else if (mImagesList == null || mImagesList.size() == 0) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_image));
            return false;
        } else if (mTagArrList.size() == 0) {
            ToastMessage.getInstance(this).showLongMessage(getString(R.string.msg_blank_tag));
            return false;
        }
        return true;
    }

    //setup gender and sexual orientation spinners
    private void setupSpinner() {
        // Gender labels. Their order must match the position-to-code mapping in the listener below
        // and the positions that onCreate selects from the intent's gender.
        ArrayList<String> list = new ArrayList<String>();
        list.add("Male");
        list.add("Female");
        list.add("Non-Binary");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGenderSpinner.setAdapter(dataAdapter);
        /**
         * Hide the keyboard
         */
        mGenderSpinner.setOnTouchListener(new View.OnTouchListener() {
            // Hides the keyboard when the finger lifts. Returning false lets the spinner handle
            // the touch as usual and open its dropdown.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HideKeyboard.hideKeyboard(mActivity);
                }
                return false;
            }
        });
        // Turns gender positions into codes: Male 1, Female 0, Non-Binary 2. The code sent to the
        // server therefore does not equal the position.
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // On selecting a spinner item
                if (position == 0) {
                    mMaleFemale = 1;
                } else if (position == 1) {
                    mMaleFemale = 0;
                } else if (position == 2) {
                    mMaleFemale = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayList<String> sList = new ArrayList<String>();
        sList.add("Heterosexual");
        sList.add("Lesbian");
        sList.add("Gay");
        sList.add("Bisexual");
        sList.add("Transgender");
        sList.add("Non-Binary");
        sList.add("Asexual");
        sList.add("Other/Rather not say");
        // The spinner shows soList through CustomAdapter with the spinner_item layout. The code
        // sent is derived from the position alone, in the listener below.
        soList = AppUtils.getSexualOrientationData();
        CustomAdapter sOAdapter = new CustomAdapter(mActivity, R.layout.spinner_item, soList);
        mSexualOrientationSpinner.setAdapter(sOAdapter);
        /**
         * Hide the keyboard
         */
        mSexualOrientationSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HideKeyboard.hideKeyboard(mActivity);
                }
                return false;
            }
        });
        // Position n becomes code n + 1, so codes run from 1 to 8. For example, Asexual at
        // position 6 becomes 7. The initial 0, which validateData rejects, lasts only until a
        // selection is reported.
        mSexualOrientationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // On selecting a spinner item
                if (position == 0) {
                    mSexualOrientation = 1;
                } else if (position == 1) {
                    mSexualOrientation = 2;
                } else if (position == 2) {
                    mSexualOrientation = 3;
                } else if (position == 3) {
                    mSexualOrientation = 4;
                } else if (position == 4) {
                    mSexualOrientation = 5;
                } else if (position == 5) {
                    mSexualOrientation = 6;
                } else if (position == 6) {
                    mSexualOrientation = 7;
                } else if (position == 7) {
                    mSexualOrientation = 8;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //hit service to get country
    private void hitToGetCountryApi() {
        // Checks connectivity before sending. The reply arrives in the setupNetwork listener under
        // SERVICE_CODE_COUNTRY.
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestForCountry();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    //hit service to get city
    private void hitCityApi() {
        // Needs both country and state text before asking for cities. The request carries
        // mStateKey, not the state field's text, so the key from the last state choice decides
        // which cities come back.
        final String state = mStateEdit.getText().toString();
        if (CheckConnection.isConnection(mActivity)) {
            if (mCountryEdit.getText().toString().isEmpty()) {
                ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_blank_country));
            } else if (state.isEmpty()) {
                ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_blank_state));
            } else {
                mApiManager.makeRequestForCity(mStateKey);
            }
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    //hit service to get State service
    private void hitToGetStateApi() {
        if (CheckConnection.isConnection(mActivity)) {
            if (mCountryEdit.getText().toString().isEmpty()) {
                ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_blank_country));
            } else {
                // The state request always uses the country code "GB". The country field only has
                // to be non-empty for the request to be sent.
                mApiManager.makeRequestState("GB");
            }
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    //country dialog
    private void countryDialog(final List<String> countryList) {
        // Each call builds a fresh dialog and replaces mCountryDialog and mCountryReclerview. The
        // rows come from setupCountryList, and the back layout closes the dialog without changing
        // any field.
        mCountryDialog = new Dialog(mActivity);
        mCountryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCountryDialog.setContentView(R.layout.dialog_statement_layout);
        mCountryReclerview = mCountryDialog.findViewById(R.id.recyclerview_istatement);
        final TextView headerText = mCountryDialog.findViewById(R.id.tv_left_header_text);
        final LinearLayout backLayout = mCountryDialog.findViewById(R.id.img_left_back_arrow);
        headerText.setText(getString(R.string.select_country));
        mCountryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setupCountryList(countryList);
        //recycler view item click
        mCountryReclerview.addOnItemTouchListener(new MyRecycleViewClickListener(mActivity, new MyRecycleViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final String countryName = countryList.get(position);
                mCountryEdit.setText("UNITED KINGDOM");
                mCountryDialog.dismiss();
            }
        }));

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCountryDialog.dismiss();
            }
        });

        mCountryDialog.show();
    }

    //state dialog
    private void stateDialog(final List<String> stateList) {
        // Builds the state picker with the same layout as the country picker. Tapping a row fills
        // the state field and sets mStateKey, both trimmed, and that key is what hitCityApi sends
        // next. Each call replaces mStateDialog and mStateReclerview.
        mStateDialog = new Dialog(mActivity);
        mStateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mStateDialog.setContentView(R.layout.dialog_statement_layout);
        mStateReclerview = mStateDialog.findViewById(R.id.recyclerview_istatement);
        final TextView headerText = mStateDialog.findViewById(R.id.tv_left_header_text);
        final LinearLayout backLayout = mStateDialog.findViewById(R.id.img_left_back_arrow);
        headerText.setText(getString(R.string.select_state));
        mStateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setupStateList(stateList);
        //recycler view item click
        mStateReclerview.addOnItemTouchListener(new MyRecycleViewClickListener(mActivity, new MyRecycleViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final String stateName = stateList.get(position).trim();
                mStateEdit.setText(stateName);
                mStateKey = stateList.get(position).trim();
                mStateDialog.dismiss();
            }
        }));

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStateDialog.dismiss();
            }
        });
        mStateDialog.show();
    }


    //setup country recyclerview
    private void setupCountryList(List<String> countryList) {
        // Must run after countryDialog has assigned mCountryReclerview from the new dialog's
        // layout. The adapter shows the given list in a vertical LinearLayoutManager with a
        // divider decoration.
        CountryAdapter countryAdapter = new CountryAdapter(mActivity, countryList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mCountryReclerview.setLayoutManager(layoutManager);
        mCountryReclerview.setItemAnimator(new DefaultItemAnimator());
        mCountryReclerview.addItemDecoration(new VerticalItemDecoration(ContextCompat.getDrawable(getApplicationContext(), R.drawable.recycler_view_item_decorator)));
        mCountryReclerview.setAdapter(countryAdapter);
    }

    //setup state recyclerview
    private void setupStateList(List<String> stateList) {
        // Same setup as the country list, applied to the state dialog's RecyclerView. It must
        // likewise run after mStateReclerview is assigned.
        StateAdapter stateAdapter = new StateAdapter(mActivity, stateList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mStateReclerview.setLayoutManager(layoutManager);
        mStateReclerview.setItemAnimator(new DefaultItemAnimator());
        mStateReclerview.addItemDecoration(new VerticalItemDecoration(ContextCompat.getDrawable(getApplicationContext(), R.drawable.recycler_view_item_decorator)));
        mStateReclerview.setAdapter(stateAdapter);
    }

    //city dialog
    private void cityDialog(final ArrayList<String> cityList) {
        // Uses its own layout because it adds a search field, which is passed to setupCityList for
        // filtering. A row tap writes the city name into mCityNameEdit and closes the dialog.
        mCityDialog = new Dialog(mActivity);
        mCityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCityDialog.setContentView(R.layout.dialog_city_list_layout);
        mCityRecyclerView = mCityDialog.findViewById(R.id.recyclerview_citylist);
        final TextView headerText = mCityDialog.findViewById(R.id.tv_left_header_text);
        final LinearLayout backLayout = mCityDialog.findViewById(R.id.img_left_back_arrow);
        headerText.setText(getString(R.string.select_city));
        final EditText edtSearchView = mCityDialog.findViewById(R.id.edt_search_view);
        mCityDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setupCityList(cityList, edtSearchView);
        //recycler view item click
        mCityRecyclerView.addOnItemTouchListener(new MyRecycleViewClickListener(mActivity, new MyRecycleViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final String cityName = cityList.get(position);
                mCityNameEdit.setText(cityName);
                mCityDialog.dismiss();
            }
        }));

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCityDialog.dismiss();
            }
        });

        mCityDialog.show();
    }

    //setup city recyclerview
    private void setupCityList(ArrayList<String> cityArrayList, EditText edt_search_view) {
        // Lays out the city rows like the other pickers. It also connects the dialog's search
        // field to the adapter's filter.
        final CityAdapter cityAdapter = new CityAdapter(mActivity, cityArrayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mCityRecyclerView.setLayoutManager(layoutManager);
        mCityRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCityRecyclerView.addItemDecoration(new VerticalItemDecoration(ContextCompat.getDrawable(getApplicationContext(), R.drawable.recycler_view_item_decorator)));
        mCityRecyclerView.setAdapter(cityAdapter);
        edt_search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Every edit passes the full current search text to cityAdapter.filter, so the
                // rows follow what is typed. Clearing the field sends an empty string.
                cityAdapter.filter(text);
            }
        });
    }

    /**
     * Show progress dialog with a message
     *
     * @param message message
     */
    private void showDialog(String message) {
        // Uses the ProgressDialog created in onCreate, so it must not be called before onCreate
        // has run.
        mDialogProg.setMessage(message);
        mDialogProg.show();
    }

    /**
     * Close the dialog
     */
    private void closeDialog() {

        // Dismisses only when the dialog exists and is showing. Calling it with no dialog on
        // screen does nothing.
        if (mDialogProg != null && mDialogProg.isShowing()) {
            mDialogProg.dismiss();
        }
    }

    /**
     * Sets up the tag list with the divider drawable. The adapter is bound to mTagArrList, which
     * later edits must notify it about.
     */
    private void addTagList() {
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.recyclerveiw_divider);
        mTagListAdapter = new TagListAdapter(mActivity, mTagArrList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        VerticalItemDecoration mDecoration = new VerticalItemDecoration(divider);
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.setAdapter(mTagListAdapter);
        // Deletion is wired through row taps. A tap on a row attaches a listener to that row's
        // delete icon, and that listener removes the tag at the tapped position.
        mRecyclerView.addOnItemTouchListener(new MyRecycleViewClickListener(mActivity, new MyRecycleViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                ImageView img_delete_tag = view.findViewById(R.id.img_delete_tag);
                img_delete_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String delete = mTagArrList.get(position);
                        // remove(Object) takes out the first string equal to the tapped one. With
                        // duplicate tags, the earliest copy is removed.
                        mTagArrList.remove(delete);
                        // The tag area is hidden once the last tag is gone. The Done handler and
                        // hitCreateProfileService make it visible again when they add a tag.
                        if (mTagArrList.size() == 0) {
                            mViewTag.setVisibility(View.GONE);
                        }
                        mTagListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }));
    }

    //click on keyboard to add tag
    private void clickOnKeyBoardDoneButton() {
        // Reacts to any editor action, because editorId is not checked. Returning false lets the
        // system's default handling of the action run as well.
        mTagEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int editorId, KeyEvent keyEvent) {
                final String tag = mTagEdit.getText().toString().trim();
                // Blank or all-space text is ignored. The same tag can be added more than once.
                if (!tag.isEmpty() && tag != null) {
                    mTagArrList.add(tag);
                    mViewTag.setVisibility(View.VISIBLE);
                    mTagListAdapter.notifyDataSetChanged();
                    mTagEdit.setText("");
                }
                return false;
            }
        });
    }


    /**
     * Handles only the external-storage request code. The dialog asking the user to open the app's
     * settings appears when any of the three permissions comes back denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case AppConstants.EXTERNAL_STORAGE_REQUEST_CODE: {
                // Each permission starts as granted, so a permission missing from this result does
                // not trigger the dialog. Only the ones actually returned can count as denied.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                if (grantResults.length > 0) {
                    // permissions and grantResults are paired by index. An empty grantResults
                    // array, which Android delivers when the request is interrupted, skips the
                    // check completely.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Some permission was denied
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permissionsDisallowDialog();
                    }
                }
            }
            break;
        }
    }

    /**
     * Asks before clearing a photo slot, reusing the sign-out dialog layout with the delete
     * message. Touching outside does not close it. Yes clears the slot and removes its mImagesList
     * entry, and No leaves everything as it was.
     */
    public void deleteConfirmation(final String imageIndex) {
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);

        TextView signoutNo = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView signoutYes = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView tv_sure_messsage = signOutDialog.findViewById(R.id.tv_sure_messsage);

        final String message = getString(R.string.delete_confirmatoin);
        signOutDialog.setCanceledOnTouchOutside(false);
        tv_sure_messsage.setText(message);
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //no button
        signoutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOutDialog.dismiss();
            }
        });

        //yes button
        signoutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOutDialog.dismiss();
                if (imageIndex.equals("1")) {
                    // Setting the drawable back to null is what lets onClick treat the slot as
                    // empty and open the chooser again. The placeholder background returns and the
                    // cross icon is hidden.
                    mPhotoOneImg.setImageDrawable(null);
                    mPhotoOneImg.setBackgroundResource(R.mipmap.add_photo);
                    mCrossOneImage.setVisibility(View.GONE);
                    // The int is autoboxed to Integer, so HashMap.remove(Object) removes key 1.
                    // setImage stores its keys as Integer too, so the two match.
                    mImagesList.remove(1);
                } else if (imageIndex.equals("2")) {
                    mPhotoTwoImg.setImageDrawable(null);
                    mPhotoTwoImg.setBackgroundResource(R.mipmap.add_photo);
                    mCrossTwoImage.setVisibility(View.GONE);
                    mImagesList.remove(2);
                } else if (imageIndex.equals("3")) {
                    mPhotoThreeImg.setImageDrawable(null);
                    mPhotoThreeImg.setBackgroundResource(R.mipmap.add_photo);
                    mCrossThreeImage.setVisibility(View.GONE);
                    mImagesList.remove(3);
                } else if (imageIndex.equals("4")) {
                    mPhotoFourImg.setImageDrawable(null);
                    mPhotoFourImg.setBackgroundResource(R.mipmap.add_photo);
                    mCrossFourImage.setVisibility(View.GONE);
                    mImagesList.remove(4);
                } else if (imageIndex.equals("5")) {
                    mPhotoFiveImg.setImageDrawable(null);
                    mPhotoFiveImg.setBackgroundResource(R.mipmap.add_photo);
                    mCrossFiveImage.setVisibility(View.GONE);
                    mImagesList.remove(5);
                } else if (imageIndex.equals("6")) {
                    mPhotoSixImg.setImageDrawable(null);
                    mPhotoSixImg.setBackgroundResource(R.mipmap.add_photo);
                    mCrossSixImage.setVisibility(View.GONE);
                    mImagesList.remove(6);
                }
            }
        });
        signOutDialog.show();
    }

    /**
     * Opens a date picker that starts at today's date and is limited to a range of birth dates.
     * The chosen date is checked again by checkDate before it reaches the field.
     */
    private void openDialogDatePicker() {
        Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the + 1. Padding day and month to two
                // digits gives text such as "05-03-2000" for year 2000, monthOfYear 2, day 5. That
                // is the dd-MM-yyyy pattern checkDate parses, and it can never equal the
                // placeholder.
                int month = (monthOfYear + 1);
                String strMonth = String.valueOf(month);
                String strDay = String.valueOf(dayOfMonth);
                if (month < 10) {
                    strMonth = "0" + month;
                }
                if (dayOfMonth < 10) {
                    strDay = "0" + dayOfMonth;
                }
                String text = strDay + "-" + strMonth + "-" + year;

                try {
                    // The text is parsed again with the same dd-MM-yyyy pattern it was built with.
                    // A date outside the range puts the placeholder back, which validateData then
                    // reports as a missing age.
                    boolean isValidate = checkDate(text.trim());
                    if (isValidate){
                        mAgeEdit.setText(text + "");
                    }else {
                        mAgeEdit.setText("dd-MM-yyyy");
                        ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.age_valide));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // Both limits keep today's day, month and time of day and change only the year. The newest
        // selectable date is 18 years before now, and the oldest is 34 years before now.
        Calendar maxDate = GregorianCalendar.getInstance();
        maxDate.set(Calendar.YEAR, c.get(Calendar.YEAR) - 18);

        Calendar minDate = GregorianCalendar.getInstance();
        minDate.set(Calendar.YEAR, c.get(Calendar.YEAR) - 34);

        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();



    }
    /**
     * Parses dd-MM-yyyy text and throws if it does not match. The date passes only if it lies
     * strictly between the two limits. maxDate keeps the current time of day while the parsed date
     * is midnight, so a birth date exactly 18 years before today still passes. minDate takes its
     * year from maxDate's already shifted year: with current year Y, maxDate falls in Y-18 and
     * minDate in Y-52.
     */
    public boolean checkDate(String date) throws Exception {
        Date myDate = new SimpleDateFormat("dd-MM-yyyy").parse(date);
        Calendar maxDate = GregorianCalendar.getInstance();
        maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) - 18);
        Calendar minDate = GregorianCalendar.getInstance();
        minDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) - 34);

        if (maxDate.getTime().after(myDate) && minDate.getTime().before(myDate)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Converts MM/dd/yyyy text to dd-MM-yyyy, so "07/04/1990" becomes "04-07-1990". If parsing
     * fails, the exception is printed and null is returned, and onCreate then leaves the
     * placeholder in place.
     */
    private String convertDateFormat(String userBirthday) {
        Date parsedDate = null;
        SimpleDateFormat dateFormat = null;
        String convertedDate = null;
        try {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            parsedDate = dateFormat.parse(userBirthday);
            dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            convertedDate = dateFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Explains that the camera and storage permissions are needed, reusing the sign-out dialog
     * layout. Touching outside does not close it. Yes opens this app's system details screen,
     * built from a package URI, so the permissions can be granted there. No only closes the
     * dialog.
     */
    public void permissionsDisallowDialog() {
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);

        TextView signoutNo = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView signoutYes = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView tv_sure_messsage = signOutDialog.findViewById(R.id.tv_sure_messsage);

        final String message = mActivity.getString(R.string.permission_camera);
        signOutDialog.setCanceledOnTouchOutside(false);
        tv_sure_messsage.setText(message);
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //no button
        signoutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOutDialog.dismiss();
            }
        });

        //yes button
        signoutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOutDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        signOutDialog.show();
    }


}
