/*
 * Gathers the client's network configuration. It resolves the server address at call time, builds
 * URLs by string concatenation, and holds numeric service and error codes. It also holds the
 * relative endpoint paths and form-field names exchanged with the server. The getters chain:
 * getServer feeds getBaseUrl and getImageBaseUrl, and getBaseUrl in turn feeds getBaseUrlState.
 * Endpoint constants are relative paths meant to be appended to the base URL. No URL is cached, so
 * every derived address follows the property's current value.
 */
package com.app.i2i.constants;

/**
 * constants for service.
 *
 */

public class NetworkConstants {
    //base url

    /**
     * The server the app talks to: the Java system property "i2i.server" (e.g.
     * http://127.0.0.1:8080), else the app's own server. Read on every use, so a change of the
     * property takes effect on the next request.
     */
    public static String getServer() {
        // The default applies only when the property is absent. Neither the property nor the
        // default should end with "/", because getBaseUrl adds a leading slash of its own and
        // would otherwise produce a double slash.
        return System.getProperty("i2i.server", "http://203.0.113.10");
    }

    public static String getBaseUrl() {
        return getServer() + "/api/v1/";
    }
    //result code
    public static final int SUCCESS = 200;
    /**
     * 200 and 401 carry the same numbers as the HTTP OK and Unauthorized statuses.
     */
    public static final int ALLREADY_LOGIN = 401;

    //service code
    public static final int SERVICE_CODE_SIGN_UP = 100;
    /**
     * Service codes are numbered upward from 100, reaching 144 at the end of the block. A new one
     * placed above 144 stays apart from every existing value.
     */
    public static final int SERVICE_CODE_SIGN_IN = 101;
    public static final int SERVICE_CODE_UPDATE_USER_PROFILE = 101;

    public static final int SERVICE_CODE_HUMOUR_QUALITIES_LIST = 102;
    public static final int SERVICE_CODE_CREATE_PROFILE = 103;
    public static final int SERVICE_CODE_COUNTRY = 104;
    public static final int SERVICE_CODE_CITY = 105;
    public static final int SERVICE_CODE_CREATED_PREFERENCES = 106;
    public static final int SERVICE_CODE_SIGN_OUT = 107;
    public static final int SERVICE_CODE_DELETE_ACCOUNT = 108;
    public static final int SERVICE_CODE_UPDATE_SETTING = 109;
    public static final int SERVICE_CODE_SHOW_PROFILE = 110;
    public static final int SERVICE_CODE_LIKE = 111;
    public static final int SERVICE_CODE_USER_FILTER = 112;
    public static final int SERVICE_CODE_DISLIKE = 113;
    public static final int SERVICE_CODE_RANDOM_PROFILE = 114;
    public static final int SERVICE_CODE_BLOCK_USER = 115;
    public static final int SERVICE_CODE_BLOCKLIST = 116;
    public static final int SERVICE_CODE_QUESTION_CREATED = 117;
    public static final int SERVICE_CODE_EXPIRING_CONVERSATION = 118;
    public static final int SERVICE_CODE_STATE = 107;
    public static final int SERVICE_CODE_ADD_TAG = 120;
    public static final int SERVICE_CODE_DELETE_TAG = 121;

    public static final int SERVICE_CODE_DELETE_IMAGE = 122;

    public static final int SERVICE_CODE_UPDATE_PROFILE = 123;
    public static final int SERVICE_CODE_UNFAVORUITE = 124;
    public static final int SERVICE_CODE_UNBLOCK = 125;
    public static final int SERVICE_CODE_SINGLE_UPDATE_IMAGE = 126;
    public static final int SERVICE_CODE_USER_REPLAY = 127;
    public static final int SERVICE_CODE_EXISTING_CONVERSATION = 128;
    public static final int SERVICE_CODE_CREATE_CONVERSATION = 129;
    public static final int SERVICE_CODE_SHOW_FRIEND_LIST = 130;
    public static final int SERVICE_CODE_SH = 131;

