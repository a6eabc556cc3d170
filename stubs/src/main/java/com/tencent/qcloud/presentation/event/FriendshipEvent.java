/* Stand-in for the TIM demo presentation module (com.tencent.qcloud.presentation): in-process, works on the IM stand-in. */
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

/** Friendship changes: the in-process IM has no friend lists, so observers are never notified. */
public class FriendshipEvent extends Observable {
    private static final FriendshipEvent instance = new FriendshipEvent();

    public static FriendshipEvent getInstance() {
        return instance;
    }

    /** The in-process IM has no such events to register for. */
    public void init() {
    }
}
