/* Stand-in for the TIM demo presentation module (com.tencent.qcloud.presentation): in-process, works on the IM stand-in. */
package com.tencent.qcloud.presentation.presenter;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** Feeds the conversation list view from the IM stand-in. */
public class ConversationPresenter implements Observer {
    private final ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            view.updateMessage((TIMMessage) data);
        } else if (observable instanceof RefreshEvent) {
            view.refresh();
        }
    }

    /** Hands the stored conversations to the view, then each one's last message. */
    public void getConversation() {
        List<TIMConversation> list = TIMManager.getInstance().getConversionList();
        view.initView(list);
        for (TIMConversation c : list) {
            List<TIMMessage> last = c.getLastMsgs(1);
            if (!last.isEmpty()) {
                view.updateMessage(last.get(0));
            }
        }
    }

    public boolean delConversation(TIMConversationType type, String id) {
        return TIMManager.getInstance().deleteConversation(type, id);
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }
}
