/*
 * Wraps a RecyclerView in a PtrFrameLayout built in code, adding pull-down refresh and
 * scroll-triggered load-more. A pull calls the FrameRefreshListener. Scrolling down to the last
 * item sets the loading flag, shows a footer through the adapter's custom load-more slot and calls
 * OnLoadMoreListener once. The flag blocks further load-more calls until enableLoadmore or
 * disableLoadmore clears it and takes away the default footer. setAdapter turns load-more checks
 * on and setAdapterUnRegister turns them off.
 */
package com.welvidor.framework.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新 (ultra-ptr) + 上拉加载更多的 RecyclerView
 */
public class PtrRefreshRecyclerView extends FrameLayout {

    /**
     * Public so callers can reach the frame, e.g. to call refreshComplete when their refresh is
     * done.
     */
    public PtrFrameLayout mPtrFrameLayout;
    public RecyclerView mRecyclerView;

    private MultiRecycleTypesAdapter adapter;
    private FrameRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Load-more triggers only while true; set by setAdapter and cleared by setAdapterUnRegister.
     */
    private boolean registered = false;
    private boolean loadMoreEnable = true;
    /**
     * True from a load-more trigger until enableLoadmore or disableLoadmore; while true no further
     * trigger fires.
     */
    private boolean loading = false;
    private TextView loadingView;

    public PtrRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PtrRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // createLayoutManager runs inside this constructor, so an override runs before its own
        // class's fields are set; it must return a LinearLayoutManager or subclass because
        // checkLoadMore casts to it.
        mRecyclerView.setLayoutManager(createLayoutManager(context));
        mPtrFrameLayout = new ContentPtrLayout(context, mRecyclerView);
        PtrClassisCustomHeader header = new PtrClassisCustomHeader(context);
        mPtrFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler so it receives pull and refresh state
        // changes to update its display.
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With a listener, ending the refresh is up to the caller via
                // mPtrFrameLayout.refreshComplete(); without one it ends at once so the header
                // does not stay open.
                if (refreshListener != null) {
                    refreshListener.refresh();
                } else {
                    frame.refreshComplete();
                }
            }
        });
        addView(mPtrFrameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolling checks; upward scrolls and the 0,0 calls after layout
                // changes never trigger a load.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Enables load-more checks for this adapter.
     */
    public void setAdapter(MultiRecycleTypesAdapter adapter) {
        this.adapter = adapter;
        registered = true;
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置适配器, 不启用加载更多
     */
    public void setAdapterUnRegister(MultiRecycleTypesAdapter adapter) {
        this.adapter = adapter;
        registered = false;
        mRecyclerView.setAdapter(adapter);
    }

    public void setRefreshCallBackListener(FrameRefreshListener l) {
        this.refreshListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        this.loadMoreListener = l;
    }

    public void enableLoadmore() {
        loadMoreEnable = true;
        // Also clears the loading flag, so calling this after a page arrives allows the next
        // trigger.
        stopLoading();
    }

    public void disableLoadmore() {
        loadMoreEnable = false;
        stopLoading();
    }

    public void addCustomFootView(View v) {
        // Needs an adapter already set, otherwise this throws a NullPointerException.
        adapter.setCustomLoadMoreView(v);
    }

    private void checkLoadMore() {
        // Any missing piece or an ongoing load skips the check entirely.
        if (!registered || !loadMoreEnable || loading || loadMoreListener == null || adapter == null) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        final int count = lm.getItemCount();
        // E.g. 20 items with the last visible at 19 triggers; an empty list never does.
        if (count > 0 && last >= count - 1) {
            // Set before posting so further scroll events cannot queue a second load.
            loading = true;
            final int lastVisible = last;
            // Deferred past the current scroll callback, since RecyclerView rejects adapter
            // updates made while it is scrolling or computing layout.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // A footer supplied through addCustomFootView is kept; the default loading
                    // text is used only when none is set.
                    if (adapter.getCustomLoadMoreView() == null) {
                        adapter.setCustomLoadMoreView(getLoadingView());
                    }
                    // Passes the item count and last visible position captured when the trigger
                    // fired.
                    loadMoreListener.loadMore(count, lastVisible);
                }
            });
        }
    }

    private void stopLoading() {
        loading = false;
        // Removes only the default loading view, so a caller's custom footer stays in place.
        if (adapter != null && loadingView != null && adapter.getCustomLoadMoreView() == loadingView) {
            adapter.setCustomLoadMoreView(null);
        }
    }

    private View getLoadingView() {
        // Created once and reused for every load.
        if (loadingView == null) {
            loadingView = new TextView(getContext());
            loadingView.setText("正在加载...");
            loadingView.setTextColor(0xFF999999);
            loadingView.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            loadingView.setPadding(0, pad, 0, pad);
        }
        return loadingView;
    }

    /**
     * 代码创建时指定内容 View 的 PtrFrameLayout
     */
    private static class ContentPtrLayout extends PtrFrameLayout {
        ContentPtrLayout(Context context, View content) {
            super(context);
            addView(content, new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Called by hand because the view is not inflated from XML, which is where the
            // framework would normally call it; PtrFrameLayout sets up its header and content
            // children in it.
            onFinishInflate();
        }
    }

    public interface OnLoadMoreListener {
        /**
         * itemsCount is the layout manager's item count and maxLastVisiblePosition the last
         * visible position when the load fired.
         */
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }
}
