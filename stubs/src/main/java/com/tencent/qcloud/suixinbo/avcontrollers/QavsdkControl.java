/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.avcontrollers;

/** The AV room: plain, shows and sends no video. */
public class QavsdkControl {
    private static final QavsdkControl instance = new QavsdkControl();

    public interface onSlideListener {
        void onSlideUp();

        void onSlideDown();
    }

    public static QavsdkControl getInstance() {
        return instance;
    }

    public void closeMemberView(String id) {
    }

    public void setSelfId(String id) {
    }

    public void setLocalHasVideo(boolean hasVideo, String id) {
    }

    public void setRemoteHasVideo(boolean hasVideo, String id, int srcType) {
    }
}