    public static final int SERVICE_CODE_USER_INFO_BEAN = 132;
    public static final int SERVICE_CODE_I2I_INVITATION = 133;
    public static final int SERVICE_CODE_I2I_INVITATION_STATUS = 134;
    public static final int SERVICE_CODE_FAVOURITE = 135;
    public static final int SERVICE_CODE_USER_REPLAY_ANSWER = 136;
    public static final int SERVICE_CODE_GET_SETTING = 137;
    public static final int SERVICE_CODE_DELETE_MESSAGE = 138;
    public static final int SERVICE_CODE_RECOMMENDED_FRIEND=139;
    public static final int SERVICE_CODE_GET_NOTIF_AND_SOUND = 140;
    public static final int SERVICE_CODE_GET_STATUS = 141;
    public static final int SERVICE_CODE_GET_ALL_NOTIFICATION = 142;
    public static final int SERVICE_CODE_GET_BOOKMARK_USER = 143;
    public static final int SERVICE_CODE_GET_NOTIFICATION_COUNT = 144;

    //error code
    public static final int ERROR_CODE_SIGN_UP = 100;
    /**
     * Each error code carries the same number as the SERVICE_CODE_ constant with the matching
     * suffix. For example, ERROR_CODE_LIKE and SERVICE_CODE_LIKE are both 111, and
     * ERRORCODE_BLOCKLIST matches SERVICE_CODE_BLOCKLIST at 116.
     */
    public static final int ERROR_CODE_SIGN_IN = 101;
    public static final int ERROR_CODE_UPDATE_USER_PROFILE = 101;
    public static final int ERROR_CODE_HUMOUR_QUALITIES_LIST = 102;
    public static final int ERROR_CODE_CREATE_PROFILE = 103;
    public static final int ERROR_CODE_COUNTRY = 104;
    public static final int ERROR_CODE_CITY = 105;
    public static final int ERROR_CODE_CREATED_PREFERENCES = 106;
    public static final int ERROR_CODE_SIGN_OUT = 107;
    public static final int ERROR_CODE_DELETE_ACCOUNT = 108;
    public static final int ERROR_CODE_UPDATE_SETTING = 109;
    public static final int ERROR_CODE_SHOW_PROFILE = 110;
    public static final int ERROR_CODE_LIKE = 111;
    public static final int ERROR_CODE_USER_FILTER = 112;
    public static final int ERROR_CODE_DISLIKE = 113;
    public static final int ERROR_CODE_RANDOM_PROFILE = 114;
    public static final int ERROR_CODE_BLOCK_USER = 115;
    public static final int ERRORCODE_BLOCKLIST = 116;
    public static final int ERROR_CODE_QUESTION_CREATED = 117;
    public static final int ERROR_CODE_EXPIRING_CONVERSATION = 118;
    public static final int ERROR_CODE_STATE = 107;

    //Errorcode for update profile
    public static final int ERROR_CODE_ADD_TAG = 120;
    public static final int ERROR_CODE_DELETE_TAG = 121;
    public static final int ERROR_CODE_DELETE_IMAGE = 122;
    public static final int ERROR_CODE_UPDATE_PROFILE = 123;
    public static final int ERROR_CODE_UNFAVORUITE = 124;
    public static final int ERROR_CODE_UNBLOCK = 125;
    public static final int ERROR_CODE_SINGLE_UPDATE_IMAGE = 126;
    public static final int ERROR_CODE_USER_REPLAY = 127;
    public static final int ERROR_CODE_EXISTING_CONVERSATION = 128;
    public static final int ERROR_CODE_CREATE_CONVERSATION = 129;
    public static final int ERROR_CODE_SHOW_FRIEND_LIST = 130;
    public static final int ERROR_CODE_SH = 131;
    public static final int ERROR_CODE_USER_INFO_BEAN = 132;
    public static final int ERROR_CODE_I2I_INVITATION = 133;
    public static final int ERROR_CODE_I2I_INVITATION_STATUS = 134;


    //Error code
    public static final int ERROR_CODE_1 = 1;
    /*code for click events*/

