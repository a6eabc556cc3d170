/*
 * Adapts a TIMUserProfile to ProfileSummary for the contact list and carries a selection flag that
 * is set from outside. The avatar is always a fixed local drawable, and the URL, description and
 * click handling return nothing.
 */
package com.pelvelin.management_course.financialcourse.ui.message;

import android.content.Context;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.tencent.TIMUserProfile;

/**
 * 好友资料结构
 */
public class FriendProfile implements ProfileSummary {

    private TIMUserProfile profile;
    private boolean isSelected;


    /**
     * Getters read the stored profile on every call rather than copying its values.
     */
    public FriendProfile(TIMUserProfile profile) {
        super();
        this.profile = profile;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.icon_user_header;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public String getName() {
        // Falls back from remark to nickname to identifier, treating an empty string as absent.
        if(!profile.getRemark().equals("")){
            return profile.getRemark();
        }else {
            if(!profile.getNickName().equals("")){
                return profile.getNickName();
            }else {
                return profile.getIdentifier();
            }
        }
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void onClick(Context context) {
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getIdentify() {
        return profile.getIdentifier();
    }

    public String getRemark() {
        return profile.getRemark();
    }

    public String getGroupName() {
        // Only the first friend group is reported; a profile in no group gets the default group
        // name resource.
        if (profile.getFriendGroups().size() == 0)
            return BaseApplication.getAppContext().getString(R.string.default_group_name);
        else
            return profile.getFriendGroups().get(0);
    }

}
