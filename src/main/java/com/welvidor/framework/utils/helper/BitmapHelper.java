/*
 * Makes a blurred, smaller copy of a bitmap. It shrinks the image by SCALE, then box-blurs the
 * packed pixel array along rows and then along columns, and does this twice. blur is written once
 * and serves both directions through its strides: a row is w points spaced 1 apart, and a column
 * is h points spaced w apart.
 */
package com.welvidor.framework.utils.helper;

import android.graphics.Bitmap;

/**
 * 图片模糊
 */
public class BitmapHelper {

    private static final int SCALE = 8;
    private static final int RADIUS = 3;

    /** 缩小后做两遍盒式模糊，返回新的（较小的）Bitmap，原图不变 */
    public static Bitmap doBlurBitmap(Bitmap src) {
        // Integer division, kept at 1 or more. A 20x5 source becomes 2x1, and a 4x4 source becomes
        // 1x1.
        int w = Math.max(1, src.getWidth() / SCALE);
        int h = Math.max(1, src.getHeight() / SCALE);
        // The copy with ARGB_8888 and mutable set to true gives a bitmap that setPixels can write
        // to, holding the packed 32-bit pixels that blur splits into channels.
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        out.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blur(pix, w, h, 1, w);
            blur(pix, h, w, w, 1);
        }
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    /** 沿一个方向的盒式模糊：lines 条线，每条 len 个点，点间距 step，线间距 lineStep */
    private static void blur(int[] pix, int len, int lines, int step, int lineStep) {
        // Each line is copied first, so the averages read the values from before this pass and not
        // ones already rewritten in the same line.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = pix[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at both ends. With RADIUS 3, point 0 averages points 0 to
                // 3 (n = 4), and a point in the middle averages 7 points.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = line[k];
                    // Uses >>> so alpha is not sign-extended: a pixel with alpha 255 adds 255, not
                    // -1.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is averaged on its own and truncated by integer division, so every
                // result stays within 0 to 255.
                pix[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
