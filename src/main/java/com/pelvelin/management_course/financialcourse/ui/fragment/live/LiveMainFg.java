/*
 * Runs a live room's player screen. It fetches the room detail from the server and decides whether
 * the viewer may enter: a paid section, a full room, a password or a charge authorisation can each
 * stop or delay entry. If entry goes ahead, it starts playback through the shared PlayerControl
 * and joins the IM chat group through mEnterRoomHelper. Chat, gift, member and player-status
 * callbacks from the IM helpers and EventBus become ChatEntity rows, batched into one list that a
 * single ChatMsgListAdapter shows in both orientations. Rotation rebuilds a landscape overlay,
 * resizes the video and gift areas and dismisses open dialogs. A gift is bought on the server
 * first, and only a successful purchase broadcasts a group message and updates the balance.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.live;

import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalong.marqueeview.MarqueeView;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.bean.SuggestionSendBean;
import com.pelvelin.management_course.financialcourse.bean.event.ChatMsgEvent;
import com.pelvelin.management_course.financialcourse.bean.event.CustomGiftChatEvent;
import com.pelvelin.management_course.financialcourse.bean.event.LandGiftEvent;
import com.pelvelin.management_course.financialcourse.bean.event.LoginIMEvent;
import com.pelvelin.management_course.financialcourse.bean.event.PlayerStatusEvent;
import com.pelvelin.management_course.financialcourse.bean.event.SendGiftEvent;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivityWebView;
import com.pelvelin.management_course.financialcourse.ui.popup.AdviseFeedBackPop;
import com.pelvelin.management_course.financialcourse.ui.popup.ChatMsgPopup;
import com.pelvelin.management_course.financialcourse.ui.popup.DefinitionListDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.GiftToastDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.InputLandMsgDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.InputMsgDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.JoinRoomPop;
import com.pelvelin.management_course.financialcourse.ui.popup.LiveGiftLandDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.LiveGiftsDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.MsgLiveDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.RechargePopup;
import com.pelvelin.management_course.financialcourse.ui.popup.ShareAlertDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.VipHintPopup;
import com.pelvelin.management_course.financialcourse.ui.popup.WarmLoginPopup;
import com.pelvelin.management_course.financialcourse.ui.view.ClientLiveView;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.IMLiveManagerHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.IMManagerHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.im.EnterLiveSimpleHelper;
import com.pelvelin.management_course.financialcourse.utils.im.LiveSimpleHelper;
import com.pelvelin.management_course.financialcourse.utils.im.PlayerControl;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.av.TIMAvManager;
import com.tencent.qcloud.suixinbo.adapter.ChatMsgListAdapter;
import com.tencent.qcloud.suixinbo.avcontrollers.QavsdkControl;
import com.tencent.qcloud.suixinbo.model.ChatEntity;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.tencent.qcloud.suixinbo.model.CustomMsgBean;
import com.tencent.qcloud.suixinbo.model.LiveInfoJson;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.viewinface.EnterQuiteRoomView;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LiveListView;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LiveView;
import com.tencent.qcloud.suixinbo.presenters.viewinface.ProfileView;
import com.tencent.qcloud.suixinbo.ui.view.ShapedImageView;
import com.tencent.qcloud.suixinbo.utils.SxbLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.utils.util.advanced.ScreenUtils;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.dync.giftlibrary.widget.GiftControl;
import org.dync.giftlibrary.widget.GiftFrameLayout;
import org.dync.giftlibrary.widget.GiftModel;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the IM room, live-view, profile, slide and list callbacks so the helpers built in
 * initViewData report back into this fragment; several of these callbacks are deliberately left
 * empty.
 */
public class LiveMainFg extends LiveMainParentFg implements EnterQuiteRoomView, LiveView, View.OnClickListener, ProfileView, QavsdkControl.onSlideListener, LiveListView {
    ShapedImageView dashangTouxiang2;
    ImageView btnDashang2;
    LinearLayout dashangLinear2;
    TextView notReadTv; //未读消息数
    /**
     * Both landscape overlay views are bound only in initLandSpace, so they stay null until the
     * first switch to landscape, and showOrHideFunctions and onLandGiftEvent use them without a
     * null check.
     */
    RelativeLayout rl_root_live_user_change2_top;
    RelativeLayout bottom_layout;
    private static final String TAG = LiveMainFg.class.getSimpleName();

    private LinearLayout mHostCtrView;
    private LinearLayout mNomalMemberCtrView;
    private LinearLayout mVideoMemberCtrlView;
    /**
     * Portrait message list, assigned from outside through updateListView; the chat-row variants
     * of refreshTextListView dereference it, so updateListView must run before chat messages
     * arrive.
     */
    public ListView mListViewMsgItems;
    /**
     * Landscape message list from the overlay; it is given the same adapter in initLandSpace, so
     * both lists show the same history.
     */
    private ListView mListViewMsgItems2;
    private TextView BtnHeart;
    private TextView BtnMic;
    private TextView BtnBeauty;
    private TextView BtnWhite;
    private TextView BtnHungup;
    private TextView BtnScreen;
    private TextView Btnflash;
    private TextView BtnSwitch;
    private TextView BtnInput;
    private TextView BtnCtrlVideo;
    private TextView BtnCtrlMic;
    private TextView BtnNormal;
    private TextView mVideoChat;
    private TextView mBeautyConfirm;

    /**
     * The only value changScreenStatus acts on.
     */
    public static final int LAND_FULL = 3;

    private ChatMsgPopup chatPop;
    private AdviseFeedBackPop adviseFeedPop;
    private LinearLayout mBeautySettings;


    private MsgLiveDialog liveDialog;
    private InputMsgDialog inputMsgDialog;
    private InputLandMsgDialog inputLandMsgDialog;
    private LiveGiftsDialog giftDialog;
    /**
     * Created lazily in resolveBigGift and reused for every big-gift banner.
     */
    GiftToastDialog mGiftToastDialog;
    private LiveGiftLandDialog<LiveGiftBean> landGiftDialog;
    private ShareAlertDialog shareDialog;
    private DefinitionListDialog definitionDialog;

    /**
     * Built in updateListView over mArrayListChatEntity; isPoritary switches its row rendering
     * whenever the orientation changes.
     */
    private ChatMsgListAdapter mChatMsgListAdapter;
    /**
     * id_status value that updateUserInfo reacts to; other values are ignored.
     */
    private static final int GETPROFILE_JOIN = 0x200;
    private MarqueeView mMargueeView;
    private Dialog inviteDg;
    private TextView inviteView1;
    private TextView inviteView2;
    private TextView inviteView3;

    private RelativeLayout mHostLeaveLayout;
    /**
     * Message codes handled by mHandler: UPDAT_WALL_TIME_TIMER_TASK does nothing, and
     * REFRESH_LISTVIEW is posted by the timer task that doRefreshListView schedules.
     */
    private final static int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private final static int TIMEOUT_INVITE = 2;
    private final static int DELAY_OPENCAM = 3;
    private final static int REFRESH_LISTVIEW = 5;
    private final static int MINFRESHINTERVAL = 500;    //超过500毫秒后且有新消息则强制刷新listview

    /**
     * Backing data of the chat adapter; it only grows, in doRefreshListView, and is never trimmed
     * in this class.
     */
    private ArrayList<ChatEntity> mArrayListChatEntity;
    /**
     * True while the 500 ms window after the last adapter refresh is open; new rows are then only
     * queued, not shown at once.
     */
    private boolean mBoolRefreshLock = false;
    /**
     * Marks that mTmpChatList holds entries not yet moved into the adapter's list.
     */
    private boolean mBoolNeedRefresh = false;
    /**
     * Single timer thread whose tasks only post to mHandler, so the list work runs on the
     * handler's looper; it is cancelled in onDestroy and cannot be rescheduled after that.
     */
    private final Timer mTimer = new Timer();
    /**
     * Staging buffer for rows that arrive while the refresh lock is held.
     */
    private ArrayList<ChatEntity> mTmpChatList = new ArrayList<>();
    /**
     * The pending flush task; the previous one is cancelled whenever a new one is scheduled.
     */
    private TimerTask mTimerTask = null;

    private TextView tvAdmires;
    private TextView tvMembers;
    TextView tvDefinition;

