/* Stand-in for the old Tencent IM SDK (com.tencent): small in-process replacement, no network. */
package com.tencent;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
