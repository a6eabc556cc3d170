/*
 * Scans the IM SDK's conversation list for one-to-one chats, loads the peers' profiles and posts a
 * ChatMsgEvent on the default EventBus for each profile whose birthday field holds one of two flag
 * values. addTheMessage applies the same flag test to a single profile without any background
 * work.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import android.os.AsyncTask;

import com.pelvelin.management_course.financialcourse.bean.event.ChatMsgEvent;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatPopHelper {

    /**
     * The birthday field holds these numbers as markers rather than a date, and they are only
     * compared for equality.
     */
    public static final int TGDS = 3;//: 特定用户 (数据标记)
    public static final int XXWY = 6;//: 特定用户 (数据标记)

    /**
     *
     * 获取会话列表 然后获取其中的个人信息找到当中的特定人 (特定人规则)
     *
     */
    public static void getSpecilConversation() {
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                // Only C2C peers are collected; group chats and other conversation types are
                // skipped.
                ArrayList<String> userIdentifers = new ArrayList<String>();
                List<TIMConversation> listImConversations = TIMManager.getInstance().getConversionList();
                for (TIMConversation conversation : listImConversations) { // 遍历所有的会话
                        if (conversation.getType() == TIMConversationType.C2C) {
                            String peer = conversation.getPeer();
                            String identifier = conversation.getIdentifer();
                            userIdentifers.add(peer); // 收集单聊对方的标识
                        }
                }
                // The profile request is asynchronous: doInBackground returns right after sending
                // it, and results arrive later in onSuccess. Errors are dropped and no event is
                // posted.
                TIMFriendshipManager.getInstance().getUsersProfile(userIdentifers, new TIMValueCallBack<List<TIMUserProfile>>() { // 找到用户特定人
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        for(TIMUserProfile tp: timUserProfiles){
                            // The two flags have different values, so each profile posts at most
                            // one event, tagged with the flag that matched.
                            if (TGDS == tp.getBirthday()) {
                                EventBus.getDefault().post(new ChatMsgEvent(tp.getIdentifier(), TGDS));
                            }
                            if (XXWY == tp.getBirthday()) {
                                EventBus.getDefault().post(new ChatMsgEvent(tp.getIdentifier(), XXWY));
                            }
                        }
                    }
                });
                return null;
            }
        }.execute();
    }

    /**
     *
     * 判断用户的生日 数据状态标记 符合要求的添加到首页会话列表 (特定人)
     *
     * @param tp 会话人信息
     * @return
     */
    public static boolean addTheMessage(TIMUserProfile tp){
        // Uses the same rule as the event loop above: true only for birthday values 3 or 6.
        return (tp.getBirthday() == TGDS ||(tp.getBirthday() == XXWY));
    }
}
