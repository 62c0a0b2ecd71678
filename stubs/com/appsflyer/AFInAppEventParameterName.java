/*
 * Stand-in for AFInAppEventParameterName of the AppsFlyer SDK, an outside attribution service that
 * can't be had here: the event parameter keys the app reads. The values are the ones SignUpActivity
 * writes out by hand for the same event ("af_level", "af_score").
 */
package com.appsflyer;

public final class AFInAppEventParameterName {

    public static final String LEVEL = "af_level";
    public static final String SCORE = "af_score";

    private AFInAppEventParameterName() {
    }
}
