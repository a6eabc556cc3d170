/* Stand-in for the Huawei push agent SDK (com.huawei.android.pushagent): plain, requests no token, no push. */
package com.huawei.android.pushagent.a;

import android.content.Context;

/** A push server lookup result; never valid here. */
public class e {
    public e(Context context) {
    }

    public boolean V() {
        return false;
    }
}
