/* Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): plain, no push; the SDK writes no log. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
