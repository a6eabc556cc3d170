/* Stand-in for the old Tencent IM SDK (com.tencent): small in-process replacement, no network. */
package com.tencent;

public enum TIMElemType {
    Invalid, Text, Image, Face, Custom
}
