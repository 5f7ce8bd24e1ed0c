/*
 * Shows a two-column grid of placeholder videos with simulated pull-to-refresh and load-more.
 * onCreate inflates the layout, binds views and builds the list, adapter and click handling in
 * initView. Refresh and load-more each post a two-second delayed task on one Handler. Load-more
 * doubles the list and scrolls to the first new item. Pending tasks are removed in onDestroy,
 * before the views are unbound.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.MoreDetialAdapter;
import cn.ralralin.android.halevr.bean.VideoBean;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.SimpleItemDecoration;
import cn.ralralin.android.halevr.ui.widgit.swipetoloadlayout.OnLoadMoreListener;
import cn.ralralin.android.halevr.ui.widgit.swipetoloadlayout.OnRefreshListener;
import cn.ralralin.android.halevr.ui.widgit.swipetoloadlayout.SuperRefreshRecyclerView;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UiUtils;

import java.util.ArrayList;

public class MoreDetialActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_Back)
    ImageView mIvBack;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.mroe_recyclerView)
    SuperRefreshRecyclerView mRecyclerView;

    /**
     * Backing list shared with the adapter; changes are shown only after notifyDataSetChanged.
     */
    private ArrayList<VideoBean> mVideoBeen;
    private MoreDetialAdapter mMoreDetialAdapter;
    private Context mContext;
    /**
     * Index of the last item before the latest load; after a load the view scrolls to the item
     * just past it.
     */
    private int currentPosition;
    // Runs the delayed load-more and refresh ends; what is still pending is dropped at destroy.
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moredetial);
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    private void initView() {
        // Title comes from the "more_title" extra; with no extra it is null and the title text is
        // empty.
        String tital = getIntent().getStringExtra("more_title");
        mTvTitle.setText(tital);
        CommonUtils.ListenClickToBack(mIvBack, this);

        mIvRight.setVisibility(View.GONE);

        mVideoBeen = new ArrayList<>();
        // Fifteen empty beans stand in for real data.
        for (int i = 0; i < 15; i++) {
            mVideoBeen.add(new VideoBean());
        }
        // Starts at 14, the last of the fifteen items.
        currentPosition = mVideoBeen.size()-1;

        mMoreDetialAdapter = new MoreDetialAdapter(mVideoBeen, this);
        // Must run after the adapter is created, since it does nothing while the adapter is null.
        didRecyclerListener();

        mRecyclerView.setRefreshEnabled(true);  //是否允许刷新
        mRecyclerView.setLoadingMoreEnable(true);  //是否允许加载更多
        mRecyclerView.setAdapter(mMoreDetialAdapter);  //设置适配器
        // Two columns, vertical, not reversed.
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // This activity serves as both the refresh and the load-more listener.
        mRecyclerView.init(manager, this, this);   //设置布局管理器和刷新、加载监听

        //设置Item间距
        int spacingInPixels = UiUtils.dp2px(mContext, 2);
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(spacingInPixels));
    }

    private void didRecyclerListener() {
        if (mMoreDetialAdapter != null) {
            mMoreDetialAdapter.setOnRecyclerClickListener(new MoreDetialAdapter.OnRecyclerClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Each click shows the position, then opens ParticularsActivity with no
                    // extras.
                    ToastUtils.showToast(mContext, "条目点击：" + position);
                    Intent intent = new Intent(mContext,ParticularsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                }

                @Override
                public void onMoreClick(View view, String title, int position) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // Runs after the Handler is cleared, so no delayed task can reach the nulled views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Appends the list to itself, doubling it: 15 items become 30, and the new items
                // refer to the same bean objects.
                mVideoBeen.addAll(mVideoBeen);     //复制现有数据作为新加载的数据
                mMoreDetialAdapter.notifyDataSetChanged();   //通知数据改变
                mRecyclerView.setLoadingMore(false);     //结束加载更多
                // Trace: with size 30 and currentPosition 14, the check 29 > 14 holds. The view
                // moves to 15, the first copied item, and currentPosition becomes 29. The next
                // load gives 60 items and moves to 30.
                if ((mVideoBeen.size()-1) > currentPosition) {
                    mRecyclerView.moveToPosition(currentPosition + 1);  //跳转到加载more后的位置
                    currentPosition = mVideoBeen.size() - 1;
                }
            }
        }, 2000);   //延迟2秒
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only stops the animation; the data is never reloaded.
                mRecyclerView.setRefreshing(false);      //结束刷新
            }
        }, 2000);   //延迟2秒
    }
}
