/* Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp): plain, plays nothing and fires no events. */
package com.tencent.rtmp;

public class TXLiveBase {
    public static void setLogLevel(int level) {
    }
}
