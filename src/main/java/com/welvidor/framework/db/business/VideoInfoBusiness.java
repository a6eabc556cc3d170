/*
 * Thin wrapper over FrameDBHelper's video table: createOrUpdate upserts one VideoBean by primary
 * key and queryAll reads every row back as beans.
 */
package com.welvidor.framework.db.business;

import android.content.Context;

import com.welvidor.framework.db.entity.VideoBean;

import java.util.List;

/**
 * 未登录时的本地观看记录，以 video_id 为键
 */
public class VideoInfoBusiness {

    private static VideoInfoBusiness mInstance;

    private Context mContext;

    public static synchronized VideoInfoBusiness getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new VideoInfoBusiness();
        }
        // Each call resets the stored context to the caller's application context.
        mInstance.mContext = ctx.getApplicationContext();
        return mInstance;
    }

    /** 保存（同 video_id 则更新） */
    public void createOrUpdate(VideoBean bean) {
        FrameDBHelper.getInstance(mContext).replace(FrameDBHelper.TABLE_VIDEO, VideoBean.class, bean);
    }

    /** 全部记录，可修改的列表 */
    public List<VideoBean> queryAll() {
        // Null selection and args select all rows, in the order SQLite returns them.
        return FrameDBHelper.getInstance(mContext).query(FrameDBHelper.TABLE_VIDEO, VideoBean.class, null, null);
    }
}
