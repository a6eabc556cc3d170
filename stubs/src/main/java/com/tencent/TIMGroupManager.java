/* Stand-in for the old Tencent IM SDK (com.tencent): small in-process replacement, no network. */
package com.tencent;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Groups live in this process only; a group id not seen before is an open chat room anyone may join. */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    private final Map<String, Set<String>> groups = new HashMap<String, Set<String>>();
    private int nextId = 1;

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * The type and name arguments are ignored. With no groupId, an id is counted up from 1 in this
     * process. The creator is always added to the members.
     */
    public void createGroup(String type, List<String> members, String name, String groupId, TIMValueCallBack<String> cb) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            cb.onError(6014, "not logged in");
            return;
        }
        synchronized (this) {
            if (TextUtils.isEmpty(groupId)) {
                groupId = "@TGS#" + nextId++;
            }
            if (groups.containsKey(groupId)) {
                groupId = null;
            } else {
                Set<String> set = new HashSet<String>(members);
                set.add(self);
                groups.put(groupId, set);
            }
        }
        if (groupId == null) {
            cb.onError(10021, "group id already used");
        } else {
            cb.onSuccess(groupId);
        }
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            cb.onError(6014, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            cb.onError(10015, "invalid group id");
            return;
        }
        boolean added;
        synchronized (this) {
            Set<String> set = groups.get(groupId);
            if (set == null) {
                set = new HashSet<String>();
                groups.put(groupId, set);
            }
            added = set.add(self);
        }
        if (added) {
            cb.onSuccess();
        } else {
            cb.onError(10013, "already group member");
        }
    }

    /**
     * Leaving never removes the group, even when its last member leaves, so a later join finds it
     * still there.
     */
    public void quitGroup(String groupId, TIMCallBack cb) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null || !isMember(groupId, self)) {
            cb.onError(10007, "not a group member");
            return;
        }
        synchronized (this) {
            groups.get(groupId).remove(self);
        }
        cb.onSuccess();
    }

    synchronized boolean isMember(String groupId, String user) {
        Set<String> set = groups.get(groupId);
        return set != null && set.contains(user);
    }
}
