package com.pelvelin.management_course.financialcourse.ui.message;

import android.content.Context;

/**
 * 联系人界面效果接口,用于对联系人界面上的元素进行绑定
 */
public interface ProfileSummary {

    /**
     * 绑定头像
     */
    int getAvatarRes();

    /**
     * 绑定头像URL
     */
    String getAvatarUrl();

    /**
     * 绑定用户名
     */
    String getName();

    /**
     * 绑定用户签名
     */
    String getDescription();

    /**
     * 执行点击事件
     * @param context 上下文环境
     */

    void onClick(Context context);

    /**
     * 获取对应id
     */
    String getIdentify();


}
