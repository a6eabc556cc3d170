/*
 * A private-chat page for a special user. It is created with only a type, and its peer arrives
 * later through updateChatKey.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.msg;

import android.os.Bundle;

import com.pelvelin.management_course.financialcourse.utils.helper.ChatPopHelper;

/**
 * 特定用户(ChatPopHelper.TGDS / XXWY)的私信页; 聊天对象在找到后经updateChatKey设置
 */
public class MsgLiveTypeItemFg extends MsgLiveItemFg {

    public static MsgLiveTypeItemFg newInstanceItem(int type) {
        MsgLiveTypeItemFg fg = new MsgLiveTypeItemFg();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fg.setArguments(args);
        return fg;
    }

    @Override
    protected void initViews() {
        // ChatPopHelper.TGDS maps to index 1, and any other type maps to 2. The arguments must be
        // present, because newInstanceItem sets them and they are read here without a null check.
        mIndex = getArguments().getInt("type") == ChatPopHelper.TGDS ? 1 : 2;
        super.initViews();
    }
}
