package com.pelvelin.management_course.financialcourse.utils.im;

import android.content.Context;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.EnterLiveHelper;
import com.tencent.qcloud.suixinbo.presenters.viewinface.EnterQuiteRoomView;

/**
 * 只加入/退出直播间的IM群(IM_ROOM), 不进AV房间; IM未登录时不加群
 */
public class EnterLiveSimpleHelper extends EnterLiveHelper {
    public String IM_ROOM;
    public boolean isInChatRoom = false;
    private final boolean imLogin;

    public EnterLiveSimpleHelper(Context context, EnterQuiteRoomView view, boolean imLogin) {
        super(context, view);
        this.imLogin = imLogin;
    }

    public void startEnterRoom() {
        if (!imLogin || IM_ROOM == null) {
            mStepInOutView.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), false);
            return;
        }
        TIMGroupManager.getInstance().applyJoinGroup(IM_ROOM, "申请加入" + IM_ROOM, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //10013: 已经是群成员
                isInChatRoom = code == 10013;
                mStepInOutView.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), isInChatRoom);
            }

            @Override
            public void onSuccess() {
                isInChatRoom = true;
                mStepInOutView.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
            }
        });
    }

    /**
     * 退出IM群, 然后回调quiteRoomComplete
     */
    public void quiteLive() {
        if (!isInChatRoom) {
            mStepInOutView.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), true, null);
            return;
        }
        isInChatRoom = false;
        TIMGroupManager.getInstance().quitGroup(IM_ROOM, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                mStepInOutView.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), false, null);
            }

            @Override
            public void onSuccess() {
                mStepInOutView.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), true, null);
            }
        });
    }
}
