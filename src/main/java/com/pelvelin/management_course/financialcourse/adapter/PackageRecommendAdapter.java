/*
 * Lists recommended packages, showing each one's name, remark, cover image and price. A tap on a
 * row's buy button is passed to a ClickInfos callback. The host installs that callback with
 * setClickInfos and drops it with removeAllListener.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.PackageRecommendBean;
import com.welvidor.framework.utils.util.GlideProxy;

import java.util.List;

/**
 * 推荐列表的adapter
 */

public class PackageRecommendAdapter extends BaseQuickAdapter<PackageRecommendBean, BaseViewHolder> {

    private ClickInfos mClickInfos;

    public void setClickInfos(ClickInfos clickInfos) {
        mClickInfos = clickInfos;
    }

    public void removeAllListener() {
        mClickInfos = null;
    }


    public PackageRecommendAdapter(int layoutResId, List<PackageRecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PackageRecommendBean item) {
        helper.setText(R.id.history_lable_name, item.getPackage_name());
        helper.setText(R.id.remark, item.getRemark());
        ImageView imageView = helper.getView(R.id.history_img);
        GlideProxy.loadUrlWithGoodCourse(imageView, item.getCover_path());
        // An amount of zero or less shows as free. A positive amount is divided by 1000 before the
        // 金钻 unit is added.
        helper.setText(R.id.history_auth_name, item.getAmount() > 0 ? item.getAmount() / 1000 + " 金钻" : "免费");
        // The listener is replaced on every bind, so a recycled row's button always buys the item
        // bound to it now, not an earlier one.
        helper.getView(R.id.pass_package_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gotoBuyTaocan(item);
            }
        });
    }

    private void gotoBuyTaocan(PackageRecommendBean item) {
        // A tap before setClickInfos, or after removeAllListener, does nothing.
        if (this.mClickInfos != null) {
            this.mClickInfos.buyPackage(item);
        }
    }

    /**
     * Implemented by the host to start buying the package whose button was tapped.
     */
    public interface ClickInfos {
        void buyPackage(PackageRecommendBean packageBean);
    }
}
