/*
 * Binds one page of gifts in a banner of gift pages, six to a page, and keeps a single selected
 * gift by its index across all pages. Each row shows the icon, name and price. The row whose
 * global index equals currentSelectIndex is marked selected and shows the count from
 * LiveGiftsDialog.selectedCount. Clicking another row moves the selection, writes it into the
 * banner's tag, and refreshes both the banner and this adapter.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.pelvelin.management_course.financialcourse.ui.popup.LiveGiftsDialog;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

public class GiftBeanAdapter extends MultiRecycleTypesAdapter<LiveGiftBean> {

    private ConvenientBanner mViewPager;
    /**
     * Global index of the selected gift, worked out as page * 6 + position; it starts at the first
     * gift.
     */
    public int currentSelectIndex = 0;
    /**
     * The banner page this adapter shows; 0 when it holds the whole list.
     */
    public int page = 0;

    /**
     * From construction on, the banner's tag mirrors currentSelectIndex, starting at 0.
     */
    public GiftBeanAdapter(ConvenientBanner mBannerPager) {
        mViewPager = mBannerPager;
        mBannerPager.setTag(currentSelectIndex);
    }

    public int getCurrentSelectIndex() {
        return currentSelectIndex;
    }

    @Override
    public int getTypeForPosition(int position) {
        // Every position uses the same single row layout.
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_list, parent, false), viewType);
    }

    @Override
    protected void fillData(FrameViewHolder holder, int position, LiveGiftBean data, int viewType) {
        // Each row's height is fixed to DensityUtils.getAutoSizePx(300), and the layout's three
        // divider lines are hidden.
        RecyclerView.LayoutParams parmas = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getAutoSizePx(300));
        holder.getView(R.id.rl_item_gift_root).setLayoutParams(parmas);
        holder.getView(R.id.line_gift_dialog_3).setVisibility(View.GONE);
        holder.getView(R.id.line_gift_dialog_1).setVisibility(View.GONE);
        holder.getView(R.id.line_gift_dialog_2).setVisibility(View.GONE);
        GlideProxy.loadImgForUrlPlaceHolder(holder.getImageView(R.id.iv_item_gift_pic), data.getGift_icon_url(), R.drawable.gift_icon);
        holder.setText(R.id.tv_item_gift_name, data.getGift_name());
        holder.setText(R.id.tv_item_gift_values, data.getGift_price()  + "财豆");
        holder.getTextView(R.id.tv_item_gift_name).setTextColor(0xFF151515);
        holder.getTextView(R.id.tv_item_gift_values).setTextColor(SelectorUtil.getColorStateListSelected(0xFFA7A7A7, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));
        // 选中下标按本页页码、每页6个礼物换算为全局下标
        holder.getTextView(R.id.tv_item_gift_name).setSelected(currentSelectIndex == page * 6 + position);
        holder.getTextView(R.id.tv_item_gift_values).setSelected(currentSelectIndex == page * 6 + position);
        // Only the selected row shows the count badge. On page 1, position 2 matches an index of
        // 8. The count is read from the dialog's static field on each bind, so a changed count
        // appears after the next refresh.
        holder.getView(R.id.tv_select_gift).setVisibility(currentSelectIndex == page * 6 + position ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_select_gift, "X"+LiveGiftsDialog.selectedCount);
        // The root gets a state drawable built from a transparent shape with dp2px(1) and the main
        // selection colour. setSelected below switches which state it shows.
        holder.getView(R.id.rl_item_gift_root).setBackground(SelectorUtil.getStateDrawable(null, SelectorUtil.getShape(Color.TRANSPARENT, 0, DensityUtils.dp2px(1), ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main))));
        holder.getView(R.id.rl_item_gift_root).setSelected(currentSelectIndex == page * 6 + position);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has only a default branch, so every click on the root is handled the
                // same way.
                switch (v.getId()) {
                    default:
                        // Clicking the row that is already selected does nothing. Otherwise the
                        // new index is stored and copied to the banner's tag, and both the banner
                        // and this adapter are told to redraw so the mark moves.
                        if (currentSelectIndex != page * 6 + position) {
                            currentSelectIndex = page * 6 + position;
                            mViewPager.setTag(currentSelectIndex);
                            mViewPager.notifyDataSetChanged();
                            notifyDataSetChanged();
                        }

                }
            }
        };
        holder.getView(R.id.rl_item_gift_root).setOnClickListener(listener);
    }
}
