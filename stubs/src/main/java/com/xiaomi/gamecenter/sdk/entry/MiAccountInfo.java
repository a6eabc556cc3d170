/* Stand-in for the Xiaomi game-centre SDK (com.xiaomi.gamecenter.sdk.entry): plain. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
