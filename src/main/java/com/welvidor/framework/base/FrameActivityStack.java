/*
 * Process-wide list of live activities, filled and emptied by FrameActivity's onCreate and
 * onDestroy, that can look up or finish activities by exact class.
 */
package com.welvidor.framework.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活的 Activity 栈
 */
public class FrameActivityStack {

    private static FrameActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    private FrameActivityStack() {
    }

    public static synchronized FrameActivityStack create() {
        if (instance == null) {
            instance = new FrameActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity act) {
        activities.add(act);
    }

    public void removeActivity(Activity act) {
        activities.remove(act);
    }

    public Activity findActivity(Class<?> cls) {
        for (Activity act : activities) {
            // Compares exact classes, so subclasses do not match; the earliest registered match is
            // returned, or null.
            if (act.getClass().equals(cls)) {
                return act;
            }
        }
        return null;
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy so the list can change while activities finish; ones already finishing
        // are skipped.
        for (Activity act : new ArrayList<>(activities)) {
            if (act.getClass().equals(cls) && !act.isFinishing()) {
                act.finish();
            }
        }
    }
}
