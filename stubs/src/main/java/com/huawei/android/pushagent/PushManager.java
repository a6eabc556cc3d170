/* Stand-in for the Huawei push agent SDK (com.huawei.android.pushagent): plain, requests no token, no push. */
package com.huawei.android.pushagent;

import android.content.Context;

public class PushManager {
    public static void requestToken(Context context) {
    }
}
