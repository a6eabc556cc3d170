/*
 * Reports connectivity from the active network given by ConnectivityManager, reached through the
 * application context. isNetworkAvailable answers yes or no, and GetNetworkType maps the active
 * network to a short label.
 */
package com.welvidor.framework.utils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.welvidor.framework.base.FrameApplication;

/**
 * 网络状态
 */
public class NetUtil {

    private static NetworkInfo getActiveInfo() {
        ConnectivityManager cm = (ConnectivityManager) FrameApplication.getFrameContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and a null active network both reach callers as null, which they treat as
        // offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected();
    }

    /** "WIFI"、"2G"、"3G"、"4G"、"5G"，无网络时为 "" */
    public static String GetNetworkType() {
        NetworkInfo info = getActiveInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any mobile subtype not listed, such as UMTS, HSPA or NETWORK_TYPE_UNKNOWN, falls to the
        // default and is reported as "3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }
}
