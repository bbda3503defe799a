/*
 * Stand-in for com.superrecycleview.superlibrary.recycleview.SuperRecyclerView (SuperRecycleView
 * library, not served by any registry). Only the members the app calls: load-more paging and a
 * scroll callback; pull-to-refresh is done by the app's own SwipeRefreshLayout.
 */
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its LoadingListener for the next page once the last row comes into view.
 * No further request is made until completeLoadMore (or completeRefresh) is called.
 */
public class SuperRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onLoadMore();
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private LoadingListener mLoadingListener;
    private OnScrollListener mScrollListener;
    private boolean loadMoreEnabled = true;
    private boolean isLoadingData = false;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
        }
    }

    public void completeLoadMore() {
        isLoadingData = false;
    }

    public void completeRefresh() {
        isLoadingData = false;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mScrollListener != null) {
            mScrollListener.onScroll(getScrollY());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadMoreEnabled || isLoadingData) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || getAdapter() == null) {
            return;
        }
        int lastVisible;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            return;
        }
        int count = layoutManager.getItemCount();
        if (count > 0 && lastVisible >= count - 1 && layoutManager.getChildCount() > 0) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }
}
