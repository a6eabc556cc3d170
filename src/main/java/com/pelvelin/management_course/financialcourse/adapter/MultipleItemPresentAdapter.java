/*
 * Binds PresentBean items with BaseMultiItemQuickAdapter, which picks each row's layout from the
 * view type the item reports. Types 1 to 4 each map to their own layout. Type 1 binds nothing, and
 * types 2, 3 and 4 each show the package name and a price prefixed with a yen sign.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.PresentBean;

import java.util.List;

public class MultipleItemPresentAdapter extends BaseMultiItemQuickAdapter<PresentBean, BaseViewHolder> {


    public MultipleItemPresentAdapter(Context context, List data) {
        // Each type must be registered before rows are created, and the constructor registers all
        // four.
        super(data);
        addItemType(1, R.layout.pay_present_null_layout);
        addItemType(2, R.layout.pay_present_normal_layout);
        addItemType(3, R.layout.pay_present_can_layout);
        addItemType(4, R.layout.pay_present_has_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PresentBean item) {
        switch (helper.getItemViewType()) {
            // Type 1 shows its layout as inflated, without reading the item.
            case 1:
                break;
            case 3:
                helper.setText(R.id.des, item.getPackage_name());
                // getMoneyYuan is appended after the yen sign and a space, so a value of 30
                // renders as that prefix followed by 30.
                helper.setText(R.id.price, "¥ " + item.getMoneyYuan());


                break;
            // Type 4 fills the same two views as the other priced types, but inside its own
            // layout.
            case 4:
                helper.setText(R.id.des, item.getPackage_name());
                helper.setText(R.id.price, "¥ " + item.getMoneyYuan());

                break;
            // Type 2 also fills the package name and the yen-prefixed price.
            case 2:
                helper.setText(R.id.des, item.getPackage_name());
                helper.setText(R.id.price, "¥ " + item.getMoneyYuan());

                break;
        }
    }


}
