/*
 * Event object carrying a single string tag that listeners can compare; the tag is null until
 * setTypeTag is called.
 */
package com.welvidor.framework.base;

/**
 * EventBus 通用事件
 */
public class BaseEvent {

    private String typeTag;

    public BaseEvent() {
    }

    public String getTypeTag() {
        return typeTag;
    }

    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }
}