    /**
     * Set by checkRoomPwd after a match; a non-empty value lets checkRoomStatus skip the password
     * dialog for rooms without product ids.
     */
    private String userInputPwd;
    /**
     * Count shown on the portrait unread badge; resetMessages shows at most "99+".
     */
    private long notReadMessage = 0L;

    /**
     * Player height captured on the first switch to landscape and restored in portrait; while it
     * is 0, portrait falls back to 680 auto-size pixels.
     */
    private int videoHeight = 0;

    /**
     * Set once enterRoomComplete runs with an attached activity; while true, quiteRoomComplete
     * does not finish the activity.
     */
    private boolean bDelayQuit = false;
    private boolean bInAvRoom = false;

    private ClientLiveView mLiveView;

    /**
     * The handler binds to the looper of the thread that constructs the fragment, which is where
     * timer and invite posts are delivered; returning false leaves no further handling to anything
     * else.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDAT_WALL_TIME_TIMER_TASK:
                    break;
                case TIMEOUT_INVITE:
                    // Concatenation turns a null obj into the text "null". The id is passed to
                    // cancelInviteView and then sent as group message code 2057.
                    String id = msg.obj + "";
                    cancelInviteView(id);
                    mLiveHelper.sendGroupMessage(2057, id);
                    break;
                case DELAY_OPENCAM:
                    mLiveHelper.openCamera();
                    break;
                case REFRESH_LISTVIEW:
                    doRefreshListView();
                    break;
            }
            return false;
        }
    });
    private View avView;


    /**
     * Stores the room id in the arguments; initViews copies it into CurLiveInfo before anything
     * else reads the room number.
     */
    public static LiveMainFg getLiveInstance(int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        LiveMainFg fg = new LiveMainFg();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_live_player, null);
    }

    @Override
    public void initViews() {
        // Without arguments, the room number already held in CurLiveInfo is kept.
        if (getArguments() != null) {
            CurLiveInfo.setRoomNum(getArguments().getInt("roomId"));
        }
        initLazy();
    }

    /**
     * The order matters. initView starts the gift-list request and creates the chat list. The
     * video view is handed to PlayerControl next. Only then does initViewData request the room
     * detail, whose success path starts playback and IM entry.
     */
    public void initLazy() {
        checkPermission();
        initView();
        initGiftView();
        PlayerControl.getInstance().setmTXCloudVideoView((TXCloudVideoView) findViews(R.id.video_view));
        initViewData();
    }

    private void initViewData() {
        // Both helpers must exist before the room-detail callback reaches loadLimitRoom and
        // startEnterRoom, which call back into enterRoomComplete.
        mEnterRoomHelper = new EnterLiveSimpleHelper(getContext(), this, IMManagerHelper.getIMSuccess());
        mLiveHelper = new LiveSimpleHelper(getContext(), this);


        //刷新自己的用户信息
        MTUserInfoManager.getInstance().updateLiveInfo();


        reqRoomDetail();

        // The room-entry statistics event is tagged with the current room number before it is
        // reported.
        EnumHelper.ActivityEvent.LiveRoom.addUrlParams(CurLiveInfo.getRoomNum());
        DataHelper.doStatisticsActivityEvent(this, EnumHelper.ActivityEvent.LiveRoom);

    }

    private GiftFrameLayout giftFrameLayout1; //礼物效果显示view
    private GiftFrameLayout giftFrameLayout2; //礼物效果显示view
    private GiftControl giftControl;//礼物显示控制器

    private void initGiftView() {
        giftFrameLayout1 = findViews(R.id.gift_layout1);
        giftFrameLayout2 = findViews(R.id.gift_layout2);
        // GiftControl gets two frame layouts, so up to two big gift animations (gift type 2) can
        // be laid out at once.
        giftControl = new GiftControl(getContext());
        giftControl.setGiftLayout(giftFrameLayout1, giftFrameLayout2);
    }

    @Override
    public void initData() {
    }


    public void changScreenStatus(int what) {
        switch (what) {
            case LAND_FULL:
                // Landscape is requested first to force the rotation now, and sensor is set
                // straight after so the device can later rotate back on its own.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            default:
                break;
        }


    }

    /**
     * Landscape overlay, inflated anew on each switch to landscape; the portrait branch of
     * changeScreenView reads it too, so it relies on a landscape pass having happened first.
     */
    View autoUserFunctions2;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (ScreenUtils.isLandscape()) {
                ViewGroup vp = findViews(R.id.rl_land_view_root);
                // The tag marks the overlay so any previous copy is removed first, keeping at most
                // one overlay in rl_land_view_root.
                View old = vp.findViewWithTag("scrsss");
                if (old != null) {
                    vp.removeView(old);
                }
                autoUserFunctions2 = View.inflate(getContext(), R.layout.live_user_change2_layout, null);
                autoUserFunctions2.setTag("scrsss");
                autoUserFunctions2.findViewById(R.id.body_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the overlay body toggles the landscape controls: visible becomes
                        // hidden and the reverse.
                        boolean isShow = rl_root_live_user_change2_top.getVisibility() == View.VISIBLE ? true : false;
                        showOrHideFunctions(!isShow);
                    }
                });
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                vp.addView(autoUserFunctions2, lp);
                vp.setVisibility(View.VISIBLE);
                // Views must be bound from the new overlay before changeScreenView copies state
                // into it.
                initLandSpace();
                changeScreenView(false);
            } else if (ScreenUtils.isPortrait()) {
                if (landGiftDialog != null) {
                    landGiftDialog.dismiss();
                }

                // Portrait row rendering is switched on before the overlay that held the landscape
                // list is removed.
                mChatMsgListAdapter.isPoritary(true);
                ViewGroup vp = findViews(R.id.rl_land_view_root);
                View old = vp.findViewWithTag("scrsss");
                if (old != null) {
                    vp.removeView(old);
                }
                vp.setVisibility(View.GONE);
                changeScreenView(true);
            }

        } catch (Exception e) {
            // Any failure during the switch is shown as a toast instead of ending the fragment.
            ToastUtil.showToast(e.toString());
        }

    }

    /**
     * Dismisses open dialogs, then moves the gift area and resizes the player for the target
     * orientation. In portrait the gift area sits 705 auto-size pixels down; in landscape it sits
     * a sixth of the screen down, e.g. 1080 / 6 = 180 px. The unread-dot visibility is copied
     * between the portrait and overlay views, so the dot survives the switch.
     */
    private void changeScreenView(boolean isPortrait) {
        disAllDialog();
        RelativeLayout.LayoutParams parmGifts = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViews(R.id.fy_controll_ui).setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        if (isPortrait) {
            parmGifts.setMargins(0, DensityUtils.getAutoSizePx(705), 0, 0);
            findViews(R.id.ll_gift_root_frame_layout).setLayoutParams(parmGifts);

            // Uses the height captured before the first landscape switch, or 680 auto-size pixels
            // if none was captured.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight > 0 ? videoHeight : DensityUtils.getAutoSizePx(680));
            findViews(R.id.client_live_view_act_live_player).setLayoutParams(parms);
            findViews(R.id.rl_act_live_video_controller).setLayoutParams(parms);

            findViews(R.id.im_not_msg_live).setVisibility(autoUserFunctions2.findViewById(R.id.im_not_msg_live_2).getVisibility());
            mLiveView.changeViewShown(View.VISIBLE);
            if (getActivity() instanceof AuthorDetailActivity) {
                getActivity().findViewById(R.id.ll_land_act_author).setVisibility(View.VISIBLE);
            }
        } else {
            // Captured only once, before the player is set to MATCH_PARENT, so later rotations
            // restore the first measured portrait height.
            if (videoHeight <= 0) {
                videoHeight = findViews(R.id.client_live_view_act_live_player).getHeight();
            }
            parmGifts.setMargins(0, DensityUtils.getScreenH(BaseApplication.getFrameContext()) / 6, 0, 0);
            findViews(R.id.ll_gift_root_frame_layout).setLayoutParams(parmGifts);

            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            findViews(R.id.client_live_view_act_live_player).setLayoutParams(parms);
            autoUserFunctions2.findViewById(R.id.im_not_msg_live_2).setVisibility(findViews(R.id.im_not_msg_live).getVisibility());
            mLiveView.changeViewShown(View.GONE);
            if (getActivity() instanceof AuthorDetailActivity) {
                getActivity().findViewById(R.id.ll_land_act_author).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismisses dialogs but keeps their instances, so the lazy getters reuse them afterwards;
     * chatPop is closed through its own disDialog.
     */
    private void disAllDialog() {
        if (inputMsgDialog != null) {
            inputMsgDialog.dismiss();
        }
        if (inputLandMsgDialog != null) {
            inputLandMsgDialog.dismiss();
        }
        if (liveDialog != null) {
            liveDialog.dismiss();
        }
        if (chatPop != null) {
            chatPop.disDialog();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (definitionDialog != null && definitionDialog.isShowing()) {
            definitionDialog.dismiss();
        }
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        if (landGiftDialog != null && landGiftDialog.isShowing()) {
            landGiftDialog.dismiss();
        }
        if (adviseFeedPop != null) {
            adviseFeedPop.dismiss();
        }
        if (liveDialog != null && liveDialog.getDialog() != null && liveDialog.getDialog().isShowing()) {
            liveDialog.dismiss();
        }
        // In landscape the chat fragment held at index 1 of the parent's fragments is also reset
        // to its default view.
        if (ScreenUtils.isLandscape()) {
            ((LiveChatItemFg) fragments[1]).defaultView();
        }
    }

    /**
     * Stronger than disAllDialog: the share, definition and both gift dialogs are cancelled and
     * nulled so they are built again on next use. Any exception is swallowed, because this runs
     * from onTrimMemory.
     */
    private void clearAllDialog() {
        try {
            if (chatPop != null) {
                chatPop.destoryView();
            }
            if (liveDialog != null) {
                liveDialog.dismiss();
            }
            if (shareDialog != null) {
                shareDialog.cancel();
                shareDialog = null;
            }
            if (definitionDialog != null) {
                definitionDialog.cancel();
                definitionDialog = null;
            }
            if (giftDialog != null) {
                giftDialog.cancel();
                giftDialog = null;
            }
            if (landGiftDialog != null) {
                landGiftDialog.cancel();
                landGiftDialog = null;
            }

        } catch (Exception ignored) {

        }

    }

    /*
     * 初始化控件
     */
    private void initView() {
        // The gift list is requested first so it has the best chance of being loaded before gift
        // messages arrive.
        initGiftLayout();
        initFunctionsLayout();
        mHostLeaveLayout = findViews(R.id.ll_host_leave);
        mArrayListChatEntity = new ArrayList<>();

//        作者详情页中按固定高度显示视频
        if (getActivity() instanceof AuthorDetailActivity) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getAutoSizePx(600));
            // When rotating, changeScreenView captures this height as videoHeight, so the
            // 600-based height comes back in portrait.
            findViews(R.id.client_live_view_act_live_player).setLayoutParams(params);
            findViews(R.id.rl_act_live_video_controller).setLayoutParams(params);
        }
    }

    /**
     * Each call builds a new adapter over the same entity list, so chat history survives a list
     * swap; the login state is read only when the adapter is created.
     */
    public void updateListView(ListView mlv) {
        mListViewMsgItems = null;
        mListViewMsgItems = mlv;

        mChatMsgListAdapter = new ChatMsgListAdapter(getContext(), mListViewMsgItems, mArrayListChatEntity);
        mChatMsgListAdapter.setLoginSuccess(MTUserInfoManager.getInstance().isLogin());
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);
    }

    /**
     * Returns true when the back press is consumed. Landscape rotates back to portrait. In
     * portrait the chat fragment decides, e.g. by closing its face panel. With no fragments, the
     * helper is told to quit and false lets the activity handle the back press.
     */
    public boolean onBackPressed() {
        boolean handled = true;
        if (ScreenUtils.isLandscape()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            if (fragments != null) {
                handled = ((LiveChatItemFg) fragments[1]).isShowFaceView();
            } else {
                if (mLiveHelper != null) {
                    mLiveHelper.notifyQuitReady();        //主播或者群成员退出执行的
                }
                bInAvRoom = false;
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public void readyToQuit() {
        //准备退出房间
        mEnterRoomHelper.quiteLive();
    }

    //进入房间完成
    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        // Skipped once the fragment is detached. Otherwise it reports watch status 1 and marks the
        // quit as delayed. On success it also listens on the room's chat group and sends group
        // message type 1 to announce the join. mLiveRoomDetail is already set here, because entry
        // only starts from loadLimitRoom.
        if (getActivity() != null) {
            IMLiveManagerHelper.reportWatchStatus(getActivity()
                    , 1, (ImageView) findViews(R.id.iv_act_video_collect), mLiveRoomDetail);
            bDelayQuit = true;
            mLiveHelper.setCameraPreviewChangeCallback();
            if (succ) {
                mLiveHelper.initTIMListener(mLiveRoomDetail.getChat_room_group_id() + "");
                //加入群聊天
                mLiveHelper.sendGroupMessage(1, "");
            }
        }
    }

    //退出直播间的界面层回调
    @Override
    public void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo) {
        // Finishes the activity only when the id status is not 1 and no entry has completed; after
        // enterRoomComplete has run, a quit never finishes it here.
        if (MySelfInfo.getInstance().getIdStatus() != 1 && !bDelayQuit) {
            getActivity().finish();
        }
        bInAvRoom = false;
    }

    //成员加入
    @Override
    public void memberJoin(String id, String name) {
        // The member count is kept locally in CurLiveInfo; the landscape counter is updated only
        // in landscape because its view lives in the overlay. View errors are ignored.
        CurLiveInfo.setMembers(CurLiveInfo.getMembers() + 1);
        try {
            ViewBindHelper.setText(getViewRoot(), R.id.tv_video_live_fans, String.valueOf(CurLiveInfo.getMembers()));
            if (ScreenUtils.isLandscape()) {
                ViewBindHelper.setText(getViewRoot(), R.id.live_room_land_count, String.valueOf(CurLiveInfo.getMembers()));
            }
        } catch (Exception ignored) {
        }
    }

    //成员退出
    @Override
    public void memberQuit(String id, String name) {
        // The count never drops below 1: with 1 member a quit leaves it at 1. The member's video
        // view is closed in every case.
        if (CurLiveInfo.getMembers() > 1) {
            CurLiveInfo.setMembers(CurLiveInfo.getMembers() - 1);
            try {
                ViewBindHelper.setText(getViewRoot(), R.id.tv_video_live_fans, String.valueOf(CurLiveInfo.getMembers()));
                if (ScreenUtils.isLandscape()) {
                    ViewBindHelper.setText(getViewRoot(), R.id.live_room_land_count, String.valueOf(CurLiveInfo.getMembers()));
                }
            } catch (Exception ignored) {
            }
        }
        QavsdkControl.getInstance().closeMemberView(id);
    }

    //主播离开
    @Override
    public void hostLeave(String id, String name) {
        // Row type 3 marks a host-away notice; the sender falls back to the id when the name is
        // empty.
        refreshTextListView(!TextUtils.isEmpty(name) ? name : id, "主播离开一会儿", 3);
    }

    //主播回来
    @Override
    public void hostBack(String id, String name) {
        refreshTextListView(!TextUtils.isEmpty(name) ? name : id, "主播回来了", 4);
    }

    @Override
    public void receiveGiftInfo(String name, String imgUrl, CustomMsgBean bean) {
        // Received gifts take the same path as locally sent ones.
        locationSendGift(name, imgUrl, bean);
    }

    @Override
    public void locationSendGift(String name, String imgUrl, CustomMsgBean bean) {

        int gift_id = bean.getGift_id();
        int nums = bean.getBuy_num();

        LiveGiftBean giftBean = mapGifts.get(gift_id);

        if (giftBean != null) {
            String userIconUrl = imgUrl.split(",", -1)[0];

//            礼物动画展现
            if (giftBean.getGift_type() == 2) {
                //大礼物
                giftControl.loadGift(new GiftModel("" + giftBean.getGift_id(), giftBean.getGift_name(), nums, giftBean.getGift_icon_url(), "1234", name, userIconUrl, System.currentTimeMillis()), false);
            } else {
                loadGifView(name, userIconUrl, giftBean, nums);
            }
            refreshTextChatMsg(name, imgUrl, bean, giftBean);
            if (MTUserInfoManager.getInstance().getUserDetailInfo().getNickname().equals(name) && ScreenUtils.isPortrait()) {
                showAdvisePop();
            }
        }
    }

    @Override
    public void recBiaoQing(String name, String imgUrl, CustomMsgBean bean) {
        // The interaction is counted on receipt; the row is type 7 with null content and carries
        // the face id from the bean.
        DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.interactBtn);
        refreshTextListView2(name, imgUrl, null, 7, 0, "", bean);

    }

    @Override
    public void recNewMsg(TIMMessage timMessage) {
        if (addTheMessage(timMessage)) {

        }
    }

    @Override
    public void locationSendBigGift(CustomMsgBean bean) {

        // A locally sent big gift uses the user's own avatar as the banner face.
        resolveBigGift(bean, MTUserInfoManager.getInstance().getUserDetailInfo().getAvatar_path());
    }

    /**
     * A null bean is ignored, which is what onReceiveGiftChat passes for non-gift messages. The
     * banner text alternates white and goldenrod in four parts, the gift wording is fixed whatever
     * the gift id, and the dialog closes itself 2000 ms after show.
     */
    private void resolveBigGift(CustomMsgBean bean, String faceUrl) {
        if (bean != null) {

            if (mGiftToastDialog == null) {
                mGiftToastDialog = new GiftToastDialog((FrameActivity) getActivity());
            }

            GlideProxy.loadImgForUrlPlaceHolderDontAnimate(mGiftToastDialog.getmAvatar(), faceUrl, R.mipmap.icon_1);
            String roomText = bean.getRnam() + "直播间";
            String senderText = bean.getNin() + "打赏";
//                    anchorText 是名称
            String anchorText = bean.getNsn() + bean.getJtit();
            String giftText = "一颗摇钱树";
            final SpannableStringBuilder ssb = new SpanUtils().append(roomText).setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.white))
                    .append(senderText).setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.goldenrod))
                    .append(anchorText).setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.white))
                    .append(giftText).setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.goldenrod))
                    .create();
            mGiftToastDialog.getmContent().setText(ssb);
            // Posted because the content view's width is known only after layout; the height is
            // measured at that width with a 36-unit text size plus 10 px of slack.
            mGiftToastDialog.getmContent().post(new Runnable() {
                @Override
                public void run() {
                    int width = mGiftToastDialog.getmContent().getWidth();
                    int height = measureTextViewHeight(ssb, AutoUtils.getPercentWidthSize(36), width);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.height = height + 10;
                    lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    mGiftToastDialog.getmContent().setLayoutParams(lp);
                }
            });
            mGiftToastDialog.show();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGiftToastDialog.dismiss();
                }
            }, 2000);
        }
    }


    /**
     * 提前测量
     */
    private int measureTextViewHeight(SpannableStringBuilder text, int textSize, int deviceWidth) {
        // Measures an off-screen TextView with the same text and pixel size: the width is capped
        // at deviceWidth and the height is unconstrained, so wrapped lines count, e.g. text
        // needing two lines at 600 px returns two lines' height.
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth,
                View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }

    public boolean addTheMessage(TIMMessage timMessage) {
        // True only for one-to-one conversations.
        return timMessage.getConversation().getType() == TIMConversationType.C2C;
    }

    /**
     * Gift type 1 becomes row type 5 and gift type 2 becomes row type 6, with the price as text,
     * e.g. price 10 gives "10". Any other gift type keeps row type 0 and empty content.
     */
    private void refreshTextChatMsg(String name, String imgUrl, CustomMsgBean bean, LiveGiftBean giftBean) {
        String content = "";
        int type = 0;
        switch (giftBean.getGift_type()) {
            case 1:
                content = giftBean.getGift_price() + "";
                type = 5;
                break;
            case 2:
                content = giftBean.getGift_price() + "";
                type = 6;
                break;
        }

        refreshTextListView2(name, imgUrl, content, type, bean.getBuy_num(), giftBean.getGift_icon_url(), bean);
    }

    //加载礼物动效
    public void loadGifView(String name, String imgUrl, LiveGiftBean bean, int nums) {
        ImageView ivGift = null;
        if (ScreenUtils.isPortrait()) {
            ivGift = findViews(R.id.iv_act_gift);
        } else if (ScreenUtils.isLandscape()) {
            ivGift = findViews(R.id.iv_act_gift_land);
        }

        showGifTime(ivGift, bean);
    }

    private void showGifTime(ImageView ivGift, LiveGiftBean bean) {
        // A GIF that is showing is hidden first, so the new one replaces it.
        if (ivGift.isShown()) {
            ivGift.setVisibility(View.GONE);
        }
        GlideProxy.loadGifView(ivGift, bean.getGift_gif_path());
    }


    @Override
    public void memberQuiteLive(String[] list) {
        if (list != null) {
            for (String memberId : list) {
                SxbLog.i(TAG, "memberQuiteLive id " + memberId);
                if (CurLiveInfo.getHostID().equals(memberId)) {
                }
            }
        }
    }

    @Override
    public void memberJoinLive(String[] list) {
    }

    @Override
    public void alreadyInLive(String[] list) {
        // The list is iterated without a null check. The user's own id gets local video; every
        // other id is marked as remote video with type 1.
        for (String memberId : list) {
            if (memberId.equals(MySelfInfo.getInstance().getId())) {//主播
                QavsdkControl.getInstance().setSelfId(MySelfInfo.getInstance().getId());
                QavsdkControl.getInstance().setLocalHasVideo(true, MySelfInfo.getInstance().getId());
            } else {
                QavsdkControl.getInstance().setRemoteHasVideo(true, memberId, 1);
            }
        }
    }

    @Override
    public void showVideoView(boolean isLocal, String id) {
    }


    @Override
    public void showInviteDialog() {

        // Shown only while attached and not already showing.
        if (inviteDg != null && getActivity() != null && !inviteDg.isShowing()) {
            inviteDg.show();
        }
    }

    //聊天消息显示
    @Override
    public void refreshText(String text, String imgUrl, String name) {
        // The interaction is counted even when the text is null; only non-null text becomes a type
        // 0 row.
        DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.interactBtn);
        if (text == null) {
            return;
        }
        refreshTextListView(name, imgUrl, text, 0);
    }

    @Override
    public void hideInviteDialog() {
        if (inviteDg != null && inviteDg.isShowing()) {
            inviteDg.dismiss();
        }
    }

    @Override
    public void refreshThumbUp() {
        // The admire count is raised locally by one per callback.
        CurLiveInfo.setAdmires(CurLiveInfo.getAdmires() + 1);
        if (tvAdmires != null) {
            tvAdmires.setText(CurLiveInfo.getAdmires() + "");
        }
    }

    @Override
    public void refreshUI(String id) {

    }

    @Override
    public boolean showInviteView(String id) {
        return false;
    }

    @Override
    public void cancelInviteView(String id) {

    }

    @Override
    public void cancelMemberView(String id) {
    }

    /**
     * Each call destroys the previous popup and returns a new one.
     */
    public ChatMsgPopup getChatPop() {
        if (chatPop != null) {
            chatPop.destoryView();
        }
        chatPop = new ChatMsgPopup((FrameActivity) getActivity());
        return chatPop;
    }

    /**
     * Input dialogs are closed first so the gift panel is not covered. Nothing opens without the
     * IM login check; the portrait dialog is refreshed with the room and type, while landscape
     * uses the builder dialog.
     */
    public void showGiftDialog(int type) {
        if (inputMsgDialog != null && inputMsgDialog.isShowing()) {
            inputMsgDialog.dismiss();
        }
        if (inputLandMsgDialog != null && inputLandMsgDialog.isShowing()) {
            inputLandMsgDialog.dismiss();
        }

        if (Helper.isChcekLoginIMLogin(IMManagerHelper.getIMSuccess(), (FrameActivity) getActivity())) {
            if (ScreenUtils.isPortrait()) {
                getGiftDialog().updateView(mLiveRoomDetail, type);
            } else {
                showLandGiftDialog(type);
            }
        }
    }

    /**
     * Splits the gift list into reward and gift grids; type 0 maps to entry mode 1 and any other
     * type to mode 2.
     */
    public void showLandGiftDialog(int type) {
        getLandGiftDialog()
                .addRoomId(mLiveRoomDetail.getRoom_id())
                .addAuthorName(mLiveRoomDetail.getNickname())
                .initDashangGv(getDashang(mLiveGifts))
                .initGiftGv(getGifts(mLiveGifts))
                .ComeInType(type == 0 ? 1 : 2)
                .showDialog();
    }

    /**
     * Reused once built, but the adapter data is reset from mLiveGifts on every call so newly
     * loaded gifts appear.
     */
    private LiveGiftsDialog getGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new LiveGiftsDialog((FrameActivity) getActivity());
        }
        giftDialog.setAdapterData(mLiveGifts);

        return giftDialog;
    }

    private LiveGiftLandDialog<LiveGiftBean> getLandGiftDialog() {
        if (landGiftDialog == null) {
            landGiftDialog = new LiveGiftLandDialog<>(getActivity());
        }
        return landGiftDialog;
    }

    @Override
    public void onClick(View view) {
        // These ids belong to the landscape overlay and the definition label: live_dashang2 opens
        // the gift panel with type 0 and live_gift2 with type 1.
        int id = view.getId();
        if (id == R.id.btn_back3) {
            getActivity().onBackPressed();
        } else if (id == R.id.img_biaoqing) {
            showInputLandMsgDialog(false);
        } else if (id == R.id.kongbai_input) {
            showInputLandMsgDialog(true);
        } else if (id == R.id.live_dashang2) {
            showGiftDialog(0);
        } else if (id == R.id.live_gift2) {
            showGiftDialog(1);
        } else if (id == R.id.face_to_face2) {
            if (Helper.isChcekLoginIMLogin(IMManagerHelper.getIMSuccess(), (FrameActivity) getActivity()) && mLiveRoomDetail != null) {
                // Opens a message dialog for the room assistant's IM id and clears the landscape
                // unread dot.
                liveDialog = MsgLiveDialog.createInstance(mLiveRoomDetail.getAssistant_im_id());
                liveDialog.show(getChildFragmentManager(), "sss");
                findViews(R.id.im_not_msg_live_2).setVisibility(View.GONE);
            }
        } else if (id == R.id.share_btn2) {
            showShareDialog();
        } else if (id == R.id.collection_btn2) {
            if (Helper.isChcekLoginForDialog(ContextHelper.getRequiredActivity(getContext()), "权限不足,请先登录")) {
                IMLiveManagerHelper.doConcern(mLiveRoomDetail, view, ContextHelper.getRequiredActivity(getContext()));
            }
        } else if (id == R.id.tv_video_definition) {
            // A room with no play URLs hides the definition button instead of opening an empty
            // list.
            if (EmptyUtils.isEmpty(mLiveRoomDetail.getPlay_urls())) {
                view.setVisibility(View.GONE);
            } else {
                getDefinitionDialog(false, view);

            }
        }
    }

    /**
     * A new dialog is built on each call; isTop chooses showDialogTop over showDialog.
     */
    public void getDefinitionDialog(boolean isTop, View view) {
        if (mLiveRoomDetail != null) {
            definitionDialog = new DefinitionListDialog((FrameActivity) getActivity());
            definitionDialog.updateView(mLiveRoomDetail);
            if (isTop) {
                definitionDialog.showDialogTop(view);
            } else {
                definitionDialog.showDialog(view);
            }
        }
    }

    public void showShareDialog() {
        if (mLiveRoomDetail != null) {
            shareDialog = new ShareAlertDialog(getActivity());
            shareDialog.setShareBean(mLiveRoomDetail);
            shareDialog.showDialog();
        }
    }

    /**
     * A new dialog is built each time. The blank input area passes true to open the keyboard, the
     * emoji icon passes false, and pan mode keeps the input above the keyboard.
     */
    public void showInputLandMsgDialog(boolean showKeyboard) {
        if (Helper.isChcekLoginIMLogin(IMManagerHelper.getIMSuccess(), ContextHelper.getRequiredActivity(getActivity()))) {
            inputLandMsgDialog = new InputLandMsgDialog((FrameActivity) getActivity(), mLiveHelper);
            inputLandMsgDialog.setIsShowKeyBoard(showKeyboard);
            inputLandMsgDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            inputLandMsgDialog.showBottom();
        }
    }

    public void inputMsgDialog() {
        showInputMsgDialog(1);
    }

    /**
     * The dialog is created once and reused. Its window is placed at the bottom, screen-wide and
     * MATCH_PARENT high, and type is passed on as the keyboard mode; inputMsgDialog() uses 1.
     */
    public void showInputMsgDialog(int type) {
        if (Helper.isChcekLoginIMLogin(IMManagerHelper.getIMSuccess(), ContextHelper.getRequiredActivity(getActivity()))) {
            if (inputMsgDialog == null)
                inputMsgDialog = new InputMsgDialog(getActivity(), R.style.inputdialog, mLiveHelper);
            Window window = inputMsgDialog.getWindow();
            assert window != null;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置为底部
            WindowManager.LayoutParams params = window.getAttributes(); // 获取dialog布局的参数对象
            params.width = DensityUtils.getScreenW(BaseApplication.getAppContext());
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            inputMsgDialog.setIsShowKeyBoard(type);
            inputMsgDialog.show();
        }
    }

    /**
     * System-row variant: no image, and the portrait list's visibility and the adapter's
     * orientation are left untouched.
     */
    public void refreshTextListView(String name, String context, int type) {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(name);
        entity.setContext(context);
        entity.setType(type);
        notifyRefreshListView(entity);

        if (mListViewMsgItems2 != null) {
            mListViewMsgItems2.setSelection(mListViewMsgItems2.getBottom());
        }
    }

    /**
     * Chat-row variant: it also syncs the adapter to the current orientation and makes the
     * portrait list visible, so mListViewMsgItems must already be set.
     */
    public void refreshTextListView(String name, String imgUrl, String context, int type) {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(name);
        entity.setImgUrl(imgUrl);
        entity.setContext(context);
        entity.setType(type);
        notifyRefreshListView(entity);
        mChatMsgListAdapter.isPoritary(ScreenUtils.isPortrait());
        mListViewMsgItems.setVisibility(View.VISIBLE);
        SxbLog.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
        if (mListViewMsgItems2 != null) {
            mListViewMsgItems2.setSelection(mListViewMsgItems2.getBottom());
        }
    }

    /**
     * Gift and emoji variant; bean must be non-null because its face id is read. The gift name
     * comes from mapGifts and stays null for unknown ids or an unloaded map.
     */
    public void refreshTextListView2(String name, String imgUrl, String context, int type, int giftNums, String giftUrl, CustomMsgBean bean) {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(name);
        entity.setImgUrl(imgUrl);
        entity.setContext(context);
        entity.setType(type);
        entity.setFaceId(bean.getFace_id());
        entity.setGiftNums(giftNums);
        entity.setGiftUrl(giftUrl);
        entity.setGiftName(mapGifts != null && mapGifts.get(bean.getGift_id()) != null ? mapGifts.get(bean.getGift_id()).getGift_name() : null);
        notifyRefreshListView(entity);
        mChatMsgListAdapter.isPoritary(ScreenUtils.isPortrait());
        mListViewMsgItems.setVisibility(View.VISIBLE);
        SxbLog.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
        if (mListViewMsgItems2 != null) {
            mListViewMsgItems2.setSelection(mListViewMsgItems2.getBottom());
        }
    }


    //加入新消息, 未加锁时立即刷新listview

    private void notifyRefreshListView(ChatEntity entity) {
        // Worked example of the batching. A row at 0 ms is shown at once and opens a 500 ms
        // window. Rows at 100 and 300 ms are only queued. At 500 ms the timer flushes both and
        // opens a new window. At 1000 ms nothing is pending, so the lock is released and the next
        // row again shows at once.
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        if (!mBoolRefreshLock) {         //性能优化
            doRefreshListView();
        }
    }

    //刷新listview
    private void doRefreshListView() {
        // Queued rows are moved in arrival order, then one notifyDataSetChanged covers them all.
        // When nothing is pending, the lock is only released and no new timer is set.
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mArrayListChatEntity.addAll(mTmpChatList);
            mTmpChatList.clear();
            mChatMsgListAdapter.notifyDataSetChanged();
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
                }
            };

            mTimer.schedule(mTimerTask, MINFRESHINTERVAL);
        } else {
            mBoolRefreshLock = false;
        }
    }

    @Override
    public void updateProfileInfo(TIMUserProfile timUserProfile) {

    }

    /**
     * For GETPROFILE_JOIN the member counter is rewritten once per profile with the same
     * CurLiveInfo value; a null list or any other code does nothing.
     */
    @Override
    public void updateUserInfo(int id_status, List<TIMUserProfile> timUserProfiles) {
        if (timUserProfiles != null) {
            switch (id_status) {

                case GETPROFILE_JOIN:
                    for (TIMUserProfile profile : timUserProfiles) {
                        tvMembers.setText(CurLiveInfo.getMembers() + "");
                    }
                    break;

                default:
                    break;
            }

        }
    }

    @Override
    public void pushStreamSucc(TIMAvManager.StreamRes streamRes) {

    }


    @Override
    public void stopStreamSucc() {

    }

    @Override
    public void startRecordCallback(boolean isSucc) {
    }

    @Override
    public void stopRecordCallback(boolean isSucc, List<String> files) {
    }

    @Override
    public void onSlideUp() {
    }

    @Override
    public void onSlideDown() {
    }

    @Override
    public void showFirstPage(ArrayList<LiveInfoJson> arrayList) {
    }

    public void initGiftLayout() {

        reqGiftList();


    }

    /**
     * The unread badge in the portrait layout; resetNotReadMessage skips it while it is null.
     */
    public void initFunctionsLayout() {
        notReadTv = findViews(R.id.im_not_msg);
    }

    /**
     * Builds a tokenised URL for the room number. On success it parses the detail, prepares
     * definitions and binds it to the live view before joinRoomCheckType decides entry. On failure
     * it only shows a toast, so the room is not entered. It is also called again from
     * loginRefreshView after a login.
     */
    public void reqRoomDetail() {
        String actions = MapParamsHelper.getUrlWithToken("live/get_live_room_detail.lvs");
        NetHelper.getServerCustom(MapParamsHelper.getLiveRoomDetail(actions, CurLiveInfo.getRoomNum()), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                mLiveRoomDetail = FastJSONParser.getBean(baseResp, LiveRoomDetailBean.class);
                mLiveRoomDetail.initNetDefinition();
                mLiveView = findViews(R.id.client_live_view_act_live_player);
                mLiveView.setRoomDetail(mLiveRoomDetail);
                joinRoomCheckType();
                getAuthorInfo();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }

        }, TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops further REFRESH_LISTVIEW posts and drops queued messages before the view goes
        // away.
        mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Applied to whichever gift dialogs exist, so a purchase cannot be sent twice while the
     * request is pending.
     */
    private void setGiftSendEnabled(boolean isEnabled) {
        if (landGiftDialog != null) {
            landGiftDialog.findViewById(R.id.land_send_btn).setEnabled(isEnabled);
        }
        if (giftDialog != null) {
            giftDialog.findViewById(R.id.tv_dialog_gift_send).setEnabled(isEnabled);
        }
    }

    /**
     * Send buttons stay disabled until the server answers. On success the tap is counted by gift
     * type, a TYPE_GIFT group message is sent with the room and sender details, and the balance is
     * updated by price times count, e.g. 5 × 3 = 15. On failure the buttons are only re-enabled. A
     * missing room or bean shows a toast and sends nothing.
     */
    public void reqBuyGift(final LiveGiftBean bean, final int gift_num) {
        if (mLiveRoomDetail != null && bean != null) {
            setGiftSendEnabled(false);
            IMLiveManagerHelper.buyGift(TAG, new RetrofitCallBack<String>() {
                @Override
                public void onSuccess(String baseResp) {
                    setGiftSendEnabled(true);
                    switch (bean.getGift_type()) {
                        case 1:
                            DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.rewardGiftBtn);
                            break;
                        case 2:
                            DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.rewardBtn);
                            break;
                    }
                    CustomMsgBean customMsgBean = new CustomMsgBean(CustomMsgBean.TYPE_GIFT, bean.getGift_id(), gift_num, "" + mLiveRoomDetail.getRoom_id(), mLiveRoomDetail.getRoom_name(), MTUserInfoManager.getInstance().getUserDetailInfo().getNickname()
                            , mLiveRoomDetail.getJob_title(), mLiveRoomDetail.getNickname());
                    mLiveHelper.sendGroupCusGift(customMsgBean);

                    MTUserInfoManager.updateBalance(bean.getGift_price() * gift_num);
                }

                @Override
                public void onFailure(String error) {
                    setGiftSendEnabled(true);
                }
            }, mLiveRoomDetail.getRoom_id(), bean.getGift_id(), gift_num);
        } else {
            ToastUtil.showToast("数据错误，请重新进入房间");
        }
    }

    /**
     * Stores the count and refreshes the badge without zeroing it.
     */
    public void setMsgUnread(long num) {
        notReadMessage = num;
        resetNotReadMessage(false);
    }

    private void resetMessages(TextView tv) {

        // Examples: 0 hides the badge, 7 shows "7", 150 shows "99+".
        if (notReadMessage > 0) {
            tv.setVisibility(View.VISIBLE);
            if (notReadMessage > 99) {
                tv.setText("99+");
            } else {
                tv.setText(notReadMessage + "");
            }

        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void resetNotReadMessage(boolean isReset) {
        if (isReset) {
            notReadMessage = 0;
        }

        if (notReadTv != null) {
            resetMessages(notReadTv);
        }


    }

    /**
     * Needs mLiveRoomDetail and the adapter to exist already. It binds the new overlay and copies
     * state into it from the portrait views: definition label visibility, collect button
     * visibility, and the favourite icon chosen by is_concerned == 1. When chat is disabled the
     * input is hidden and the emoji and input taps get no listener.
     */
    private void initLandSpace() {
        bottom_layout = autoUserFunctions2.findViewById(R.id.bottom_layout);
        rl_root_live_user_change2_top = autoUserFunctions2.findViewById(R.id.rl_root_live_user_change2_top);

        mListViewMsgItems2 = autoUserFunctions2.findViewById(R.id.im_msg_listview2);
        dashangLinear2 = autoUserFunctions2.findViewById(R.id.dashang_linear);
        dashangTouxiang2 = autoUserFunctions2.findViewById(R.id.dashang_touxiang);
        tvDefinition = autoUserFunctions2.findViewById(R.id.tv_video_definition);
        showOrHideFunctions(true);
        tvDefinition.setText(mLiveRoomDetail.getCurrentDefValues());
        tvDefinition.setOnClickListener(this);
        tvDefinition.setBackground(SelectorUtil.getShape(0x74000000, 60, 0, 0x74000000));
        tvDefinition.setVisibility(findViews(R.id.tv_video_live_resolution).getVisibility());
        btnDashang2 = autoUserFunctions2.findViewById(R.id.dashang_btn);
        autoUserFunctions2.findViewById(R.id.live_dashang2).setOnClickListener(this);
        autoUserFunctions2.findViewById(R.id.live_gift2).setOnClickListener(this);
        autoUserFunctions2.findViewById(R.id.face_to_face2).setOnClickListener(this);
        autoUserFunctions2.findViewById(R.id.share_btn2).setOnClickListener(this);
        autoUserFunctions2.findViewById(R.id.collection_btn2).setOnClickListener(this);
        ViewBindHelper.findViews(autoUserFunctions2, R.id.collection_btn2).setVisibility(findViews(R.id.iv_act_video_collect).getVisibility());
        ViewBindHelper.getImageView(autoUserFunctions2, R.id.collection_btn2).setImageResource(mLiveRoomDetail.getIs_concerned() == 1 ? R.drawable.icon_video_faved : R.drawable.icon_video_unfav);
        autoUserFunctions2.findViewById(R.id.collection_btn2).setOnClickListener(this);
        resetNotReadMessage(false);
        autoUserFunctions2.findViewById(R.id.btn_back3).setOnClickListener(this);
        // Tapping a message in landscape toggles the controls as well.
        mListViewMsgItems2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isShow = rl_root_live_user_change2_top.getVisibility() == View.VISIBLE ? true : false;
                showOrHideFunctions(!isShow);
            }
        });
        mChatMsgListAdapter.isPoritary(false);
        mListViewMsgItems2.setAdapter(mChatMsgListAdapter);
        ViewBindHelper.setText(getViewRoot(), R.id.live_room_name, mLiveRoomDetail.getRoom_name());
        ViewBindHelper.setText(getViewRoot(), R.id.live_room_land_count, String.valueOf(CurLiveInfo.getMembers()));
        autoUserFunctions2.findViewById(R.id.tv_land_chat_input).setVisibility(mLiveRoomDetail.getNoChatState() ? View.GONE : View.VISIBLE);
        autoUserFunctions2.findViewById(R.id.biaoqing).setVisibility(!mLiveRoomDetail.getNoChatState() ? View.VISIBLE : View.GONE);
        if (!mLiveRoomDetail.getNoChatState()) {
            autoUserFunctions2.findViewById(R.id.img_biaoqing).setOnClickListener(this);
            autoUserFunctions2.findViewById(R.id.kongbai_input).setOnClickListener(this);
        }
    }

    /**
     * After a definition change, both labels are updated and playback restarts with the URL of the
     * selected definition.
     */
    public void updateDefinitionValues() {
        if (tvDefinition != null) {
            tvDefinition.setText(mLiveRoomDetail.getCurrentDefValues());
        }
        PlayerControl.getInstance().startPlay(mLiveRoomDetail.getCurrentPlayUrl());
        ViewBindHelper.setText(getViewRoot(), R.id.tv_video_live_resolution, mLiveRoomDetail.getCurrentDefValues());
    }

    /**
     * 登录完成回调,用于刷新
     */
    @Override
    public void loginRefreshView(LoginIMEvent event) {
        // Acts only after a login and while not in the chat room. It removes the child fragments,
        // allowing state loss so this can run while the fragment is stopped, nulls the array, and
        // reloads the room detail so entry checks run with the new login.
        if (event.isLogined()) {
            if (!mEnterRoomHelper.isInChatRoom) {
                if (EmptyUtils.isNotEmpty(fragments)) {
                    FragmentTransaction trx = getFragmentManager().beginTransaction();
                    for (FrameFragment item : fragments) {
                        trx.remove(item);
                    }
                    trx.commitAllowingStateLoss();
                }
                fragments = null;
                reqRoomDetail();
            }
        }
    }

    //直播状态回调
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayStatusEvent(PlayerStatusEvent event) {
//        播放出错
        if (event.STATUS == 2) {
//                主播离开
            findViews(R.id.tv_video_live_resolution).setVisibility(View.GONE);
            findViews(R.id.video_view).setVisibility(View.GONE);
            mHostLeaveLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHostLeaveLayout.setVisibility(View.VISIBLE);
                    findViews(R.id.tv_none_host).setVisibility(View.VISIBLE);
                }
            }, 100);
            if (startCount > 0) {
                showAdvisePop();
            }
        } else if (event.STATUS == 1) {  //直播开始了
            findViews(R.id.tv_video_live_resolution).setVisibility(View.VISIBLE);
        } else if (event.STATUS == 3) { //正在推流
            findViews(R.id.tv_none_host).setVisibility(View.GONE);
        } else if (event.STATUS == 4) { //播放正常
            startCount = 1;
            mHostLeaveLayout.setVisibility(View.GONE);
            findViews(R.id.tv_none_host).setVisibility(View.GONE);
            findViews(R.id.tv_video_live_resolution).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回调 ： 交流面板回调主页面
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onSendGiftEvent(SendGiftEvent event) {
        // Only buy events for this room are acted on; mLiveRoomDetail must already be loaded.
        if (event.getRoomId() == mLiveRoomDetail.getRoom_id()) {
            reqBuyGift(event.getBean(), event.getNums());
        }
    }

    /**
     * 回调 ： 底层展示或者隐藏回调
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onLandGiftEvent(LandGiftEvent event) {
        // While the landscape gift panel is shown, the overlay controls are removed with GONE;
        // closing it restores them through showOrHideFunctions.
        if (event.getIsShow()) {
            rl_root_live_user_change2_top.setVisibility(View.GONE);
            mListViewMsgItems2.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
        } else {
            showOrHideFunctions(true);
        }
    }

    /**
     * 0 until playback first reports status 4, so an error before normal playback does not offer
     * the feedback popup.
     */
    private int startCount = 0;

    /**
     * Uses INVISIBLE rather than GONE so the hidden controls keep their space and the overlay does
     * not shift when they return.
     */
    public void showOrHideFunctions(boolean isShow) {
        if (isShow) {
            rl_root_live_user_change2_top.setVisibility(View.VISIBLE);
            mListViewMsgItems2.setVisibility(View.VISIBLE);
            showOrHideLandBottomView(View.VISIBLE);
        } else {
            rl_root_live_user_change2_top.setVisibility(View.INVISIBLE);
            mListViewMsgItems2.setVisibility(View.INVISIBLE);
            showOrHideLandBottomView(View.INVISIBLE);
        }
    }

    public void showOrHideLandBottomView(int visible) {
        bottom_layout.setVisibility(visible);
    }

    /**
     * 群消息更新回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMsgEvent(ChatMsgEvent event) {
        // The unread dot is shown unless the assistant message dialog is open.
        if (liveDialog == null || !liveDialog.isVisible()) {
            showLiveMsg(View.VISIBLE);
        }
    }

    /**
     * 礼物更新回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGiftChat(CustomGiftChatEvent event) {
        // The custom element's bytes are read as UTF-8 JSON. Only msg_type equal to TYPE_GIFT
        // yields a bean; any other type or bad JSON leaves it null, and resolveBigGift then does
        // nothing.
        CustomMsgBean customMsgBean = null;
        TIMElem elem = event.getElem();
        String identifier = event.getIdentifier();
        String nickname = event.getNickname();
        String avatarUrl = event.getFaceUrl();
        String[] realFaceUrl = avatarUrl.split(",");
        try {
            String customText = new String(((TIMCustomElem) elem).getData(), "UTF-8");
            JSONTokener jsonParser = new JSONTokener(customText);
            JSONObject json = (JSONObject) jsonParser.nextValue();
            if (json.has("msg_type") && json.getInt("msg_type") == CustomMsgBean.TYPE_GIFT) {
                String str = json.toString();
                customMsgBean = FastJSONParser.getBean(str, CustomMsgBean.class);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException ignored) {
        }
        // split drops trailing empty strings, so an avatar string made only of commas, e.g. ",",
        // yields an empty array and no banner.
        if (realFaceUrl.length > 0)
            resolveBigGift(customMsgBean, realFaceUrl[0]);
    }

    public void showLiveMsg(int visible) {
        // The landscape dot is updated only in landscape, because it lives in the overlay.
        findViews(R.id.im_not_msg_live).setVisibility(visible);
        if (ScreenUtils.isLandscape()) {
            autoUserFunctions2.findViewById(R.id.im_not_msg_live_2).setVisibility(visible);
        }
    }

    public void onTrimMemory(int level) {
        // At TRIM_MEMORY_MODERATE or any more severe level, the cached dialogs are dropped.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearAllDialog();
        }
    }

    //检测房间的状态
    private boolean checkRoomStatus() {
        // Returns true when entry is refused or handed to a popup or an async check, and false to
        // let joinLimitRoom load the room. A maximum of 0 means no limit. Otherwise the room is
        // full when user_count minus init_user_count exceeds the maximum, e.g. 150 - 40 = 110 >
        // 100.
        if (mLiveRoomDetail.getMax_user_count() > 0 && mLiveRoomDetail.getUser_count() - mLiveRoomDetail.getInit_user_count() > mLiveRoomDetail.getMax_user_count()) {
            final WarmLoginPopup popupLogin = new WarmLoginPopup((FrameActivity) getActivity());
            popupLogin.updateView("很抱歉,房间人数已满!");
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupLogin.dismiss();
                }
            };
            ViewBindHelper.getTextView(popupLogin.getContentView(), R.id.tv_pop_common_sure).setOnClickListener(listener);
            popupLogin.showBottom();
            popupLogin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the full-room notice closes the screen only inside
                    // LivePlayerActivity.
                    if (ContextHelper.getRequiredActivity(getActivity()) instanceof LivePlayerActivity) {
                        getActivity().finish();
                    }
                }
            });
            return true;
        } else if (mLiveRoomDetail.getEncryptStatues()) {
            if (!Helper.isChcekLoginForPopup(ContextHelper.getRequiredActivity(getActivity()), getString(R.string.string_no_login))) {
                return true;
            }
            if (TextUtils.isEmpty(mLiveRoomDetail.getProduct_ids())) {
                if (TextUtils.isEmpty(userInputPwd) && !mLiveRoomDetail.isAuthChargeTag()) {
                    showSecretDialog();
                    return true;
                }
            } else {
                // Already authorised rooms load at once; otherwise the server decides and this
                // call returns true while the request runs.
                if (mLiveRoomDetail.isAuthChargeTag()) {
                    loadLimitRoom();
                    return true;
                }
                String actions = "consume/auth_charge_live.ucs";
                NetHelper.getJsonDataTagWithParams(MapParamsHelper.getAuthChargeLiveMap(actions, mLiveRoomDetail.getRoom_id()), actions, new RetrofitCallBack<String>() {
                    @Override
                    public void onSuccess(String baseResp) {
                        int resultCode = JSON.parseObject(baseResp).getIntValue("auth_type");
                        switch (resultCode) {
                            // Auth types 1 and 2 show a VIP popup and then fall through into case
                            // 3, which marks the room authorised and loads it; any other code, or
                            // a failed request, shows the password dialog.
                            case 1:
                            case 2:
                                VipHintPopup vipPop = new VipHintPopup(ContextHelper.getRequiredActivity(getActivity()));
                                vipPop.updateView(resultCode);
                                vipPop.showBottom();
                            case 3:
                                mLiveRoomDetail.setAuthChargeTag(true);
                                loadLimitRoom();
                                break;
                            default:
                                showSecretDialog();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        showSecretDialog();
                    }
                }, getActivity());

                return true;
            }

        }
        return false;


    }

    public boolean checkRoomPwd(String pwd) {
        // Requires an exact match and a non-null pwd; an accepted password is kept so a later
        // check skips the dialog.
        if (mLiveRoomDetail != null && pwd.equals(mLiveRoomDetail.getPassword())) {
            userInputPwd = pwd;
            return true;
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Back while the join popup is showing closes both the popup and the activity and reports
        // the key as handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (joinPop != null && joinPop.isShowing()) {
                joinPop.dismiss();
                getActivity().finish();
                handled = true;
            }
        }
        return handled;
    }

    JoinRoomPop joinPop;

    public void joinRoomCheckType() {
        // Paid section: a logged-in user sees the join popup, and this path does not start
        // playback or IM entry itself. A logged-out user sees a login notice whose dismissal
        // closes LivePlayerActivity.
        if (mLiveRoomDetail.getTopRoomType()) {              //付费版块
            if (MTUserInfoManager.getInstance().isLogin()) {
                joinPop = new JoinRoomPop(ContextHelper.getRequiredActivity(getActivity()));
                joinPop.setmLiveRoomDetailBean(mLiveRoomDetail);
                joinPop.showBottom();
            } else {
                final WarmLoginPopup popupLogin = new WarmLoginPopup(ContextHelper.getRequiredActivity(getActivity()));
                popupLogin.updateView("权限不足,请先登录");
                popupLogin.showBottom();
                popupLogin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (ContextHelper.getRequiredActivity(getActivity()) instanceof LivePlayerActivity) {
                            getActivity().finish();
                        }
                    }
                });
            }

        } else {                             //普通房间
            joinLimitRoom();
        }
    }


    //加入普通房间
    public void joinLimitRoom() {
        // Playback and IM entry start only when checkRoomStatus did not refuse or defer entry.
        if (!checkRoomStatus()) { //直播房间没满且通过了权限校验
            loadLimitRoom();
        }
    }

    //加入有限制的房间
    public void loadLimitRoom() {
        // Status 1 plays the live URL and status 2 fetches a carousel URL, each only if nothing is
        // playing yet; any other status shows the host-away placeholder.
        if (mLiveRoomDetail.getRoom_status() == 1) {                        //直播房间
            if (!PlayerControl.getInstance().ismPlaying()) {
                PlayerControl.getInstance().startPlay(mLiveRoomDetail.getCurrentPlayUrl());
            }
        } else if (mLiveRoomDetail.getRoom_status() == 2) {                   //轮循房间
            if (!PlayerControl.getInstance().ismPlaying()) {
                findViews(R.id.tv_video_live_resolution).setVisibility(View.GONE);
                getCarouselRoomUrl();
            }
        } else {
            mHostLeaveLayout.setVisibility(View.VISIBLE);
            findViews(R.id.tv_none_host).setVisibility(View.VISIBLE);
        }
        GlideProxy.loadImgUrl((ImageView) findViews(R.id.iv_none_host), mLiveRoomDetail.getBackground_path());
        // The group id must be set on the helper and in CurLiveInfo before startEnterRoom, which
        // uses them to join the chat.
        mEnterRoomHelper.IM_ROOM = mLiveRoomDetail.getChat_room_group_id();
        CurLiveInfo.setIMRommNum(mLiveRoomDetail.getChat_room_group_id());
        //加入IM群
        mEnterRoomHelper.startEnterRoom();
    }

    /**
     * 充值版
     */
    public void showRechargePopup(VideoBean data) {
        RechargePopup chargePopup = new RechargePopup((FrameActivity) getActivity());
        // Any item click opens the payment page with an empty bundle; the position is not used.
        chargePopup.setOnPupClicListener(new BasePopu.OnPupClickListener() {
            @Override
            public void onPupClick(int position) {
                Bundle mBundle = new Bundle();
                startAct(PayActivityWebView.class, mBundle);
            }
        });
        chargePopup.updateViews(data);
        chargePopup.showBottom();
    }

    /**
     * Limits the feedback popup to one showing per fragment instance.
     */
    private int showAdvisePopCount = 0;

    public void showAdvisePop() {
        // Runs only for a logged-in user when the room is not yet evaluated. The popup is created
        // once, and a successful submission marks the room evaluated so later calls do nothing.
        if (MTUserInfoManager.getInstance().isLogin() && (mLiveRoomDetail == null || mLiveRoomDetail.getIs_evaluated() != 1)) {

            if (showAdvisePopCount > 0) {
                return;
            }
            if (adviseFeedPop == null) {
                adviseFeedPop = new AdviseFeedBackPop(ContextHelper.getRequiredActivity(getActivity()));
                adviseFeedPop.setSendBean(new SuggestionSendBean(2, mLiveRoomDetail.getRoom_id(), mLiveRoomDetail.getRoom_name()));
                adviseFeedPop.setFeedBackListenter(new AdviseFeedBackPop.AdviseFeedBackListener() {
                    @Override
                    public void onFeedSuccess() {
                        mLiveRoomDetail.setIs_evaluated(1);
                    }

                    @Override
                    public void onFeedFails() {

                    }
                });
            }
            // Shown 80 ms later through a view post; the counter is raised at once, so a second
            // call inside that delay schedules nothing.
            mHostLeaveLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!adviseFeedPop.isShowing()) {
                        adviseFeedPop.showBottom();
                    }
                }
            }, 80);
            showAdvisePopCount++;
        }
    }

    /**
     * 获取当前fg实例
     *
     * @param frameActivity
     * @return
     */
    public static LiveMainFg getLiveMainFgInstance(FrameActivity frameActivity) {
        // LivePlayerActivity is looked up by fragment tag, then through its field;
        // AuthorDetailActivity returns its field; any other activity gets null.
        LiveMainFg liveFg = null;
        if (frameActivity instanceof LivePlayerActivity) {
            liveFg = (LiveMainFg) frameActivity.getSupportFragmentManager().findFragmentByTag("live_main_fg_act_live");
            if (liveFg == null) { // the manager forgets the fragment once the activity is destroyed
                liveFg = ((LivePlayerActivity) frameActivity).liveFg;
            }
        } else {
            if (frameActivity instanceof AuthorDetailActivity) {
                AuthorDetailActivity authorDetailActivity = (AuthorDetailActivity) frameActivity;
                return authorDetailActivity.liveFg;
            }
        }

        return liveFg;
    }
}
