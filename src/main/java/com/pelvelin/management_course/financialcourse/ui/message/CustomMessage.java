/*
 * Builds a conversation-list summary for a custom IM message, choosing the gift label or the emoji
 * label from its JSON payload.
 */
package com.pelvelin.management_course.financialcourse.ui.message;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.qcloud.suixinbo.model.CustomMsgBean;
import com.welvidor.framework.utils.util.FastJSONParser;

import java.nio.charset.Charset;

/**
 * 自定义消息(CustomMsgBean): 礼物或表情
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getSummary() {
        // Expects the first element to be a TIMCustomElem and decodes its bytes as UTF-8 JSON.
        byte[] data = ((TIMCustomElem) message.getElement(0)).getData();
        CustomMsgBean bean = FastJSONParser.getBean(new String(data, Charset.forName("UTF-8")), CustomMsgBean.class);
        // A positive gift_id gives the gift label; a failed parse (null) or a gift_id of 0 or less
        // gives the emoji label.
        return bean != null && bean.getGift_id() > 0 ? "[礼物]" : "[表情]";
    }
}
