/*
 * Encodes a Bitmap as PNG bytes in memory.
 */
package com.welvidor.framework.utils.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 编码
 */
public class BitmapDecodeUtil {

    /** PNG 编码为字节数组，needRecycle 时回收原图 */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect. The bytes are written out before
        // the optional recycle.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
