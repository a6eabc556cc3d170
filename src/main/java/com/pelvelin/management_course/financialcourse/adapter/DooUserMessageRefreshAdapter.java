/*
 * Binds user message rows: the content id, the message text, a line joining the read flag and id,
 * and the time reformatted to "yyyy-MM-dd HH:mm" by DooPullToRefreshAdapter.fixDeathLine, or "- -"
 * when it can't be parsed.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserMessagesBean;

import java.util.List;

public class DooUserMessageRefreshAdapter extends BaseQuickAdapter<UserMessagesBean, BaseViewHolder> {

    public DooUserMessageRefreshAdapter(int layoutResId, List<UserMessagesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessagesBean item) {
        // Joining with "" makes a String, so the CharSequence setText overload is used instead of
        // an int overload that would treat the id as a string resource.
        helper.setText(R.id.author_name, "" + item.getContent_id());
        helper.setText(R.id.class_name, item.getMsg());
        helper.setText(R.id.intro, "isRead = " + item.getIs_read() + "id = " + item.getId());
        helper.setText(R.id.time, DooPullToRefreshAdapter.fixDeathLine(item.getCtime()));
    }
}
