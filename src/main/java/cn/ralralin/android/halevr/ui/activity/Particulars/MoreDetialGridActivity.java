/*
 * Lists videos of one category in a pull-to-refresh grid backed by a local cache and a paged
 * network request. onCreate reads the category id and title from the intent, wires the grid, then
 * loads data. Data loading first shows any cached page for the category. It then fetches the first
 * page, which replaces the cache and the list. Pull-down reloads the first page and keeps the
 * animation for at least two seconds. Pull-up requests the next page at an offset equal to the
 * current list size and appends it. All three network callbacks hand their UI work to
 * runOnUiThread. Each pull also starts a five-second timer that ends the refresh animation.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.MoreDetialGridAdapter;
import cn.ralralin.android.halevr.bean.MoredetialBean;
import cn.ralralin.android.halevr.bean.VideoBean;
import cn.ralralin.android.halevr.db.MoreDetialDB;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.UiUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSmoothGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreDetialGridActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_Back)
    ImageView mIvBack;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.mPullToRefreshGridView)
    PullToRefreshSmoothGridView mPullToRefreshGridView;

    /**
     * List the adapter shows and item clicks index into; it is replaced on first-page loads and
     * appended to on later pages.
     */
    private List<VideoBean> mVideoBeanList;
    private MoreDetialGridAdapter mMoreDetialGridAdapter;
    private Context mContext;
    /**
     * Offset of the next page, set from the list size before each pull-up request.
     */
    private int currentPosition;
    /**
     * Category id sent as "cid" with every request and used as the cache key; it defaults to 1
     * when the intent has no "more_cid" extra.
     */
    private int mCid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridmoredetial);
        ButterKnife.bind(this);
        mContext = this;
        // initView must run first: initData uses mCid and the adapter that initView sets up.
        initView();
        initData();

    }

    private void initView() {
        Intent intent = getIntent();
        mCid = intent.getIntExtra("more_cid",1);
        String tital = intent.getStringExtra("more_title");
        mTvTitle.setText(tital);
        CommonUtils.ListenClickToBack(mIvBack, this);
        mIvRight.setVisibility(View.GONE);

        // BOTH enables pull-down for refresh and pull-up for the next page.
        mPullToRefreshGridView.setMode(PullToRefreshSmoothGridView.Mode.BOTH);

        mMoreDetialGridAdapter = new MoreDetialGridAdapter(mContext);
        mPullToRefreshGridView.setAdapter(mMoreDetialGridAdapter);
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Start time of the pull, used to keep the animation visible for at least two
                // seconds.
                final long startTime =System.currentTimeMillis();
                // The fallback timer ends the animation after five seconds even if this request
                // fails.
                refrashOutTime();
                Map<String, String> prama = new HashMap<>();
                prama.put("cid", mCid + "");

                NetworkInterface.build(mContext).videoGetcatlistwithpage(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                        if (code == RequestBase.RequestStatus.RS_SUCCEED) {

                            MoredetialBean moredetialBean = JSON.parseObject(objData.toString(), MoredetialBean.class);
                            // A refresh replaces the whole list with the first page, discarding
                            // pages loaded earlier.
                            mVideoBeanList = moredetialBean.getList().getData();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMoreDetialGridAdapter.refreshData(mVideoBeanList);

                                    //刷新动画至少显示2秒
                                    final long endTime =System.currentTimeMillis();
                                    // Trace: a reply 500 ms after the pull waits 2000 − 500 = 1500
                                    // ms more; a reply after 2500 ms ends the animation at once.
                                    if (endTime - startTime<2000){
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The activity may have been destroyed and unbound
                                                // during the delay, leaving this field null.
                                                if (mPullToRefreshGridView !=null){
                                                    mPullToRefreshGridView.onRefreshComplete();}
                                            }
                                        },2000 - (endTime - startTime));
                                    }else{
                                        mPullToRefreshGridView.onRefreshComplete();
                                    }
                                }
                            });
                        }
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The same 5 second fallback as pull-down: a failed page never ends the
                // animation itself.
                refrashOutTime();
                if(mVideoBeanList!=null){                   //防止网络还没刷来，就分页
                    // Before any data has arrived the offset keeps its previous value, 0 at first.
                    currentPosition = mVideoBeanList.size();
                }
                Map<String, String> prama = new HashMap<>();
                prama.put("cid", mCid + "");
                prama.put("offset", currentPosition + "");

                NetworkInterface.build(mContext).videoGetcatlistwithpage(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                        if (code == RequestBase.RequestStatus.RS_SUCCEED) {

                            MoredetialBean moredetialBean = JSON.parseObject(objData.toString(), MoredetialBean.class);
                            final List<VideoBean> pagelist = moredetialBean.getList().getData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A page may arrive before any first-page data, so the list is
                                    // created on demand.
                                    if (mVideoBeanList == null) {
                                        mVideoBeanList = new ArrayList<>();
                                    }
                                    mVideoBeanList.addAll(pagelist);
                                    mMoreDetialGridAdapter.refreshData(mVideoBeanList);

                                    mPullToRefreshGridView.onRefreshComplete();
                                    // Trace: with 20 items, the offset was 20; a 20-item page
                                    // gives 40 items, 39 > 20 holds, and the view scrolls to item
                                    // 20. An empty page leaves 19 > 20 false, so there is no
                                    // scroll.
                                    if (mVideoBeanList.size()-1 > currentPosition) {
                                        // Puts the first new item 40 dp below the top, over 1000
                                        // ms.
                                        mPullToRefreshGridView.getRefreshableView().smoothScrollToPositionFromTop(currentPosition, UiUtils.dp2px(mContext, 40),1000);
                                        currentPosition = mVideoBeanList.size();
                                    }
                                }
                            });
                        }
                    }
                });


            }
        });
        mPullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the player with the clicked item's vid and author id, taken from
                // mVideoBeanList at the click position.
                ParticularsActivity.startVideo(MoreDetialGridActivity.this,mVideoBeanList.get(position).getVid(),mVideoBeanList.get(position).getAuthor_id());
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });
    }

    //5秒超时后结束刷新
    private void refrashOutTime() {
        // Runs 5000 ms with 1000 ms ticks that do nothing. It is never cancelled, so it fires even
        // when the request already finished.
        CountDownTimer mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mPullToRefreshGridView.onRefreshComplete();
            }
        };
        mCountDownTimer.start();
    }

    private void initData() {

        // The cached copy for this category, if any, is shown before the network reply arrives.
        final MoredetialBean moredetialBean = MoreDetialDB.getInstance().queryData(mContext,mCid+"");
        if (moredetialBean !=null){
            mVideoBeanList = moredetialBean.getList().getData();
            mMoreDetialGridAdapter.refreshData(mVideoBeanList);
        }

        Map<String, String> prama = new HashMap<>();
        prama.put("cid", mCid + "");
        NetworkInterface.build(mContext).videoGetcatlistwithpage(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {

                    MoredetialBean mMoredetialBean = JSON.parseObject(objData.toString(), MoredetialBean.class);

                    // Delete then insert keeps one cached entry per category id.
                    MoreDetialDB.getInstance().deleteData(mContext,mCid+"");
                    MoreDetialDB.getInstance().insertData(mContext,mMoredetialBean,mCid+"");

                    // This callback replaces the list and the cached view with the fresh first
                    // page.
                    mVideoBeanList = mMoredetialBean.getList().getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMoreDetialGridAdapter.refreshData(mVideoBeanList);
                        }
                    });
                }
            }
        });

    }

}
