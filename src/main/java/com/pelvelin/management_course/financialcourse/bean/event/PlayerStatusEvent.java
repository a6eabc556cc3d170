/*
 * Passes the player's state as one of the five int constants below.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

public class PlayerStatusEvent {

    public static final  int  NORMOL=0;//普通状态，供没有TXCloudVideoView打开时用
    public static final  int  START=1;//表示TXCloudVideoView已start
    public static final  int  END=2;//表示TXCloudVideoView暂停或播放完成
    public static final  int  FAIL=3;//表示TXCloudVideoView播放失败
    public static final  int  LOADING=4;//表示TXCloudVideoView在加载

    /**
     * Defaults to 0 (NORMOL); the constructor accepts any int, not just the listed constants.
     */
    public  int STATUS=0;

    public PlayerStatusEvent(int STATUS) {
        this.STATUS = STATUS;
    }
}
