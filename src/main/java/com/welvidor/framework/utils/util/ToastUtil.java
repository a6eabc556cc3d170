/*
 * Shows short toasts from any thread, posting to a main-looper Handler when called off the main
 * thread.
 */
package com.welvidor.framework.utils.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvidor.framework.base.FrameApplication;

/**
 * Toast 提示，任意线程可调用；空文本不提示
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so posted toasts run on the UI thread whichever thread loads the
     * class.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (isMainThread()) {
            Toast.makeText(FrameApplication.getFrameContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FrameApplication.getFrameContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static boolean isMainThread() {
        // A thread without a looper has a null myLooper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
