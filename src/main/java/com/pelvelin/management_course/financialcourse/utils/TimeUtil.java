/*
 * Turns a Unix timestamp in seconds into a short display string. It picks the pattern by comparing
 * the instant against boundaries that are moved step by step on one Calendar, which starts at the
 * current time in the device's default zone. getTimeStr gives list-style dates, and getChatTimeStr
 * gives chat times that also add the clock time for older messages. The localized words for year,
 * month, day and "yesterday" come from the application's string resources, so both methods need
 * the application context.
 */
package com.pelvelin.management_course.financialcourse.utils;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 用于将传入的时间戳按不同条件转化为易读时间字符串
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 根据时间戳获取描述性时间，
     * 时间戳为十位数，单位到秒
     *
     * @param timeStamp 时间日期long值
     * @brief 规则:<br>
     * 1.晚于今天23:59----"yyyyMM月dd日"<br>
     * 2.今天----HH:mm<br>
     * 3.昨天 <br>
     * 4.再以前,同年显示"M月d日"，不同年显示"yyyy年MM月dd日"
     */
    public static String getTimeStr(long timeStamp) {
        String time;
        // Zero is treated as "no time" and gives an empty string instead of a 1970 date.
        if (timeStamp == 0) {
            time = "";
        } else {
            Calendar inputTime = Calendar.getInstance();
            // The argument is in seconds, and multiplying by 1000 gives the milliseconds Calendar
            // expects, so 1048129125 becomes 1048129125000.
            inputTime.setTimeInMillis(timeStamp * 1000);
            Date inputDate = inputTime.getTime();
            Calendar calendar = Calendar.getInstance();
            int hours = 23;
            int minuites = 59;
            // Only the hour and minute are moved, so seconds and milliseconds keep their current
            // values and the cutoff is today 23:59 plus the current seconds.
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minuites);
            // Anything later than that cutoff, normally a later day, is shown with the full
            // year-month-day pattern.
            if (calendar.before(inputTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM" + BaseApplication.getAppContext().getResources().getString(R.string.time_month) + "dd" + BaseApplication.getAppContext().getResources().getString(R.string.time_day));
                time = sdf.format(inputDate);
            } else {
                // The same Calendar is reused: resetting it to today's midnight and then stepping
                // back one day gives the "today" and "yesterday" lower bounds in turn.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // before() is strict, so an input of exactly 00:00:00.000 today fails here and
                // lands in the yesterday branch. For example, at 15 March 14:00 an input of 15
                // March 08:00 gives "08:00", and 14 March 20:00 gives the yesterday string.
                if (calendar.before(inputTime)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    time = sdf.format(inputDate);
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    if (calendar.before(inputTime)) {
                        time = BaseApplication.getAppContext().getResources().getString(R.string.time_yesterday);
                    } else {
                        // January 1 of the current year, so only this year gets the short
                        // "M月d日" pattern.
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, 0);
                        // For example, on 15 March an input of 2 February shows only the month and
                        // day, while 2 February of the year before falls through to the full
                        // pattern.
                        if (calendar.before(inputTime)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("M" + BaseApplication.getAppContext().getResources().getString(R.string.time_month) + "d" + BaseApplication.getAppContext().getResources().getString(R.string.time_day));
                            time = sdf.format(inputDate);
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + BaseApplication.getAppContext().getResources().getString(R.string.time_year) + "MM" + BaseApplication.getAppContext().getResources().getString(R.string.time_month) + "dd" + BaseApplication.getAppContext().getResources().getString(R.string.time_day));
                            time = sdf.format(inputDate);
                        }
                    }
                }
            }
        }
        return time;
    }

    public static String getChatTimeStr(long timeStamp) {
        String time;
        if (timeStamp == 0) {
            time = "";
        } else {
            Calendar inputTime = Calendar.getInstance();
            inputTime.setTimeInMillis(timeStamp * 1000);
            Date inputDate = inputTime.getTime();
            Calendar calendar = Calendar.getInstance();
            // Unlike getTimeStr, the future cutoff is the current instant itself, so any input at
            // or after now, even one minute ahead, gets the full date with no clock time.
            if (!calendar.after(inputTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + BaseApplication.getAppContext().getResources().getString(R.string.time_year) + "MM" + BaseApplication.getAppContext().getResources().getString(R.string.time_month) + "dd" + BaseApplication.getAppContext().getResources().getString(R.string.time_day));
                time = sdf.format(inputDate);
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (calendar.before(inputTime)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    time = sdf.format(inputDate);
                } else {
                    // Yesterday is shown as the localized word, then a space, then HH:mm, such as
                    // the word followed by "20:15".
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    if (calendar.before(inputTime)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        time = BaseApplication.getAppContext().getResources().getString(R.string.time_yesterday) + " " + sdf.format(inputDate);
                    } else {
                        // This is the same day-restore step as in getTimeStr, so that on January 1
                        // the year boundary stays in the current year.
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, 0);
                        if (calendar.before(inputTime)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("M" + BaseApplication.getAppContext().getResources().getString(R.string.time_month) + "d" + BaseApplication.getAppContext().getResources().getString(R.string.time_day) + " HH:mm");
                            time = sdf.format(inputDate);
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + BaseApplication.getAppContext().getResources().getString(R.string.time_year) + "MM" + BaseApplication.getAppContext().getResources().getString(R.string.time_month) + "dd" + BaseApplication.getAppContext().getResources().getString(R.string.time_day) + " HH:mm");
                            time = sdf.format(inputDate);
                        }
                    }
                }
            }
        }
        return time;
    }

}
