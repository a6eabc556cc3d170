/*
 * Implements a simpler chat input bar on the same chat_input layout, with the send row hidden. It
 * toggles between the soft keyboard and an emoji panel and passes text and face picks to an
 * OnSendTextListener. The editor's tag marks the keyboard state: opening clicks set it to
 * "openKey", the emoji toggle sets it to null, and isKeyBoardOpen reads it. Each keyboard switch
 * first sets the activity window to ADJUST_NOTHING, so the layout is not resized as the keyboard
 * comes and goes. The OnSendTextListener interface declared here is also used by ChatAutoInput.
 */
package com.pelvelin.management_course.financialcourse.utils.im;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.utils.EmjioPanelControl;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.keyboard.KeyBoardUtils;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;

import java.io.UnsupportedEncodingException;

import org.dync.giftlibrary.widget.GiftModel;

public class ChatInput extends RelativeLayout implements View.OnClickListener {
    public EditText mEtChat;
    private OnSendTextListener sendTextListener;
    private InputMode inputMode = InputMode.NONE;
    /**
     * Last text actually sent; the empty start value never matches, since empty input is rejected
     * first.
     */
    private String mLastSendStr = "";


    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_emjio_btn).setOnClickListener(this);
        mEtChat = (EditText) findViewById(R.id.input_panel);
        mEtChat.setBackground(SelectorUtil.getShape(0,
                DensityUtils.dp2px(20.0F), 1, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_gray_light1)));
        initEmjioView();
        mEtChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set before the keyboard is asked for, so isKeyBoardOpen is already
                // true by then; the panel is hidden so only the keyboard occupies the space.
                mEtChat.setTag("openKey");
                mEtChat.requestFocus();
                ContextHelper.getRequiredActivity(getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                KeyBoardUtils.openKeybord(mEtChat, getContext());
                findViewById(R.id.ll_portrait).setVisibility(GONE);
            }
        });

        mEtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 主动弹 方便下一次输入
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtChat, InputMethodManager.SHOW_FORCED);
                }
                // Done is never consumed here: the forced show runs, and default handling still
                // follows.
                return false;
            }
        });

        mEtChat.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Only key-up is acted on, so one Enter press sends once; the down event passes
                // through to the editor.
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
        // The send row is hidden, so text is sent from the Enter key listener above.
        hideSendView();
    }

    public void hideSendView() {
        findViewById(R.id.rl_chat_input_send).setVisibility(GONE);
    }

    /**
     * Each nonempty text change calls chatView.sending(), but clearing the field after a send does
     * not. Each call adds one more watcher, so calling this twice reports twice per change.
     */
    public void addSendingState(final ChatView chatView) {
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s != null && s.length() > 0) {
                    chatView.sending();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initEmjioView() {
        EmjioPanelControl emojiPanel = new EmjioPanelControl(getContext(),
                (ViewPager) findViewById(R.id.toolbox_pagers_face),
                (LinearLayout) findViewById(R.id.face_dots_container));
        emojiPanel.setFaceListener(new EmjioPanelControl.FaceListener() {
            @Override
            public void onFacePicked(GiftModel model) {
                // Face picks change neither the keyboard nor the panel here; the index goes
                // straight to the listener.
                if (sendTextListener!=null){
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
                // Counts UTF-8 bytes: 160 ASCII letters pass, 54 Chinese characters (162 bytes)
                // are refused.
                byte[] byte_num = chatStr.getBytes("utf8");
                if (byte_num.length > 160) {
                    ToastUtil.showToast("输入的内容不能超过160个");
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }

            // The exact last sent text is refused with a toast and left in the field.
            if (chatStr.equals(mLastSendStr)){
                ToastUtil.showToast("请不要重复发言!");
            }else {
                KeyBoardUtils.closeKeybord(mEtChat, getContext());
                if (sendTextListener != null) {
                    // The listener must read the Editable during this call, because the field is
                    // cleared right after.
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
     *
     * @param inputMode 新的输入状态
     */
    private void updateView(InputMode inputMode) {

        // Asking for the current mode does nothing; only TEXT has steps on entering and leaving.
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
                // Needs an Activity context and a focused view, whose window token is used to hide
                // the keyboard.
                View view = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
                mEtChat.clearFocus();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_emjio_btn) {
            // If the panel is on screen, the button switches to the keyboard and marks it open.
            // Otherwise it clears the mark, closes the keyboard and shows the panel.
            if (findViewById(R.id.ll_portrait).isShown()) {
                mEtChat.setTag("openKey");
                ContextHelper.getRequiredActivity(getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                KeyBoardUtils.openKeybord(mEtChat, getContext());
                findViewById(R.id.ll_portrait).setVisibility(GONE);
            } else {
                mEtChat.setTag(null);
                ContextHelper.getRequiredActivity(getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                KeyBoardUtils.closeKeybord(mEtChat, getContext());
                findViewById(R.id.ll_portrait).setVisibility(VISIBLE);
            }
        }
    }

    public void closeFaceView() {
        findViewById(R.id.ll_portrait).setVisibility(GONE);
    }
    public void showFaceView() {
        findViewById(R.id.ll_portrait).setVisibility(VISIBLE);
    }

    public Editable getText() {
        return mEtChat.getText();
    }

    public void setText(String text) {
        mEtChat.setText(text);
    }

    /**
     * True while the tag holds anything, that is, from an opening click until the emoji toggle
     * sets it to null.
     */
    public boolean isKeyBoardOpen(){
        return !EmptyUtils.isEmpty(mEtChat.getTag());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any focus listener set on the public editor, so it is not kept once the view
        // leaves the window.
        mEtChat.setOnFocusChangeListener(null);
    }

    public EditText getmEtChat() {
        return mEtChat;
    }



    public OnSendTextListener getSendTextListener() {
        return sendTextListener;
    }

    public void setSendTextListener(OnSendTextListener sendTextListener) {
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
     * 输入文本的监听
     */
    public interface OnSendTextListener {
        /**
         * Called with the editor's Editable just before the field is cleared.
         */
        void sendMsg(Editable editable);
        /**
         * Called with the index the emoji panel's GiftModel gives for the picked face.
         */
        void sendFaceMsg(int faceIndex);
    }



}
