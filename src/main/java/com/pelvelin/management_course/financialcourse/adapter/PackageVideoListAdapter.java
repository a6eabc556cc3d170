/*
 * Builds a course catalogue: each course header row is followed by one row for each of its videos.
 * A special header above them shows the current video's title, hit count and a description that
 * can be expanded or collapsed. Callers set the courses with setCourseList and each course's
 * videos with addVideoMaps, then call changeViewDatas. That call flattens them into typed rows and
 * refreshes the list. The static selectedVideoId decides which video row is drawn as selected.
 * Tapping any other video row posts a VideoClickEvent on the default EventBus.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.CourseBean;
import com.pelvelin.management_course.financialcourse.bean.event.VideoClickEvent;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.bean.MultiViewBean;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.TintedBitmapDrawable;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.SuperAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ClassName PackageVideoListAdapter
 * 套餐视屏列表的adapter
 */
public class PackageVideoListAdapter extends SuperAdapter {

    /**
     * Keyed by course id; each value is that course's videos in display order.
     */
    private LongSparseArray<List<VideoBean>> videoArrays;//所有的视屏列表
    private List<CourseBean> courseList;//所有的课程列表
    private VideoBean currentSelectedData;//当前选中的视屏的
    /**
     * Static, so every instance of this adapter shares it. Rows compare it with their own video id
     * only when they are bound, so a new value shows only after those rows are bound again.
     */
    public static long selectedVideoId = -1;//当前选中视屏的id;

    public PackageVideoListAdapter() {
        // fillData tells rows apart by comparing layoutMap.get(viewType) with these two layouts.
        // changeViewDatas tags courses with type 0 and videos with type 1.
        initLayoutMap(new int[]{R.layout.include_item_package_video_type_header, R.layout.item_package_detail_content_type});
    }


    public LongSparseArray<List<VideoBean>> getVideoMaps() {
        return videoArrays;
    }

