/*
 * A fragment pager whose tab titles are chosen by a type code given to the constructor. The page
 * count comes from the number of titles, not from the length of the fragment array.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.support.v4.app.FragmentManager;

import com.welvidor.framework.adapter.FrameFragmentPagerAdapter;
import com.welvidor.framework.base.FrameFragment;

/**
 * 列表分页适配器
 */
public class ListPagerAdapter extends FrameFragmentPagerAdapter {

    public ListPagerAdapter(FragmentManager fm, FrameFragment[] fgs,int type) {
        super(fm, fgs);
        // Codes 1 to 8 each set their own titles. Any other code leaves TITLES untouched by this
        // constructor.
        switch (type){
            case 1:
                TITLES = new String[]{"最新", "热门", "名人"};
                break;
            case 2:
                TITLES = new String[]{"最新", "热门", "名师"};
                break;
            case 3:
                TITLES = new String[]{"名人教学", "名师教学"};
                break;
            case 4:
                TITLES = new String[]{"充值记录", "消费记录", "套餐记录"};
                break;
            case 5:
                TITLES = new String[]{"关注度最高", "最新更新"};
                break;
            case 6:
                TITLES = new String[]{"课程", "淘好课"};
                break;
            case 7:
                TITLES = new String[]{"群聊","私聊","主播","相关直播"};
                break;
            case 8:
                TITLES = new String[]{"课程介绍", "课程目录"};
                break;

        }
    }

    @Override
    public int getCount() {
        // For example, type 7 gives four pages and type 3 gives two.
        return TITLES.length;
    }

}
