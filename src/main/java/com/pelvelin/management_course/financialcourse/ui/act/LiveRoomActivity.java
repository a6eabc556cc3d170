/*
 * Uses the TIM SDK to create a chat-room group for the current user and to show incoming text
 * messages as toasts. Tapping the dashang_btn image sends a numbered text message to every
 * conversation the manager holds. The message listener is added to the shared TIMManager in
 * setRootView and removed in onDestroy, and both calls use the same instance.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvelin.management_course.financialcourse.R;
import com.tencent.TIMConversation;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomActivity extends FrameActivity {

    ListView lv;
    ImageView img;
    /**
     * Kept in a field so onDestroy can remove the exact listener that setRootView added.
     */
    private TIMMessageListener msgListener;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_live_room_layout);
        // Registers on the shared TIMManager each time setRootView runs. The handler expects a
        // non-empty list and shows a toast only when the first message starts with a TIMTextElem.
        // Returning false lets later listeners receive the messages too.
        msgListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                TIMMessage m = list.get(0);
                if (m.getElement(0) instanceof TIMTextElem) {
                    TIMTextElem e = (TIMTextElem) m.getElement(0);
                    ToastUtil.showToast(e.getText());
                }
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(msgListener);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before super.onDestroy stops the shared manager from calling back
        // into a destroyed activity.
        TIMManager.getInstance().removeMessageListener(msgListener);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        ArrayList<String> al = new ArrayList<String>();
        al.add(MySelfInfo.getInstance().getId());

        // Group creation starts as soon as the views are initialised, with the current user's id
        // as the only initial member. The result, whether the returned string or the error text,
        // is only shown as a toast.
        TIMGroupManager.getInstance().createGroup("ChatRoom", al, "DODO ROOM", "1008666", new TIMValueCallBack<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast("desc =" + s);
            }

            @Override
            public void onSuccess(String s) {
                ToastUtil.showToast("s =" + s);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // These views are found by id rather than through @Bind fields, so they can be used only
        // after initData has run.
        lv = (ListView) findViewById(R.id.im_msg_listview);
        img = (ImageView) findViewById(R.id.dashang_btn);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TIMMessage msg = new TIMMessage();
                TIMTextElem elem = new TIMTextElem();
                // count is post-incremented, so the first message carries 0, the next carries 1,
                // and so on for the life of the activity.
                elem.setText("这是第" + count++ + "条消息");
                // A return of 0 from addElement is treated as success; any other result skips
                // sending.
                if (msg.addElement(elem) == 0) {
                    long cnt = TIMManager.getInstance().getConversationCount();
                    // The same message object goes to each conversation by index, from 0 up to the
                    // count read once before the loop. With no conversations, nothing is sent.
                    for (long i = 0; i < cnt; ++i) {
                        TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
                        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {

                            @Override
                            public void onError(int i, String s) {
                                ToastUtil.showToast("desc =" + s);
                            }

                            @Override
                            public void onSuccess(TIMMessage timMessage) {
                                ToastUtil.showToast("发送成功");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sequence number written into each outgoing message text by the click handler.
     */
    int count = 0;
}
