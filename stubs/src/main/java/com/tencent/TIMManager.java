/* Stand-in for the old Tencent IM SDK (com.tencent): small in-process replacement, no network. */
package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the logged-in user, the message listeners and the conversations in memory only. The SDK
 * app id is ignored, and the sig is checked only for being non-empty, not by any server. Logging
 * in as another user, or logging out, drops every conversation and its messages.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final CopyOnWriteArrayList<TIMMessageListener> listeners = new CopyOnWriteArrayList<TIMMessageListener>();
    private final List<TIMConversation> conversations = new ArrayList<TIMConversation>();
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Succeeds for a non-empty identifier with a non-empty user sig. */
    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack cb) {
        String id = user == null ? null : user.getIdentifier();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(userSig)) {
            cb.onError(70003, "identifier or userSig is empty");
            return;
        }
        synchronized (this) {
            if (!id.equals(loginUser)) {
                conversations.clear();
            }
            loginUser = id;
        }
        cb.onSuccess();
    }

    public void logout(TIMCallBack cb) {
        synchronized (this) {
            loginUser = null;
            conversations.clear();
        }
        cb.onSuccess();
    }

    /** null when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Finds the conversation, or creates it. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        for (TIMConversation c : conversations) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                return c;
            }
        }
        TIMConversation c = new TIMConversation(type, peer);
        conversations.add(c);
        return c;
    }

    public synchronized long getConversationCount() {
        return conversations.size();
    }

    public synchronized TIMConversation getConversationByIndex(long index) {
        return index >= 0 && index < conversations.size() ? conversations.get((int) index) : null;
    }

    public synchronized List<TIMConversation> getConversionList() {
        return new ArrayList<TIMConversation>(conversations);
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        for (TIMConversation c : conversations) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                return conversations.remove(c);
            }
        }
        return false;
    }

    /** A listener returning true stops the message from reaching later listeners. */
    void deliver(TIMMessage msg) {
        List<TIMMessage> list = Collections.singletonList(msg);
        for (TIMMessageListener l : listeners) {
            if (l.onNewMessages(list)) {
                break;
            }
        }
    }
}
