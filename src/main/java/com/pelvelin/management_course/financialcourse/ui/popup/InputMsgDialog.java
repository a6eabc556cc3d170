/*
 * A dialog that hosts a ChatAutoInput panel for composing live-room messages. Typed text is
 * wrapped in a TIMMessage text element and sent through the LiveHelper as group text, and a face
 * pick is sent as a custom gift; both paths close the dialog. When the dialog is shown, a short
 * delayed task either opens the soft keyboard with the panel's child views hidden (mode 1) or
 * closes it with those views shown (mode 2), so setIsShowKeyBoard should be called before show.
 * Tapping the root layout dismisses the dialog, and dismiss first detaches the input panel from
 * the window's global layout listeners.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.utils.im.ChatAutoInput;
import com.pelvelin.management_course.financialcourse.utils.im.ChatInput;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.qcloud.suixinbo.model.CustomMsgBean;
import com.tencent.qcloud.suixinbo.presenters.LiveHelper;
import com.welvidor.framework.base.BaseCommonDialog;
import com.welvidor.framework.utils.keyboard.KeyBoardUtils;

public class InputMsgDialog extends BaseCommonDialog {
    private ChatAutoInput mInput;

    private LiveHelper mLiveControlHelper;
    /**
     * Read only by the delayed task in show: 1 opens the keyboard, 2 shows the panel's child views
     * and closes the keyboard, and any other value leaves the window and keyboard as they are.
     */
    private int keyboardMode = 1;


    public InputMsgDialog(Context context, int themeResId,LiveHelper presenter) {
        super(context, themeResId);
        mLiveControlHelper=presenter;
        setContentView(R.layout.dialog_input_layout);

        mInput = (ChatAutoInput) findViewById(R.id.input_panel_chat);
        mInput.hideSendView();
        // Text and face picks arrive here from the panel's own controls, because the panel's send
        // view is hidden just above.
        mInput.setSendTextListener(new ChatInput.OnSendTextListener() {
            @Override
            public void sendMsg(Editable text) {
                sendText(text.toString());
            }

            @Override
            public void sendFaceMsg(int faceid) {
                // A face id is not sent as text; it is wrapped in a CustomMsgBean and goes out as
                // a group custom gift.
                mLiveControlHelper.sendGroupCusGift(new CustomMsgBean(faceid));
                InputMsgDialog.this.dismiss();
            }
        });

        findViewById(R.id.rl_dialog_input_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the edit field switches back to keyboard input exactly as mode 1 does in show;
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing when the keyboard opens.
        mInput.getmEtChat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                mInput.setChildVisibility(false);
                KeyBoardUtils.openKeybord(mInput.getmEtChat(), getContext());
            }
        });

        // Passing null clears any focus-change listener on the field, so keyboard switching
        // happens only through the click handler above.
        mInput.getmEtChat().setOnFocusChangeListener(null);
        mInput.addEmjioClickerListener(this);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before the constructor has bound the panel; removing the
        // panel stops it from receiving layout callbacks from a window that is going away.
        if(mInput!=null){
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mInput);
        }
        super.dismiss();
    }

    private void sendText(String text){
        final TIMMessage Nmsg = new TIMMessage();
        TIMTextElem txt = new TIMTextElem();
        txt.setText(text);
        // The message is sent and the dialog closed only when addElement returns 0; on any other
        // result the dialog stays open with the typed text.
        if(Nmsg.addElement(txt) == 0) {
            mLiveControlHelper.sendGroupText(Nmsg);
            dismiss();
        }
    }

    public void setIsShowKeyBoard(int keyboardMode) {
        this.keyboardMode = keyboardMode;
    }


    @Override
    public void show() {
        super.show();
        // The mode switch is posted 10 ms after super.show, so the soft input mode and keyboard
        // calls run after the dialog's window is shown.
        mInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (InputMsgDialog.this.keyboardMode) {
                    case 1:
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        mInput.setChildVisibility(false);
                        KeyBoardUtils.openKeybord(mInput.getmEtChat(), getContext());
                        break;

                    case 2:
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        mInput.setChildVisibility(true);
                        KeyBoardUtils.closeKeybord(mInput.getmEtChat(), getContext());
                        break;
                }
            }
        }, 10);
    }

    public ChatAutoInput getmInput() {
        return this.mInput;
    }
}
