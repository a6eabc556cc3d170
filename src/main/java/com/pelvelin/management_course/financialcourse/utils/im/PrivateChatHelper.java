package com.pelvelin.management_course.financialcourse.utils.im;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.message.Message;
import com.pelvelin.management_course.financialcourse.utils.SimpleChatPresenter;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.suixinbo.model.CustomMsgBean;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.ToastUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 单聊界面的逻辑: 消息列表(R.id.lv_private_chat) + 输入框(R.id.chat_input_private_chat)
 */
public class PrivateChatHelper implements Observer, ChatView {
    private final ListView mListView;
    private final ChatInput mInput;
    private final List<String> mLines = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private ChatPresenter mPresenter;
    private String mPeer;
    private long mUnread = 0;
    private OnNewMsgListener mListener;

    public PrivateChatHelper(View root) {
        mListView = (ListView) root.findViewById(R.id.lv_private_chat);
        mInput = (ChatInput) root.findViewById(R.id.chat_input_private_chat);
        mAdapter = new ArrayAdapter<>(root.getContext(), R.layout.item_private_chat_msg, R.id.tv_item_private_chat_msg, mLines);
        mListView.setAdapter(mAdapter);
        mInput.addSendingState(this);
        mInput.setSendTextListener(new ChatInput.OnSendTextListener() {
            @Override
            public void sendMsg(Editable editable) {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(editable.toString());
                send(elem);
            }

            @Override
            public void sendFaceMsg(int index) {
                // 表情与直播间相同, 以自定义消息(CustomMsgBean)发送
                TIMCustomElem elem = new TIMCustomElem();
                elem.setData(FastJSONParser.convertObjToJson(new CustomMsgBean(index)).getBytes(Charset.forName("UTF-8")));
                send(elem);
            }
        });
        MessageEvent.getInstance().addObserver(this);
    }

    /**
     * 设置聊天对象; fg不为null时只在该页面可见时标记已读
     */
    public void setPeer(String peer, FrameFragment fg) {
        mPeer = peer;
        mLines.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter = TextUtils.isEmpty(peer) ? null : new ChatPresenter(this, peer);
        if (mPresenter != null && fg != null) {
            mPresenter.setVisibilityFragment(fg);
        }
    }

    public String getPeer() {
        return mPeer;
    }

    public ChatInput getInput() {
        return mInput;
    }

    public void setOnNewMsgListener(OnNewMsgListener listener) {
        mListener = listener;
    }

    private void send(com.tencent.TIMElem elem) {
        if (mPresenter == null) {
            ToastUtil.showToast("暂无聊天对象");
            return;
        }
        TIMMessage msg = new TIMMessage();
        if (msg.addElement(elem) != 0) {
            return;
        }
        mPresenter.getConversation().sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast("发送失败");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                addLine("我", MessageFactory.getMessage(timMessage));
            }
        });
    }

    private void addLine(String who, Message message) {
        if (message == null) {
            return;
        }
        mLines.add(who + ": " + message.getSummary());
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mLines.size() - 1);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof TIMMessage) || mPeer == null) {
            return;
        }
        TIMMessage msg = (TIMMessage) data;
        TIMConversation conversation = msg.getConversation();
        if (conversation.getType() != TIMConversationType.C2C || !mPeer.equals(conversation.getPeer())
                || !mPeer.equals(msg.getSender())) {
            return;
        }
        addLine(msg.getSender(), MessageFactory.getMessage(msg));
        mUnread++;
        if (mListener != null) {
            mListener.onNewMsg();
        }
    }

    /**
     * 标记已读(fragment页面不可见时不标记)
     */
    public void readMsg() {
        if (mPresenter != null) {
            mPresenter.readMessages();
            mUnread = 0;
        }
    }

    public void readMsgNow() {
        if (mPresenter != null) {
            mPresenter.getConversation().setReadMessage();
            mUnread = 0;
        }
    }

    public boolean hasUnread() {
        return mUnread > 0;
    }

    public void destroy() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void sending() {
    }

    public interface OnNewMsgListener {
        void onNewMsg();
    }

    private static class ChatPresenter extends SimpleChatPresenter {
        ChatPresenter(ChatView view, String peer) {
            super(view, peer, TIMConversationType.C2C);
        }

        TIMConversation getConversation() {
            return conversation;
        }
    }
}
