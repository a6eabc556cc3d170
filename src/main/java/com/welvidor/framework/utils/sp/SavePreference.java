/*
 * Reads and writes single values in one private SharedPreferences file, named by SP_NAME, fetching
 * it by name on each call. Writes go through apply, which updates memory at once and saves to disk
 * later. saveCommit is the exception: it writes synchronously and blocks the calling thread.
 */
package com.welvidor.framework.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SavePreference {

    private static final String SP_NAME = "frame_preference";

    private static SharedPreferences getSp(Context ctx) {
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context ctx, String key, String value) {
        getSp(ctx).edit().putString(key, value).apply();
    }

    public static void save(Context ctx, String key, int value) {
        getSp(ctx).edit().putInt(key, value).apply();
    }

    public static void save(Context ctx, String key, boolean value) {
        getSp(ctx).edit().putBoolean(key, value).apply();
    }

    /** 同步写入 */
    public static void saveCommit(Context ctx, String key, String value) {
        getSp(ctx).edit().putString(key, value).commit();
    }

    /** 没有时返回 "" */
    public static String getStr(Context ctx, String key) {
        return getSp(ctx).getString(key, "");
    }

    public static int getInt(Context ctx, String key) {
        // A missing key reads 0, so a stored 0 and an absent key look the same. Reading a key
        // stored with another type throws ClassCastException.
        return getSp(ctx).getInt(key, 0);
    }

    public static boolean getBooleanDefaultTrue(Context ctx, String key) {
        // A missing key reads as true.
        return getSp(ctx).getBoolean(key, true);
    }

    public static void remove(Context ctx, String key) {
        getSp(ctx).edit().remove(key).apply();
    }
}
