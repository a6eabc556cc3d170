/*
 * Lists the videos of one course with a single row type and marks the chosen one. selectedIndex
 * holds the adapter position of the tapped row; fillData sets the title's selected state from it,
 * so a colour state list switches the title colour. A tap redraws the old and new rows and posts a
 * VideoDetailListEvent with the video id on the default EventBus for other screens to react to.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.VideoDetailListEvent;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

import org.greenrobot.eventbus.EventBus;

public class VideoDetailListAdapter extends MultiRecycleTypesAdapter<VideoBean> {

    /**
     * Adapter position of the highlighted video; NO_POSITION, which is negative, means none, and
     * callers may set it before binding.
     */
    public int selectedIndex = RecyclerView.NO_POSITION;

    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_content_type, parent, false), viewType);
    }


    @Override
    protected void fillData(final FrameViewHolder holder, int position, final VideoBean data, int viewType) {
        // Unselected titles are drawn 0xff333333 and selected ones in the main colour; the state
        // is set on the next line.
        holder.getTextView(R.id.tv_item_course_content_title).setTextColor(SelectorUtil.getColorStateListSelected(
                0xff333333, Helper.getResColor(R.color.color_select_main)));
        // Compares with the holder's current adapter position, so exactly the row at selectedIndex
        // shows as selected.
        holder.getTextView(R.id.tv_item_course_content_title).setSelected(selectedIndex == holder.getAdapterPosition());
        holder.setText(R.id.tv_item_course_content_title, data.getVideo_name())
                .setText(R.id.tv_item_course_content_price, MTUserInfoManager.getCourseSpanStr(null,
                        data.getVideo_price(),
                        36,
                        36,
                        ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main),
                        0xff333333));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Redraws the previous row, including position 0, so its highlight is cleared
                // before the new one is set.
                if (selectedIndex >= 0) {
                    notifyItemChanged(selectedIndex);
                }
                selectedIndex = holder.getAdapterPosition();
                notifyItemChanged(selectedIndex);

                // Only the video id is sent; listeners must look up the rest themselves.
                EventBus.getDefault().post(new VideoDetailListEvent(data.getVideo_id()));
            }
        });
    }
}
