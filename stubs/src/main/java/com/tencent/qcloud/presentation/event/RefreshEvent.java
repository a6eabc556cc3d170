/* Stand-in for the TIM demo presentation module (com.tencent.qcloud.presentation): in-process, works on the IM stand-in. */
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

/** Tells observers to redraw their conversation lists. */
public class RefreshEvent extends Observable {
    private static final RefreshEvent instance = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return instance;
    }

    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
