/*
 * Shrinks a chosen image file and saves it as a JPEG in the welvidor/head directory from
 * FileUtils, returning the new path. It reads the bounds first, picks a power-of-two sample size,
 * decodes, then compresses at quality 90. It returns the source path when decoding or writing
 * fails.
 */
package com.welvidor.framework.utils.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvidor.framework.base.FrameApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件
 */
public class ImageUtils {

    private static final int MAX_SIZE = 1080;

    /**
     * 将选中的头像缩放（长边不超过 1080）并压缩为 JPEG 存到缓存目录，返回新文件路径；失败时返回原路径
     */
    public static String saveHeadPhotoToSDCard(String srcPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(srcPath, opts);
        int sample = 1;
        // Doubles until the long side fits. A 4000-pixel side tests 4000, then 2000, then 1000, so
        // sample ends at 4. An unreadable file leaves outWidth at -1, the loop never runs, and the
        // decode below returns null.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(srcPath, opts);
        if (bmp == null) {
            return srcPath;
        }
        File dir = FileUtils.getOwnCacheDirectory(FrameApplication.getFrameContext(), "welvidor/head");
        // The timestamp in the name gives each save its own file instead of overwriting the last
        // one.
        File out = new File(dir, "head_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return srcPath;
        } finally {
            // Runs on both the success and failure paths, after compress has finished with the
            // bitmap.
            bmp.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
