/*
 * Wraps one shared Tencent live/VOD player: startPlay and playerVideo store the URL and the live
 * flag, checkPlayUrl turns them into a play type, and startPlayUrl binds the player to the stored
 * TXCloudVideoView and starts it. Player events come back through onPlayEvent, which posts
 * PlayerStatusEvent codes on EventBus and retries on network loss. onPause, isResume and onDestroy
 * share the mPausing and mIsLivePlay flags, so a live stream is stopped and restarted while a VOD
 * stream is paused and resumed. The inner sensor listener turns sideways tilt into
 * ScreenChangeListener callbacks.
 */
package com.pelvelin.management_course.financialcourse.utils.im;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.bean.event.PlayerStatusEvent;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.YisLoger;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the player listener so this same instance receives play and network events once
 * startPlayUrl registers it.
 */
public class PlayerControl implements ITXLivePlayListener {
    private static final String TAG = "PlayerControl";
    /**
     * Created lazily by getInstance; every caller shares one player, one view and one URL state.
     */
    private static PlayerControl instance = null;

    private TXLivePlayConfig mTXPlayConfig;
    private TXLivePlayer mTXLivePlayer;
    protected TXCloudVideoView mTXCloudVideoView;
    /**
     * Set by onPause and consumed by isResume; only live playback reads it, to restart the stream
     * after a pause.
     */
    protected boolean mPausing = false;
    private int mCurrentRenderMode;
    private boolean mPlaying = false;

    /**
     * Played when playerVideo is given an empty URL and no other URL has been stored before.
     */
    protected String mPlayUrl = "http://2527.vod.myqcloud.com/2527_000007d04afea41591336f60841b5774dcfd0001.f0.flv";
    protected boolean mIsLivePlay;
    private int mCurrentRenderRotation;
    /**
     * Overwritten by checkPlayUrl before each start, then passed to the player's startPlay.
     */
    private int mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
    private SensorManager sensorManager;
    private Sensor aSensor;
    private TXLivePlayerFullscreenListener sensorEventListener;
    /**
     * Counts consecutive network-disconnect events; reset to zero by event 2005 or by play end.
     */
    private int countConnection = 0;

    /**
     * The player is built with the application context, so it can outlive any one screen that uses
     * the singleton.
     */
    public PlayerControl() {
        mTXPlayConfig = new TXLivePlayConfig();
        mTXLivePlayer = new TXLivePlayer(BaseApplication.getAppContext());
        TXLiveBase.setLogLevel(4);
    }

    /**
     * Returns the same object on every call, even after onDestroy.
     */
    public static PlayerControl getInstance() {
        if (instance == null) {
            instance = new PlayerControl();
        }
        return instance;
    }

    /**
     * Call this before startPlay, playerVideo or setScreenMode, because those bind the player to
     * this view or resize it.
     */
    public void setmTXCloudVideoView(TXCloudVideoView view) {
        mTXCloudVideoView = view;

    }

    public TXCloudVideoView getmTXCloudVideoView() {
        return mTXCloudVideoView;
    }

