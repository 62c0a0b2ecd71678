/*
 * Holds the Graph API field names that the login code uses as JSON keys when it reads the user's
 * profile, and the combined fields string sent with the profile request.
 */
package com.app.i2i.facebook;

public class FacebookConstants {
    public static String ID = "id";
    public static String NAME = "name";
    public static String FIRST_NAME = "first_name";
    public static String LAST_NAME = "last_name";
    public static String EMAIL = "email";
    public static String GENDER = "gender";
    public static String BIRTHDAY = "birthday";
    public static String VERIFIED = "verified";
    public static String AGE_RANGE = "age_range";
    public static String UPDATED_TIME = "updated_time";
    public static String TIMEZONE = "timezone";
    public static String LOCALE = "locale";
    public static String PICTURE = "picture";
    public static String FRIEND = "friends";
    /**
     * Sent as the fields parameter of the me request. picture.type(large) asks for the large
     * picture, and friends{...} nests each friend's id, first name and large picture under
     * friends.data.
     */
    public static String PERMISSION = "id,name,email,gender,birthday,age_range,timezone,verified,updated_time,locale,first_name,last_name,picture.type(large),friends{id,first_name,picture.type(large)}";
}
