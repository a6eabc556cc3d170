/* Stand-in for the old Tencent IM SDK (com.tencent): small in-process replacement, no network. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields hold only what this process set, never server data.
 */
public class TIMUserProfile {
    String identifier;
    String nickName = "";
    String remark = "";
    String faceUrl = "";
    long birthday;
    List<String> friendGroups = new ArrayList<String>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getBirthday() {
        return birthday;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }
}
