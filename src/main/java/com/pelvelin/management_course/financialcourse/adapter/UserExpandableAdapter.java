/*
 * Drives a two-level expandable course list: TYPE_LEVEL_0 headers hold a course and TYPE_LEVEL_1
 * children hold its videos. The constructor maps each type to a layout, createCustomViewHolder
 * inflates by that mapping and fillData binds by type. Tapping a header calls expand or collapse
 * on the base class; tapping a video records its position in selectedIndex, refreshes the old and
 * new rows, and opens VideoDetailActivity. mapCourse, supplied by setMapCourse, gives a fallback
 * cover for courses without one.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.entity.Level0Item;
import com.pelvelin.management_course.financialcourse.bean.entity.Level1Item;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.ExpandableItemAdapter;
import com.welvidor.framework.view.recycleview.adapter.MultiItemEntity;

import java.util.List;
import java.util.Map;

public class UserExpandableAdapter extends ExpandableItemAdapter<MultiItemEntity> {
    /**
     * Adapter position of the last tapped video row; NO_POSITION means none.
     */
    public int selectedIndex = RecyclerView.NO_POSITION;
    /**
     * Course id to its videos; read only when a header's own cover path is empty, so it must be
     * set before such a header is bound.
     */
    private Map<Long, List<VideoBean>> mapCourse;

    public UserExpandableAdapter(List<MultiItemEntity> data) {
        super();
        datas = data;
        // These registrations feed getLayoutId in createCustomViewHolder; a view type without a
        // registration has no layout.
        addItemType(TYPE_LEVEL_0, R.layout.item_course_header_type);
        addItemType(TYPE_LEVEL_1, R.layout.item_course_content_type);
    }

    public void setMapCourse(Map<Long, List<VideoBean>> mapCourse) {
        this.mapCourse = mapCourse;
    }

    public static final int TYPE_LEVEL_0 = 30;
    public static final int TYPE_LEVEL_1 = 31;
    public static final int TYPE_PERSON = 32;

    @Override
    public int getTypeForPosition(int position) {
        // Delegates to the base class, which takes the type from the entity at that position.
        return getDefItemViewType(position);
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType), parent, false), viewType);
    }


    @Override
    protected void fillData(final FrameViewHolder holder, int position, MultiItemEntity item, int viewType) {
        switch (viewType) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                // The price passed to getCourseSpanStr is total_price multiplied by 1000, with
                // sizes 48 and 36 and the main colour against 0xff020202.
                holder.setText(R.id.tv_item_list_video_title, lv0.data.getCourse_name())
                        .setText(R.id.tv_count_item_course_header, String.format(" 共%s课 ", lv0.data.getVideo_count()))
                        .setText(R.id.tv_buys_item_course_header, "购买人数 : " + lv0.data.getBuy_num())
                        .setText(R.id.tv_price_item_course_header, MTUserInfoManager.getCourseSpanStr(null,
                                lv0.data.getTotal_price() * 1000,
                                48,
                                36,
                                ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main),
                                0xff020202));

                holder.getView(R.id.tv_to_buy_item_course_header).setVisibility(View.GONE);
                String coverPath = "";
                // Uses the first video's cover when the course has none; with no videos either the
                // path stays "".
                if (TextUtils.isEmpty(lv0.data.getCover_path())) {
                    if (EmptyUtils.isNotEmpty(mapCourse.get(lv0.data.getCourse_id()))) {
                        coverPath = mapCourse.get(lv0.data.getCourse_id()).get(0).getCover_path();
                    }
                } else {
                    coverPath = lv0.data.getCover_path();
                }
                GlideProxy.loadUrlWithXlc(holder.getImageView(R.id.iv_item_list_video_pic), coverPath, 250, 140);

                ImageView view = (ImageView) holder.getView(R.id.iv_item_course_header_expand);
                // Expanded headers show the expand icon, hide the divider and bold the title;
                // collapsed ones do the reverse.
                view.setImageResource(lv0.isExpanded() ? R.drawable.icon_item_expand : R.drawable.icon_item_close);
                view.setVisibility(View.VISIBLE);
                holder.getView(R.id.line_item_course_header).setVisibility(lv0.isExpanded() ? View.INVISIBLE : View.VISIBLE);
                holder.getTextView(R.id.tv_item_list_video_title).setTypeface(Typeface.defaultFromStyle(lv0.isExpanded() ? Typeface.BOLD : Typeface.NORMAL));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when tapped rather than the bound one, since
                        // expanding or collapsing earlier headers shifts rows.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            //父项折叠，直接折叠父项
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;
                if (selectedIndex == holder.getAdapterPosition()) {
                }
                // isBottom marks the child that shows the divider line.
                holder.getView(R.id.line_item_course_header).setVisibility(lv1.isBottom ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_item_course_content_title, lv1.data.getVideo_name())
                        .setText(R.id.tv_item_course_content_price, MTUserInfoManager.getCourseSpanStr(null,
                                lv1.data.getVideo_price(),
                                36,
                                36,
                                Helper.getResColor(R.color.color_select_main),
                                Helper.getResColor(R.color.color_select_main)));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old row is refreshed only for positions above 0, so a selection at
                        // position 0 is not redrawn when another row is tapped.
                        if (selectedIndex > 0) {
                            notifyItemChanged(selectedIndex);
                        }
                        selectedIndex = holder.getAdapterPosition();
                        notifyItemChanged(selectedIndex);

                        Bundle mBundle = new Bundle();
                        // The video bean goes to VideoDetailActivity under the "baseData" key.
                        mBundle.putParcelable("baseData", lv1.data);
                        getRequiredActivity(v).startAct(VideoDetailActivity.class, mBundle);

                    }
                });
                break;
        }
    }
}
