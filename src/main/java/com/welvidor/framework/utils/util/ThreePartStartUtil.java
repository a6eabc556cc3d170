/*
 * Uses the application context to check whether a package is installed and to open a store page
 * for it. It falls back to a web URL, and then to a toast.
 */
package com.welvidor.framework.utils.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welvidor.framework.base.FrameApplication;

/**
 * 第三方应用：是否安装、打开应用市场
 */
public class ThreePartStartUtil {

    public static boolean hasPackageInfo(String packageName) {
        try {
            FrameApplication.getFrameContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 打开应用市场的详情页；没有应用市场时用浏览器打开 fallbackUrl */
    public static void openApplicationMarket(String packageName, String fallbackUrl) {
        Context ctx = FrameApplication.getFrameContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app handles the market link, the same intent is pointed at fallbackUrl. If
        // nothing handles that either, startActivity throws and the toast is shown.
        if (intent.resolveActivity(ctx.getPackageManager()) == null) {
            intent.setData(Uri.parse(fallbackUrl));
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("未找到可打开的应用");
        }
    }
}
