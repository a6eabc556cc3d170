/*
 * Lists the videos of a course and reports the chosen video's detail to the host activity.
 * newInstances stores the course and video ids, and initViews reads them back. initData then
 * either loads the course's videos, picks the matching or the first one, and fetches its detail,
 * or fetches the detail of the video id alone. Clicks in the list reach this fragment as EventBus
 * events and fetch that video's detail. The detail is shown only when the host is a
 * VideoDetailActivity.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.item;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.adapter.VideoDetailListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.event.VideoDetailListEvent;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情列表Fragment
 */
public class VideoDetailListItemFg extends FrameFragment {


    /**
     * The list is built in inflaterView, not bound from a layout.
     */
    ScrollRecyclerView lvContent;
    /**
     * This is null until a course list arrives, and a new adapter is made on each successful
     * course fetch.
     */
    private VideoDetailListAdapter adapter;
    /**
     * An id of 0 means it was not supplied, because 0 is the default read back in initViews.
     */
    private long courseId;
    private long videoId;

    /**
     * 获取实例
     */
    public static VideoDetailListItemFg newInstances(VideoBean videoData) {
        VideoDetailListItemFg fragment = new VideoDetailListItemFg();
        Bundle args = new Bundle();
        // These keys must match the ones read in initViews.
        args.putLong("courseIds", videoData.getCourse_id());
        args.putLong("videoIds", videoData.getVideo_id());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        lvContent = new ScrollRecyclerView(getActivity());
        lvContent.setBackgroundColor(Color.WHITE);
        return lvContent;
    }

    @Override
    protected void initViews() {
        courseId = getArguments().getLong("courseIds", 0);
        // The video id can change later, when getCourseDetail picks the first video of the course.
        videoId = getArguments().getLong("videoIds", 0);
        LinearLayoutManager lineManger1 = new LinearLayoutManager(getContext());
        lineManger1.setOrientation(LinearLayoutManager.VERTICAL);
        lvContent.setLayoutManager(lineManger1);
    }

    @Override
    protected void initData() {
        // With a course id the selected video is resolved from the course's list; a link that
        // names only the video asks for that video's own detail.
        if (courseId > 0) {
            getCourseDetail(courseId);
        } else {
            getVideoDetailData(videoId);
        }
    }

    private void getCourseDetail(long ids) {
        String actions = "vod/get_course_videos.lvd";
        NetHelper.getJsonDataTag(MapParamsHelper.getShowCourseInfoMap(actions, ids), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // Here the reply body is itself the array of videos.
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                adapter = new VideoDetailListAdapter();
                adapter.setDatas(dataRes);
                // For an empty course nothing is attached and no detail is fetched.
                if (!adapter.isEmpty()) {
                    if (videoId > 0) {
                        // The requested video is found by id, and if none matches, selectedIndex
                        // keeps the adapter's own value.
                        for (int i = 0; i < dataRes.size(); i++) {
                            VideoBean item = dataRes.get(i);
                            if (videoId == item.getVideo_id()) {
                                adapter.selectedIndex = i;
                                break;
                            }
                        }
                    } else {
                        // Example: videos with ids 41 and 42 and no video id given select index 0
                        // and set videoId to 41, so the detail request at the end has an id.
                        adapter.selectedIndex = 0;
                        videoId = dataRes.get(0).getVideo_id();
                    }
                    lvContent.setAdapter(adapter);
                    // The detail is fetched for the chosen video, or for the requested id when it
                    // matched no item.
                    getVideoDetailData(videoId);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }
        }, getActivity());
    }

    /**
     * 在视频详情页展示作者信息
     */
    private void doShowView(VideoBean item) {
        // Hosts other than VideoDetailActivity get nothing from a detail reply.
        if (getActivity() instanceof VideoDetailActivity) {
            ((VideoDetailActivity) getActivity()).showAuthorView(item);
        }
    }

    /**
     * 重新获取数据
     */
    public void getVideoDetailData(long videoIds) {
        // An id of 0 or less sends no request, so a fragment built without either id fetches
        // nothing.
        if (videoIds > 0) {
            String actions = "vod/get_course_video_detail.lvd";
            NetHelper.getJsonDataTagWithParams(MapParamsHelper.getVideoDetailMap(actions, videoIds), actions, new RetrofitCallBack<String>() {
                @Override
                public void onSuccess(String baseResp) {
                    VideoBean resultBean = FastJSONParser.getBean(baseResp, VideoBean.class);
                    doShowView(resultBean);
                }

                // A failed detail request leaves the host's author view as it was.
                @Override
                public void onFailure(String error) {
                }
            }, getActivity());
        }
    }

    /**
     * 列表中切换视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailClickEvent(VideoDetailListEvent event) {
        // Only a fragment that is added, shown and attached to a window reacts, so hidden
        // instances send no requests.
        if (this.isVisible()) {
            getVideoDetailData(event.getIds());
        }
    }

    @Override
    public void onDestroy() {
        // The fragment leaves the bus before the base onDestroy runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
