/*
 * A chat input bar that inflates chat_input_land, holding an edit box, an emoji pager panel
 * (ll_portrait) and gift and dashang buttons. Typed text and picked emoji go to a sendTextListener
 * that the host supplies. The panel is sized to the last measured soft keyboard height, so
 * swapping keyboard and panel keeps the bar at the same height on screen. While the view is
 * attached, onGlobalLayout measures the keyboard and updates mIsSoftKeyboardPop and
 * mSoftKeyboardHeight, which the emoji button and setChildVisibility then read. Without
 * setSendTextListener, sends are dropped, but the field is still cleared.
 */
package com.pelvelin.management_course.financialcourse.utils.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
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
import android.widget.PopupWindow;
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
import com.welvidor.framework.utils.util.YisLoger;
import com.welvidor.framework.view.auto_height.EmoticonsKeyboardUtils;

import java.io.UnsupportedEncodingException;

import org.dync.giftlibrary.widget.GiftModel;

public class LandChatAutoInput extends RelativeLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Only TEXT has behaviour in updateView and leavingCurrentState; the other modes only change
     * the stored inputMode.
     */
    public enum InputMode {
        TEXT, VOICE, EMOTICON, MORE, VIDEO, NONE
    }

    private InputMode inputMode = InputMode.NONE;
    public EditText mEtChat;            //聊天输入框
    /**
     * Height in pixels given to the emoji panel: it starts at the default keyboard height and is
     * replaced by each measured keyboard gap above 200 in onGlobalLayout.
     */
    private int mSoftKeyboardHeight = 0;
    /**
     * Set by edit box clicks and by onGlobalLayout, and cleared by defaultSoftState or by a small
     * gap. The emoji button reads it to choose between closing and opening the keyboard.
     */
    protected boolean mIsSoftKeyboardPop = false;
    private ChatInput.OnSendTextListener sendTextListener;      //发送消息
    /**
     * Holds the text of the last successful send, so the same text is refused if sent twice in a
     * row.
     */
    private String mLastSendStr = "";
    /**
     * Screen gaps from the previous and current layout pass; -1 means no pass has run yet, so the
     * first pass only records a baseline.
     */
    private int mOldh = -1;
    private int mNowh = -1;


    public LandChatAutoInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the findViewById calls in initView can reach the
        // children.
        LayoutInflater.from(context).inflate(R.layout.chat_input_land, this);
        initView();
    }

    public LandChatAutoInput(Context context) {
        this(context, null);
    }

    private void initView() {
        findViewById(R.id.iv_emjio_btn).setOnClickListener(this);
        findViewById(R.id.iv_live_msg_live_gift).setOnClickListener(this);
        findViewById(R.id.iv_live_msg_live_dashang).setOnClickListener(this);

        mEtChat = (EditText) findViewById(R.id.input_panel);
        // Backs the input root with a shape built from white, normal_yellow and sizes of 23dp and
        // 1.2dp, converted to pixels.
        findViewById(R.id.chat_land_input_root).setBackground(SelectorUtil.getShape(Color.WHITE, DensityUtils.dp2px(23), DensityUtils.dp2px(1.2f), ContextCompat.getColor(BaseApplication.getAppContext(), R.color.normal_yellow)));
        initEmjioView();
        // Default height used until onGlobalLayout measures a real keyboard.
        mSoftKeyboardHeight = EmoticonsKeyboardUtils.getDefLandKeyboardHeight(getContext());
        mEtChat.setOnClickListener(new OnClickListener() {      //输入框
            @Override
            public void onClick(View v) {   //开启键盘
                // Marks the keyboard as up at once, before any layout pass confirms it, so the
                // next emoji tap closes it.
                mIsSoftKeyboardPop = true;
                OnSoftOpen();
            }
        });
        mEtChat.setOnFocusChangeListener(new OnFocusChangeListener() {      //获得焦点听
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opens the keyboard on the first focus only, then removes this listener so later
                // focus changes do not reopen it; it is skipped if the activity is finishing.
                if (hasFocus && !(ContextHelper.getRequiredActivity(getContext()).isFinishing())) {
                    OnSoftOpen();
                    mEtChat.setOnFocusChangeListener(null);
                }
            }
        });
        mEtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the IME done action the keyboard is shown again with SHOW_FORCED; returning
                // false lets default handling go on.
                if (actionId == EditorInfo.IME_ACTION_DONE) { // 点击软键盘对应的功能键时的响应，actionId参数就是动作的标识
                    InputMethodManager imm = (InputMethodManager) getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtChat, InputMethodManager.SHOW_FORCED);
                }
                return false;
            }
        });

        mEtChat.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Sends on key release only, so one press and release of Enter sends once;
                // returning true consumes that event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            sendCommontMsg();
                            result = true;
                            break;
                    }
                }
                return result;
            }
        });
    }

    public void hideSendView() {
        findViewById(R.id.rl_chat_input_send).setVisibility(GONE);
    }

    private void initEmjioView() {
        EmjioPanelControl emojiPanel = new EmjioPanelControl(getContext(), (ViewPager) findViewById(R.id.toolbox_pagers_face), (LinearLayout) findViewById(R.id.face_dots_container));
        emojiPanel.setFaceListener(new EmjioPanelControl.FaceListener() {
            @Override
            public void onFacePicked(GiftModel model) {  //发送表情
                if (sendTextListener != null) {
                    sendTextListener.sendFaceMsg(model.getIndex());
                }
            }
        });
    }

    private void sendCommontMsg() {
        if (mEtChat.getText().length() > 0) {
            String chatStr = mEtChat.getText().toString();
            try {
                // The limit counts UTF-8 bytes, not characters: 160 ASCII characters fit, but a
                // CJK character usually takes 3 bytes, so only about 53 of those fit (160 / 3).
                byte[] byte_num = chatStr.getBytes("utf8");
                if (byte_num.length > 160) {
                    ToastUtil.showToast("输入的内容不能超过160个");
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            // Exact string match against the last sent text; any edit, even whitespace, counts as
            // new text.
            if (chatStr.equals(mLastSendStr)) {
                ToastUtil.showToast("请不要重复发言!");
            } else {
                KeyBoardUtils.closeKeybord(mEtChat, getContext());
                if (sendTextListener != null) {
                    // The listener is called before the field is cleared below, so it sees the
                    // text as typed.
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
     * Does nothing if the mode is unchanged; otherwise it tears down the old mode first, and for
     * TEXT it shows the keyboard only if the edit box actually took focus.
     */
    private void updateView(InputMode mode) {
        if (mode != inputMode) {
            leavingCurrentState();
            inputMode = mode;
            switch (mode) {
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
                // Hides the keyboard through the window token of the view that has focus in the
                // activity, then drops focus from the edit box. The context must be an Activity
                // for the cast.
                View view = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                mEtChat.clearFocus();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_msg_live_gift:                          //礼物
                // The gift buttons act only when the host activity is LivePlayerActivity; the gift
                // button passes 1 and the dashang button passes 0 to showGiftDialog.
                if (ContextHelper.getRequiredActivity(getContext()) instanceof LivePlayerActivity) {
                    LivePlayerActivity act = (LivePlayerActivity) ContextHelper.getRequiredActivity(getContext());
                    act.liveFg.showGiftDialog(1);
                }
                break;
            case R.id.iv_live_msg_live_dashang:     //打赏
                if (ContextHelper.getRequiredActivity(getContext()) instanceof LivePlayerActivity) {
                    LivePlayerActivity act = (LivePlayerActivity) ContextHelper.getRequiredActivity(getContext());
                    act.liveFg.showGiftDialog(0);
                }
                break;
            case R.id.iv_emjio_btn:     //表情
                // If the keyboard is up, it is closed and the panel is shown in its place. If the
                // panel is already showing, the keyboard is opened over it. Otherwise only the
                // panel is shown.
                if (mIsSoftKeyboardPop) {
                    OnSoftClose();
                } else {
                    if (findViewById(R.id.ll_portrait).isShown()) {
                        OnSoftOpen();
                    } else {
                        setChildVisibility(true);
                    }
                }
                break;
        }
    }

    public void closeFaceView() {
        findViewById(R.id.ll_portrait).setVisibility(GONE);
    }

    public void showFaceView() {
        findViewById(R.id.ll_portrait).setVisibility(VISIBLE);
    }

    /**
     * Replaces the default emoji handler for use inside a Dialog. ADJUST_NOTHING stops the dialog
     * from re-laying out as the keyboard goes, and the panel is shown after a 30 ms delay posted
     * on the edit box rather than in the same click.
     */
    public void addEmjioClickerListener(final Dialog dialog) {
        findViewById(R.id.iv_emjio_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);   //键盘弹出时不调整布局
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

    /**
     * Replaces the default emoji handler with one that only closes the keyboard; the panel is not
     * shown in this case.
     */
    public void addEmjioClickerListener(final PopupWindow popWindow) {
        findViewById(R.id.iv_emjio_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(mEtChat, getContext());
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
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and removed on detach, so the view tree does not keep calling
        // this view after it leaves the window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Clears the first-focus listener so focus cannot open the keyboard after the view is
        // detached.
        mEtChat.setOnFocusChangeListener(null);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();    //whole screen
        View displayView = ContextHelper.getRequiredActivity(getContext()).getWindow().getDecorView();
        displayView.getWindowVisibleDisplayFrame(r);//full screen include button and status bar
        int screenHeight = displayView.getHeight();
        // Gap below the visible frame. For example, a decor height of 1080 with a visible bottom
        // of 480 gives 600, which is read as a keyboard of 600 px. With no keyboard, the gap is
        // only the navigation bar or 0.
        int heightDifference = screenHeight - r.bottom; // full screen back button bottom
        YisLoger.logTag("heightDifference", heightDifference + "");


        mNowh = heightDifference;
        // State changes only when the gap differs from the previous pass. A gap over 200 px counts
        // as a keyboard and its height is stored for the panel; a smaller gap counts as system
        // bars only.
        if (mOldh != -1) {
            if (mNowh != mOldh) {
                if (heightDifference > 200) {
                    mIsSoftKeyboardPop = true;
                    mSoftKeyboardHeight = heightDifference;
                } else {
                    mIsSoftKeyboardPop = false;
                }

            }
        }
        mOldh = mNowh;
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

    public void OnSoftClose() {
        KeyBoardUtils.closeKeybord(mEtChat, getContext());
        setChildVisibility(true);
    }

    public void OnSoftOpen() {
        KeyBoardUtils.openKeybord(mEtChat, getContext());
        setChildVisibility(true);
    }

    /**
     * Returns the bar to its resting state, with the keyboard closed, the panel gone and the
     * keyboard flag cleared.
     */
    public void defaultSoftState() {
        mIsSoftKeyboardPop = false;
        KeyBoardUtils.closeKeybord(mEtChat, getContext());
        setChildVisibility(false);
    }

    /**
     * When visible, the panel takes the keyboard height so the bar stays where the keyboard had
     * put it; when hidden, it is GONE with height 0.
     */
    public void setChildVisibility(boolean visible) {
        View mView = findViewById(R.id.ll_portrait);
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

    /**
     * isShown is true only if the panel and all its ancestors are visible and attached, not only
     * the panel itself.
     */
    public boolean isEmjioOpen() {
        return findViewById(R.id.ll_portrait).isShown();
    }
}
