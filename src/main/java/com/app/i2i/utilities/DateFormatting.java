package com.app.i2i.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the chat screens.
 */
public class DateFormatting {

    /**
     * Formats a time in milliseconds with the given pattern, e.g. "dd MMMM yyyy" gives
     * "14 November 2023".
     */
    public static String convertDateFormat(String pattern, long timeInMillis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(timeInMillis));
    }
}
