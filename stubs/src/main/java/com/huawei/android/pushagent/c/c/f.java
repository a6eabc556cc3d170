/* Stand-in for the Huawei push agent SDK (com.huawei.android.pushagent): plain, requests no token, no push. */
package com.huawei.android.pushagent.c.c;

import android.content.Context;

import com.huawei.android.pushagent.a.e;

public class f {
    /** No push server to ask: null. */
    public static e a(Context context, String key) {
        return null;
    }
}
