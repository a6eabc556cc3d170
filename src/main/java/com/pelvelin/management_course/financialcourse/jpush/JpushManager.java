/*
 * Registers a JPush alias for the device, choosing an id that depends on the login state.
 */
package com.pelvelin.management_course.financialcourse.jpush;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;

import cn.jpush.android.api.JPushInterface;

public class JpushManager {

    /**
     * JPush alias: the user id when logged in, otherwise the device's ANDROID_ID.
     */
    public static void setDeviceIdAlias() {
        Context ctx = BaseApplication.getAppContext();
        MTUserInfoManager manager = MTUserInfoManager.getInstance();
        // In the logged-in branch, getUserDetailInfo() must return non-null, because its user id
        // is read without a check.
        String alias = manager.isLogin() ? String.valueOf(manager.getUserDetailInfo().getUser_id())
                : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the chosen id is null or empty, setAlias is skipped entirely. Sequence 0 is passed
        // on every call.
        if (!TextUtils.isEmpty(alias)) {
            JPushInterface.setAlias(ctx, 0, alias);
        }
    }
}
