/* Stand-in for the TIM demo presentation module (com.tencent.qcloud.presentation): in-process, works on the IM stand-in. */
package com.tencent.qcloud.presentation.business;

import android.content.Context;

public class InitBusiness {
    /** The in-process IM needs no set-up and writes no log. */
    public static void start(Context context, int logLevel) {
    }
}
