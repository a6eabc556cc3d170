/* Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): plain, registers nothing, no push. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public abstract class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void clearNotification(Context context) {
    }
}
