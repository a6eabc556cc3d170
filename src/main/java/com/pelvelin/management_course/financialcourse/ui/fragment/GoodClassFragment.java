/*
 * Shows a pull-to-refresh list of course videos with two dropdown filters: tvAll picks a category
 * and tvNew picks newest or hottest order. Both header buttons share one overlay panel,
 * rlTypeRoot, in which clickView shows one of two option lists and slides it in with
 * openTypeViewAnimator. Choosing an option copies its text and index tag onto the header button
 * and reloads. getRankData builds the request from those header texts, replacing the list on a
 * refresh (time 0) and appending on load-more, where the last item's create time is the cursor.
 * initViews fills the option arrays and tags that clickView indexes, so it must run before any
 * click.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.VideoRankListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.TitleHeaderView;
import com.welvidor.framework.view.recycleview.FrameRefreshListener;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodClassFragment extends FrameFragment {


    @Bind(R.id.title_video_list)
    TitleHeaderView topView;

    @Bind(R.id.tv_video_list_type_all)
    TextView tvAll;
    @Bind(R.id.tv_video_list_type_new)
    TextView tvNew;
    @Bind(R.id.rl_act_video_list_type_root)
    RelativeLayout rlTypeRoot;
    /**
     * Tag flow layouts that initTagFlowLayout fills with sample strings, one layout per list
     * field.
     */
    private TagFlowLayout mFlowLayout1, mFlowLayout2, mFlowLayout3;
    private List<String> mContent1, mContent2, mContent3;

    @Bind(R.id.act_video_list_common_ptr)
    PtrRefreshRecyclerView lvContent;
    protected VideoRankListAdapter adapter;
    /**
     * Category options in display order. Each view's tag is its index, so tvTypes[tag] finds the
     * option whose index tvAll holds.
     */
    private TextView[] tvTypes;
    private FlowLayout[] mContentTypes;
    /**
     * Sort options, newest then hot, tagged 0 and 1 the same way for tvNew.
     */
    private TextView[] tvTypes2;


    @OnClick({R.id.tv_video_list_type_new, R.id.tv_video_list_type_all, R.id.rl_act_video_list_type_root,
            R.id.tv_act_video_list_type_new, R.id.tv_act_video_list_type_hot, R.id.tv_act_video_list_type1,
            R.id.tv_act_video_list_type2, R.id.tv_act_video_list_type3})
    void clickView(View v) {
        // Every branch keeps each header's selected state and arrow icon (open or closed) in step
        // with whether the panel is showing.
        switch (v.getId()) {

            case R.id.tv_video_list_type_new:
                tvAll.setSelected(false);
                tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                // Tapping the sort header while the panel is open closes it, even when the
                // category header opened it.
                if (rlTypeRoot.isShown()) {
                    rlTypeRoot.setVisibility(View.GONE);
                    tvNew.setSelected(false);
                    tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                } else {
                    tvNew.setSelected(true);
                    tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_open_type), null);
                    rlTypeRoot.setVisibility(View.VISIBLE);
                    // The category list is hidden so that only the sort list shows in the shared
                    // panel.
                    findViews(viewRoot, R.id.ll_act_video_list_type).setVisibility(View.GONE);
                    openTypeViewAnimator(findViews(viewRoot, R.id.ll_act_video_list_type_2));
                    // tvNew's tag holds the index of the current sort option: 0 at start, then
                    // copied from the chosen option. For example, tag 1 re-highlights the hot
                    // option.
                    tvTypes2[(int) v.getTag()].setSelected(true);
                }
                break;


            case R.id.rl_act_video_list_type_root:
                // Tapping the panel's backdrop closes it and resets both headers to unselected
                // with closed arrows.
                rlTypeRoot.setVisibility(View.GONE);
                tvAll.setSelected(false);
                tvNew.setSelected(false);
                tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                break;

            case R.id.tv_act_video_list_type1:
            case R.id.tv_act_video_list_type2:
            case R.id.tv_act_video_list_type3:
                // getRankData reads this text as the category filter, so it is set before the
                // reload starts.
                tvAll.setText(((TextView) v).getText().toString());
                tvAll.setTag(v.getTag());
                // Reloads from the first page (time 0) with the new category.
                getRankData(0);
                //清除selected
                for (TextView tv : tvTypes) {
                    tv.setSelected(false);
                }
                v.setSelected(true);
                rlTypeRoot.setVisibility(View.GONE);
                tvAll.setSelected(false);
                tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                break;

            case R.id.tv_act_video_list_type_hot:
            case R.id.tv_act_video_list_type_new:
                // getRankData picks the endpoint by comparing this text with the newest-update
                // label, so the option texts decide which list is fetched.
                tvNew.setText(((TextView) v).getText().toString());
                tvNew.setTag(v.getTag());
                getRankData(0);
                //清除selected
                for (TextView tv : tvTypes2) {
                    tv.setSelected(false);
                }
                v.setSelected(true);
                rlTypeRoot.setVisibility(View.GONE);
                tvNew.setSelected(false);
                tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                break;

            case R.id.tv_video_list_type_all:
                tvNew.setSelected(false);
                tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                if (rlTypeRoot.isShown()) {
                    rlTypeRoot.setVisibility(View.GONE);
                    tvAll.setSelected(false);
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                } else {
                    tvAll.setSelected(true);
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_open_type), null);
                    rlTypeRoot.setVisibility(View.VISIBLE);
                    // The sort list is hidden so that only the category list shows in the shared
                    // panel.
                    findViews(viewRoot, R.id.ll_act_video_list_type_2).setVisibility(View.GONE);
                    openTypeViewAnimator(findViews(viewRoot, R.id.ll_act_video_list_type));
                    //设置第一级别列表锁定
                    tvTypes[(int) v.getTag()].setSelected(true);
                }
                break;

        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with no parent, so no container's layout parameters are applied to the root
        // view.
        return View.inflate(getContext(), R.layout.fragment_goodclass_layout, null);
    }

    @Override
    public void initViews() {

        topView.setTitleText("淘好课");
        //分类初始化
        tvTypes = new TextView[]{(TextView) findViews(viewRoot, R.id.tv_act_video_list_type1),
                (TextView) findViews(viewRoot, R.id.tv_act_video_list_type2)
                , (TextView) findViews(viewRoot, R.id.tv_act_video_list_type3)};
        initTagFlowLayout();
        tvTypes2 = new TextView[]{(TextView) findViews(viewRoot, R.id.tv_act_video_list_type_new), (TextView) findViews(viewRoot, R.id.tv_act_video_list_type_hot)};
        for (int index = 0; index < tvTypes.length; index++) {
            TextView tv = tvTypes[index];
            // Options draw white with gray text normally, and the main color with white text when
            // selected, so setSelected alone shows the current choice.
            tv.setBackground(SelectorUtil.getStateDrawable(SelectorUtil.getShape(Color.WHITE, 0, 0, 0),
                    SelectorUtil.getShape(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.color_select_main), 0, 0, 0)));
            tv.setTextColor(SelectorUtil.getColorStateListSelected(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.gray_divider_line929292), Color.WHITE));
            tv.setTag(index);
        }
        for (int index = 0; index < tvTypes2.length; index++) {
            TextView tv = tvTypes2[index];
            tv.setBackground(SelectorUtil.getStateDrawable(SelectorUtil.getShape(Color.WHITE, 0, 0, 0),
                    SelectorUtil.getShape(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.color_select_main), 0, 0, 0)));
            tv.setTextColor(SelectorUtil.getColorStateListSelected(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.gray_divider_line929292), Color.WHITE));
            tv.setTag(index);
        }
        // Both headers start at index 0, so the first opening of either list highlights its first
        // option.
        tvAll.setTag(0);
        tvNew.setTag(0);
        // Header texts are dark normally and turn the main color while their list is open.
        tvAll.setTextColor(SelectorUtil.getColorStateListSelected(0xFF222222, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));
        tvNew.setTextColor(SelectorUtil.getColorStateListSelected(0xFF222222, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));

        tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
        tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
        //数据初始化
        lvContent.setRefreshCallBackListener(new FrameRefreshListener() {
            @Override
            public void refresh() {
                //下拉刷新；
                getRankData(0);
            }
        });
        // Load-more passes the create time of the last loaded item as the cursor; any value above
        // 0 makes getRankData append instead of replace. adapter is read only when this runs,
        // after initData has created it.
        lvContent.setOnLoadMoreListener(new PtrRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                //加载更多，从最后一条的时间开始
                getRankData(adapter.getLastDatas().getCreate_time());
            }
        });

    }

    @Override
    public void initData() {
        // The adapter must exist before the first request, since onSuccess writes into it.
        adapter = new VideoRankListAdapter();
        lvContent.setAdapter(adapter);
        getRankData(0);
    }

    /**
     * Requests one page for the current header choices. time is 0 for a first page, otherwise the
     * create time of the last item shown, and the same value later decides whether the results
     * replace or extend the list.
     */
    public void getRankData(final long time) {
        String url;
        // Any sort text other than the newest-update label falls back to the hot list.
        if (tvNew.getText().equals("最新更新")) {
            url = "vod/get_newest_course_video_list.lvd";
        } else {
            url = "vod/get_hot_course_video_list.lvd";

        }
        //按tvAll 选中的分类筛选
        String type = tvAll.getText().toString();
        // The all-videos label means no category filter, so an empty type is sent.
        if ("全部视频".equals(type)) {
            type = "";
        }
        Map<String, Object> paramsMap = MapParamsHelper.getCategoryCourseMaps(url, time, type);

        NetHelper.getJsonDataTagWithParams(paramsMap, url, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                // A refresh also ends the pull-down indicator and replaces every row. A load-more
                // appends the page after the existing rows.
                if (time <= 0) {
                    //刷新
                    lvContent.mPtrFrameLayout.refreshComplete();
                    adapter.updateViews(dataRes);
                } else {
                    //加载更多
                    adapter.insertRange(dataRes);
                }
                // The parsed page and the list view go to NetHelper after either path, so it can
                // update the list's loading state.
                NetHelper.refreshLoadView(dataRes, lvContent);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the rows already shown are left as they are, and only the list view's
                // state is handed to NetHelper.
                NetHelper.refreshView(lvContent, true);
            }
        }, this);
    }

    /**
     * 向列表追加10条示例数据，列表为null时新建
     */
    private List<String> getPrepareDatas(List<String> rContent) {
        // A non-null list is changed in place, so passing the same list twice leaves 20 entries in
        // it.
        if (rContent == null) {
            rContent = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            rContent.add("this index is = " + i);
        }

        return rContent;
    }

    /**
     * 初始化标签数据流布局
     */
    private void initTagFlowLayout() {
        // The three layouts share one item layout and differ only in view id and source list. Each
        // one gets ten sample strings.
        mFlowLayout1 = (TagFlowLayout) findViews(viewRoot,R.id.content_1);
        mFlowLayout1.setAdapter(new TagAdapter<String>(getPrepareDatas(mContent1)) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView tv = (TextView) View.inflate(getContext(), R.layout.view_flow_tv, null);
                tv.setText(data);
                return tv;
            }
        });
        mFlowLayout2 = (TagFlowLayout) findViews(viewRoot,R.id.content_2);
        mFlowLayout2.setAdapter(new TagAdapter<String>(getPrepareDatas(mContent2)) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView tv = (TextView) View.inflate(getContext(), R.layout.view_flow_tv, null);
                tv.setText(data);
                return tv;
            }
        });
        mFlowLayout3 = (TagFlowLayout) findViews(viewRoot,R.id.content_3);
        mFlowLayout3.setAdapter(new TagAdapter<String>(getPrepareDatas(mContent3)) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView tv = (TextView) View.inflate(getContext(), R.layout.view_flow_tv, null);
                tv.setText(data);
                return tv;
            }
        });
    }


    /**
     * 显示type列表
     */
    private void openTypeViewAnimator(final View view) {
        // The view fades from transparent to opaque while sliding down from one view height above
        // its place to 0. For example, a measured height of 300 px starts at translationY -300. A
        // view that was never measured reports 0, so it only fades.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", -view.getMeasuredHeight(), 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translationY, alpha);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view is made visible when the animation starts, so callers may pass a view
                // that is still GONE.
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(400);
        animator.start();
    }


}
