/*
 * Splits a list of gifts into pages of six and hands the page map to BannerComHelper to fill a
 * ConvenientBanner. Pages are keyed 0, 1, 2 and so on in list order, and the last page holds the
 * leftover items when the count is not a multiple of six. On a null or empty list no map is built
 * and the banner is left as created. The current gift is found by reading the banner's tag as an
 * index into the full list.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.gift;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.pelvelin.management_course.financialcourse.utils.helper.BannerComHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftItemFg {
    public ConvenientBanner banner;
    ArrayList<LiveGiftBean> mDatas;
    private Map<Integer,List<LiveGiftBean>> maps;

    public GiftItemFg(Context ctx, ArrayList<LiveGiftBean> data) {
        this.banner = new ConvenientBanner(ctx);
        this.mDatas=data;
        initViews();
    }

    protected void initViews() {
       if(mDatas != null && !mDatas.isEmpty()) {
           maps=new HashMap<>();
           // Example: 14 gifts give remainder 2, so counts = (14-2)/6+1 = 3. Pages 0 and 1 hold
           // items 0 to 11, and page 2 holds items 12 and 13.
           int remainder= mDatas.size()%6;//余数
           int counts;
           if (remainder == 0) {//刚好被整除
              counts = mDatas.size() / 6;
              for (int i = 0; i < counts; i++) {
                  maps.put(i, Arrays.asList(mDatas.get(6*i), mDatas.get(6*i+1), mDatas.get(6*i+2),
                          mDatas.get(6*i+3), mDatas.get(6*i+4),mDatas.get(6*i+5)));
              }
          } else {//有余数
              counts = (mDatas.size()-remainder) / 6 +1;//可以分成的组数
              for (int i = 0; i < counts - 1; i++) {
                  maps.put(i, Arrays.asList(mDatas.get(6*i), mDatas.get(6*i+1), mDatas.get(6*i+2),
                          mDatas.get(6*i+3), mDatas.get(6*i+4),mDatas.get(6*i+5)));
              }
              List<LiveGiftBean> items=new ArrayList<>();
              for (int m=0;m<remainder;m++){
                  items.add(mDatas.get(6*(counts-1)+m));
              }
              maps.put(counts-1,items);
          }
           BannerComHelper.initGiftBanner(banner,maps);
       }
    }

    public View getmRootView() {
        return banner;
    }
    public LiveGiftBean getCurrentGift(){
        // The tag is cast to Integer and used as an index into the whole gift list, not into one
        // page.
        return mDatas.get((Integer) banner.getTag());
    }
}
