/*
 * Shows a chat input popup the width of the screen for the landscape player. Its content view is a
 * LandChatAutoInput created in the constructor. Typed text is wrapped in a TIMMessage text element
 * and sent as group text through LiveHelper, and the popup then closes. A chosen face index is
 * sent instead as a custom gift message. While the popup is shown, the activity's landscape bottom
 * view is hidden and the input listens for global layout changes. Dismissing restores the view,
 * removes that listener and closes the keyboard.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.utils.im.ChatInput;
import com.pelvelin.management_course.financialcourse.utils.im.LandChatAutoInput;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.qcloud.suixinbo.model.CustomMsgBean;
import com.tencent.qcloud.suixinbo.presenters.LiveHelper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.keyboard.KeyBoardUtils;
import com.welvidor.framework.utils.string.DensityUtils;

/**
 * 观看页横屏时的 输入框
 */
public class InputLandMsgDialog extends BasePopu {

    private LiveHelper mLiveControlHelper;
    private LandChatAutoInput mInput;

    /**
     * showBottom reads this flag. True opens the soft keyboard and false closes it, so set it
     * before showing.
     */
    private boolean isShowKeyBoard = false;
    public InputLandMsgDialog(FrameActivity act, LiveHelper presenter) {
        super(act, new LandChatAutoInput(act), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLiveControlHelper = presenter;
    }

    @Override
    protected void init()
    {
        // getContentView gives back the LandChatAutoInput passed to the super constructor, so this
        // cast holds.
        mInput = (LandChatAutoInput) getContentView();
        // 10 dp of left padding, converted to pixels by DensityUtils.
        mInput.getmEtChat().setPadding(DensityUtils.dp2px(10),0,0,0);
        mInput.setChildVisibility(true);
        mInput.setSendTextListener(new ChatInput.OnSendTextListener() {
            @Override
            public void sendMsg(Editable editable) {
                sendText(editable.toString());
            }

            @Override
            public void sendFaceMsg(int faceIndex) {
                mLiveControlHelper.sendGroupCusGift(new CustomMsgBean(faceIndex));
            }
        });
        mInput.getmEtChat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.openKeybord(mInput.getmEtChat(),mActivity);
            }
        });

        // The focus listener is removed, which leaves opening the keyboard to the click listener
        // above.
        mInput.getmEtChat().setOnFocusChangeListener(null);

        mInput.addEmjioClickerListener(this);
    }

    @Override
    public void dismiss() {
        if(mActivity instanceof LivePlayerActivity) {
            ((LivePlayerActivity) mActivity).liveFg.showOrHideLandBottomView(View.VISIBLE);
        }
        if (mInput!=null){
            // This removes the listener that showBottom adds, so the next show does not register
            // it a second time.
            mInput.getViewTreeObserver().removeOnGlobalLayoutListener(mInput);
        }
        KeyBoardUtils.closeKeybord(mInput.getmEtChat(), mActivity);
        super.dismiss();
    }

    private void sendText(String str) {
        TIMMessage Nmsg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(str);
        // Any nonzero result from addElement stops the send, so nothing is sent and the popup
        // stays open.
        if(Nmsg.addElement(elem) != 0) {
            return;
        }
        mLiveControlHelper.sendGroupText(Nmsg);
        dismiss();
    }

    public void setIsShowKeyBoard(boolean isShowKeyBoard)
    {
        this.isShowKeyBoard = isShowKeyBoard;
    }

    public LandChatAutoInput getmInput() {
        return mInput;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showBottom() {
        super.showBottom();
        // The landscape bottom view stays hidden while the input is up. dismiss and afterDismiss
        // make it visible again.
        if(mActivity instanceof LivePlayerActivity) {
            ((LivePlayerActivity) mActivity).liveFg.showOrHideLandBottomView(View.INVISIBLE);
        }
        if(isShowKeyBoard) {
            KeyBoardUtils.openKeybord(mInput.getmEtChat(), mActivity);
        }else {
            KeyBoardUtils.closeKeybord(mInput.getmEtChat(), mActivity);
        }

        // Every show adds mInput as a layout listener, so each show must be paired with a dismiss
        // that removes it.
        mInput.getViewTreeObserver().addOnGlobalLayoutListener(mInput);
    }

    @Override
    protected void afterDismiss() {
        super.afterDismiss();
        // The bottom view is also restored on this path, not only through dismiss.
        if(mActivity instanceof LivePlayerActivity) {
            ((LivePlayerActivity) mActivity).liveFg.showOrHideLandBottomView(View.VISIBLE);
        }
    }
}