    public static final int CLICK_LL_MAIN_CONVERSATION_ITEM = 201;
    public static final int CLICK_PROFILE_IMAGE = 202;
    //Url for base string
    public static String getBaseUrlState() {
        return getBaseUrl() + COUNTRY_STATE_CITY;
    }
    /**
     * Endpoint paths have no leading slash because the base URL already ends with one. Some carry
     * a "users/" prefix and some do not, so the full path is exactly base URL plus constant, with
     * nothing added between.
     */
    public static final String SIGN_UP_API_URL = "sign_up";
    public static final String SIGN_IN_API_URL = "sign_in";
    public static final String UPDATE_USER_FILE = "users/update_user_profile";
    public static final String FORGOT_PASSWORD = "reset_password";
    public static final String COUNTRY_STATE_CITY = "users/country_state_city";
    public static final String LIST_PREFERENCES = "list_preferences";
    public static final String CREATE_PROFILE = "users/create_user_profile1";
    public static final String CREATED_PREFERENCE = "create_preference";
    public static final String SIGN_OUT = "sign_out";
    public static final String DELETE_ACCOUNT = "users/deactivate_account";
    public static final String UPDATE_SETTING = "users/update_settings";
    public static final String KEY_SHOW_PROFILE = "users/show_profile";
    public static final String KEY_FEEDBACK = "users/feedback";
    public static final String KEY_STAT = "users/stat";
    public static final String KEY_USER_FILTER = "users/user_filter";
    public static final String ISTATEMENT_URL = "users/list_istatements";
    public static final String USER_LIKE_DISLIKE = "user_likes";
    public static final String RANDOM_PERSON_PROFILE = "random_person_profile";
    public static final String GET_SETTING = "users/get_settings";
    public static final String IS_FRIENDSHIP_AVAILABLE = "is_friendship_available";
    /*Field for update profile*/
    public static final String KEY_QUESTION = "user[questions_attributes][0][question]";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_STATEMENT = "user[istatements_attributes][0][statement]";
    public static final String KEY_TAG = "user[tags_attributes][0][name]";
    public static final String KEY_TAG_DELETE = "tag";
    /**
     * This is a path appended to the base URL, not a form-field name, though it sits among the
     * field keys.
     */
    public static final String KEY_UPDATE_PROFILE = "users/update_profile";
    public static final String KEY_ANSWER_EMOTIGON = "answer_emoticon";
    public static final String KEY_MARK_FAVOURITE = "mark_favourite";
    public static final String KEY_UN_FAVOURITE = "mark_unfavourite";
    public static final String KEY_USER_IMAGE_DELETE = "image";
    public static final String KEY_ANSWER_ID = "answer_id";
    public static final String KEY_QUESTION_ID = "question_id";
    public static final String KEY_UN_BLOCK_USER = "unblock_user";
    public static final String KEY_CONVERSATION_USER_REPLY = "conversation_user_reply";
    public static final String KEY_EXISTING_CONVERSATION = "existing_conversation";
    public static final String KEY_EXPIRING_CONVERSATION = "expiring_conversation";
    public static final String KEY_CREATE_CONVERSATION = "create_conversation";
    public static final String KEY_SHOW_FRIENDS = "show_friends";
    public static final String KEY_INVITATION_I2I = "invitation_i2i";

    public static final String KEY_INVITATION_STATUS = "status";
    public static final String KEY_FAVORUITE_LIST = "favourite_friends";
    /**
     * These two settings paths carry the "users/" prefix, while GET_ALL_NOTIFICATIONS just below
     * does not.
     */
    public static final String GET_APP_SETTING = "users/app_setting";
    public static final String UPDATE_APP_SETTING = "users/app_setting_update";
    public static final String GET_ALL_NOTIFICATIONS="all_notifications";
    public static final String KEY_USER_REPLAY = "user_reply";
    /*Field for get setting*/
    public static  final String KEY_IS_ONLINE="is_online";
    public static  final String KEY_ONLINE_OFFLINE="online_offline";
    public static  final String KEY_PUSHNOTIFICATION="push_notification";

    /*Field for update setting*/
    public static  final String KEY_NOTIFICATION_COUNT="notifications_count";
    /**
     * Holds the same string as KEY_MESSAGE_ID_DELETE and KEY_MESSAGE_ID, so any of the three puts
     * a value under the field "message_id".
     */
    public static   final String KEY_MESSAGE_I= "message_id";
    public static final String KEY_APP_SOUND = "app_sound";
    public static final String KEY_BOOKMARK_USER = "bookmark";
    public static final String KEY_BBOKMARK_ID = "bookmark_id";

    /*Field for recommend friend*/
    public static  final  String KEY_RECOMMEMD_FRIEND="recommended_friends";
    public static final String KEY_DELETE_MESSAGE = "message_delete";

    /*Field for app setting*/
    public static final String KEY_STATUS ="status";
    /**
     * Shares its string with KEY_MESSAGE_I, so both produce the same field name in a request.
     */
    public static  final String KEY_MESSAGE_ID_DELETE="message_id";
    public static  final String KEY_LOCAL_ID="local_id";




