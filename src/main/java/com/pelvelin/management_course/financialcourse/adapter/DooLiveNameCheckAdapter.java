/*
 * Shows selectable live-room names, where each item's checked flag picks a yellow or gray rounded
 * background and a matching text color on every bind. LiveNameBean holds the name, the flag, an id
 * and a reqIds string.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;

import java.util.List;

public class DooLiveNameCheckAdapter extends BaseQuickAdapter<DooLiveNameCheckAdapter.LiveNameBean, BaseViewHolder> {

    public DooLiveNameCheckAdapter(int layoutResId, List<LiveNameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveNameBean item) {
        helper.setText(R.id.name, item.getName());
        TextView nameTv = helper.getView(R.id.name);
        // Both background and text color are set in either state, so a recycled view that switches
        // state is fully redrawn. Changing isChecked shows up only after the row is bound again.
        nameTv.setBackground(mContext.getResources().getDrawable(item.isChecked ? R.drawable.bg_corner_yellow_26px : R.drawable.bg_corner_gray_26px));
        nameTv.setTextColor(mContext.getResources().getColor(item.isChecked ? R.color.color_select_main : R.color.gray_divider_line999999));
    }

    /**
     * 我的直播
     */
    public static class LiveNameBean {
        private String name;
        private boolean isChecked;
        private long id;
        /**
         * Starts as a non-null value, so getReqIds never returns null unless null is passed to
         * setReqIds.
         */
        private String reqIds = "";

        public String getReqIds() {
            return reqIds;
        }

        public void setReqIds(String reqIds) {
            this.reqIds = reqIds;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

    }

}
