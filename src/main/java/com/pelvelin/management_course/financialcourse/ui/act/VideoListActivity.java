/*
 * Shows a paged list of on-demand courses that can be filtered by a category and ordered by a sort
 * key. Two header labels, tvAll and tvNew, toggle a shared overlay that slides in one of two
 * option lists. Picking an option copies its label or tag onto the header and reloads from page 1.
 * getRankData builds each request from tvAll's text and tvNew's tag, which hold all the filter
 * state. Pull-to-refresh and load-more on lvContent also call getRankData, replacing or appending
 * to the adapter's rows.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.CourseRankListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.BaseResponse;
import com.pelvelin.management_course.financialcourse.bean.CourseRankBean;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.TitleHeaderView;
import com.welvidor.framework.view.recycleview.FrameRefreshListener;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * 点播课程
 */

public class VideoListActivity extends FrameActivity {
    /**
     * Fields bound here are assigned directly by VideoListActivity$$ViewBinder, so they must not
     * be private.
     */
    @Bind(R.id.title_video_list)
    TitleHeaderView topView;
    @Bind(R.id.tv_video_list_type_all)
    TextView tvAll;
    @Bind(R.id.tv_video_list_type_new)
    TextView tvNew;
    @Bind(R.id.rl_act_video_list_type_root)
    RelativeLayout rlTypeRoot;

    @Bind(R.id.act_video_list_common_ptr)
    PtrRefreshRecyclerView lvContent;
    /**
     * Holds all loaded rows. Its size also decides the next page number in getRankData.
     */
    protected CourseRankListAdapter adapter;

    /**
     * The six category options, tagged 0 to 5 in initViews. After a pick, only one of them is
     * selected.
     */
    private TextView[] tvTypes;
    /**
     * The sort options (new, hot, buy). The tag of the picked one becomes the sort key on tvNew.
     */
    private TextView[] tvTypes2;

    @OnClick({
            R.id.rl_act_video_list_type_root,
            R.id.tv_act_video_list_type1,
            R.id.tv_act_video_list_type2,
            R.id.tv_act_video_list_type3,
            R.id.tv_act_video_list_type4,
            R.id.tv_act_video_list_type5,
            R.id.tv_act_video_list_type6,
            R.id.tv_act_video_list_type_new,
            R.id.tv_act_video_list_type_hot,
            R.id.tv_act_video_list_type_buy,
            R.id.tv_video_list_type_all,
            R.id.tv_video_list_type_new
    })
    void clickView(View v) {
        // Each branch ends with the overlay hidden or toggled and each header's selected state and
        // arrow icon kept in step. A header is selected with the open icon only while its own list
        // is showing.
        switch (v.getId()) {
            case R.id.tv_act_video_list_type1:
            case R.id.tv_act_video_list_type2:
            case R.id.tv_act_video_list_type3:
            case R.id.tv_act_video_list_type4:
            case R.id.tv_act_video_list_type5:
            case R.id.tv_act_video_list_type6:
                // The label must be written before getRankData, which reads tvAll's text as the
                // category parameter. For example, picking the third option sends that option's
                // displayed text, not its tag 2.
                tvAll.setText(((TextView) v).getText().toString());
                getRankData(true);
                // Clears all six, then selects only the tapped one, so the state selectors
                // highlight a single category.
                for (TextView tv : tvTypes) {
                    tv.setSelected(false);
                }
                v.setSelected(true);
                rlTypeRoot.setVisibility(View.GONE);

                tvAll.setSelected(false);
                tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);

                break;
            case R.id.tv_act_video_list_type_new:
            case R.id.tv_act_video_list_type_hot:
            case R.id.tv_act_video_list_type_buy:
                // The option's tag is copied to tvNew before reloading because getRankData sends
                // tvNew's tag, not its text, as the sort key. The text only labels the header.
                tvNew.setText(((TextView) v).getText().toString());
                tvNew.setTag(v.getTag());
                getRankData(true);
                for (TextView tv : tvTypes2) {
                    tv.setSelected(false);
                }
                v.setSelected(true);
                rlTypeRoot.setVisibility(View.GONE);

                tvNew.setSelected(false);
                tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);

                break;
            case R.id.rl_act_video_list_type_root:
                // A tap that reaches the overlay root closes it and resets both headers without
                // reloading.
                rlTypeRoot.setVisibility(View.GONE);

                tvAll.setSelected(false);
                tvNew.setSelected(false);
                tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
                break;

