/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.utils;

public class LogConstants {
    public static class STATUS {
        public static final String FAILED = "failed";
    }
}
