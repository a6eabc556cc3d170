/* Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp): plain, plays nothing and fires no events. */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** -1: not started, there is no player here. */
    public int startPlay(String url, int playType) {
        return -1;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seek(int seconds) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    /**
     * Always false here, while the real player returns true when hardware decoding is turned on,
     * so callers treat it as unavailable.
     */
    public boolean enableHardwareDecode(boolean enable) {
        return false;
    }

    public void setMute(boolean mute) {
    }
}