            case R.id.tv_video_list_type_all:
                // Resets the other header first, because both lists share one overlay.
                tvNew.setSelected(false);
                tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);

                // isShown is true only when the overlay and all its ancestors are visible. If the
                // sort list is open and this header is tapped, the overlay closes instead of
                // switching to categories; a second tap then opens the category list.
                if (rlTypeRoot.isShown()) {
                    rlTypeRoot.setVisibility(View.GONE);

                    tvAll.setSelected(false);
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);

                } else {
                    tvAll.setSelected(true);
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_open_type), null);
                    rlTypeRoot.setVisibility(View.VISIBLE);

                    // Hides the sort list so only the category list appears in the shared overlay,
                    // then slides that list in.
                    findViews(R.id.ll_act_video_list_type_2).setVisibility(View.GONE);
                    openTypeViewAnimator(findViews(R.id.ll_act_video_list_type));

                }
                break;
            case R.id.tv_video_list_type_new:
                tvAll.setSelected(false);
                tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);

                // Mirrors the category header: closes the overlay if it is showing, otherwise
                // opens it with only the sort list visible.
                if (rlTypeRoot.isShown()) {
                    rlTypeRoot.setVisibility(View.GONE);

                    tvNew.setSelected(false);
                    tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);

                } else {
                    tvNew.setSelected(true);
                    tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_open_type), null);

                    rlTypeRoot.setVisibility(View.VISIBLE);

                    findViews(R.id.ll_act_video_list_type).setVisibility(View.GONE);
                    openTypeViewAnimator(findViews(R.id.ll_act_video_list_type_2));
                }
                break;

        }

    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_video_list);
    }

    @Override
    public void initViews() {
        topView.setTitleText("点播");
        tvTypes = new TextView[]{
                (TextView) findViews(R.id.tv_act_video_list_type1),
                (TextView) findViews(R.id.tv_act_video_list_type2),
                (TextView) findViews(R.id.tv_act_video_list_type3),
                (TextView) findViews(R.id.tv_act_video_list_type4),
                (TextView) findViews(R.id.tv_act_video_list_type5),
                (TextView) findViews(R.id.tv_act_video_list_type6)
        };
        tvTypes2 = new TextView[]{
                (TextView) findViews(R.id.tv_act_video_list_type_new),
                (TextView) findViews(R.id.tv_act_video_list_type_hot),
                (TextView) findViews(R.id.tv_act_video_list_type_buy)
        };
        // Tags 0 to 5 record each option's position in tvTypes. getRankData sends tvAll's text,
        // not these tags.
        int index = 0;
        for (TextView tv : tvTypes) {
            // Each option gets a state drawable and a colour list. Normally it has a white
            // background and gray text; when selected, it has a main-colour background and white
            // text. The setSelected calls in clickView switch between these states.
            tv.setBackground(SelectorUtil.getStateDrawable(SelectorUtil.getShape(Color.WHITE, 0, 0, 0),
                    SelectorUtil.getShape(ContextCompat.getColor(getApplicationContext(), R.color.color_select_main), 0, 0, 0)));
            tv.setTextColor(SelectorUtil.getColorStateListSelected(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.gray_divider_line929292), Color.WHITE));
            tv.setTag(index++);
        }
        for (TextView tv : tvTypes2) {
            tv.setBackground(SelectorUtil.getStateDrawable(SelectorUtil.getShape(Color.WHITE, 0, 0, 0),
                    SelectorUtil.getShape(ContextCompat.getColor(getApplicationContext(), R.color.color_select_main), 0, 0, 0)));
            tv.setTextColor(SelectorUtil.getColorStateListSelected(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.gray_divider_line929292), Color.WHITE));
        }
        // Initial sort key, sent with the first request before any sort option is picked.
        tvNew.setTag("ctime");

        // Headers use dark text normally and the main colour when selected, and both start with
        // the closed arrow.
        tvAll.setTextColor(SelectorUtil.getColorStateListSelected(0xff222222, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));
        tvNew.setTextColor(SelectorUtil.getColorStateListSelected(0xff222222, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));

        tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);
        tvNew.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.icon_close_type), null);

        // Pull-to-refresh reloads page 1 and replaces the rows, while load-more appends the next
        // page.
        lvContent.setRefreshCallBackListener(new FrameRefreshListener() {
            @Override
            public void refresh() {
                getRankData(true);
            }
        });

        lvContent.setOnLoadMoreListener(new PtrRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                getRankData(false);//加载更多逻辑
            }
        });

    }

    @Override
    public void initData() {
        // The adapter must exist before getRankData runs, because load-more paging reads its size.
        adapter = new CourseRankListAdapter();
        lvContent.setAdapter(adapter);
        getRankData(true);
    }

    public void getRankData(final boolean isRefresh) {
        String type = tvAll.getText().toString();
        // The page is 1 on refresh, otherwise dataSize / 8 + 1 with integer division, which
        // assumes 8 rows per page. For example, 16 rows ask for page 3, and 20 rows also ask for
        // page 3.
        Map<String, Object> paramsMap = MapParamsHelper.getCourseRankMaps("/vod/get_course_list.lvd",
                isRefresh ? 1 : adapter.getDataSize() / 8 + 1, type, tvNew.getTag().toString());
        NetHelper.getJsonDataTagWithParams(paramsMap, "/vod/get_course_list.lvd", new RetrofitCallBack<String>() {

            @Override
            public void onSuccess(String baseResp) {
                // The envelope is parsed first, then its list field is parsed again into
                // CourseRankBean objects.
                BaseResponse baseData = FastJSONParser.getBean(baseResp, BaseResponse.class);
                List<CourseRankBean> dataRes = FastJSONParser.getBeanList(baseData.getList(), CourseRankBean.class);
                // refreshComplete ends the pull-to-refresh state before the rows are replaced. A
                // load-more result is appended instead.
                if (isRefresh) {
                    lvContent.mPtrFrameLayout.refreshComplete();
                    adapter.updateViews(dataRes);
                } else {
                    adapter.insertRange(dataRes);
                }

                // Runs after both refresh and load-more, with the rows just received and the list
                // view.
                NetHelper.refreshLoadView(dataRes, lvContent);

            }

            @Override
            public void onFailure(String error) {
                // The refresh flag tells NetHelper which kind of load failed, and the adapter
                // keeps its current rows.
                NetHelper.refreshView(lvContent, isRefresh);
            }

        }, this);
    }

    private void openTypeViewAnimator(final View view) {
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        // Slides the view from one measured height above its place down to 0 while fading from 0
        // to 1, over 400 ms. A view that has never been measured has height 0, so it only fades.
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", -view.getMeasuredHeight(), 0);
        ObjectAnimator open = ObjectAnimator.ofPropertyValuesHolder(view, p2, p1);
        open.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility is set when the animation starts because the list may have been set
                // GONE when the other list was shown.
                view.setVisibility(View.VISIBLE);
            }
        });
        open.setDuration(400);
        open.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
