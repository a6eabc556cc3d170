/* Stand-in for the old Tencent IM SDK's AV manager (com.tencent.av): plain, no streaming. */
package com.tencent.av;

public class TIMAvManager {
    public static class StreamRes {
    }
}
