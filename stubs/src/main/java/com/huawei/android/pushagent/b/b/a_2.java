/* Stand-in for the Huawei push agent SDK (com.huawei.android.pushagent): plain, requests no token, no push. */
package com.huawei.android.pushagent.b.b;

import android.content.Context;

import com.huawei.android.pushagent.a.e;

class a_2 {
    Context d;

    String a() {
        return "";
    }

    String b() {
        return "";
    }

    static void access$2400(a_2 owner, e result) {
    }
}
