/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.suixinbo.model.CustomMsgBean;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LiveView;
import com.tencent.qcloud.suixinbo.utils.SxbLog;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Live-room chat on the IM group set by initTIMListener: texts, commands, gifts and faces sent to the
 * group come back through the IM listener and are handed to the LiveView. Camera and AV parts are plain.
 */
public class LiveHelper {
    private static final String TAG = "LiveHelper";
    /** The IM group that every gift is also sent to, so that all rooms can show it. */
    public static String ROOM_ID = "gift_chat_room";
    private static final String CMD_KEY = "userAction";
    private static final String CMD_PARAM = "actionParam";
    private static final int CMD_ENTER_LIVE = 1;
    private static final int CMD_EXIT_LIVE = 2;
    private static final int CMD_PRAISE = 3;
    private static final int CMD_HOST_LEAVE = 4;
    private static final int CMD_HOST_BACK = 5;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    protected Context mContext;
    protected LiveView mLiveView;
    private TIMConversation mGroupConversation;
    private final TIMMessageListener mMsgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                parseIMMessage(msg);
            }
            return false;
        }
    };

    public LiveHelper(Context context, LiveView liveview) {
        mContext = context;
        mLiveView = liveview;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void setCameraPreviewChangeCallback() {
    }

    public void openCamera() {
    }

    /** Tells the room that this member leaves, then lets the view quit. */
    public void notifyQuitReady() {
        sendGroupMessage(CMD_EXIT_LIVE, "");
        if (mLiveView != null) {
            mLiveView.readyToQuit();
        }
    }

    public void onDestory() {
        TIMManager.getInstance().removeMessageListener(mMsgListener);
        mLiveView = null;
        mContext = null;
    }

    public void initTIMListener(String groupId) {
        mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        TIMManager.getInstance().addMessageListener(mMsgListener);
    }

    public void sendGroupMessage(int cmd, String param) {
        JSONObject json = new JSONObject();
        json.put(CMD_KEY, cmd);
        json.put(CMD_PARAM, param);
        send(mGroupConversation, custom(json.toJSONString()));
    }

    public void sendGroupText(TIMMessage msg) {
        send(mGroupConversation, msg);
    }

    public void sendGroupCusGift(CustomMsgBean bean) {
        String json = JSON.toJSONString(bean);
        send(mGroupConversation, custom(json));
        if (bean.getMsg_type() == CustomMsgBean.TYPE_GIFT) {
            send(TIMManager.getInstance().getConversation(TIMConversationType.Group, ROOM_ID), custom(json));
        }
    }

    private static TIMMessage custom(String text) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(text.getBytes(UTF8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    private static void send(final TIMConversation conversation, TIMMessage msg) {
        if (conversation == null) {
            SxbLog.i(TAG, "send: not in a chat room");
            return;
        }
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.i(TAG, "send to " + conversation.getPeer() + " failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage data) {
            }
        });
    }

    private void parseIMMessage(TIMMessage msg) {
        TIMConversation c = msg.getConversation();
        if (mLiveView == null || c == null) {
            return;
        }
        if (c.getType() == TIMConversationType.C2C) {
            mLiveView.recNewMsg(msg);
            return;
        }
        if (mGroupConversation == null || !mGroupConversation.getPeer().equals(c.getPeer())) {
            return;
        }
        String id = msg.getSender();
        TIMUserProfile profile = msg.getSenderProfile();
        boolean self = id.equals(TIMManager.getInstance().getLoginUser());
        // the user's own rows carry the room nickname the app gave on entering
        String name = self ? MySelfInfo.getInstance().getNickName() : TextUtils.isEmpty(profile.getNickName()) ? id : profile.getNickName();
        String face = profile.getFaceUrl();
        TIMElem elem;
        for (int i = 0; (elem = msg.getElement(i)) != null; i++) {
            if (elem instanceof TIMTextElem) {
                mLiveView.refreshText(((TIMTextElem) elem).getText(), face, name);
            } else if (elem instanceof TIMCustomElem) {
                handleCustomMsg(new String(((TIMCustomElem) elem).getData(), UTF8), id, name, face, self);
            }
        }
    }

    private void handleCustomMsg(String text, String id, String name, String face, boolean self) {
        JSONObject json;
        try {
            json = JSON.parseObject(text);
        } catch (RuntimeException e) {
            SxbLog.i(TAG, "custom message is no JSON object: " + text);
            return;
        }
        if (json == null) {
            return;
        }
        if (json.containsKey(CMD_KEY)) {
            // the sender itself did the action, so it needs no telling
            if (!self) {
                handleCommand(json.getIntValue(CMD_KEY), id, name);
            }
        } else if (json.containsKey("msg_type")) {
            CustomMsgBean bean = json.toJavaObject(CustomMsgBean.class);
            if (bean.getMsg_type() == CustomMsgBean.TYPE_GIFT) {
                if (self) {
                    mLiveView.locationSendGift(name, face, bean);
                } else {
                    mLiveView.receiveGiftInfo(name, face, bean);
                }
            } else if (bean.getMsg_type() == CustomMsgBean.TYPE_FACE) {
                mLiveView.recBiaoQing(name, face, bean);
            }
        }
    }

    /** Multi-host commands (2049 and up) belong to the AV part and are ignored. */
    private void handleCommand(int cmd, String id, String name) {
        switch (cmd) {
            case CMD_ENTER_LIVE:
                mLiveView.memberJoin(id, name);
                break;
            case CMD_EXIT_LIVE:
                mLiveView.memberQuit(id, name);
                break;
            case CMD_PRAISE:
                mLiveView.refreshThumbUp();
                break;
            case CMD_HOST_LEAVE:
                mLiveView.hostLeave(id, name);
                break;
            case CMD_HOST_BACK:
                mLiveView.hostBack(id, name);
                break;
            default:
                break;
        }
    }
}
