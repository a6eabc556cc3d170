/*
 * Shows a drop-down list of live names in a flowing layout where one item at a time can be
 * checked, and reports picks and closes to an optional listener. init wires the spacing, layout
 * manager, adapter and click handling, and callers then fill the list through refreshRv. Tapping
 * an item moves the check to it and passes the bean to the listener. Tapping the transparent
 * backdrop, or any other dismiss call, also calls the listener's dimiss after the popup closes.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooLiveNameCheckAdapter;
import com.pelvelin.management_course.financialcourse.ui.view.manager.FlowLayoutManager;
import com.pelvelin.management_course.financialcourse.ui.view.manager.SpaceItemDecoration;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyLiveNameCheckPop extends BasePopu {

    RecyclerView mRecyclerView;
    View bgView;

    DooLiveNameCheckAdapter mDooLiveNameCheckAdapter;

    public void setLiveNameChoice(ILiveNameChoice listener) {
        this.liveNameChoice = listener;
    }

    /**
     * Null until setLiveNameChoice is called and again after removeAllListener, so every callback
     * site checks it first.
     */
    private ILiveNameChoice liveNameChoice;

    public void removeAllListener() {
        this.liveNameChoice = null;
    }


    public MyLiveNameCheckPop(FrameActivity act) {
        super(act, R.layout.pop_mylive_name_check_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {
        mRecyclerView = findViewsId(R.id.rv, false);
        bgView = findViewsId(R.id.trans_view, true);
        // The adapter starts with no data, and refreshRv supplies the list later.
        mDooLiveNameCheckAdapter = new DooLiveNameCheckAdapter(R.layout.item_mylive_name_check_item_layout, null);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(AutoUtils.getPercentWidthSize(25), AutoUtils.getPercentWidthSize(20), AutoUtils.getPercentWidthSize(25), AutoUtils.getPercentWidthSize(20)));
        mRecyclerView.setLayoutManager(new FlowLayoutManager());
        mRecyclerView.setAdapter(mDooLiveNameCheckAdapter);

        mDooLiveNameCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every bean is unchecked before the tapped one is checked, so a tap on another
                // row moves the single check instead of adding a second one.
                List<DooLiveNameCheckAdapter.LiveNameBean> datas = adapter.getData();
                for (DooLiveNameCheckAdapter.LiveNameBean bean : datas) {
                    bean.setChecked(false);
                }
                DooLiveNameCheckAdapter.LiveNameBean choice = datas.get(position);
                choice.setChecked(true);
                // The whole list is refreshed because both the previously checked row and the new
                // one change.
                mDooLiveNameCheckAdapter.notifyDataSetChanged();
                if (liveNameChoice != null) {
                    liveNameChoice.choice(choice);
                }
            }
        });

    }

    /**
     * Replaces the adapter's data entirely, so the checked state shown comes from the beans passed
     * in.
     */
    public void refreshRv(List<DooLiveNameCheckAdapter.LiveNameBean> list) {
        mDooLiveNameCheckAdapter.setNewData(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trans_view:
                dismiss();
                break;
        }
    }


    /**************************** 适配7.0的情况  **************************************/
    @Override
    public void showAsDropDown(View anchor) {
        // Only on API 24 is the height fixed to the space below the anchor, in place of the
        // WRAP_CONTENT given to the constructor. For example, a 1920-pixel-tall display with the
        // anchor's visible bottom at 400 gives a height of 1520.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


    public interface ILiveNameChoice {
        void choice(DooLiveNameCheckAdapter.LiveNameBean bean);

        void dimiss();

    }

    @Override
    public void dismiss() {
        // Backdrop taps route through here as well as outside dismiss calls, so the listener hears
        // about every close.
        super.dismiss();
        if (liveNameChoice != null) {
            liveNameChoice.dimiss();
        }
    }


}
