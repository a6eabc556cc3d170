/* Stand-in for the TIM demo presentation module (com.tencent.qcloud.presentation): in-process, works on the IM stand-in. */
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

/** Group system events: the in-process IM sends none, so observers are never notified. */
public class GroupEvent extends Observable {
    private static final GroupEvent instance = new GroupEvent();

    public static GroupEvent getInstance() {
        return instance;
    }

    /** The in-process IM has no such events to register for. */
    public void init() {
    }
}
