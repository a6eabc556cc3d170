/*
 * Shows a video's name and intro in two text views bound from its layout; it loads nothing itself,
 * and updateContentView fills it from a VideoBean supplied by the caller.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.db.entity.VideoBean;

/**
 * 视频详情简介Fragment
 */
public class VideoDetailContentItemFg extends FrameFragment {


    @Bind(R.id.tv_fg_video_detail_content_title)
    TextView tvTitle;
    @Bind(R.id.tv_fg_video_detail_content_str)
    TextView tvContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // With a null parent, the layout_ attributes on the layout's root are not applied at
        // inflation.
        return inflater.inflate(R.layout.fg_video_detail_content_item_layout, null);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    /**
     * This needs the views to be bound and detail to be non-null; the text comes only from
     * getVideo_name and getVideo_intro.
     */
    public void updateContentView(VideoBean detail) {
        tvTitle.setText(detail.getVideo_name());
        tvContent.setText(detail.getVideo_intro());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