    /**
     * 调节试图的宽度参数
     *
     * @param rotation
     */
    public void setScreenMode(int rotation) {

        if (mTXLivePlayer != null) {
            if (rotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
                // Requires mTXCloudVideoView to be set and its layout params to be
                // RelativeLayout.LayoutParams, otherwise the cast throws. Width MATCH_PARENT fills the
                // parent.
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) mTXCloudVideoView.getLayoutParams();
                parms.width = ViewGroup.LayoutParams.MATCH_PARENT;
                parms.height = DensityUtils.getAutoSizePx(680);
                mTXCloudVideoView.requestLayout();
                mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
            } else {
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) mTXCloudVideoView.getLayoutParams();
                parms.width = ViewGroup.LayoutParams.MATCH_PARENT;
                parms.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mTXCloudVideoView.requestLayout();
                mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
            }
            // Both branches choose the same render mode, so only the view height depends on
            // rotation; the rotation is stored and passed straight to the player.
            mCurrentRenderRotation = rotation;
            mTXLivePlayer.setRenderRotation(mCurrentRenderRotation);
            mTXLivePlayer.setRenderMode(mCurrentRenderMode);
        }
    }

    /**
     * 根据屏幕方向适配宽高
     *
     * @param orientation 屏幕方向
     */
    public void updateViewSize(int orientation) {
        // Passes the bound video view; if none is set, the two-argument version is called with
        // null.
        updateViewSize(orientation, mTXCloudVideoView);
    }

    /**
     * 根据屏幕方向适配宽高
     *
     * @param orientation 屏幕方向
     * @param tagView     需要适配的view
     */
    public void updateViewSize(int orientation, View tagView) {
        // Replaces the layout params with new RelativeLayout params, dropping any rules or margins
        // set earlier; other orientation values such as ORIENTATION_UNDEFINED leave the view as it
        // is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tagView.setLayoutParams(parms);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getAutoSizePx(680));
            tagView.setLayoutParams(parms);
        }

    }


    /**
     * 修改屏幕方向
     *
     * @param rotation 屏幕方向
     */
    public void updateScreenOrention(int rotation) {
        // Does nothing until setChangeListener has been called; the sensor listener calls this
        // with 270 or 90.
        if (changeListener != null) {
            if (rotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
                changeListener.changePortrait();
            } else {
                // Any rotation other than portrait is treated as landscape. The listener receives
                // the rotation passed in.
                changeListener.changeLandscape(rotation);
            }

        }
    }


    /**
     * 开始播放
     */
    public void startPlay(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            this.mPlayUrl = playUrl;
            mIsLivePlay = true;
            startPlayUrl();
        }

    }

    /**
     * 停止播放 对外提供的接口
     *
     * @param clearLastFrame 是否清除最后一帧画面
     */
    public void stopPlay(boolean clearLastFrame) {
        // Clearing the play listener first means onPlayEvent gets nothing more until startPlayUrl
        // registers it again.
        if (mTXCloudVideoView != null)
            mTXCloudVideoView.onPause();
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
        }
    }

    private void startPlayUrl() {
        // Validation also sets mUrlPlayType, so it must run before the player's startPlay below.
        if (!checkPlayUrl()) {
            return;
        }
        if (mTXLivePlayer == null) {
            mTXLivePlayer = new TXLivePlayer(BaseApplication.getAppContext());
        }

        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.clearLog();
        }
        // Each start resets the player to portrait rotation and adaptive render mode, overriding
        // an earlier setScreenMode; call setScreenMode again afterwards to keep landscape.
        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mTXLivePlayer.setPlayerView(mTXCloudVideoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.setConfig(mTXPlayConfig);
        // A non-zero result stops playback with the last frame cleared and posts status 2. Only a
        // zero result sets mPlaying.
        int result = mTXLivePlayer.startPlay(mPlayUrl, mUrlPlayType);
        if (result != 0) {
            if (-1 == result) {
                Log.d(TAG, "非腾讯云链接，若要放开限制请联系腾讯云商务团队");

            } else {
                Log.d(TAG, "视频流播放失败，Error:");

            }
            stopPlay(true);
            EventBus.getDefault().post(new PlayerStatusEvent(2)); //2-error 1-success 3-connecting 4-playing
            return;
        }
        mPlaying = true;

    }

    /**
     * 点播播放
     *
     * @param playUrl 视频播放url
     */
    public void playerVideo(String playUrl) {
        // Unlike startPlay, an empty URL does not abort: the previously stored URL, or the
        // default, is played as video on demand.
        if (!TextUtils.isEmpty(playUrl)) {
            this.mPlayUrl = playUrl;
        }
        mIsLivePlay = false;
        startPlayUrl();
    }


    /**
     * 定位到具体播放位置
     *
     * @param playIndex 试频播放位置
     */
    public void seekVideoIndex(int playIndex) {
        // Marks the session as on-demand, so later onPause and isResume pause and resume the
        // player instead of stopping and restarting it.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.seek(playIndex);
            mIsLivePlay = false;
        }
    }


    /**
     * 检查视频流地址
     *
     * @return true 合法， false 地址不合法
     */
    private boolean checkPlayUrl() {
        // The scheme check runs first, and a URL that fails it is rejected in both modes. Matching
        // is case-sensitive except for .mp4, which is checked on the lower-cased URL.
        if (TextUtils.isEmpty(mPlayUrl) || (!mPlayUrl.startsWith("http://") && !mPlayUrl.startsWith("https://") && !mPlayUrl.startsWith("rtmp://"))) {
            ToastUtil.showToast("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
            return false;
        }
        if (mIsLivePlay) {
            if (mPlayUrl.startsWith("rtmp://")) {
                mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            } else if ((mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) && mPlayUrl.contains(".flv")) {
                mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
            } else {
                ToastUtil.showToast("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                return false;
            }
        } else {
            if (mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) {
                if (mPlayUrl.contains(".flv")) {
                    mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
                } else if (mPlayUrl.contains(".m3u8")) {
                    mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
                } else if (mPlayUrl.toLowerCase().contains(".mp4")) {
                    mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
                } else {
                    ToastUtil.showToast("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                    return false;
                }
            } else {
                ToastUtil.showToast("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                return false;
            }
        }
        return true;
    }


    /**
     * 恢复播放视频
     */
    public void isResume() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        // A live stream restarts from scratch only if onPause ran since the last resume, because
        // onPause stopped it. On-demand playback just calls resume on the paused player.
        if (mIsLivePlay) {
            if (mPausing) {
                mPausing = false;
                startPlayUrl();
            }
        } else if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
    }

    /**
     * 暂停播放视频
     */
    public void onPause() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        // The flag is set before stopping so that isResume knows to restart. Live streams stop but
        // keep the last frame, and the sensor listener is unregistered from aSensor only.
        mPausing = true;

        if (mIsLivePlay) {
            stopPlay(false);
        } else if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
        if (sensorManager != null)
            sensorManager.unregisterListener(sensorEventListener, aSensor);
    }

    /**
     * 销毁播放器
     */
    public void onDestroy() {
        // After the flags are reset, a following isResume will not restart a live stream. The
        // singleton and its player object stay in place for reuse.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
        }
        mPlaying = false;
        mPausing = false;
        mIsLivePlay = false;
    }

    /**
     * Becomes true only after a successful start and false only in onDestroy; stopPlay and error
     * paths leave it unchanged.
     */
    public boolean ismPlaying() {
        return mPlaying;
    }

    /**
     * Unregisters the listener from all sensors, whereas onPause unregisters it only from aSensor.
     */
    public void clearListener() {
        if (sensorManager != null)
            sensorManager.unregisterListener(sensorEventListener);
    }

    /**
     * Registers at the normal sensor delay, and only when sensorManager is not null.
     */
    public void addListener() {
        if (sensorManager != null)
            sensorManager.registerListener(sensorEventListener, aSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        YisLoger.logTag("TXLiveConstants", "" + event);
        // Maps player events to the status codes noted in startPlayUrl. Play begin and event 2002
        // both post 1, and event 2005 posts 4 and clears the retry counter.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            EventBus.getDefault().post(new PlayerStatusEvent(1));
        } else if (event == 2002) {
            EventBus.getDefault().post(new PlayerStatusEvent(1));
        } else if (event == 2005) {
            EventBus.getDefault().post(new PlayerStatusEvent(4));
            countConnection = 0;
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // Play end is reported as status 2 and stops with the frame cleared, which also
            // detaches this listener.
            EventBus.getDefault().post(new PlayerStatusEvent(2));
            stopPlay(true);
            countConnection = 0;
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            // retry up to three times before reporting an error
            countConnection++;
            // Worked count: the first three disconnects raise the counter to 1, 2 and 3, each
            // posting 3 and restarting; the fourth raises it to 4, posts 2 and stops. This branch
            // does not reset the counter, so the next disconnect also fails at once unless 2005 or
            // play end arrived in between.
            if (countConnection < 4) {
                EventBus.getDefault().post(new PlayerStatusEvent(3));
                startPlayUrl();
            } else {
                EventBus.getDefault().post(new PlayerStatusEvent(2)); //2-error 1-success 3-connecting 4-playing
                stopPlay(true);
            }

        }
    }

    @Override
    public void onNetStatus(Bundle status) {
        // Only logs keys from the SDK's net-status bundle; nothing else reads them.
        Log.d(TAG, "Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
    }

    /**
     * Set by the hosting screen; while it is null, sensor-driven orientation changes are dropped.
     */
    private ScreenChangeListener changeListener;

    public void setChangeListener(ScreenChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * changePortrait is called for the portrait rotation, and changeLandscape is called with any
     * other value, which is 90 or 270 when it comes from the sensor listener.
     */
    public interface ScreenChangeListener {
        void changePortrait();

        void changeLandscape(int rotation);
    }


    /**
     * Declared as an inner class, so its callbacks reach updateScreenOrention on the enclosing
     * PlayerControl.
     */
    public   class TXLivePlayerFullscreenListener implements SensorEventListener {

        /**
         * Time of the last triggered switch in milliseconds, used for the 500 ms throttle.
         */
        public long lastAutoFullscreenTime = 0;

        float[] accelerometerValues = new float[3];
        float[] magneticFieldValues = new float[3];

        @Override
        public void onSensorChanged(SensorEvent event) {


            // Reads the first three event values as X, Y and Z axes.
            float valueX = event.values[0];
            float valueY = event.values[1];
            float valueZ = event.values[2];

            // device held sideways: switch orientation, at most once every 500 ms
            if(((valueX > -12 && valueX < -7) || (valueX < 12 && valueX > 7)) && (Math.abs(valueY) < 4 ) && System.currentTimeMillis() - lastAutoFullscreenTime > 500){
                // Worked example: X = 9 and Y = 1 give 270, while X = -9 gives 90. The call
                // repeats every 500 ms while the device stays sideways, so the listener can get
                // repeated changeLandscape calls.
                if(valueX > 0){
                    updateScreenOrention(270);
                } else {
                    updateScreenOrention(90);
                }
                lastAutoFullscreenTime = System.currentTimeMillis();
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }



        /**
         * Builds a rotation matrix from the stored accelerometer and magnetic values and takes the
         * azimuth from getOrientation, converted from radians to degrees in the range -180 to 180.
         * It then logs one of eight compass sectors.
         */
        private void calculateOrientation() {

            float[] values = new float[3];
            float[] rotationMatrix = new float[9];
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticFieldValues);
            SensorManager.getOrientation(rotationMatrix, values);
            values[0] = (float) Math.toDegrees(values[0]);
            Log.i(TAG, values[0]+"");
            if (values[0] >= -5 && values[0] < 5) {
                Log.i(TAG, "正北");
            } else if (values[0] >= 5 && values[0] < 85) {
                Log.i(TAG, "东北");
            } else if (values[0] >= 85 && values[0] <= 95) {
                Log.i(TAG, "正东");
            } else if (values[0] >= 95 && values[0] < 175) {
                Log.i(TAG, "东南");
            } else if ((values[0] >= 175 && values[0] <= 180) || (values[0] >= -180 && values[0] < -175)) {
                Log.i(TAG, "正南");
            } else if (values[0] >= -175 && values[0] < -95) {
                Log.i(TAG, "西南");
            } else if (values[0] >= -95 && values[0] < -85) {
                Log.i(TAG, "正西");
            } else if (values[0] >= -85 && values[0] < -5) {
                Log.i(TAG, "西北");
            }
        }
    }
}
