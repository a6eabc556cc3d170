/* Stand-in for the old Tencent IM SDK (com.tencent): small in-process replacement, no network. */
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles live only in this process, unlike the SDK, which asks its server. Any id, even one
 * never set, gets an empty profile on first lookup. setAllowType stores nothing.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<String, TIMUserProfile>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    synchronized TIMUserProfile profileOf(String id) {
        TIMUserProfile p = profiles.get(id);
        if (p == null) {
            p = new TIMUserProfile(id);
            profiles.put(id, p);
        }
        return p;
    }

    public void getUsersProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            cb.onError(6014, "not logged in");
            return;
        }
        List<TIMUserProfile> list = new ArrayList<TIMUserProfile>();
        for (String id : users) {
            list.add(profileOf(id));
        }
        cb.onSuccess(list);
    }

    public void setNickName(String nick, TIMCallBack cb) {
        TIMUserProfile self = self(cb);
        if (self != null) {
            self.nickName = nick == null ? "" : nick;
            cb.onSuccess();
        }
    }

    public void setAllowType(TIMFriendAllowType type, TIMCallBack cb) {
        if (self(cb) != null) {
            cb.onSuccess();
        }
    }

    public void setFaceUrl(String url, TIMCallBack cb) {
        TIMUserProfile self = self(cb);
        if (self != null) {
            self.faceUrl = url == null ? "" : url;
            cb.onSuccess();
        }
    }

    private TIMUserProfile self(TIMCallBack cb) {
        String id = TIMManager.getInstance().getLoginUser();
        if (id == null) {
            cb.onError(6014, "not logged in");
            return null;
        }
        return profileOf(id);
    }
}
