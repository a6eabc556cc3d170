/*
 * Wraps a received TIMMessage in the app's Message type, picking the subclass from the type of the
 * message's first element.
 */
package com.pelvelin.management_course.financialcourse.utils.im;

import com.pelvelin.management_course.financialcourse.ui.message.CustomMessage;
import com.pelvelin.management_course.financialcourse.ui.message.FaceMessage;
import com.pelvelin.management_course.financialcourse.ui.message.ImageMessage;
import com.pelvelin.management_course.financialcourse.ui.message.Message;
import com.pelvelin.management_course.financialcourse.ui.message.TextMessage;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

public class MessageFactory {

    /**
     * The private constructor leaves the static getMessage as the only entry point.
     */
    private MessageFactory(){
    }

    /**
     * Only element 0 is read, so a message that mixes, say, text and an image is wrapped by its
     * first element's type alone, and later elements do not affect the choice. Callers must check
     * the result for null.
     */
    public static Message getMessage(TIMMessage data){
        TIMElem elem = data.getElement(0);
        Message message = null;

        // 按第一个元素的类型创建消息，其他类型返回null
        switch (elem.getType()){
            case Text:
                message = new TextMessage(data);
                break;
            case Face:
                message = new FaceMessage(data);
                break;
            case Image:
                message = new ImageMessage(data);
                break;
            case Custom:
                message = new CustomMessage(data);
                break;
            default:
                break;
        }
        return message;
    }
}