    /**
     * Creates the map on the first call. A later call with the same course id replaces that
     * course's list.
     */
    public void addVideoMaps(long courserId, List<VideoBean> videoLists) {
        if (videoArrays == null) {
            videoArrays = new LongSparseArray<>();
        }
        videoArrays.put(courserId, videoLists);
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

    public VideoBean getCurrentSelectedData() {
        return currentSelectedData;
    }

    public void setCurrentSelectedData(VideoBean currentSelectedData) {
        this.currentSelectedData = currentSelectedData;
    }

    /**
     * 根据courses和videos集合生成类型数据
     */
    public void changeViewDatas() {
        // Rebuilds all rows each time and drops the earlier ones. setCourseList must be called
        // first, and every listed course needs a video list added for its id, because size is
        // called on whatever the lookup returns. For example, course A with videos a1 and a2, then
        // course B with video b1, gives the rows A, a1, a2, B, b1.
        datas = new ArrayList<>();
        for (int i = 0; i < courseList.size(); i++) {
            CourseBean course = courseList.get(i);
            datas.add(new MultiViewBean(0, course));
            List<VideoBean> videos = videoArrays.get(course.getCourse_id());
            for (int j = 0; j < videos.size(); j++) {
                datas.add(new MultiViewBean(1, videos.get(j)));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(final FrameViewHolder holder, final int position, MultiViewBean multiData, int viewType) {

        if (layoutMap.get(viewType) == R.layout.include_item_package_video_type_header) {
            final CourseBean data = (CourseBean) multiData.getDataBean();
            holder.setText(R.id.tv_item_video_package_title, data.getCourse_name())//
                    .setText(R.id.tv_item_video_package_count, String.format("共%s课", data.getVideo_count()));
        } else if (layoutMap.get(viewType) == R.layout.item_package_detail_content_type) {
            final VideoBean data = (VideoBean) multiData.getDataBean();
            final TextView tvVideoName = holder.getTextView(R.id.tv_item_package_content_title);
            // The title colour follows the selected state: grey when not selected, the app's main
            // select colour when selected. The setSelected calls below therefore switch it.
            tvVideoName.setTextColor(SelectorUtil.getColorStateListSelected(0xFF929292, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main)));
            tvVideoName.setText(data.getVideo_name());
            AutoRelativeLayout rlRoot = (AutoRelativeLayout) holder.getView(R.id.rl_item_package_video_content_root);
            // The row matching selectedVideoId gets a light grey background, and both the row and
            // its title are marked selected.
            rlRoot.setBackgroundColor(selectedVideoId == data.getVideo_id() ? 0xFFF5F5F5 : 0xFFFFFFFF);
            rlRoot.setSelected(selectedVideoId == data.getVideo_id());
            tvVideoName.setSelected(selectedVideoId == data.getVideo_id());
            // The divider is reset to hidden on every bind because rows are recycled. It is shown
            // only on the last row, or when the next row has a different type. In the rows A, a1,
            // a2, B, b1 it appears under a2 and b1.
            holder.getView(R.id.line_item_package_header).setVisibility(View.GONE);
            if (position + 1 >= this.datas.size()) {
                holder.getView(R.id.line_item_package_header).setVisibility(View.VISIBLE);
            } else if (multiData.getViewType() != getItemDats(position + 1).getViewType()) {
                holder.getView(R.id.line_item_package_header).setVisibility(View.VISIBLE);
            }

            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // There is only a default branch, so a tap anywhere on the row runs it.
                    switch (v.getId()) {
                        default:
                            // The title's selected state was set from selectedVideoId at bind
                            // time. A tap on the current video therefore posts nothing. Any other
                            // video posts an event carrying the video and the row's activity.
                            if (!tvVideoName.isSelected()) {
                                EventBus.getDefault().post(new VideoClickEvent(data, ContextHelper.getRequiredActivity(v.getContext())));
                            }
                            break;
                    }
                }
            };

            //设置点击事件
            holder.getConvertView().setOnClickListener(listener);
        }
    }

    @Override
    protected void fillSpecialView(final FrameViewHolder holder, int position, int viewType) {
        // Runs only for view type TYPE_HEADER, and only when a video has been set as current.
        if (viewType == TYPE_HEADER && currentSelectedData != null) {
            holder.setText(R.id.tv_act_video_title, currentSelectedData.getVideo_name());
            final TextView tvDes = (TextView) holder.getView(R.id.tv_act_video_content);
            // INVISIBLE keeps the description's space in the layout, so its lines can be measured
            // before the posted runnable decides whether to collapse it and show it.
            tvDes.setVisibility(View.INVISIBLE);
            holder.getView(R.id.rl_act_video_content_more).setVisibility(View.GONE);
            // Removes anything shaped like an HTML tag with a lazy match, so "<p>Intro</p>"
            // becomes "Intro". A null or empty intro gives empty text.
            String strDes = TextUtils.isEmpty(currentSelectedData.getVideo_intro()) ? "" : currentSelectedData.getVideo_intro().replaceAll("<.*?>", "");
            tvDes.setText(strDes);
            holder.setText(R.id.tv_video_pop_header_title, "课程目录");
            holder.setText(R.id.tv_video_pop_header_count, Helper.formatNums("" + currentSelectedData.getVideo_hits()) + "人观看");
            holder.getImageView(R.id.iv_video_pop_header_select).setImageDrawable(new TintedBitmapDrawable(BaseApplication.getFrameContext().getResources(),//
                    R.drawable.icon_video_select, 0XFFFFFFFF));
            // Starts unellipsized and multi-line so that the line count taken after layout covers
            // the full text.
            tvDes.setEllipsize(null);
            tvDes.setSingleLine(false);
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rl_act_video_content_more://点击了更多
                        case R.id.tv_act_video_content://点击了描述信息
                            // The tag holds the state: "close" means collapsed to two ellipsized
                            // lines, "open" means expanded. Each tap switches to the other state.
                            if (tvDes.getTag().equals("close")) {//展开
                                tvDes.setTag("open");
                                tvDes.setEllipsize(null);
                                tvDes.setSingleLine(false);
                            } else {//收起
                                tvDes.setTag("close");
                                tvDes.setEllipsize(TextUtils.TruncateAt.END);
                                tvDes.setLines(2);
                            }
                            break;
                    }
                }
            };
            //判断描述是否超过两行
            tvDes.post(new Runnable() {
                @Override
                public void run() {
                    tvDes.setVisibility(View.VISIBLE);
                    // Over two lines, the text collapses to two and the more button appears, wired
                    // to the same toggle. Otherwise the tag is cleared and the button is made
                    // invisible and unclickable.
                    if (tvDes.getLineCount() > 2) {//超过两行 收起并显示更多
                        tvDes.setTag("close");
                        tvDes.setLines(2);
                        holder.getView(R.id.rl_act_video_content_more).setVisibility(View.VISIBLE);
                        holder.getView(R.id.rl_act_video_content_more).setOnClickListener(listener);
                    } else {
                        tvDes.setTag("");
                        holder.getView(R.id.rl_act_video_content_more).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.rl_act_video_content_more).setOnClickListener(null);
                    }
                }
            });

            // The description itself also toggles between expanded and collapsed.
            tvDes.setOnClickListener(listener);
        }
    }

}
