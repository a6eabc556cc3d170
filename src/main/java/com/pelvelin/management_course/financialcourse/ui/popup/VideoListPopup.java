/*
 * A bottom popup listing a course's videos in a pull-to-refresh list whose pull gesture is
 * switched off, under a header with a fixed title, the video count and a close button. init wires
 * the close icon and the adapter, updateViews fills the header and the adapter, and showViews
 * slides the popup in and dims the activity behind it.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.VideoListAdapter;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import java.util.List;

/**
 * 课程列表dialog
 */

public class VideoListPopup extends BasePopu {
    PtrRefreshRecyclerView lvContent;
    private VideoListAdapter adapter;

    public VideoListPopup(FrameActivity act) {
        super(act, R.layout.layout_pop_video_list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {
        findViewsId(R.id.iv_video_pop_header_close, true);
        lvContent = (PtrRefreshRecyclerView)findViewsId(R.id.layout_pop_video_list_ptr, false);
        adapter = new VideoListAdapter();
        // The pull gesture is turned off, so the list only scrolls and never triggers a refresh.
        lvContent.mPtrFrameLayout.setEnabled(false);
        lvContent.setAdapterUnRegister(adapter);
    }

    public void updateViews(List<VideoBean> datass) {
        setText(R.id.tv_video_pop_header_title, "金融一家之说");
        // A null list counts as 0 in the header, while the adapter still receives the null; a list
        // of 12 shows 共12课.
        setText(R.id.tv_video_pop_header_count, String.format("共%s课", datass == null ? 0 : datass.size()));
        adapter.updateViews(datass);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_pop_header_close:
                this.dismiss();
                break;
        }
    }

    public void showViews() {
        setAnimationStyle(R.style.Popup_Animation_UpDown);
        beforeshow();
        // Anchored to the decor view at the bottom and lifted by heightNavigationBar pixels.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, heightNavigationBar); // 设置layout在PopupWindow中显示的位置
        // The dim flag together with alpha 0.7 changes the activity's own window attributes;
        // nothing in this class puts them back when the popup closes.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mActivity.getWindow().setAttributes(lp);
        update();
    }

    public VideoListAdapter getAdapter() {
        return adapter;
    }
}
