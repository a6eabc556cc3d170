/*
 * Wraps an emoji message whose summary is always the fixed emoji label.
 */
package com.pelvelin.management_course.financialcourse.ui.message;

import com.tencent.TIMMessage;

public class FaceMessage extends Message {

    public FaceMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getSummary() {
        return "[表情]";
    }
}
