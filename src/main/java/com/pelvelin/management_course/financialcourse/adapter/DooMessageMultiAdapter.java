/*
 * Shows a mixed list of user messages and homework replies, picking the layout from each item's
 * type. Type 1 uses the message layout and type 2 uses the homework layout. convert checks the
 * item's class as well as its type, so an item whose type and class do not match leaves its row's
 * views unchanged.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.HomeWorkBean;
import com.pelvelin.management_course.financialcourse.bean.UserMessagesBean;

import java.util.List;

public class DooMessageMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public DooMessageMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        // These numbers must match the values the beans return from getItemType.
        addItemType(1, R.layout.item_usermessages_itemt);
        addItemType(2, R.layout.item_homework_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int type = item.getItemType();
        switch (type) {
            case 1:
                if (item instanceof UserMessagesBean) {
                    helper.setText(R.id.intro, ((UserMessagesBean) item).getMsg());
                    helper.setText(R.id.time, DooPullToRefreshAdapter.fixDeathLine(((UserMessagesBean) item).getCtime()));
                }
                break;
            case 2:
                if (item instanceof HomeWorkBean) {
                    helper.setText(R.id.time, DooPullToRefreshAdapter.fixDeathLine(((HomeWorkBean) item).getCtime()));
                    helper.setText(R.id.teacher_ret, (((HomeWorkBean) item).getAuthor_name() + "导师回复啦"));
                    helper.setText(R.id.title, ((HomeWorkBean) item).getHomework_title());
                    // Conditions and indexes are joined with a comma, so "A" and "B" give "A,B".
                    helper.setText(R.id.home_work, (((HomeWorkBean) item).getConditions() + "," + ((HomeWorkBean) item).getIndexes()));
                    // Only reply status 1 counts as replied; any other value, including 0, shows
                    // as not replied.
                    helper.setText(R.id.ret, ((((HomeWorkBean) item).getReply_status() == 1) ? "已回复" : "未回复"));
                }
                break;
        }
    }
}
