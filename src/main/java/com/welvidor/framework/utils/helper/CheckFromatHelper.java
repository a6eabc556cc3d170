/*
 * Checks with one precompiled pattern whether a string has the shape of an email address.
 */
package com.welvidor.framework.utils.helper;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class CheckFromatHelper {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String s) {
        return !TextUtils.isEmpty(s) && EMAIL.matcher(s).matches();
    }
}
