/*
 * Binds package items into one of two row layouts: a normal row for view type 0 and a selected row
 * for view type 1. BaseMultiItemQuickAdapter takes each row's type from its item, so changing an
 * item's type and refreshing the list moves it to the other layout.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.TaocanBean;

import java.util.List;

/**
 * 我的中心套餐界面的adapter
 */
public class MultipleItemTaocanAdapter extends BaseMultiItemQuickAdapter<TaocanBean, BaseViewHolder> {
    public MultipleItemTaocanAdapter(Context context , List data) {
        super(data);

        addItemType(0, R.layout.activity_taocan_normal_item);

        addItemType(1, R.layout.activity_taocan_sel_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, TaocanBean item) {
        // Both branches put the package name into the same view id, so each of the two layouts
        // needs a describe_taocan view.
        switch (helper.getItemViewType()) {
            case 0:
                //正常状态的显示效果
                helper.setText(R.id.describe_taocan, item.getPackage_name());
                break;
            case 1:
                //选中状态的显示效果
                helper.setText(R.id.describe_taocan, item.getPackage_name());
                break;
        }
    }

}
