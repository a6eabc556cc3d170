/*
 * Lays out gifts in two columns, treating even positions as left and odd as right, and frames the
 * selected cell with thin line views. Each bind hides the left, top, right and bottom lines, then
 * re-shows them from the cell's column and whether it falls before or after mSelector. Each cell
 * shows the gift icon, the gift name and its price with a currency suffix. The selected cell gets
 * a highlight background, a yellow price and a visible marker. setSelector only records the index,
 * so the grid changes after the caller refreshes the adapter.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.welvidor.framework.adapter.SimpleBaseAdapter;
import com.welvidor.framework.utils.util.GlideProxy;

import java.util.List;

/**
 * 支持生成带选中样式的两列网格
 */
public class LiveLandGiftAdapter2 extends SimpleBaseAdapter {

    /**
     * Selected position, where -1 means none. Any value from zero up draws lines around a
     * selection.
     */
    private int mSelector = -1;

    /**
     * Elements must be LiveGiftBean instances, because getItemView casts each one.
     */
    public LiveLandGiftAdapter2(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.live_gift_land_item_layout;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final LiveGiftBean bean = (LiveGiftBean) data.get(position);
        LinearLayout linearLayout = holder.getView(R.id.bg);
        // Views are reused, so the background goes back to transparent and all four lines are
        // hidden before the rules below run.
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        holder.getView(R.id.left).setVisibility(View.GONE);
        holder.getView(R.id.top).setVisibility(View.GONE);
        holder.getView(R.id.right).setVisibility(View.GONE);
        holder.getView(R.id.bottom).setVisibility(View.GONE);

        // A non-negative selector enables framing. The selected cell itself never gets a line, and
        // every other cell is handled by its column.
        if(mSelector>=0){
            if(mSelector != position){
                // Even selector, so the selection is in the left column. Other left cells get a
                // right line plus top when above or bottom when below. For example, with selector
                // 4, cell 2 gets right and top, and cell 6 gets right and bottom.
                if(mSelector%2 == 0){
                    if(position%2==0){
                        holder.getView(R.id.right).setVisibility(View.VISIBLE);
                        if(position<mSelector){
                            holder.getView(R.id.top).setVisibility(View.VISIBLE);
                        }else{
                            holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
                        }
                    }else if(position%2==1){
                        // The right-hand cell in the selection's row gets top and bottom. Other
                        // right cells get top when earlier and bottom when later, so with selector
                        // 4, cell 5 gets both, 3 gets top and 7 gets bottom.
                        if(position == mSelector+1){
                            holder.getView(R.id.top).setVisibility(View.VISIBLE);
                            holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
                        }else if(position < mSelector){
                            holder.getView(R.id.top).setVisibility(View.VISIBLE);
                        }else{
                            holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
                        }
                    }
                } else if(mSelector%2 == 1){
                    if(position%2==0){
                        if(position == mSelector-1){
                            holder.getView(R.id.top).setVisibility(View.VISIBLE);
                            holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
                        } else if(position < mSelector){
                            holder.getView(R.id.top).setVisibility(View.VISIBLE);
                        }else{
                            holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
                        }
                    }else if(position%2==1){
                        holder.getView(R.id.left).setVisibility(View.VISIBLE);
                        if(position < mSelector){
                            holder.getView(R.id.top).setVisibility(View.VISIBLE);
                        }else{
                            holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }else{
            // No selection: left cells show right and bottom, and right cells show only bottom.
            if (position % 2 == 0) {
                holder.getView(R.id.right).setVisibility(View.VISIBLE);
                holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
            } else if (position % 2 == 1) {
                holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
            }
        }
        // Skipped when the selector is 0. When the final item is a lone left cell under a
        // right-column selection, a right line is added. With 3 items and selector 1, cell 2 ends
        // with bottom and right.
        if(mSelector>0){
            if(data.size()-1 == position){
                if((mSelector %2 == 1) && (position % 2 == 0)){
                    holder.getView(R.id.right).setVisibility(View.VISIBLE);
                }
            }
        }
        ImageView img = holder.getView(R.id.caidou_icon);
        // The placeholder stays until the icon URL finishes loading.
        GlideProxy.loadImgForUrlPlaceHolder(img,bean.getGift_icon_url(),R.drawable.gift_icon);
        TextView caidou = holder.getView(R.id.caidou);
        caidou.setText(bean.getGift_name());
        TextView tv = holder.getView(R.id.caidou_nums);
        // The price is concatenated directly with the suffix, so a price of 10 reads "10" followed
        // by the suffix.
        tv.setText(bean.getGift_price()+"财豆");
        TextView mTv = holder.getView(R.id.select_gift);
        // Only the matching cell swaps to the selection drawable. The rest keep the transparent
        // background set at the start, with grey price text and no marker.
        if(position == mSelector){
            caidou.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
            tv.setTextColor(context.getResources().getColor(R.color.normal_yellow));
            mTv.setVisibility(View.VISIBLE);
            linearLayout.setBackground(context.getResources().getDrawable(R.drawable.live_land_item_select_style));
        }else{
            caidou.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
            tv.setTextColor(Color.parseColor("#a0a0a0"));
            mTv.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Records the index only. Use -1 for no selection, and refresh the adapter afterwards.
     */
    public void setSelector(int positons) {
        mSelector = positons;
    }

    /**
     * Swaps the contents using the base class's replaceAll.
     */
    public <T> void setDatas(List<T> datas) {
        replaceAll(datas);
    }

    @SuppressWarnings("unchecked")
    public <T> T getDatas() {
        return (T) data;
    }

}
