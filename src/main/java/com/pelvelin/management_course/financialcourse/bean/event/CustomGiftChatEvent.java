/*
 * Event carrying a Tencent IM message element together with the sender's identifier, nickname and
 * avatar URL, so a subscriber can show the message without looking the sender up again.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

import com.tencent.TIMElem;

/**
 * 超级弹幕Event
 */
public class CustomGiftChatEvent {
    /**
     * Set only by the constructor; there are no setters.
     */
    private TIMElem elem;
    private String identifier;
    private String nickname;
    private String faceUrl;

    public CustomGiftChatEvent(TIMElem elem, String identifier, String nickname, String faceUrl) {
        this.elem = elem;
        this.identifier = identifier;
        this.nickname = nickname;
        this.faceUrl = faceUrl;
    }

    public TIMElem getElem() {
        return elem;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
