/*
 * Holds app-wide constants with no behavior of their own. There are Android request codes for
 * activity results and runtime permission prompts, and the permission groups those prompts ask
 * for. One-based image slot and step numbers sit beside zero-based row indices. Most of the file
 * is string keys that name values handed between components. Nothing here is computed or changed
 * at run time, so a value edited here changes every place that reads it.
 */
package com.app.i2i.constants;

import android.Manifest;

//global constants.

public class AppConstants {

    /**
     * The two permission-prompt codes differ, so one permission-result callback can tell which
     * prompt was answered. 502 pairs by name with LOCATION_PERMISSION and 501 with
     * EXTERNAL_STORAGE_PERMISSION.
     */
    public static final int CAMERA_LOCATION_REQUEST_CODE = 502;
    public static final int EXTERNAL_STORAGE_REQUEST_CODE = 501;

    /**
     * Image slots are numbered consecutively from 1 to 6. Subtracting 1 turns a slot into a
     * zero-based position, so IMAGE_6 maps to 5.
     */
    public static final int IMAGE_1 = 1;
    public static final int IMAGE_2 = 2;
    public static final int IMAGE_3 = 3;
    public static final int IMAGE_4 = 4;
    public static final int IMAGE_5 = 5;
    public static final int IMAGE_6 = 6;

    /**
     * The activity request codes 1 to 5 are distinct from each other, so a result handler can
     * dispatch on them. A new code needs a value outside 1–5 to stay apart from them.
     */
    public static final int REQUEST_CODE_CAMERA_CROP = 4;
    public static final int REQUEST_CODE_TAKE_PICTURE = 1;
    public static final int REQUEST_CODE_GALLERY = 2;
    public static final int REQUEST_CODE_GALLERY_CROP = 3;
    public static final int REQUEST_CODE_TAG_LIST = 5;
    /*request code for permission*/
    public static final int REQUEST_CODE_PERMISSION = 400;
    public static final String CREATED_IMAGE = "created_image";
    /**
     * Asks for storage read/write together with camera in one prompt. Android reports one grant
     * result per entry, in the same order as this array, so index 2 of the results answers CAMERA.
     */
    public static final String[] EXTERNAL_STORAGE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Lists coarse and fine location first, then the same three entries as
     * EXTERNAL_STORAGE_PERMISSION, so one prompt covers both needs. The two arrays are separate
     * literals, so a change to one is not reflected in the other.
     */
    public static final String[] LOCATION_PERMISSION={Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public static final String KEY_TAG_CUSTOM_BEAN = "tag_custom_bean";
    public static final String QUESTION_CREATED_STATUS = "question_created_status";
    public static final String KEY_EXPIRING_I2I = "expiring_i2i";
    public static final String KEY_EXPIRING_I2I_EXPAND_LIST = "expiring_i2i_expand_list";
    /*key for fcm!*/
    public static final String KEY_FCM_DEVICE_TOKEN = "fcm_device_token";
    public static final String KEY_I2I = "key_i2i";
    public static final String KEY_CONVERSATION_CHAT = "key_conversation_page";
    public static final String PROFILE_DATA_BEAN = "profile_data_bean";
    public static final String PROFILE_NAME = "profile_name";
    public static final String PROFILE_IMAGE = "profile_image";
    public static final String USER_AGE = "user_age";
    public static final String KEY_EDIT_PROFILE = "key_edit_profile";
    public static final String KEY_PROFILE_PAGE = "key_profile_page";
    public static final String KEY_TAG_BUNDLE = "tag_bundle";
    public static final String TAG_RESULT = "tag_result";
    public static final String KEY_HOME_PAGE = "key_home_page";
    public static final String KEY_USER_SIGN_IN_SIGN_OUT = "sign_in_sign_out";
    public static final String KEY_PROFILE_IMAGE_URL = "profile_image_url";
    public static final String KEY_USER_IMAGE_URL = "user_image_url";
    public static final String KEY_USER_NAME = "user_name";
    public static final String IS_FROM_MYACCOUNT_OR_TELLSMOREABOUT = "isfrom_tellsmoreabout_or_myaccount";
    /**
     * Row indices are zero-based (0 to 2), unlike the IMAGE_ and STEP_ numbers, which start at 1.
     */
    public static final int FIRST_ROW = 0;
    public static final int SECOND_ROW = 1;
    public static final int THIRD_ROW = 2;
    public static final String SELECTED_QUALITIES_PREFERENCES_LIST = "slected_qualities_preferences_list";
    public static final String SELECTED_HUMOUR_PREFERENCES_LIST = "slected_humour_preferences_list";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String GENDER = "gender";
    public static final String KRY_AGE = "age";
    public static final String KRY_MIN_AGE = "min_age";
    public static final String KRY_MAX_AGE = "max_age";
    public static final String KRY_CITY = "key_city";
    public static final String KRY_USER_BIRTHDAY = "user_birthday";
    public static final String FACEBOOK_PHOTO = "facebook_photo";
    public static final String USER_ID = "userId";
    /**
     * Steps are one-based, so STEP_3 is the third step and not an index into a three-element
     * array.
     */
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String KEY_IMAGE_POSTION = "image_position";
    public static final String KEY_LOGIN_BY_FACEBOOK = "key_login_by_facebook";
    public static final String KEY_FACEBOOK_ACCESS_TOKEN = "key_facebook_access_token";
    public static final String PERSON_ID = "person_id";
    public static final String KEY_RECIPENT_ID = "recipent_id";
    public static final String KEY_SENDER_ID = "sender_id";
    public static final String KEY_RECIPENT_ID_FOR_NOTIFICATION = "recipint_id_for_notificaton";
    public static final String KEY_TYPE = "type";
    public static final String IS_FROM_SETTING_OR_STATEMENT = "isfrom_setting_or_statement";
    public static final String KEY_USER_ID = "sender_id";
    public static final int DATE_ROW = 7;

    /**
     * This is a literal value, not a key: most strings in this class name a value, while this one
     * is the value itself.
     */
    public static final String DEVICE_TYPE = "android";
    public static final String BOOKMARK_ID = "bookmark_id";
    /**
     * These values are upper case while most keys here are lower case. Key lookups are
     * case-sensitive, so "IS_BOOKMARK" and "is_bookmark" would name different entries.
     */
    public static final String IS_BOOKMARK = "IS_BOOKMARK";
    public static final String Is_CONVERSATION = "IS_CONVERSATION";
    public static final String IS_PROFILE = "IS_PROFILE";
    public static final String FROM_BLOCK_OR_SWIPE_CLICK = "from_block_or_swipe_click";
    public static final String FROM_PROFILE_OR_EXPIRING_CONNECTION = "from_profile_or_expiring";
    public static final String KEY_FROM_PROFILE_OR_INBOX = "from_profile_or_inbox";

}
