/*
 * Shows an author's courses as an expandable list, with each course as a parent row and its videos
 * as child rows. A page of courses is requested by offset, then one video request is sent for each
 * course on that page. Each reply, whether it succeeds or fails, stores an entry in mapCourse
 * keyed by course id. buildCourseList rebuilds the whole list only once mapCourse has as many
 * entries as dataCourse. Load-more asks for the next page at offset dataCourse.size(). The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.item;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.adapter.UserExpandableAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.CourseBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.bean.entity.Level0Item;
import com.pelvelin.management_course.financialcourse.bean.entity.Level1Item;
import com.pelvelin.management_course.financialcourse.bean.event.LoginEvent;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;
import com.welvidor.framework.view.recycleview.adapter.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程Item
 */
public class CourseItemFg extends FrameFragment {
    PtrRefreshRecyclerView lvContent;
    private UserBean userInfo;//作者信息
    private UserExpandableAdapter adapter;
    /**
     * Filled asynchronously by getCourseDetail and handed to the adapter in initData. Entries are
     * only ever added in this class, never removed.
     */
    private Map<Long, List<VideoBean>> mapCourse;//课程id对应的视频
    private List<CourseBean> dataCourse;//课程
    /**
     * Page size for course requests. A full last page signals that another page may exist.
     */
    private final int countSize=10;

    public static CourseItemFg newInstances(UserBean info) {
        CourseItemFg f = new CourseItemFg();
        Bundle b = new Bundle();
        //私有数据
        b.putParcelable("fgData", info);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        lvContent = new PtrRefreshRecyclerView(getActivity());
        lvContent.setBackgroundColor(Color.WHITE);
        // The pull frame is disabled, so only load-more triggers further requests after the first
        // load.
        lvContent.mPtrFrameLayout.setEnabled(false);
        return lvContent;
    }

    @Override
    protected void initViews() {
        userInfo = getArguments().getParcelable("fgData");
        lvContent.setOnLoadMoreListener(new PtrRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Passing false makes the request offset dataCourse.size() and appends the reply.
                getAuthorCourseInfo(false);
            }
        });
    }

    @Override
    protected void initData() {
        mapCourse = new HashMap<>();
        adapter = new UserExpandableAdapter(null);
        adapter.setMapCourse(mapCourse);
        lvContent.setAdapter(adapter);
        getAuthorCourseInfo(true);
    }
    //获取课程
    private void getAuthorCourseInfo(final boolean isRefresh) {
        // Nothing is requested for an author id of zero or less, so the list stays empty.
        if (userInfo.getAuthor_id() > 0) {
            String actions = "vod/get_author_courses.lvd";
            // Offset is 0 on refresh and the number of courses already held otherwise, with
            // countSize as the page size. For example, after 20 courses, load-more asks for 10
            // from offset 20.
            NetHelper.getJsonDataTag(MapParamsHelper.getAuthorAllCoursesMap(actions,userInfo.getAuthor_id(), isRefresh ? 0 : dataCourse.size(), countSize), actions, new RetrofitCallBack<String>() {
                @Override
                public void onSuccess(String baseResp) {
                    List<CourseBean> resData = FastJSONParser.getBeanList(baseResp, CourseBean.class);
                    if (isRefresh) {
                        // Refresh replaces the list reference, while load-more appends in place.
                        dataCourse = resData;
                    } else {
                        dataCourse.addAll(resData);
                    }
                    // Details are requested only for the courses of this page.
                    for (CourseBean item : resData) {
                        getCourseDetail(item.getCourse_id());
                    }
                    // An empty page turns load-more off. Because no detail requests were sent for
                    // this page, buildCourseList does not run for it.
                    if (resData.isEmpty()) {
                        lvContent.disableLoadmore();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failed load-more turns load-more back on so it can be retried. A failed
                    // first load leaves it unchanged.
                    if (!isRefresh) {
                        lvContent.enableLoadmore();
                    }
                }
            }, getActivity());
        }
    }
    //生成数据
    private synchronized ArrayList<MultiItemEntity> generateData() {
        // Builds one Level0Item per course. A course with a stored empty video list is dropped. A
        // course with no map entry yet is kept without children. The last child of each course is
        // flagged isBottom.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (CourseBean item : dataCourse) {
            Level0Item lv0 = new Level0Item(item);
            if(mapCourse.containsKey(item.getCourse_id()) ) {
                List<VideoBean> videos = mapCourse.get(item.getCourse_id());
                // An empty list, including the one stored for a failed detail request, removes the
                // course from the shown list.
                if(videos.isEmpty()){continue;}
                for (VideoBean vItem : videos) {
                    // Each video is stamped with its parent course id before it is wrapped as a
                    // child row.
                    vItem.setCourse_id( item.getCourse_id());
                    Level1Item lv1 = new Level1Item(vItem);
                    lv0.addSubItem(lv1);
                }
                ((Level1Item) lv0.getSubItem(lv0.getSubItems().size() - 1)).isBottom = true;
            }
            res.add(lv0);
        }
        return res;
    }

    //视频详情
    private void getCourseDetail(final long ids) {
        final String actions = "vod/get_course_videos.lvd";
        NetHelper.getJsonDataTag( MapParamsHelper.getShowCourseInfoMap(actions,ids), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                //这里是异步的先存入map
                mapCourse.put(ids,dataRes);
                buildCourseList();

            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
                // A failed request still gets an empty entry, so the count checked in
                // buildCourseList can reach the course total.
                mapCourse.put(ids, new ArrayList<VideoBean>());
                buildCourseList();
            }
        }, getActivity());
    }

    private void buildCourseList() {
        // The list is rebuilt only once every course has an entry. A failed detail request
        // counts as an empty entry.
        if (mapCourse.size() == dataCourse.size()) {
            //所有数据都获取完毕了在存入
            ArrayList<MultiItemEntity> list = generateData();
            // Earlier pages were full, so a total that is a whole number of pages means the
            // last page was full and load-more stays on.
            boolean loadFooterTag = dataCourse.size() % countSize == 0;//是否可以分页
            // The whole list is replaced, not appended, and the first course is expanded. For
            // example, 20 courses gives 20 % 10 == 0, so load-more stays on, while 23 courses
            // turns it off.
            adapter.updateViews(list);
            if(!list.isEmpty()){
                adapter.expand(0);
            }

            if (loadFooterTag) {
                lvContent.enableLoadmore();
            } else {
                lvContent.disableLoadmore();
            }

        }
    }

    //登录事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
