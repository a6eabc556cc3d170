/*
 * Wraps FrameDBHelper for the user table: createOrUpdate writes the bean, then records its id as a
 * string preference, and queryBykey reads one row back by id.
 */
package com.welvidor.framework.db.business;

import android.content.Context;

import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.sp.SavePreference;

import java.util.List;

/**
 * 当前登录用户资料的本地存储，以 user_id 为键；SavePreference "local_user_id" 记录当前用户
 */
public class UserDetailInfoBusiness {

    private static UserDetailInfoBusiness mInstance;

    private Context mContext;

    public static synchronized UserDetailInfoBusiness getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new UserDetailInfoBusiness();
        }
        // The context is replaced on every call, so the latest caller's application context is the
        // one used.
        mInstance.mContext = ctx.getApplicationContext();
        return mInstance;
    }

    /** 保存（同 user_id 则更新），并记为当前用户 */
    public void createOrUpdate(UserDetailBean bean) {
        FrameDBHelper.getInstance(mContext).replace(FrameDBHelper.TABLE_USER, UserDetailBean.class, bean);
        // The id is saved as its decimal text, e.g. 1024 becomes "1024".
        SavePreference.saveCommit(mContext, "local_user_id", String.valueOf(bean.getUser_id()));
    }

    /** 按 user_id 查询，没有时返回 null */
    public UserDetailBean queryBykey(String key) {
        List<UserDetailBean> list = FrameDBHelper.getInstance(mContext).query(FrameDBHelper.TABLE_USER, UserDetailBean.class, "user_id = ?", new String[]{key});
        // user_id is the primary key, so there is at most one row and the first is taken.
        return list.isEmpty() ? null : list.get(0);
    }
}
