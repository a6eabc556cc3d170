package com.pelvelin.management_course.financialcourse.bean.event;

/**
 * A special C2C peer was found; type is ChatPopHelper.TGDS (3) or XXWY (6).
 */
public class ChatMsgEvent {
    private String identifier;
    private int type;

    public ChatMsgEvent(String identifier, int type) {
        this.identifier = identifier;
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getType() {
        return type;
    }
}
