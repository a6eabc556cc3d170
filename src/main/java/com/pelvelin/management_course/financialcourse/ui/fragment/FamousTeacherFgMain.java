/*
 * Shows a teacher screen inside a ScrollableLayout, with a horizontal banner list above a two-tab
 * pager and its indicator. initViews sets up the pager, the indicator and the banner's layout
 * manager, and installs a scroll delegate. initData creates the two page fragments and attaches
 * the pager adapter and the indicator. Each time the fragment becomes visible it requests live
 * room data and fills or refreshes the banner. The scroll delegate reads the fragments array that
 * initData fills.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.FamousTeacherBannerAdapter;
import com.pelvelin.management_course.financialcourse.adapter.ListPagerAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.ui.fragment.item.TeacherItemFg;
import com.pelvelin.management_course.financialcourse.ui.fragment.item.TeacherNewsItemFg;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.ScrollableLayout;

public class FamousTeacherFgMain extends FrameFragment {
    @Bind(R.id.frame_vp_main_common)
    ViewPager mViewPager;
    @Bind(R.id.scrollable_layout_fg)
    ScrollableLayout scrollableLayout;
    @Bind(R.id.magic_indicator_teacher_fg)
    MagicIndicator tabLayout;
    @Bind(R.id.recycler_view_teacher_fg)
    ScrollRecyclerView topRecyclerView;

    private ListPagerAdapter mSectionsPagerAdapter;
    private FamousTeacherBannerAdapter adapter;
    /**
     * Holds the pages in pager order: index 0 is a TeacherItemFg and index 1 is a
     * TeacherNewsItemFg. The scroll delegate casts by this order, so any reordering must also be
     * made there.
     */
    private FrameFragment[] fragments;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.fg_famous_teacher_root, null);
    }

    @Override
    public void initViews() {
        mViewPager.setId(R.id.title_view_left_id);
        // Keeps up to two pages on each side alive, so with only two tabs both fragments stay
        // created while the user switches between them.
        mViewPager.setOffscreenPageLimit(2);
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getAutoSizePx(125)));

        // Forwards the layout's vertical-scroll check to the scrollable view of the page the pager
        // currently shows.
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // Page 0 is cast to TeacherItemFg and any other index to TeacherNewsItemFg. This
                // needs fragments to be set by initData before the layout asks.
                if (mViewPager.getCurrentItem() == 0)
                    return ((TeacherItemFg) fragments[mViewPager.getCurrentItem()]).getScrollableView().canScrollVertically(direction);
                return ((TeacherNewsItemFg) fragments[mViewPager.getCurrentItem()]).getScrollableView().canScrollVertically(direction);
            }
        });
        // The history element is found on viewRoot rather than through a bound field, and is
        // hidden.
        View iv_history_root = findViews(viewRoot, R.id.iv_home_fg_history_root);
        iv_history_root.setVisibility(View.GONE);

        LinearLayoutManager lineManager = new LinearLayoutManager(getContext());
        lineManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecyclerView.setLayoutManager(lineManager);
    }

    @Override
    public void initData() {
        fragments = new FrameFragment[]{new TeacherItemFg(), new TeacherNewsItemFg()};
        mSectionsPagerAdapter = new ListPagerAdapter(getFragmentManager(), fragments, 5);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Links tabLayout to mViewPager through Helper, after the adapter has been attached.
        Helper.initIndicatorView(mViewPager, tabLayout);
        // A runnable posted on the pager makes the indicator visible 150 ms later.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }, 150);
        DataHelper.doStatisticsActivityEvent(getActivity(), EnumHelper.ActivityEvent.Demand);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Fetches banner data on every change to visible, not just once, so the list is refreshed
        // whenever this fragment shows again.
        if (visible)
            getBannerTeacherData();
    }

    public void getBannerTeacherData() {
        final String actions = "live/get_live_room_list.lvs";
        // MapParamsHelper builds the request parameters for the live room list action. The
        // activity's simple class name is passed as the last argument.
        NetHelper.getServerCustom(MapParamsHelper.getCourseHotsCategoryMoreMap(actions, "名师汇", 6), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<LiveRoomBean> data = FastJSONParser.getBeanList(baseResp, LiveRoomBean.class);
                // The first successful response creates the adapter and attaches it. Later
                // responses pass the new list to updateViews on that same adapter, so
                // topRecyclerView keeps a single adapter instance.
                if (adapter == null) {
                    adapter = new FamousTeacherBannerAdapter();
                    adapter.setDatas(data);
                    topRecyclerView.setAdapter(adapter);
                }else adapter.updateViews(data);
            }

            // A failed request changes nothing, so any banner already shown stays.
            @Override
            public void onFailure(String error) {
            }
        }, getActivity().getClass().getSimpleName());
    }

    private List<LiveRoomBean> deleteSameDatas(List<LiveRoomBean> newDatas) {
        Map<Integer, LiveRoomBean> maps = new LinkedHashMap<>();//不能使用hashmap
        for (LiveRoomBean items : newDatas) {
            if (!maps.containsKey(items.getRoom_id())) {
                maps.put(items.getRoom_id(), items);
            }
        }
        Collection<LiveRoomBean> values = maps.values();
        return new ArrayList<>(values);
    }
}
