package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.TopClassBean;
import com.welvidor.framework.view.roundedview.RoundedImageView;

import java.util.List;

/**
 * 推荐课程
 */
public class MultipleItemTopClassAdapter extends BaseMultiItemQuickAdapter<TopClassBean, BaseViewHolder> {
    /**
     * The context argument is not used. Every item must report type 0, the only registered layout.
     */
    public MultipleItemTopClassAdapter(Context context , List data) {
        super(data);
        addItemType(0, R.layout.item_topclass_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TopClassBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.author_name, item.getAuthor_name());
                helper.setText(R.id.class_name, item.getVideo_name());
                helper.setText(R.id.class_time, item.getVideo_length());
                helper.setText(R.id.focus_nums, formatNums(item.getVideo_hits()) + "人观看");
                // Loads with the application context, so the request is not tied to an activity
                // lifecycle. The bitmap is set through a view target bound to the image view, so a
                // rebound row replaces its earlier request and shows the placeholder meanwhile.
                Glide.with(BaseApplication.getAppContext()).load(item.getCover_path()).asBitmap().placeholder(R.drawable.icon_loading_video).into(new BitmapImageViewTarget((RoundedImageView) helper.getView(R.id.class_img)));
                break;
        }
    }

    /**
     * Counts above 10000 are shown in units of 万 with two decimals, e.g. 12345 becomes "1.23万".
     * Exactly 10000 is not greater, so it stays "10000".
     */
    private String formatNums(long videoHits) {
        return videoHits > 10000 ? String.format("%.2f", videoHits / 10000.0f) + "万" : String.format("%.0f", videoHits * 1.0f);
    }
}