    /**
     * Host prefixed to the image paths the server returns.
     */
    public static String getImageBaseUrl() {
        return getServer();
    }

    /**
     * This is the standard media type for request bodies built from separate parts, which may mix
     * file data with text fields.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";


    /**
     * These are flat field names, unlike the user[...] names further down, which nest their value
     * inside a user object.
     */
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_DEVICE_TOKEN = "device_token";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_STATE = "state";
    public static final String KEY_CITY = "city";
    public static final String KEY_PREFERENCES = "preference";
    /**
     * The trailing "[]" follows the common form-encoding convention of repeating one field name
     * for each element, so several ids can be sent under the same key.
     */
    public static final String KEY_SUB_PREFERENCE_ID = "sub_prefereces_ids[]";
    public static final String KEY_FACEBOOK_ID = "facebook_uid";
    /*Facebook signup */
    public static final String KEY_FIRST_NAME = "first_name";
    public static final String KEY_LAST_NAME = "last_name";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_AGE = "age";
    /**
     * Field names are case-sensitive, so "State" here is a different field from "state" in
     * KEY_STATE.
     */
    public static final String KEY_STATE2 = "State";
    public static final String KEY_FACEBOOK_ACCESS_TOKEN = "facebook_access_token";
    public static final String KEY_FACEBOOK_ACCESS_TOKEN2 = "access_token";
    public static final String KEY_MAX_AGE = "max_age";
    public static final String KEY_MIN_AGE = "min_age";
    public static final String KEY_DISTANCE = "distance";
    /**
     * Coordinates go out under the short names "lat" and "lng". The *_PROFILE variants below send
     * the same values nested as user[lat] and user[lng].
     */
    public static final String KEY_LATITUDE = "lat";
    public static final String KEY_LONGTITUDE = "lng";
    public static final String KEY_SEXUAL_ORIENTATIONS = "sexual_orientation";
    public static final String KEY_RANDOM_ID = "random_id";
    public static final String KEY_PERSON_ID = "person_id";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_REASON = "reason";
    public static final String KEY_RECOMAND_ID = "recommend_id";
    public static final String KEY_RATING = "rating";
    /**
     * These keys hold the same fields as the flat ones above, but nested under user[...] in the
     * same style as KEY_QUESTION.
     */
    public static final String KEY_SEXUAL_ORIENTATION = "user[sexual_orientation]";
    public static final String KEY_AGE_PROFILE = "user[age]";
    public static final String KEY_CONFIRM_PASSWORD = "password_confirmation";
    public static final String KEY_LATITUDE_PROFILE = "user[lat]";
    public static final String KEY_LONGTITUDE_PROFILE = "user[lng]";
    public static final String KEY_COUNTRY_PROFILE = "user[country]";
    public static final String KEY_CITY_PROFILE = "user[city]";
    public static final String KEY_STATE_PROFILE = "user[state]";
    public static final String KEY_STATE2_PROFILE = "State";
    /**
     * This is a bare field name with no user[...] nesting, unlike its *_PROFILE neighbours.
     */
    public static final String KEY_TIME_STAMP = "timestamp";

    public static final String KEY_FIRST_NAME_PROFILE = "user[first_name]";
    public static final String KEY_LAST_NAME_PROFILE = "user[last_name]";
    public static final String KEY_GENDER_PROFILE = "user[gender]";


    /**
     * These are endpoint names without the "users/" prefix, appended straight after the base URL's
     * trailing slash.
     */
    public static final String KEY_BLOCK_USER = "block_user";
    public static final String KEY_RANDOM_PROFILE = "random_person_profile ";
    public static final String KEY_BLOCK_LIST = "block_list";
    public static final String KEY_TEXT = "text";
    public static final String KEY_TYPE = "type";
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String KEY_USER_TOKEN_PROFILE = "user_token";
    /**
     * The server receives the message text under the short field name "msg", not "message".
     */
    public static final String KEY_MESSAGE = "msg";
    public static final String KEY_PAGE = "page";
    public static final String KEY_THUMBNAIL = "thumbnail";
    /*key for conversation list*/
    public static final String KEY_MESSAGE_ID = "message_id";
    public static  final String KEY_USER_INFO_BEAN="user_information";
    public static final String KEY_FRIEND_ID="friend_id";
    public static final String KEY_RECIPENT_ID="recipient_id";
}
