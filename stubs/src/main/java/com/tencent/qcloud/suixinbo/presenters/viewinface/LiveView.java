/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.presenters.viewinface;

import com.tencent.TIMMessage;
import com.tencent.av.TIMAvManager;
import com.tencent.qcloud.suixinbo.model.CustomMsgBean;

import java.util.List;

public interface LiveView {
    void showVideoView(boolean isLocal, String id);

    void showInviteDialog();

    void hideInviteDialog();

    void refreshText(String text, String imgUrl, String name);

    void refreshThumbUp();

    void refreshUI(String id);

    boolean showInviteView(String id);

    void cancelInviteView(String id);

    void cancelMemberView(String id);

    void memberJoinLive(String[] list);

    void memberQuiteLive(String[] list);

    void memberJoin(String id, String name);

    void memberQuit(String id, String name);

    void readyToQuit();

    void hostLeave(String id, String name);

    void hostBack(String id, String name);

    void pushStreamSucc(TIMAvManager.StreamRes streamRes);

    void stopStreamSucc();

    void startRecordCallback(boolean isSucc);

    void stopRecordCallback(boolean isSucc, List<String> files);

    void receiveGiftInfo(String name, String imgUrl, CustomMsgBean bean);

    void locationSendGift(String name, String imgUrl, CustomMsgBean bean);

    void locationSendBigGift(CustomMsgBean bean);

    void recBiaoQing(String name, String imgUrl, CustomMsgBean bean);

    void recNewMsg(TIMMessage timMessage);
}
