/*
 * Callback that SuperRefreshRecyclerView invokes when scrolling reaches the list's last item.
 */
package cn.ralralin.android.halevr.ui.widgit.swipetoloadlayout;

/**
 * 上拉到底加载更多的回调。
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
