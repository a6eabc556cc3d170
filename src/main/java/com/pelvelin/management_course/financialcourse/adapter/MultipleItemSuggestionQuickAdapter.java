package com.pelvelin.management_course.financialcourse.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.SuggestionBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 建议adapter
 */
public class MultipleItemSuggestionQuickAdapter extends BaseMultiItemQuickAdapter<SuggestionBean, BaseViewHolder> {

    /**
     * Registers a single layout under view type 0, so every SuggestionBean must report item type 0
     * or it has no layout.
     */
    public MultipleItemSuggestionQuickAdapter(List<SuggestionBean> data) {
        super(data);
        addItemType(0, R.layout.user_suggestion_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper , final SuggestionBean item) {
        helper.setText(R.id.suggestion_item, item.getContent());
        AutoUtils.autoSize(helper.convertView);
        CheckBox checkBox = helper.getView(R.id.suggestion_item);
        // The listener is replaced on each bind, so a checked change writes into the item
        // currently bound to this row, not an earlier one, and a reused row shows that item's tick.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheckType(isChecked);
            }
        });
        checkBox.setChecked(item.isCheckType());
    }
}
