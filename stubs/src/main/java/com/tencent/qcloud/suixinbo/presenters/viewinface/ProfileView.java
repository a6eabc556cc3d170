/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.presenters.viewinface;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface ProfileView {
    void updateProfileInfo(TIMUserProfile profile);

    void updateUserInfo(int reqid, List<TIMUserProfile> profiles);
}
