/*
 * Binds purchased class entries into rows built from the layout passed to the constructor. Each
 * row shows the author, video name, course name, and the buy date formatted by
 * DooPullToRefreshAdapter.fixDeathLine.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.MyClassInfoBean;

import java.util.List;

public class DooClassInfoRefreshAdapter extends BaseQuickAdapter<MyClassInfoBean, BaseViewHolder> {


    public DooClassInfoRefreshAdapter(int layoutResId, List<MyClassInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyClassInfoBean item) {
        helper.setText(R.id.author_name, item.getAuthor());
        helper.setText(R.id.class_name, item.getVideo_name());
        helper.setText(R.id.intro, item.getCourse_name());
        // Date formatting is shared with DooPullToRefreshAdapter, so changing fixDeathLine also
        // changes this column.
        helper.setText(R.id.time, DooPullToRefreshAdapter.fixDeathLine(item.getBuy_date()));
    }

}
