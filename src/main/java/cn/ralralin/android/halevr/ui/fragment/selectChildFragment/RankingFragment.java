/*
 * Shows a ranked video list in a pull-to-refresh list. It fills the list first from pages cached
 * in RandingDB, then from the server's videoGetlist call with type 2. The field list is the data
 * behind adapter: onResume and pull-down replace it with the first page, while pull-up appends the
 * page at offset list.size(). List and adapter changes from server replies are made on the UI
 * thread through runOnUiThread, and replies are also written to the cache under their offset key.
 * A five-second timer started on each pull ends the refresh indicator if no reply does.
 */
package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.RandingAdapter;
import cn.ralralin.android.halevr.bean.RankingAndNewestBean;
import cn.ralralin.android.halevr.bean.VideoBean;
import cn.ralralin.android.halevr.db.RandingDB;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.base.BaseFragment;
import cn.ralralin.android.halevr.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行
 */
public class RankingFragment extends BaseFragment {
    /**
     * Injected by the ViewBinder during ButterKnife.bind and set to null by ButterKnife.unbind in
     * onDestroy.
     */
    @Bind(R.id.lv_list)
    PullToRefreshListView lvList;

    /**
     * Created lazily by whichever load first has data, then reused; every load path passes the
     * current list to refreshData.
     */
    private RandingAdapter adapter;
    /**
     * The items shown, in order; replaced wholesale by first-page loads and extended by pull-up.
     */
    private List<VideoBean> list;
    /**
     * Offset of the page that pull-up is loading, equal to list.size() when the pull began; it
     * serves as both the request offset and the cache key.
     */
    private int currentPosition;
    private float x1 = 0;
    private float y1 = 0;

    /**
     * Kept across onCreateView calls, so a reused instance returns the same view tree.
     */
    private View rootView = null; // 缓存Fragment view

    /**
     * Always returns the same static instance once created, until it is destroyed, so its fields
     * and cached view are shared by every caller.
     */
    public static BaseFragment newInstance() {
        if (fragment == null) {
            fragment = new RankingFragment();
        }
        return getArgsFrag(fragment);
    }

    /**
     * Backing field for newInstance; onDestroy sets it to null.
     */
    private static RankingFragment fragment = null;

