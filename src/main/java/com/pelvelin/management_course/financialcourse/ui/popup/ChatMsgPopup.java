/*
 * Shows a private chat with one peer in a full-width Dialog at the bottom of the screen, opened
 * from the conversation list. The PrivateChatHelper is bound to the dialog's decor view.
 * updateChatView points it at a conversation's peer and marks messages read, and showDialog then
 * displays it. destoryView releases the helper and the dialog for good.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.message.NomalConversation;
import com.pelvelin.management_course.financialcourse.utils.im.PrivateChatHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.string.DensityUtils;

/**
 * 直播间内的单聊窗口(从会话列表打开)
 */
public class ChatMsgPopup {
    private Dialog mDialog;
    private final PrivateChatHelper mChat;

    public ChatMsgPopup(FrameActivity act) {
        mDialog = new Dialog(act, R.style.custom_dialog);
        mDialog.setContentView(R.layout.layout_pop_chat_msg);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.getScreenW(act.getApplicationContext());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        mChat = new PrivateChatHelper(window.getDecorView());
        // New messages are marked read only while the popup is on screen; while it is hidden they
        // are left unread here.
        mChat.setOnNewMsgListener(() -> {
            if (mDialog != null && mDialog.isShowing()) {
                mChat.readMsgNow();
            }
        });
    }

    /**
     * Returns this so the call can be chained with showDialog.
     */
    public ChatMsgPopup updateChatView(NomalConversation conversation) {
        ((TextView) mDialog.findViewById(R.id.tv_pop_chat_msg_title)).setText(conversation.getIdentify());
        // The conversation's identify serves as both the title and the chat peer.
        mChat.setPeer(conversation.getIdentify(), null);
        mChat.readMsgNow();
        return this;
    }

    public void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void disDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 之后showDialog/disDialog不再有效
     */
    public void destoryView() {
        // The helper is destroyed before the dialog is dropped; with the dialog null, showDialog
        // and disDialog then do nothing.
        mChat.destroy();
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }
}
