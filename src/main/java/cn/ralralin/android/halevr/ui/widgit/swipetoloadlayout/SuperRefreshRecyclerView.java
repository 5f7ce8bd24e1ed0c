/*
 * Wraps a RecyclerView in a SwipeRefreshLayout inside a FrameLayout and overlays a bottom progress
 * bar for loading more. The constructor only builds the view tree. init must be called before
 * either callback can fire, because it sets the layout manager and installs both listeners. Two
 * booleans gate load-more: mLoadingMoreEnable, which stays off until setLoadingMoreEnable(true),
 * and mLoadingMore, which the scroll listener sets and the caller clears.
 */
package cn.ralralin.android.halevr.ui.widgit.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 带下拉刷新和上拉加载更多的RecyclerView。
 * 下拉显示刷新圈并回调onRefresh；滑到最后一项时在底部显示加载圈并回调onLoadMore，
 * 调用方用setRefreshing(false) / setLoadingMore(false)结束。
 */
public class SuperRefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final ProgressBar mLoadMoreView;
    /**
     * Starts false, so load-more never fires until setLoadingMoreEnable(true) is called.
     */
    private boolean mLoadingMoreEnable;
    /**
     * True while a load-more is running; it blocks further onLoadMore calls until the caller
     * passes false to setLoadingMore.
     */
    private boolean mLoadingMore;
    private OnLoadMoreListener mOnLoadMoreListener;

    public SuperRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadMoreView = new ProgressBar(context);
        mLoadMoreView.setVisibility(GONE);
        // Added after the refresh layout, so the bar is drawn above the list, centred at the
        // bottom edge.
        addView(mLoadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void init(RecyclerView.LayoutManager layoutManager, final OnRefreshListener onRefreshListener,
                     OnLoadMoreListener onLoadMoreListener) {
        mRecyclerView.setLayoutManager(layoutManager);
        mOnLoadMoreListener = onLoadMoreListener;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh listener is called without a null check, so init needs a non-null
                // one.
                onRefreshListener.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向上滑且到底了
                if (dy > 0 && mLoadingMoreEnable && !mLoadingMore && mOnLoadMoreListener != null
                        && !recyclerView.canScrollVertically(1)) {
                    // The flag is set before the callback so later scroll events during the load
                    // are ignored. canScrollVertically(1) being false means nothing is left below.
                    // Only events with dy > 0 count, so a list too short to scroll never triggers
                    // load-more.
                    setLoadingMore(true);
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setRefreshEnabled(boolean enabled) {
        // Disabling stops only the pull gesture; load-more is controlled separately.
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    public void setLoadingMoreEnable(boolean enable) {
        mLoadingMoreEnable = enable;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setRefreshing(boolean refreshing) {
        // Passing false hides the refresh spinner; SwipeRefreshLayout keeps showing it until told.
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setLoadingMore(boolean loadingMore) {
        // This is also how the caller finishes a load-more: false hides the bottom bar and re-arms
        // the scroll check.
        mLoadingMore = loadingMore;
        mLoadMoreView.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    public void moveToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }
}
