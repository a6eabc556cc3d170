/*
 * Implements a chat input bar, inflated from R.layout.chat_input, that lets the user send text,
 * pick emoji and open gift dialogs, and swaps the soft keyboard with an emoji panel in the same
 * space. Clicks, the first focus and the emoji button go through OnSoftOpen, OnSoftClose and
 * defaultSoftState. These keep mIsSoftKeyboardPop in step with the keyboard and size the
 * ll_portrait panel through setChildVisibility. Sent text and picked faces go out through the
 * ChatInput.OnSendTextListener the host sets, and mLastSendStr blocks sending the same text twice
 * in a row. A host that shows the bar in a dialog calls addEmjioClickerListener after
 * construction, because that call replaces the emoji button's click handler.
 */
package com.pelvelin.management_course.financialcourse.utils.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.utils.EmjioPanelControl;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.keyboard.KeyBoardUtils;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.auto_height.EmoticonsKeyboardUtils;

import java.io.UnsupportedEncodingException;

import org.dync.giftlibrary.widget.GiftModel;

public class ChatAutoInput extends RelativeLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    public EditText mEtChat;
    /**
     * Receives sent text and face picks and may stay null; a send then still records the text and
     * clears the field.
     */
    private ChatInput.OnSendTextListener sendTextListener;
    /**
     * Starts as NONE and is changed only by updateView.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * Height given to the emoji panel when it is shown, so it takes the space the keyboard would
     * take; read once in initView.
     */
    private int mSoftKeyboardHeight = 0;
    // 软键盘是否弹出
    protected boolean mIsSoftKeyboardPop = false;

    /**
     * Last text actually sent. The empty start value never matches, because empty input is
     * rejected before the duplicate check.
     */
    private String mLastSendStr = "";
    private int mOldh = -1;
    private int mNowh = -1;


    public ChatAutoInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every findViewById in this class depends on the ids of this shared layout.
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_emjio_btn).setOnClickListener(this);
        findViewById(R.id.iv_live_msg_live_gift).setOnClickListener(this);
        findViewById(R.id.iv_live_msg_live_dashang).setOnClickListener(this);
        mEtChat = (EditText) findViewById(R.id.input_panel);
        mEtChat.setBackground(SelectorUtil.getShape(0,
                DensityUtils.dp2px(20.0F), 1, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_gray_light1)));
        initEmjioView();
        // Read before any listener can fire, so the panel never opens at the field's initial 0
        // height.
        mSoftKeyboardHeight = EmoticonsKeyboardUtils.getDefKeyboardHeight(getContext());
        mEtChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSoftOpen();
            }
        });
        // Only the first focus gain opens the keyboard, because the listener removes itself and
        // later opens come from the click listener. The isFinishing check skips opening the
        // keyboard on an activity that is closing.
        mEtChat.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !ContextHelper.getRequiredActivity(getContext()).isFinishing()) {
                    OnSoftOpen();
                    mEtChat.setOnFocusChangeListener(null);
                }
            }
        });
        mEtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consuming Done stops the default editor-action handling, and the forced show
                // keeps the keyboard up for the next message.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 主动弹 方便下一次输入
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtChat, InputMethodManager.SHOW_FORCED);
                    return true;
                }
                // Other actions return false and keep their default handling.
                return false;
            }
        });

        mEtChat.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Only key-up is handled, so Enter sends once per press; the down event returns
                // false and reaches the editor.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return consumed;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER: {
                        sendCommontMsg();
                        consumed = true;

                        break;
                    }
                }
                return consumed;
            }
        });
    }

    public void hideSendView() {
        findViewById(R.id.rl_chat_input_send).setVisibility(GONE);
    }

    private void initEmjioView() {
        EmjioPanelControl emojiPanel = new EmjioPanelControl(getContext(),
                (ViewPager) findViewById(R.id.toolbox_pagers_face),
                (LinearLayout) findViewById(R.id.face_dots_container));
        emojiPanel.setFaceListener(new EmjioPanelControl.FaceListener() {
            @Override
            public void onFacePicked(GiftModel model) {
                // Closes both keyboard and panel before the face index is passed to the listener.
                defaultSoftState();
                if (sendTextListener != null) {
                    sendTextListener.sendFaceMsg(model.getIndex());
                }

            }
        });
    }

    private void sendCommontMsg() {
        // Empty input only shows a toast; nothing is sent or recorded.
        if (mEtChat.getText().length() > 0) {
            String chatStr = mEtChat.getText().toString();
            try {
                // The limit counts UTF-8 bytes, not characters: 160 ASCII letters pass, while 54
                // Chinese characters (3 bytes each, 162 bytes) are rejected.
                byte[] byte_num = chatStr.getBytes("utf8");
                if (byte_num.length > 160) {
                    ToastUtil.showToast("输入的内容不能超过160个");
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }

            // Repeating the exact last sent text is refused with a toast, and the text stays in
            // the field so it can be edited.
            if (chatStr.equals(mLastSendStr)) {
                ToastUtil.showToast("请不要重复发言!");
            } else {
                defaultSoftState();
                if (sendTextListener != null) {
                    // The listener gets the editor's Editable and must read it during the call,
                    // since the field is cleared right after.
                    sendTextListener.sendMsg(mEtChat.getText());
                }
                mLastSendStr = chatStr;
                mEtChat.setText("");
            }

        } else {
            ToastUtil.showToast("请输入内容!");
        }
    }

    /**
     * 切换输入状态
     * @param inputMode 新的输入状态
     */
    private void updateView(InputMode inputMode) {

        // Asking for the current mode does nothing; otherwise the old mode is left first. Only
        // TEXT has steps on entering and leaving, which focus the editor and show or hide the
        // keyboard.
        if (inputMode != this.inputMode) {

            // 离开当前状态
            leavingCurrentState();

            //进入新状态
            this.inputMode = inputMode;
            switch (inputMode) {
                case TEXT:
                    if (mEtChat.requestFocus()) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEtChat, InputMethodManager.SHOW_IMPLICIT);
                    }
                    break;

            }
        }
    }

    private void leavingCurrentState() {
        switch (inputMode) {
            case TEXT:
                // Casts the context straight to Activity and uses the focused view's window token,
                // so this needs an Activity context with some view in focus.
                View view = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager imm1 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
                mEtChat.clearFocus();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The gift icons open the live fragment's gift dialog, with 1 for iv_live_msg_live_gift
        // and 0 for iv_live_msg_live_dashang, only inside LivePlayerActivity; in any other
        // activity they do nothing.
        int id = v.getId();
        if (id == R.id.iv_live_msg_live_gift) {
            if (ContextHelper.getRequiredActivity(getContext()) instanceof LivePlayerActivity) {
                LivePlayerActivity act = (LivePlayerActivity) ContextHelper.getRequiredActivity(getContext());
                act.liveFg.showGiftDialog(1);
            }

        } else if (id == R.id.iv_live_msg_live_dashang) {
            if (ContextHelper.getRequiredActivity(getContext()) instanceof LivePlayerActivity) {
                LivePlayerActivity act = (LivePlayerActivity) ContextHelper.getRequiredActivity(getContext());
                act.liveFg.showGiftDialog(0);
            }
        } else if (id == R.id.iv_emjio_btn) {
            // With the keyboard up, the emoji button closes it and shows the panel. If the panel
            // is already on screen, the button opens the keyboard and the panel stays at keyboard
            // height. Otherwise it only shows the panel.
            if (mIsSoftKeyboardPop) {
                OnSoftClose();
            } else {
                if (findViewById(R.id.ll_portrait).isShown()) {
                    OnSoftOpen();
                } else {
                    setChildVisibility(true);
                }
            }
        }
    }

    public void closeFaceView() {
        findViewById(R.id.ll_portrait).setVisibility(GONE);
    }

    public void showFaceView() {
        findViewById(R.id.ll_portrait).setVisibility(VISIBLE);
    }

    /**
     * Replaces the click handler set in initView, so it must run after construction and drops the
     * in-activity toggle above. The dialog window stops resizing for the keyboard, and the panel
     * is posted to show 30 ms after the keyboard close is requested instead of at once.
     */
    public void addEmjioClickerListener(final Dialog dialog) {
        findViewById(R.id.iv_emjio_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                mIsSoftKeyboardPop = false;
                KeyBoardUtils.closeKeybord(mEtChat, getContext());
                mEtChat.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setChildVisibility(true);
                    }
                }, 30);
            }
        });

    }

    public Editable getText() {
        return mEtChat.getText();
    }

    public void setText(String text) {
        mEtChat.setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the focus listener in case the first focus never came, so it is not kept once the
        // view leaves the window.
        mEtChat.setOnFocusChangeListener(null);
    }

    @Override
    public void onGlobalLayout() {
    }


    public EditText getmEtChat() {
        return mEtChat;
    }

    public ChatInput.OnSendTextListener getSendTextListener() {
        return sendTextListener;
    }

    public void setSendTextListener(ChatInput.OnSendTextListener sendTextListener) {
        this.sendTextListener = sendTextListener;
    }

    /**
     * 输入状态
     */
    public enum InputMode {
        /**
         * 文字输入
         */
        TEXT,
        /**
         * 语音输入
         */
        VOICE,
        /**
         * 输入表情
         */
        EMOTICON,
        /**
         * 输入更多
         */
        MORE,
        /**
         * 视频输入
         */
        VIDEO,
        /**
         * 无输入
         */
        NONE

    }

    /**
     * Marks the keyboard as down, hides it and shows the emoji panel in its place.
     */
    public void OnSoftClose() {
        mIsSoftKeyboardPop = false;
        KeyBoardUtils.closeKeybord(mEtChat, getContext());
        setChildVisibility(true);
    }

    /**
     * Marks the keyboard as up and opens it; the panel is also set visible at keyboard height.
     */
    public void OnSoftOpen() {
        mIsSoftKeyboardPop = true;
        KeyBoardUtils.openKeybord(mEtChat, getContext());
        setChildVisibility(true);
    }

    /**
     * Resting state after a send or a face pick: keyboard closed, and panel gone with zero height.
     */
    public void defaultSoftState() {
        mIsSoftKeyboardPop = false;
        KeyBoardUtils.closeKeybord(mEtChat, getContext());
        setChildVisibility(false);
    }

    public void setChildVisibility(boolean visible) {
        View mView = findViewById(R.id.ll_portrait);
        // The cast needs ll_portrait's parent to be a LinearLayout, and the setLayoutParams call
        // at the end is what applies the new height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
        if (visible) {
            mView.setVisibility(VISIBLE);
            params.height = mSoftKeyboardHeight;
        } else {
            mView.setVisibility(GONE);
            params.height = 0;
        }
        mView.setLayoutParams(params);
    }

    public boolean isEmjioOpen() {
        // isShown is also false when an ancestor is hidden, so this reports whether the panel is
        // on screen, not just its own visibility.
        return findViewById(R.id.ll_portrait).isShown();

    }
}
