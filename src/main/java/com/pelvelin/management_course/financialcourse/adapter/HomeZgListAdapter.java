/*
 * Shows HomeZgBean entries in a RecyclerView with one row layout. Each row gets the author label,
 * question, answer and formatted answer time, plus a rounded gray background. A separate list,
 * listAll, is kept through its getter and setter but is not read when rows are bound.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.HomeZgBean;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

import java.util.List;

/**
 * 顾问分享信息适配器
 */
public class HomeZgListAdapter extends MultiRecycleTypesAdapter<HomeZgBean>{

    /**
     * Held apart from the rows the adapter binds. fillData never reads it.
     */
    private List<HomeZgBean> listAll;

    public List<HomeZgBean> getListAll() {
        return listAll;
    }

    public void setListAll(List<HomeZgBean> listAll) {
        this.listAll = listAll;
    }

    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_zg, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, final HomeZgBean data, int viewType) {
        // The author label is filled from the bean's refusal_reason value. Each setText returns
        // the holder, which lets the calls chain.
        holder.setText(R.id.tv_item_home_zg_author,data.getRefusal_reason())
                .setText(R.id.tv_item_home_zg_question,data.getQuestion())
                .setText(R.id.tv_item_home_zg_answer,data.getAnswer())
                .setText(R.id.tv_item_home_zg_time, DateUtil.formatToString(data.getAnswer_time()));
        // A new shape is built on each bind in gray_f5f5f5, with 4dp converted to pixels as its
        // first size argument.
        holder.getView(R.id.rl_item_home_gu_root).setBackground(SelectorUtil.getShape(Helper.getResColor(R.color.gray_f5f5f5), DensityUtils.dp2px(4),  0,  0));
    }
}
