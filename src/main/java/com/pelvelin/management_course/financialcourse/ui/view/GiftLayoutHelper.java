/*
 * Builds one selectable TextView per gift inside a given LinearLayout and keeps track of which one
 * is chosen. The constructor skips null gifts and gifts with no name, and keeps the rest in
 * realShowGifts in the same order as the views in mTvs. Because of that order, a view's tag index
 * is also its gift's index. A click selects only that view, stores its index in mChoosePosition,
 * and passes the chosen gift to the listener. getGiftInfo returns the chosen gift, or null before
 * any click. getGiftInfo(int) looks up a shown gift by its id.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftLayoutHelper {
    public interface chooseGiftListener {
        void chooseGiftListener(LiveGiftBean gift);
    }

    private chooseGiftListener listener;
    private List<TextView> mTvs;
    private List<LiveGiftBean> realShowGifts;
    /**
     * -1 means no gift has been chosen yet.
     */
    private int mChoosePosition = -1;

    public GiftLayoutHelper(LinearLayout rootView, ArrayList<LiveGiftBean> datas,
                            chooseGiftListener listener) {
        this.listener = listener;
        mTvs = new ArrayList<>();
        realShowGifts = new ArrayList<>();
        for (LiveGiftBean gift : datas) {
            // Skipping a gift before anything is added keeps realShowGifts and mTvs the same
            // length and in the same order.
            if (gift==null||gift.getGift_name() ==null)continue;
                realShowGifts.add(gift);
                Paint paint = new Paint();
                // The name is measured at the same pixel size the TextView uses, so the box can be
                // sized to fit the text.
                paint.setTextSize(AutoUtils.getPercentWidthSize(25));
                Rect bounds = new Rect();
                paint.getTextBounds(gift.getGift_name(),0,gift.getGift_name().length(),bounds);
                int w = bounds.width();
                int h = bounds.height();

                TextView tv = new TextView(rootView.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(25));
                tv.setTextColor(Color.WHITE);
                // The width is the text width plus a scaled 90, and the height is the text height
                // plus a scaled 32. For example, if getPercentWidthSize(90) gave 90 and the name
                // measured 60 px wide, the view would be 150 px wide.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AutoUtils.getPercentWidthSize(90) + w,
                        AutoUtils.getPercentHeightSize(32) + h);
                params.setMargins(AutoUtils.getPercentWidthSize(25), 0,
                        AutoUtils.getPercentWidthSize(25), 0);
                tv.setLayoutParams(params);
                tv.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.gitf_bg_select));
                tv.setText(gift.getGift_name());
                mTvs.add(tv);
                rootView.addView(tv);
            }
        for (int i = 0; i <mTvs.size(); i++) {
            // The tag stores the view's index, which is also its position in realShowGifts.
            mTvs.get(i).setTag(i);
            mTvs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    // Every view is deselected, then only the clicked index is selected again, so
                    // exactly one view stays selected.
                    for (int j = 0; j <mTvs.size(); j++) {
                        mTvs.get(j).setSelected(false);
                        if (index == j) {
                            mTvs.get(j).setSelected(true);
                            mChoosePosition = index;
                        }
                    }
                    if (GiftLayoutHelper.this.listener!=null){
                        GiftLayoutHelper.this.listener.chooseGiftListener(getGiftInfo());
                    }
                }
            });
        }
    }

    public int getLastPosition() {
        return mChoosePosition;
    }

    public LiveGiftBean getGiftInfo(){
        // The range check returns null for -1 or for any index outside the shown gifts.
        return mChoosePosition>=0 && mChoosePosition<realShowGifts.size() ? realShowGifts.get(mChoosePosition) :null;
    }

    public LiveGiftBean getGiftInfo(int id){
        for (int i=0;i<realShowGifts.size();i++){
            // Returns the first shown gift with a matching id, or null if there is none. Gifts
            // skipped by the constructor are never found.
            if (realShowGifts.get(i).getGift_id() == id){
                return realShowGifts.get(i);
            }
        }
        return null;
    }
}
