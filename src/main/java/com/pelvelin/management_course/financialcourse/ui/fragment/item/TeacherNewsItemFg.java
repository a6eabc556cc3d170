/*
 * Shows a paged teacher list, fetched with the same request and paging as TeacherItemFg, but with
 * rows drawn by TeacherNewsRankAdapter. Refresh reloads page 1 and replaces the rows. Load-more
 * derives the next page from the number of rows held, and stops on a short or repeated page. The
 * fragment stays on the EventBus from onCreate to onDestroy, so it can redraw follow states and
 * reload after login changes.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.adapter.TeacherNewsRankAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.BaseResponse;
import com.pelvelin.management_course.financialcourse.bean.HomeTeacherBean;
import com.pelvelin.management_course.financialcourse.bean.event.AttentionBean;
import com.pelvelin.management_course.financialcourse.bean.event.LoginEvent;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.view.recycleview.FrameRefreshListener;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 老师 Item 列表
 */
public class TeacherNewsItemFg extends FrameFragment {

    /**
     * The adapter holds all pages loaded so far, and its size gives the next page number.
     */
    TeacherNewsRankAdapter adapter;
    PtrRefreshRecyclerView lvContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The view is built in code rather than inflated, and initViews casts it back from
        // viewRoot.
        return new PtrRefreshRecyclerView(getActivity());
    }

    @Override
    protected void initViews() {
        lvContent = (PtrRefreshRecyclerView) viewRoot;
        // Pulling down always restarts at page 1.
        lvContent.setRefreshCallBackListener(new FrameRefreshListener() {

            @Override
            public void refresh() {
                getHotTeacherData(true);
            }
        });
        // The load-more arguments are ignored; the page number is worked out again from the
        // adapter.
        lvContent.setOnLoadMoreListener(new PtrRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int loadCount, int lastCount) {
                getHotTeacherData(false);
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new TeacherNewsRankAdapter();
        // The adapter must be set before any request, because both the page number and the reply
        // handling use it.
        lvContent.setAdapter(adapter);
        getHotTeacherData(true);
    }

    /**
     * 获取老师列表（刷新或加载下一页）
     */
    private void getHotTeacherData(final boolean isRefresh) {
        String actions = "vod/get_author_list.lvd";
        // Eight rows per page, and a reply with fewer than eight marks the end of the data.
        final int rows = 8;
        // Example: with 24 rows held, 24 / 8 + 1 asks for page 4, and a refresh always asks for
        // page 1.
        int pages = isRefresh ? 1 : (adapter.getDataSize() / rows) + 1;
        Map<String, Object> maps = MapParamsHelper.getHomeTeacherMap(actions, "update_video_time", rows, pages);

        NetHelper.getJsonDataTagWithParams(maps, actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                BaseResponse dataRes = FastJSONParser.getBean(baseResp, BaseResponse.class);
                List<HomeTeacherBean> authorDatas = FastJSONParser.getBeanList(dataRes.getList(), HomeTeacherBean.class);
                if (isRefresh) {
                    // On refresh the rows are replaced and the pull animation ends, then
                    // NetHelper.refreshLoadView is given the new page.
                    adapter.updateViews(authorDatas);
                    lvContent.mPtrFrameLayout.refreshComplete();
                    NetHelper.refreshLoadView(authorDatas, lvContent);
                } else {
                    // A short page is kept and then load-more is turned off.
                    if (authorDatas.size() < rows) {
                        adapter.insertRange(authorDatas);
                        lvContent.disableLoadmore();
                    } else {
                        // If the last userid of the new page equals that of the list, the server
                        // has sent a page already held, so nothing is added and load-more is
                        // turned off.
                        if (adapter.getLastDatas().getUserid() == authorDatas.get(authorDatas.size() - 1).getUserid()) {
                            lvContent.disableLoadmore();
                        } else {
                            adapter.insertRange(authorDatas);
                            lvContent.enableLoadmore();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // NetHelper.refreshView is given isRefresh, so it can tell a failed refresh from a
                // failed load-more.
                NetHelper.refreshView(lvContent, isRefresh);
            }
        }, getActivity());
    }

    /**
     * 关注状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionEvent(AttentionBean event) {
        // checkAttentionUser updates the held rows from the event, and the full redraw makes the
        // change show.
        AttentionBean.checkAttentionUser(adapter.getDatas(), event);
        adapter.notifyDataSetChanged();
    }

    /**
     * 登录状态变化时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Any login event type other than 1 starts again from page 1.
        if (event.getType() != 1) {
            getHotTeacherData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This is usable only after initViews has set lvContent.
     */
    public View getScrollableView() {
        return lvContent.mRecyclerView;
    }
}
