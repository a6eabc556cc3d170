/*
 * Wraps a TXLivePlayer in a RelativeLayout that inflates its own control overlay and turns taps
 * into play, pause, stop, seek and a full-screen toggle. A play tap goes from onClick to
 * startPlayRtmp, where checkPlayUrl validates the URL given to setUrls and picks mPlayType;
 * startPlayRtmp then applies render and cache settings and starts the player. The player reports
 * back through onPlayEvent, which moves the seek bar, fills the time labels and resets everything
 * when the stream ends. onClick, onResumeView and onPlayEvent all read and write the shared flags
 * mVideoPlay and mVideoPause and the mPlayType value. A phone-state listener mutes audio during
 * calls, and either onDestoryView or destroyVideoPlayer unregisters it and releases the player.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.ToastUtil;

public class TencentVideoPlayer extends RelativeLayout  implements View.OnClickListener,ITXLivePlayListener{

    /**
     * Starts at 0, which matches none of the CACHE_STRATEGY constants, so the
     * setCacheStrategy(CACHE_STRATEGY_AUTO) call in initView passes the change check and really
     * applies the auto config.
     */
    private int mCacheStrategy = 0;
    private boolean mHWDecode = false;
    /**
     * True while the user drags the seek bar; onPlayEvent skips progress updates meanwhile so the
     * thumb is not pulled away from the finger.
     */
    private boolean mStartSeek = false;

    protected int mActivityType;
    private boolean mVideoPlay;
    private RelativeLayout mAllMenus;
    private TXCloudVideoView mPlayerView;
    private TXLivePlayer mLivePlayer;
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
    private SeekBar mSeekBar;
    private TextView mTextDuration;
    private LinearLayout mLayoutBottom;
    private TextView mTextStart;
    private ImageView mFullScreenView;
    private TXLivePlayConfig mPlayConfig;
    private ImageView mBtnPlay;
    private boolean mVideoPause = false;
    /**
     * Time of the last seek release or the last applied progress event; onPlayEvent drops progress
     * events that arrive within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;
    /**
     * Read only to log how long the first render took after startPlay.
     */
    private long mStartPlayTS = 0;
    /**
     * Set by checkPlayUrl; onClick and onResumeView compare it with the three VOD types to choose
     * pause/resume over stop/restart.
     */
    private int mPlayType = 0;
    private View layoutRoot;

    static final int ACTIVITY_TYPE_PUBLISH = 1;
    static final int ACTIVITY_TYPE_LIVE_PLAY = 2;
    static final int ACTIVITY_TYPE_VOD_PLAY = 3;
    static final int ACTIVITY_TYPE_LINK_MIC = 4;

    /**
     * Fast is used as the lower bound and smooth as the upper bound (or fixed value) in
     * setCacheStrategy.
     */
    private static final float CACHE_TIME_FAST = 1.0f;
    private static final float CACHE_TIME_SMOOTH = 5.0f;

    private static final int CACHE_STRATEGY_FAST = 1;  //极速
    private static final int CACHE_STRATEGY_SMOOTH = 2;  //流畅
    private static final int CACHE_STRATEGY_AUTO = 3;  //自动

    private static final float CACHE_TIME_AUTO_MIN = 5.0f;
    private static final float CACHE_TIME_AUTO_MAX = 10.0f;


    /**
     * Hides the control overlay; it is posted 2000 ms after a tap on the video, and removed before
     * play, pause and stop so a pending hide cannot undo the visibility those steps set.
     */
    Runnable hideRunable = new Runnable() {
        @Override
        public void run() {
            if(mAllMenus != null) {
                mAllMenus.setVisibility(GONE);
            }
        }
    };

    AnimatorListenerAdapter playerListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }
    };

    /**
     * Host callback for the full-screen button: toFullScreen fires when the rotation goes from 0
     * to 270, toNotFullScreen on the way back; this view itself only swaps the icon and the stored
     * rotation.
     */
    public interface FullScreen {
        public final static int IS_FULL_SCREEN = 1;
        public final static int NOT_FULL_SCREEN = 0;
        public void toFullScreen();
        public void toNotFullScreen();
    }

    FullScreen mFullScreenInterface;

    /**
     * 注入接口
     */
    public void registerFullScreen(FullScreen fullScreen){
        // Kept until removeFullScreen clears it; onClick null-checks it, so the button still
        // toggles with no host registered.
        mFullScreenInterface = fullScreen;
    }

    public void removeFullScreen(){
        mFullScreenInterface = null;
    }


    public TencentVideoPlayer(Context context) {
        this(context,null);
    }

    public TencentVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Every constructor ends in initView, so the layout, the player and the phone listener exist
     * as soon as the view is built.
     */
    public TencentVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TencentVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Order matters: findRootViews returns null until layoutRoot is inflated, and setCacheStrategy
     * needs both mPlayConfig from initParams and mLivePlayer, so those are created first.
     */
    private void initView() {
        layoutRoot = LayoutInflater.from(getContext()).inflate(R.layout.layout_tenect_client, null);
        addView(layoutRoot);
        initParams();
        initPhoneStateListenter();
        mAllMenus = findRootViews(R.id.all_menus);
        mLayoutBottom = findRootViews(R.id.layout_bottom);
        mTextDuration = findRootViews(R.id.total);
        mPlayerView = findRootViews(R.id.video_view);
        mBtnPlay = findRootViews(R.id.start);
        mLivePlayer = new TXLivePlayer(getContext());
        mSeekBar = findRootViews(R.id.progress);
        mTextStart = findRootViews(R.id.current);
        mLivePlayer.setPlayerView(mPlayerView);
        // A tap on the video shows the overlay and restarts the 2 s hide timer; removing the old
        // callback first makes repeated taps extend the timer instead of stacking hides.
        mPlayerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllMenus.setVisibility(VISIBLE);
                mPlayerView.removeCallbacks(hideRunable);
                mPlayerView.postDelayed(hideRunable,2000);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Treats progress as seconds shown as mm:ss, e.g. 125 → "02:05"; minutes are not
                // capped, so 6000 → "100:00".
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seeks to the released position, and stamping mTrackingTouchTS below makes
                    // onPlayEvent ignore progress events for the next 500 ms.
                    mLivePlayer.seek(seekBar.getProgress());
                }

                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
        setCacheStrategy(CACHE_STRATEGY_AUTO);
        findViews(R.id.start).setOnClickListener(this);
        mFullScreenView = findViews(R.id.fullscreen);
        mFullScreenView.setOnClickListener(this);

    }

    private void initParams(){
        mVideoPlay = false;

        // The type is fixed to VOD here, so checkPlayUrl accepts only http(s) URLs containing
        // .flv, .m3u8 or .mp4.
        mActivityType = ACTIVITY_TYPE_VOD_PLAY;

        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;

        mPlayConfig = new TXLivePlayConfig();
    }

    private void initPhoneStateListenter() {
        TelephonyManager tm = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Registered on the application context's TelephonyManager; it stays active until
        // LISTEN_NONE is sent in onDestoryView or destroyVideoPlayer.
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    protected <T extends View> T findViews(@IdRes int ids){
        // Searches from getRootView(), so it can reach views outside this player's own layout,
        // unlike findRootViews.
        return getRootView().findViewById(ids);
    }

    protected <T extends View> T findRootViews(@IdRes int ids){
        // The cast to T is unchecked; asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return layoutRoot != null ? (T) layoutRoot.findViewById(ids) : null;
    }

    protected void setTexts(@IdRes int ids, String content){
        TextView tvView = findViews(ids);
        tvView.setText(content);
    }


    /**
     * 获取当前上下文所属的 FrameActivity
     */
    protected FrameActivity getRequiredActivity(){
        // Unwraps ContextWrapper base contexts one by one until a FrameActivity appears; returns
        // null if the chain ends without one.
        Context context = getContext();
        while(context instanceof ContextWrapper){
            if (context instanceof FrameActivity){
                return (FrameActivity) context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
    switch (viewId)
    {
        case R.id.fullscreen:
            if (mLivePlayer != null)
            {
                // 0: 竖屏, 270: 横屏
                if (mCurrentRenderRotation == 0)
                {
                    if (mFullScreenInterface != null){
                        mFullScreenInterface.toFullScreen();
                    }
                    mFullScreenView.setImageResource(R.drawable.icon_video_unfull);
                    mCurrentRenderRotation = 270;
                }
                else if (mCurrentRenderRotation == 270)
                {
                    if (mFullScreenInterface != null){
                        mFullScreenInterface.toNotFullScreen();
                    }
                    mFullScreenView.setImageResource(R.drawable.icon_video_full);
                    mCurrentRenderRotation = 0;
                }
            }
            break;
        case R.id.start:
        {
            // Not playing → try to start, flipping mVideoPlay only on success; playing VOD →
            // toggle pause/resume; playing live → stop.
            if (mVideoPlay)
            {
                if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4)
                {
                    if (mVideoPause)
                    {
                        // Resuming hides the overlay, while pausing leaves it visible with no hide
                        // timer so the play button stays reachable.
                        mAllMenus.removeCallbacks(hideRunable);
                        mAllMenus.setVisibility(GONE);
                        mLivePlayer.resume();
                        mBtnPlay.setImageResource(R.drawable.icon_video_pause);
                    } else
                    {
                        mAllMenus.removeCallbacks(hideRunable);
                        mAllMenus.setVisibility(VISIBLE);
                        mLivePlayer.pause();
                        mBtnPlay.setImageResource(R.drawable.icon_video_play);
                    }
                    mVideoPause = !mVideoPause;
                }
                else
                {
                    stopPlayRtmp();
                    mVideoPlay = !mVideoPlay;
                }
            }
            else
            {
                if (startPlayRtmp())
                {
                    mVideoPlay = !mVideoPlay;
                }
            }
        }
        break;
        default:
            break;
    }
    }
    /**
     * Restores only playback that was running and not paused by the user: VOD resumes where it
     * stopped, while live types restart from the URL. The render view's onResume is forwarded
     * either way.
     */
    public void onResumeView() {
        if (mVideoPlay && !mVideoPause)
        {
            if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4)
            {
                if (mLivePlayer != null)
                {
                    mLivePlayer.resume();
                }
            }
            else
            {
                startPlayRtmp();
            }
        }

        if (mPlayerView != null)
        {
            mPlayerView.onResume();
        }
    }
    /**
     * Unregisters the call listener, stops the player and destroys the render view, as
     * destroyVideoPlayer does but without its null checks.
     */
    public void onDestoryView() {
        ((TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        mLivePlayer.stopPlay(true);
        mPlayerView.onDestroy();
    }

    private String mUrls = "http://video.example/news/mp4/20161129/2016112917145931539.mp4";

    public void setUrls(String url){
        mUrls = url;
    }

    /**
     * Returns true only when checkPlayUrl passes and startPlay returns 0. Result -2 shows a toast
     * and then falls into the same failure branch. The view and listener are bound again on each
     * start because stopPlayRtmp clears the listener.
     */
    private boolean startPlayRtmp()
    {
        String playUrl = mUrls;

        boolean playState = false;
        mAllMenus.setVisibility(GONE);
        mPlayerView.removeCallbacks(hideRunable);
        if (checkPlayUrl(playUrl))
        {
            mBtnPlay.setImageResource(R.drawable.icon_video_pause);
            mLivePlayer.setPlayerView(mPlayerView);
            mLivePlayer.setPlayListener(this);
            mLivePlayer.enableHardwareDecode(mHWDecode);
            mLivePlayer.setRenderRotation(mCurrentRenderRotation);
            mLivePlayer.setRenderMode(mCurrentRenderMode);
            mLivePlayer.setConfig(mPlayConfig);
            // mPlayType was just set by checkPlayUrl for this URL.
            int result = mLivePlayer.startPlay(playUrl, mPlayType);
            if (result == -2)
            {
                ToastUtil.showToast("非腾讯云链接地址，若要放开限制，请联系腾讯云商务团队");
            }
            if (result != 0)
            {
                mBtnPlay.setImageResource(R.drawable.icon_video_play);
                return false;
            }

            startLoadingAnimation();
            mStartPlayTS = System.currentTimeMillis();
            playState = true;

        }

        return playState;
    }

    private void stopPlayRtmp()
    {
        mPlayerView.removeCallbacks(hideRunable);
        mAllMenus.setVisibility(VISIBLE);
        mBtnPlay.setImageResource(R.drawable.icon_video_play);
        stopLoadingAnimation();
        if (mLivePlayer != null)
        {
            // Clearing the listener before stopping keeps further player events from reaching
            // onPlayEvent.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }

    }

    /**
     * Event codes matched in onPlayEvent.
     */
    private final static int CODE_PLAY_LOADING = 2007; // 视频播放loading事件
    private static final int CODE_PLAY_LOADING_END = 2004; // 视频播放loading结束事件

    private static final int CODE_VOD_PROGRESS = 2005; // 视频播放进度信息事件

    private static final int CODE_PLAY_END = 2006; // 点播播放完毕或者直播视频流中断
    private static final int CODE_LIVE_PLAY_END = -2301; // 直播视频流中断

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if(event == CODE_PLAY_LOADING)
        {
            startLoadingAnimation();
        }
        else if (event == CODE_PLAY_LOADING_END)
        {
            stopLoadingAnimation();
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + (System.currentTimeMillis() - mStartPlayTS));
        }
        else if (event == CODE_VOD_PROGRESS) {
            // Worked case: release the seek bar at t; an event at t+300 ms is dropped, and one at
            // t+600 ms is applied and becomes the new stamp, so later events also need at least
            // 500 ms between them to be applied.
            if (!mStartSeek)
            {
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");
                long curTS = System.currentTimeMillis();
                // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
                if (Math.abs(curTS - mTrackingTouchTS) < 500)
                {
                    return;
                } else
                {
                    mTrackingTouchTS = curTS;
                }

                if (mSeekBar != null)
                {
                    mSeekBar.setProgress(progress);
                }
                if (mTextStart != null)
                {
                    mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
                }
                if (mTextDuration != null)
                {
                    mTextDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
                }
                if (mSeekBar != null)
                {
                    mSeekBar.setMax(duration);
                }
            }
            return;
        }
        else if(event == CODE_PLAY_END || event == CODE_LIVE_PLAY_END) {

            // Stopping and clearing both flags lets the next tap on the start button begin
            // playback from scratch.
            stopPlayRtmp();
            mVideoPlay = false;
            mVideoPause = false;

            if (mTextStart != null)
            {
                mTextStart.setText("00:00");
            }
            if (mSeekBar != null)
            {
                mSeekBar.setProgress(0);
            }
        }

        param.getString("EVT_DESCRIPTION");
        if (event >= 0 && event == CODE_PLAY_LOADING_END) {
            stopLoadingAnimation();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {}

    /**
     * Does nothing when the strategy is unchanged; an unknown value is stored but changes no
     * config. Fast gives an auto range of 1.0–1.0, smooth a fixed 5.0 with auto off, and auto a
     * range of 1.0–5.0. mPlayConfig and mLivePlayer must already exist.
     */
    public void setCacheStrategy(int nCacheStrategy)
    {
        if (mCacheStrategy != nCacheStrategy)
        {
            mCacheStrategy = nCacheStrategy;
            switch (nCacheStrategy)
            {
                case CACHE_STRATEGY_FAST:
                    mPlayConfig.setAutoAdjustCacheTime(true);
                    mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_FAST);
                    mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
                    mLivePlayer.setConfig(mPlayConfig);
                    break;
                case CACHE_STRATEGY_SMOOTH:
                    mPlayConfig.setAutoAdjustCacheTime(false);
                    mPlayConfig.setCacheTime(CACHE_TIME_SMOOTH);
                    mLivePlayer.setConfig(mPlayConfig);
                    break;
                case CACHE_STRATEGY_AUTO:
                    mPlayConfig.setAutoAdjustCacheTime(true);
                    mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_SMOOTH);
                    mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
                    mLivePlayer.setConfig(mPlayConfig);
                    break;
                default:
                    break;
            }
        }
    }

    private void startLoadingAnimation(){

    }
    private void stopLoadingAnimation(){


    }

    private boolean checkPlayUrl(final String playUrl) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://")))
        {
            ToastUtil.showToast("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
            return false;
        }
        switch (mActivityType)
        {
            case ACTIVITY_TYPE_LIVE_PLAY:
                if (playUrl.startsWith("rtmp://"))
                {
                    mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
                }
                else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv"))
                {
                    mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
                }
                else
                {
                    ToastUtil.showToast("播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
                    return false;
                }
                break;
            case ACTIVITY_TYPE_VOD_PLAY:
                if (playUrl.startsWith("http://") || playUrl.startsWith("https://"))
                {
                    if (playUrl.contains(".flv"))
                    {
                        mPlayType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
                    }
                    else if (playUrl.contains(".m3u8"))
                    {
                        mPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
                    }
                    else if (playUrl.toLowerCase().contains(".mp4"))
                    {
                        mPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
                    }
                    else
                    {
                        ToastUtil.showToast("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                        return false;
                    }
                }
                else
                {
                    ToastUtil.showToast("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                    return false;
                }
                break;
            default:
                ToastUtil.showToast("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
                return false;
        }
        return true;
    }

    /**
     * Same teardown as onDestoryView, but it skips the player and view steps when they are null.
     */
    public void destroyVideoPlayer(){
        ((TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        if (mLivePlayer != null){
            mLivePlayer.stopPlay(true);
        }
        if (mPlayerView != null){
            mPlayerView.onDestroy();
        }
    }

    //来电时静音
    final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Ringing and off-hook both mute the player and idle unmutes it, whether or not
            // anything is playing.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mLivePlayer != null){
                        mLivePlayer.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mLivePlayer != null){
                        mLivePlayer.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mLivePlayer != null){
                        mLivePlayer.setMute(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
