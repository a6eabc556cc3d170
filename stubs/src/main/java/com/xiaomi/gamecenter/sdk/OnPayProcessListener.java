/* Stand-in for the Xiaomi game-centre SDK (com.xiaomi.gamecenter.sdk): plain, never pays. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
