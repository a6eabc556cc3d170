/*
 * Wraps a text message whose summary is the full text of its first element, which must be a
 * TIMTextElem.
 */
package com.pelvelin.management_course.financialcourse.ui.message;

import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getSummary() {
        return ((TIMTextElem) message.getElement(0)).getText();
    }
}