    public RankingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once; a reused view is first detached from its former parent,
        // because Android throws when a view that already has a parent is added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ranking, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        mContext = getActivity();
        // Binding runs on every call, so lvList points into rootView again after unbind has
        // cleared it.
        ButterKnife.bind(this, rootView);
        // BOTH enables the pull-down gesture, which reloads the first page, and the pull-up
        // gesture, which loads the next page.
        lvList.setMode(PullToRefreshBase.Mode.BOTH);
        listtener();
        initView();
        return rootView;
    }

    private void listtener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The start time feeds the delay used when completing this refresh below.
                final long startTime = System.currentTimeMillis();
                // The timeout is armed and the cached first page shown before the request is sent,
                // so the list has content and the spinner stops within five seconds even if the
                // server never answers.
                refrashOutTime();
                loadNativeData();
                Map<String, String> prama = new HashMap<>();
                prama.put("type", "2");
                NetworkInterface.build(mContext).videoGetlist(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, final String message, final Object objData) {
                        // Non-success statuses are ignored, which leaves the timer to end the
                        // refresh.
                        if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                            // Parsing, caching and the list update all run on the UI thread here;
                            // any exception is only logged, and the refresh is then left for the
                            // timer to end.
                            RankingAndNewestBean mRankingAndNewestBean= JSON.parseObject(objData.toString(),RankingAndNewestBean.class);
                                        RandingDB.getInstance().deleteData(mContext);
                                        RandingDB.getInstance().insertData(mContext,mRankingAndNewestBean,"0");
                                        if (list != null) {
                                            list.clear();
                                        }
                                        list = mRankingAndNewestBean.getList().getData();
                                        if (adapter == null) {
                                            adapter = new RandingAdapter(getActivity());
                                            lvList.setAdapter(adapter);
                                            adapter.refreshData(list);
                                        } else {
                                            adapter.refreshData(list);
                                        }
                                        final long endTime = System.currentTimeMillis();
                                        // When the reply came within 2000 ms, completion is posted
                                        // after a delay equal to the elapsed time; for example, a
                                        // reply after 800 ms completes 800 ms later, while one
                                        // after 2500 ms completes at once.
                                        if (endTime - startTime < 2000) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (lvList != null) {
                                                        lvList.onRefreshComplete();
                                                    }
                                                }
                                            }, endTime - startTime);
                                        } else {
                                            lvList.onRefreshComplete();
                                        }
                                        } catch (Exception e) {
                                            Log.e(TAG, "DataException");
                                        }
                                    }


                                });

                            } catch (Exception e) {

                                Log.e(TAG, "DataException");
                            }
                        }
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // list is still null if neither the cache nor the server has filled it yet; an
                // empty list makes the first offset 0.
                if (null == list) {
                    list = new ArrayList<>();
                }
                // The offset is the number of items already held, for example 20 after one page of
                // 20.
                currentPosition = list.size();
                refrashOutTime();
                // Adds any page cached under this offset right away, and refreshes the adapter
                // even when nothing is cached.
                loadMoreNativeData();
                Map<String, String> prama = new HashMap<>();
                prama.put("offset", "" + currentPosition);
                prama.put("type", "2");
                NetworkInterface.build(mContext).videoGetlist(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, final String message, final Object objData) {
                        if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                            try {

                                RankingAndNewestBean mRankingAndNewestBean= JSON.parseObject(objData.toString(),RankingAndNewestBean.class);
                                // An empty page only shows a no-more-data toast; execution
                                // continues, so the empty page is still cached and merged.
                                if(mRankingAndNewestBean==null||mRankingAndNewestBean.getList().getData().size()==0){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(mContext,"没有更多数据了");
                                        }
                                    });

                                }
                                // These cache writes run outside runOnUiThread, and they store the
                                // page under its offset so that loadMoreNativeData can find it on
                                // the next pull.
                                RandingDB.getInstance().deleteData(mContext,""+currentPosition);

                                RandingDB.getInstance().insertData(mContext,mRankingAndNewestBean,""+currentPosition);
                                final List<VideoBean> pagelist = mRankingAndNewestBean.getList().getData();
                                // Example: with 20 items shown and a cached page of 10, list holds
                                // 30; a server page of 10 clears entries 20 to 29 and adds its 10,
                                // leaving 30, and currentPosition becomes 30.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The server's page takes the place of the copy of it that
                                        // loadMoreNativeData added.
                                        list.subList(Math.min(currentPosition, list.size()), list.size()).clear();
                                        list.addAll(pagelist);
                                        if (adapter == null) {
                                            adapter = new RandingAdapter(getActivity());
                                            lvList.setAdapter(adapter);
                                            adapter.refreshData(list);
                                        } else {
                                            adapter.refreshData(list);
                                        }
                                        if (lvList != null) {
                                            lvList.onRefreshComplete();
                                        }
                                        // Kept equal to the size, which matches the offset the
                                        // next pull-up will compute anyway.
                                        currentPosition = list.size();
                                    }
                                });

                            } catch (Exception e) {
                                Log.e(TAG, "DataException");
                            }
                        }
                    }
                });
            }
        });


    }


    private void refrashOutTime() {
        // Runs for 5000 ms with 1000 ms ticks that do nothing; onFinish ends the refresh indicator
        // whether or not a reply has already done so, and every pull starts a new timer.
        new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The timer can finish after onDestroy has unbound the views, so lvList may be
                // null here.
                if (lvList != null) {
                    lvList.onRefreshComplete();
                }

            }
        }.start();
    }


    private void initView() {
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted by one against list, so position 1 opens list.get(0).
                ParticularsActivity.startVideo(getActivity(), list.get(position - 1).getVid(), list.get(position - 1).getAuthor_id());
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the cached first page immediately, then asks the server for a fresh
        // one.
        loadNativeData();
        loaddata();
    }

    /**
     * Fetches the first page the way pull-down does, but it reassigns list without clearing the
     * old one and completes the refresh at once, with no timer or delay.
     */
    private void loaddata() {

        Map<String, String> prama = new HashMap<>();
        prama.put("type", "2");
        NetworkInterface.build(mContext).videoGetlist(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, final Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                RankingAndNewestBean mRankingAndNewestBean= JSON.parseObject(objData.toString(),RankingAndNewestBean.class);
                                RandingDB.getInstance().deleteData(mContext);
                                // Stored under key "0", which is the key loadNativeData reads on
                                // the next resume or pull-down.
                                RandingDB.getInstance().insertData(mContext,mRankingAndNewestBean,"0");
                                list = mRankingAndNewestBean.getList().getData();
                                if (adapter == null) {
                                    adapter = new RandingAdapter(getActivity());
                                    lvList.setAdapter(adapter);
                                    adapter.refreshData(list);
                                } else {
                                    adapter.refreshData(list);
                                }
                                if (lvList != null) {
                                    lvList.onRefreshComplete();
                                }
                                } catch (Exception e) {
                                    Log.e(TAG, "DataException");
                                }
                            }
                        });

                    } catch (Exception e) {
                        Log.e(TAG, "DataException");
                    }
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets lvList to null, which is why the delayed and timer callbacks check it
        // before use.
        ButterKnife.unbind(this);
        // The next screen gets a new fragment; this one lets its view and activity go.
        fragment = null;
    }


    /**
     * Reads the first page cached under key "0" and, when present, makes it the current list; with
     * nothing cached, list and adapter stay as they were.
     */
    private void loadNativeData(){
        RankingAndNewestBean rankingAndNewestBean = RandingDB.getInstance().queryData(getActivity(),"0");
        if(rankingAndNewestBean!=null&&rankingAndNewestBean.getList()!=null){
            list=rankingAndNewestBean.getList().getData();
            if(list!=null){
                if (adapter == null) {
                    adapter = new RandingAdapter(getActivity());
                    lvList.setAdapter(adapter);
                    adapter.refreshData(list);
                } else {
                    adapter.refreshData(list);
                }
            }
        }
    }

    private void loadMoreNativeData(){
        // Looks up the page cached under the current offset and appends it to list; list must be
        // non-null here, which onPullUpToRefresh ensures before calling.
        RankingAndNewestBean rankingAndNewestBean= RandingDB.getInstance().queryData(getActivity(),""+currentPosition);
        if(rankingAndNewestBean!=null&&rankingAndNewestBean.getList()!=null){
            List<VideoBean> pagelist = rankingAndNewestBean.getList().getData();
            if(pagelist!=null) {
                list.addAll(pagelist);
            }
        }
        // The adapter is refreshed even when no page was cached, and it is created here on the
        // first call.
        if (adapter == null) {
            adapter = new RandingAdapter(getActivity());
            lvList.setAdapter(adapter);
            adapter.refreshData(list);
        } else {
            adapter.refreshData(list);
        }

    }
}
