/*
 * Shows a dialog at the bottom of the screen, as wide as the screen, holding a pull-to-refresh
 * list of TIM conversations with a swipe-to-delete menu. Every constructor runs the same setup: it
 * sets the content view, wires the list and adapter, then sets the gravity and size. Swiping a row
 * shows a single red delete button. Tapping it deletes that C2C conversation through TIMManager
 * and removes the row from the adapter's own data. updates replaces the adapter data and turns
 * load-more on or off by comparing the list size with MIN_CNT.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.ImChatAdapter;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.PullToRefreshSwipeMenuListView;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.pulltorefresh.interfaces.IXListViewListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenu;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenuItem;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnSwipeListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.SwipeMenuCreator;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.welvidor.framework.utils.string.DensityUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IXListViewListener so that the list reports pull refresh and load-more here. It is
 * registered in initViews.
 */
public class IMListDialog extends Dialog implements IXListViewListener{
    PullToRefreshSwipeMenuListView mXListView;
    ImChatAdapter imChatAdapter;

    public IMListDialog(Context context) {
        super(context);
        init(context);
    }

    public IMListDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected IMListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context)
    {
        // The content view must be set first, because initViews finds im_lv by id and would find
        // no list before the layout exists.
        initRootView();
        initViews(context);
        getWindow().setGravity(Gravity.BOTTOM);
        initLocation(context);
    }

    /**
     * Load-more threshold used by updates. For example, 3 conversations turn load-more off and 4
     * turn it on.
     */
    private static final int MIN_CNT = 4;

    protected void initLocation(Context context) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is the screen width in pixels from DensityUtils, so the dialog spans the
        // screen, and the height follows the content.
        params.width = DensityUtils.getScreenW(context);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected void initRootView()
    {
        setContentView(R.layout.layout_pop_im);
    }

    protected void initViews(Context context) {
        mXListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.im_lv);

        // The adapter starts with null data. Rows appear only after updates supplies a list.
        imChatAdapter = new ImChatAdapter(context, null);

        mXListView.setAdapter(imChatAdapter);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);

        // Every row gets one swipe item, a red button titled with the delete label. Its width is
        // 220 units scaled to the screen width by AutoUtils.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu)
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        BaseApplication.getAppContext());
                deleteItem.setBackground(R.color.normal_red);
                deleteItem.setWidth(AutoUtils.getPercentWidthSize(220));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        mXListView.setMenuCreator(creator);
        mXListView.setOnMenuItemClickListener(new OnMenuItemClickListener()
        {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index)
            {
                // The delete button is the only menu item, so it is always index 0. Any other
                // index is ignored.
                switch (index)
                {
                    case 0:
                    {
                        // The raw cast assumes the adapter holds TIMConversation objects in a
                        // mutable list. The conversation is deleted through TIMManager first, and
                        // then the row at the same position is removed and the list redrawn.
                        List< TIMConversation > datas = (List) imChatAdapter.getDatas();
                        TIMConversation conversation = datas.get(position);
                        TIMManager.getInstance().deleteConversation(TIMConversationType.C2C,conversation.getPeer());
                        datas.remove(position);
                        imChatAdapter.notifyDataSetChanged();
                        } break;
                    default:
                        break;
                }
            }
        });

        mXListView.setOnSwipeListener(new OnSwipeListener()
        {

            @Override
            public void onSwipeStart(int position)
            {
            }

            @Override
            public void onSwipeEnd(int position)
            {
            }
        });

        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ArrayList< TIMConversation > datas = (ArrayList) imChatAdapter.getDatas();
            }
        });
    }

    /**
     * Whatever is passed is cast to ArrayList<TIMConversation>, so any other type throws
     * ClassCastException and null throws on size(). For example, 5 conversations turn load-more
     * on. The value is handed to the adapter unchanged, and the method always returns null.
     */
    public <T> T updates(T datas) {
        ArrayList<TIMConversation> conversations = (ArrayList<TIMConversation>)datas;

        if (conversations.size() < MIN_CNT) {
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }
        imChatAdapter.setDatas(datas);
        imChatAdapter.notifyDataSetChanged();
        return null;
    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onLoadMore()
    {

    }
}
