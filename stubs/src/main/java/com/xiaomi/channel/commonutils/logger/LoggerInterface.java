/* Stand-in for the Xiaomi MiPush SDK logger (com.xiaomi.channel.commonutils.logger): plain. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
