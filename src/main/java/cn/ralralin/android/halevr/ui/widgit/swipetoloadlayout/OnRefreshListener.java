/*
 * Callback that SuperRefreshRecyclerView invokes when its SwipeRefreshLayout reports a
 * pull-to-refresh gesture.
 */
package cn.ralralin.android.halevr.ui.widgit.swipetoloadlayout;

/**
 * 下拉刷新的回调。
 */
public interface OnRefreshListener {
    void onRefresh();
}
