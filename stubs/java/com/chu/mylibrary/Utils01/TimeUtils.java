// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.Utils01;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time as text. The app shows this text and also names files with it, so it holds no '/' or ':'
 * and goes down to the millisecond, e.g. "2024-05-01_09-30-15-042".
 */
public class TimeUtils {

    private TimeUtils() {
    }

    public static String getCurrentTimeByDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.ROOT).format(date);
    }
}
