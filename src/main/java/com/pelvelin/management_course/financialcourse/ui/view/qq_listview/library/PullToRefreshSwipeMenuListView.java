/*
 * ListView with a pull-down refresh header, a load-more footer that works by click, and rows that
 * slide left to show a menu. setAdapter wraps the caller's adapter in MenuAdapter, which puts each
 * item view into a SwipeRow with a menu built by the SwipeMenuCreator. onTouchEvent decides once
 * per gesture whether it is a row swipe, a header pull or normal list handling. Refresh and
 * load-more are reported to IXListViewListener and stay in progress until stopRefresh or
 * stopLoadMore is called. At most one row is tracked as openRow, and it is closed when another row
 * is touched, when it is reused for another item or when a menu item is clicked.
 */
package com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.pulltorefresh.interfaces.IXListViewListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenu;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnSwipeItemClickListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnSwipeListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.SwipeMenuCreator;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.view.SwipeMenuView;

/**
 * 下拉刷新、上拉(点击)加载更多、左滑显示菜单的ListView. 头部刷新行占第0个位置
 */
public class PullToRefreshSwipeMenuListView extends ListView {
    /**
     * Gesture modes: NONE leaves the touch to ListView, SWIPE slides a row and PULL stretches the
     * header. A mode is chosen once per gesture and kept until UP or CANCEL.
     */
    private static final int NONE = 0, SWIPE = 1, PULL = 2;
    /**
     * Screen density used by dp(); at 2.0 the 60 dp refresh threshold is 120 px.
     */
    private final float density;
    private final int touchSlop;
    private final LinearLayout mHeader;
    /**
     * Header content whose height changes while pulling; mHeader only wraps it. It starts at
     * height 0, so the header is invisible at first.
     */
    private final View mHeaderContent;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final TextView mFooter;
    /**
     * Holds mFooter as the list footer and is added in setAdapter.
     */
    private final LinearLayout mFooterBox;
    private IXListViewListener mListener;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    /**
     * True from a completed pull until stopRefresh; new pulls are ignored in the meantime.
     */
    private boolean mRefreshing = false;
    /**
     * True from startLoadMore until stopLoadMore; footer clicks are ignored in the meantime.
     */
    private boolean mLoading = false;
    private float downX, downY;
    private int touchState = NONE;
    /**
     * Row under the current gesture's down point, or null when the touch is not on a SwipeRow.
     */
    private SwipeRow touchRow;
    /**
     * The one row currently left open, if any.
     */
    private SwipeRow openRow;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new LinearLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(12);
        content.addView(mHeaderHint);
        content.addView(mHeaderTime);
        mHeader.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderContent = content;
        // Added as a header that cannot be selected, so it takes position 0 in the ListView, and
        // item positions there are one higher than in the caller's adapter.
        addHeaderView(mHeader, null, false);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, dp(12), 0, dp(12));
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // 隐藏时外层高度为0
        mFooterBox = new LinearLayout(context);
        mFooterBox.addView(mFooter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFooterText();
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 12 dp at 1.5 gives 18.5, which truncates to 18.
        return (int) (v * density + 0.5f);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before super.setAdapter so that ListView's header/footer wrapper
        // includes it, and only while the box has no parent.
        if (mFooterBox.getParent() == null) {
            addFooterView(mFooterBox, null, false);
        }
        // Wraps the caller's adapter so every item view becomes a SwipeRow; null clears the list.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
        // Re-applies footer visibility and text for the current state once the new adapter is set.
        setPullLoadEnable(mPullLoadEnable);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // GONE collapses the text and leaves mFooterBox at zero height.
        mFooter.setVisibility(enable ? VISIBLE : GONE);
        setFooterText();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    /**
     * Collapses the header. It must be called after onRefresh, or pulling stays blocked.
     */
    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        setFooterText();
    }

    private void setFooterText() {
        mFooter.setText(mLoading ? "正在加载..." : "点击加载更多");
    }

    private void startLoadMore() {
        // A second click while loading, a disabled footer or a missing listener does nothing.
        if (mPullLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            setFooterText();
            mListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Negative heights from dragging back up are clamped to 0.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
        if (mRefreshing) {
            mHeaderHint.setText("正在刷新...");
        } else {
            // Reaching dp(60) switches the hint to the release text, matching the threshold
            // checked on ACTION_UP.
            mHeaderHint.setText(height >= dp(60) ? "松开刷新数据" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                touchState = NONE;
                // pointToPosition gives INVALID_POSITION (-1) when the point is off every row, and
                // getChildAt returns null for an index out of range. So touchRow is null there,
                // and also on the header and footer, which are not SwipeRows.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // Touching anywhere other than the open row closes that row first.
                if (openRow != null && openRow != touchRow) {
                    openRow.smoothClose();
                    openRow = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (touchState == NONE) {
                    // A swipe needs a row with menu items and a mostly horizontal move past
                    // touchSlop. Otherwise, a downward move past touchSlop with the list at its
                    // very top starts a pull.
                    if (touchRow != null && touchRow.hasMenu() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        touchState = SWIPE;
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeStart(touchRow.position);
                        }
                    } else if (mPullRefreshEnable && !mRefreshing && dy > touchSlop && getFirstVisiblePosition() == 0
                            && mHeader.getTop() >= 0) {
                        touchState = PULL;
                    }
                    if (touchState != NONE) {
                        // Sends ACTION_CANCEL to ListView's own handling so it drops its press and
                        // scroll state for the rest of this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (touchState == SWIPE) {
                    // An already open row starts from -menuWidth: with a 200 px menu, dragging 50
                    // px right gives -150 px.
                    touchRow.swipe(dx + (touchRow == openRow ? -touchRow.menuWidth() : 0));
                    return true;
                }
                if (touchState == PULL) {
                    // Halving dy gives the pull some resistance: a 300 px drag opens the header
                    // 150 px.
                    setHeaderHeight((int) (dy / 2));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchState == SWIPE) {
                    // The row opens if more than half the menu is showing: with a 200 px menu,
                    // -120 px snaps open and -80 px closes.
                    if (touchRow.isMostlyOpen()) {
                        touchRow.smoothOpen();
                        openRow = touchRow;
                    } else {
                        touchRow.smoothClose();
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(touchRow.position);
                    }
                    touchState = NONE;
                    return true;
                }
                if (touchState == PULL) {
                    touchState = NONE;
                    // Only a pull past dp(60) with a listener set starts a refresh, holding the
                    // header at dp(60) until stopRefresh; a shorter pull just collapses.
                    if (mHeaderContent.getLayoutParams().height >= dp(60) && mListener != null) {
                        mRefreshing = true;
                        setHeaderHeight(dp(60));
                        mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            }
        }
        // Gestures in NONE mode, and the DOWN of every gesture, go to ListView for scrolling and
        // item clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * 一行: 内容在上层, 菜单在右侧, 左滑时内容移开露出菜单
     */
    private class SwipeRow extends FrameLayout {
        final View content;
        final SwipeMenuView menuView;
        /**
         * Position in the caller's adapter, set on every getView.
         */
        int position;

        SwipeRow(View content, SwipeMenuView menuView) {
            super(content.getContext());
            this.content = content;
            this.menuView = menuView;
            if (menuView != null) {
                menuView.setVisibility(INVISIBLE);
                // Added before the content, so the menu sits under it at the right edge; it stays
                // hidden until a swipe starts.
                addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            }
            addView(content);
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        boolean hasMenu() {
            // A creator that adds no items leaves the row unable to swipe.
            return menuView != null && menuView.getChildCount() > 0;
        }

        int menuWidth() {
            // Reads 0 until the menu has been laid out.
            return menuView == null ? 0 : menuView.getWidth();
        }

        void swipe(float x) {
            menuView.setVisibility(VISIBLE);
            // Clamped between fully open (-menuWidth) and closed (0).
            content.setTranslationX(Math.max(-menuWidth(), Math.min(0, x)));
        }

        boolean isMostlyOpen() {
            return -content.getTranslationX() > menuWidth() / 2f;
        }

        void smoothOpen() {
            menuView.setVisibility(VISIBLE);
            content.animate().translationX(-menuWidth()).setDuration(150).start();
        }

        void smoothClose() {
            content.animate().translationX(0).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The menu is hidden only if the row really ended closed, because the row may
                    // have been moved again before the animation finished.
                    if (content.getTranslationX() == 0 && menuView != null) {
                        menuView.setVisibility(INVISIBLE);
                    }
                }
            }).start();
        }
    }

    /**
     * Wraps the caller's adapter. getView puts each item view into a SwipeRow, and every other
     * call passes straight through, so counts, ids and view types stay the caller's.
     */
    private class MenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            // A recycled SwipeRow is kept only if the wrapped adapter reuses its content view; if
            // the adapter returns a new view, a new row and menu are built.
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                View content = mAdapter.getView(position, row.content, parent);
                if (content != row.content) {
                    row = newRow(content);
                }
            } else {
                row = newRow(mAdapter.getView(position, null, parent));
            }
            // A reused row may still be slid open from its previous item, so it is reset to closed
            // and no longer tracked as open.
            row.content.setTranslationX(0);
            if (convertView == openRow || row == openRow) {
                openRow = null;
            }
            if (row.menuView != null) {
                row.menuView.setVisibility(INVISIBLE);
                // This position is the one onItemClick reports later.
                row.menuView.setPosition(position);
            }
            row.position = position;
            return row;
        }

        private SwipeRow newRow(View content) {
            SwipeMenuView menuView = null;
            // Each row gets its own menu from the creator; without a creator, rows have no menu
            // and never swipe.
            if (mMenuCreator != null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                mMenuCreator.create(menu);
                menuView = new SwipeMenuView(menu);
                menuView.setOnSwipeItemClickListener(this);
            }
            return new SwipeRow(content, menuView);
        }

        @Override
        public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
            // Clicking a menu item closes the open row before the click is reported.
            if (openRow != null) {
                openRow.smoothClose();
                openRow = null;
            }
            if (mOnMenuItemClickListener != null) {
                mOnMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types come from the wrapped adapter, so a convertView of a matching type holds
            // content that the wrapped adapter can reuse.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
