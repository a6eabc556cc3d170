/*
 * Reformats a server time, given either as epoch milliseconds or as English month text, into the
 * caller's pattern.
 */
package com.welvidor.framework.utils.helper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateFormatUtils {

    /**
     * 服务端时间（"MMM dd, yyyy hh:mm:ss aa" 或毫秒数）按 outPattern 输出；无法解析时原样返回
     */
    public static String getDataParseForStr(String dateTime, String outPattern) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Date date;
        // Text made only of digits is taken as epoch milliseconds, so "0" gives the start of 1970
        // UTC. A digit string beyond the long range makes parseLong throw NumberFormatException,
        // which this method does not catch.
        if (TextUtils.isDigitsOnly(dateTime)) {
            date = new Date(Long.parseLong(dateTime));
        } else {
            try {
                // Locale.ENGLISH lets month names and AM/PM parse whatever the device language.
                date = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa", Locale.ENGLISH).parse(dateTime);
            } catch (ParseException e) {
                return dateTime;
            }
        }
        // Formats with Locale.CHINA and the default time zone of the device.
        return new SimpleDateFormat(outPattern, Locale.CHINA).format(date);
    }
}
