package com.app.i2i.utilities;

import android.util.Log;

/**
 * Writes the app's messages to the system log.
 */
public class Logger {

    public static void error(String tag, String message) {
        Log.e(tag, "" + message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, "" + message);
    }
}
