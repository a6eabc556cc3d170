/*
 * Measures the pixel bounding box that a string takes up when drawn with a given TextView's own
 * paint, font size and typeface.
 */
package com.pelvelin.management_course.financialcourse.utils;

import android.graphics.Rect;
import android.widget.TextView;

public class ViewsUtil {

    /**
     * 计算文本的Rect
     * @param tv
     * @param content
     * @return
     */
    public static Rect calTextRect(TextView tv, String content) {
        Rect rect = new Rect();
        tv.getPaint().getTextBounds(content, 0, content.length() , rect);
        return rect;
    }
}
