/*
 * Converts between epoch millis and date strings. Each call builds a new SimpleDateFormat, which
 * uses the device's default time zone and locale.
 */
package com.pelvelin.management_course.financialcourse.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Millis as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatToString(long millis) {
        // For example, the same instant can print different hours on devices set to different time
        // zones.
        return formatYourSelf(millis, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    public static String formatYourSelf(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Start time of a live show as "MM-dd HH:mm".
     */
    public static String formatToStringStatus(long millis) {
        return formatYourSelf(millis, new SimpleDateFormat("MM-dd HH:mm"));
    }

    /**
     * "yyyy-MM-dd" to millis.
     */
    public static long dateToStamp(String date) throws ParseException {
        // Throws ParseException if the text doesn't begin with the pattern; the result is midnight
        // of that day in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }
}
