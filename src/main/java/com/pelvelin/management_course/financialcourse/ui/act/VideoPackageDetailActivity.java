/*
 * Shows a package of courses as one detail screen. It reuses the video-detail base screen and its
 * adapter, which is cast to PackageVideoListAdapter throughout. initBaseParams reads the package
 * id and starts two independent requests: one loads the package's course list and then sends one
 * video request per course, and the other loads the overall progress text for a footer view.
 * Course replies can finish in any order. The adapter gathers each course's videos by course id
 * and rebuilds its views only once the counts match. The first course's first video becomes the
 * starting video through getVideoDetailData.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.text.TextUtils;
import android.view.View;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.PackageVideoListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.CourseBean;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.view.LineProgressView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoPackageDetailActivity extends VideoDetailActivity2 {
    private int package_id;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_package_video_detail);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initBaseParams() {
        // A missing package_id extra gives 0, but getExtras() must be non-null, so the starting
        // intent has to carry extras.
        package_id = getIntent().getExtras().getInt("package_id", 0);
        getPackageCourseData();
        getPackageProgress();
    }

    public void getPackageCourseData() {
        String actions = "vod/get_package_courses.lvd";
        NetHelper.getJsonDataTag(MapParamsHelper.getBuyPackagesMap(actions, package_id), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<CourseBean> dataRes = FastJSONParser.getBeanList(baseResp, CourseBean.class);
                // An empty parsed list tells the user the package has expired ("该套餐已经失效") and
                // closes the screen.
                if (EmptyUtils.isNotEmpty(dataRes)) {
                    ((PackageVideoListAdapter) adapter).setCourseList(dataRes);
                    // 遍历数据
                    for (CourseBean item : dataRes) {
                        // The course list is set on the adapter before these requests start,
                        // because each reply compares its id with the first course and counts
                        // against the list size.
                        getCourseDetail(item.getCourse_id());
                    }
                } else {
                    ToastUtil.showToast("该套餐已经失效");
                    finish();
                }
            }

            // A failure here is reported with a toast and leaves the screen without courses.
            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }
        }, this);
    }

    /**
     * 查看课程详情
     */
    private void getCourseDetail(final long ids) {
        String actions = "vod/get_course_videos.lvd";
        NetHelper.getJsonDataTag(MapParamsHelper.getShowCourseInfoMap(actions, ids), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                List<VideoBean> dataRes = FastJSONParser.getBeanList(baseResp, VideoBean.class);
                // Only the reply for the first listed course picks the starting video. For
                // example, with courses [12, 7], the reply for 12 plays its first video and the
                // reply for 7 only adds to the map.
                if (EmptyUtils.isNotEmpty(dataRes) && ids == ((PackageVideoListAdapter) adapter).getCourseList().get(0).getCourse_id()) {
                    getVideoDetailData(false,dataRes.get(0));
                }
                ((PackageVideoListAdapter) adapter).addVideoMaps(ids, dataRes);
                // Completion is judged by count. With three courses, the views are rebuilt when
                // the third reply has been stored, whatever order the replies came in.
                if (((PackageVideoListAdapter) adapter).getCourseList().size() == ((PackageVideoListAdapter) adapter).getVideoMaps().size()) {
                    ((PackageVideoListAdapter) adapter).changeViewDatas();
                }
            }

            @Override
            public void onFailure(String error) {
                // Nothing is stored for a failed course, so the completion check above sees one
                // fewer reply.
                ToastUtil.showToast(error);
            }
        }, this);
    }

    /**
     * 获取套餐总进度
     */
    private void getPackageProgress() {
        String actions = "user/get_user_course_progress.uds";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getUserCourseProgress(package_id), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
               // An empty reply leaves the footer unset.
               if (!TextUtils.isEmpty(baseResp))  {
                   // A new footer is inflated on each success and set as the adapter's custom
                   // load-more view, which holds both the progress text and the bar.
                   adapter.setCustomLoadMoreView(View.inflate(getBaseContext(), R.layout.item_package_video_detail_progress_layout,null));
                   ViewBindHelper.setText(adapter.getCustomLoadMoreView(), R.id.tv_package_progress_values, baseResp);
                   // The reply is read as a percentage such as "45%". Splitting at the first %
                   // gives "45", and 45 * 0.01 gives a bar fill of 0.45.
                   String progress = baseResp.split("%", -1)[0];
                   LineProgressView progressView = ViewBindHelper.findViews(adapter.getCustomLoadMoreView(),
                           R.id.line_progress_view_package);
                   progressView.setPercent(Integer.parseInt(progress) * 0.01f);
               }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }
        }, this);
    }
}
