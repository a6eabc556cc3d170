/*
 * A fragment that shows gifts in a GridView and reports which gift the user picked. Tapping a cell
 * records it in mChoiceBean, marks that position selected in the adapter, redraws the grid, and
 * passes the gift to the GiftInterfac listener if one has been set. setDatas creates the adapter
 * and initViews attaches it, so setDatas has to run before the views are set up.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.LiveLandGiftAdapter;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.pelvelin.management_course.financialcourse.ui.popup.GiftInterfac;
import com.welvidor.framework.base.FrameFragment;

import java.util.List;

public class GiftFragment  extends FrameFragment {
    GridView gridView;
    private LiveLandGiftAdapter gvAdapter;
    private LiveGiftBean mChoiceBean;
    private GiftInterfac interfac;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.gfit_fragment_layout, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        gridView = (GridView) findViews(viewRoot, R.id.gift_land_gv1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                /**刷新所选的礼物*/
                List<LiveGiftBean> beanList = (List<LiveGiftBean>) gvAdapter.getDatas();
                        mChoiceBean = beanList.get(i);
                        gvAdapter.setSelector(i);//设置选中状态
                        gvAdapter.notifyDataSetChanged();//刷新礼物
                        // The listener is optional; without one, the selection is only shown in
                        // the grid.
                        if (interfac != null) {
                            interfac.onRefreshGiftChoice(mChoiceBean);
                        }
            }
        });
        // If setDatas has not run yet, gvAdapter is null here and the grid gets no adapter.
        gridView.setAdapter(gvAdapter);
    }
    public void setDatas(List<LiveGiftBean> datas){
        // Each call builds a new adapter, but setAdapter only runs in initViews. An adapter
        // created by a later call is therefore not the one the grid shows.
        gvAdapter=new LiveLandGiftAdapter(getContext(),datas);

    }
    public void setInterf(GiftInterfac in){
        interfac=in;
    }
}
