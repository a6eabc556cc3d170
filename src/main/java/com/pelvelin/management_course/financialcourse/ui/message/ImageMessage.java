/*
 * Wraps an image message whose list summary is the fixed image label, whatever the image is.
 */
package com.pelvelin.management_course.financialcourse.ui.message;

import com.tencent.TIMMessage;

public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
