/*
 * Runs one lookup on a named background thread using two values taken from its owner. A null
 * result is replaced by a new instance built from the owner's field. The result goes back to the
 * owner only when its check passes.
 */
package com.huawei.android.pushagent.b.b;

import com.huawei.android.pushagent.a.e;
import com.huawei.android.pushagent.c.c.f;

class b extends Thread {
    final a_2 a;

    b(a_2 owner, String name) {
        super(name);
        this.a = owner;
    }

    @Override
    public void run() {
        // Every exception from the lookup, the check or the handoff is caught and logged here, so
        // the thread ends without an uncaught exception.
        try {
            e result = f.a(this.a.d, this.a.b());
            // Fall back to a fresh instance when the lookup returns nothing
            if (result == null) {
                result = new e(this.a.d);
            }
            // When the check fails, only an error naming the owner's value is logged and nothing
            // is passed back.
            if (result.V()) {
                a_2.access$2400(this.a, result);
            } else {
                com.huawei.android.pushagent.c.a.e.b("PushLogSC2705", "query trs error:" + this.a.a());
            }
        } catch (Exception ex) {
            com.huawei.android.pushagent.c.a.e.c("PushLogSC2705", ex.toString(), ex);
        }
    }
}
