package com.pelvelin.management_course.financialcourse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * Decodes the bytes and scales the bitmap down until its JPEG form fits in maxBytes. Without
     * bytes, useAppIcon gives the app icon instead of null.
     */
    public static Bitmap getBytesBySize(Context context, byte[] data, int maxBytes, boolean useAppIcon) {
        Bitmap bmp = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        int icon = context.getApplicationInfo().icon;
        if (bmp == null && useAppIcon && icon != 0) {
            bmp = BitmapFactory.decodeResource(context.getResources(), icon);
        }
        while (bmp != null && jpegSize(bmp) > maxBytes && bmp.getWidth() > 1 && bmp.getHeight() > 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, bmp.getWidth() * 3 / 4, bmp.getHeight() * 3 / 4, true);
            bmp.recycle();
            bmp = scaled;
        }
        return bmp;
    }

    private static int jpegSize(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.size();
    }
}
