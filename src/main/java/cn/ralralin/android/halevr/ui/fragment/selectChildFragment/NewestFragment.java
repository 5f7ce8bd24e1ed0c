/*
 * Shows a pull-to-refresh list of videos requested with type "1", first from a local database
 * cache and then from the server. A pull down reloads the first page, which is cached under key
 * "0". A pull up asks for the next page at an offset equal to the current list size, appends that
 * page's cached copy, then swaps in the server's page and caches it under the offset. The list
 * field is the one data source that the adapter shows and that item clicks index into. Network
 * callbacks update the list on the UI thread.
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
import cn.ralralin.android.halevr.adapter.NewestAdapter;
import cn.ralralin.android.halevr.bean.RankingAndNewestBean;
import cn.ralralin.android.halevr.bean.VideoBean;
import cn.ralralin.android.halevr.db.NewestDB;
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
 * A single shared instance is handed out by newInstance, so the view, adapter and list built on
 * one visit are reused on the next.
 */
public class NewestFragment extends BaseFragment {
    /**
     * 列表布局
     */
    @Bind(R.id.lv_list)
    PullToRefreshListView lvList;


    /**
     * 自定义的adapter
     */
    private NewestAdapter adapter;

    /**
     * Single shared instance. newInstance hands out the same fragment every time until it is
     * destroyed, so rootView, adapter and list survive between uses.
     */
    private static NewestFragment fragment;

    private float x1 = 0;
    private float y1 = 0;
    /**
     * Offset of the next page to request and the cache key for that page; it is set to list.size()
     * before a pull up and again after a page is merged.
     */
    private int currentPosition;
    /**
     * Rows the adapter shows; every load path either replaces this reference or appends to it,
     * then passes it to refreshData.
     */
    private List<VideoBean> list;
    /**
     * Inflated once and kept, so returning to the fragment shows the same view rather than a fresh
     * one.
     */
    private View rootView = null;

    /**
     * 获取当前fragment实例对象
     *
     * @return
     */
    public static BaseFragment newInstance() {
        // Created lazily; it stays until onDestroy clears it.
        if (fragment == null) {
            fragment = new NewestFragment();
        }
        return getArgsFrag(fragment);
    }

    /**
     * Fragment 创建时的回调
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_newest, null);
        } else {
            // A View can have only one parent, so the kept rootView is detached from its old
            // container before it is returned for reattachment.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Reassigned on every view creation because the hosting activity can differ between uses
        // of the shared instance.
        mContext=getActivity();
        // Binding must come before any use of lvList, since the listeners and the mode below all
        // go through it.
        ButterKnife.bind(this, rootView);
        // BOTH enables pull down and pull up, which reach onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        lvList.setMode(PullToRefreshBase.Mode.BOTH);
        listtener();
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached rows appear at once, and loaddata replaces them if the request succeeds.
        loadNativeData();
        loaddata();
    }

    private void listtener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Start time for the minimum two-second display of the refresh indicator.
                final long startTime = System.currentTimeMillis();
                loadNativeData();
                // If the request fails or never answers, the five-second timer still ends the
                // refresh indicator.
                refrashOutTime();
                Map<String, String> prama = new HashMap<>();
                prama.put("type", "1");
                NetworkInterface.build(mContext).videoGetlist(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                        if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                        RankingAndNewestBean mRankingAndNewestBean = JSON.parseObject(objData.toString(), RankingAndNewestBean.class);
                                        // The whole cache is cleared before the new first page is
                                        // stored under "0", so pages cached under older offsets
                                        // are dropped along with it.
                                        NewestDB.getInstance().deleteData(mContext);
                                        NewestDB.getInstance().insertData(mContext, mRankingAndNewestBean, "0");
                                        if (list != null) {
                                            list.clear();
                                        }
                                        list = mRankingAndNewestBean.getList().getData();
                                        if (adapter == null) {
                                            adapter = new NewestAdapter(getActivity());
                                            lvList.setAdapter(adapter);
                                            adapter.refreshData(list);
                                        } else {
                                            adapter.refreshData(list);
                                        }
                                        long endTime = System.currentTimeMillis();
                                        // keep the refresh indicator visible for at least two seconds
                                        if (endTime - startTime < 2000) {
                                            // Example: a response after 500 ms posts
                                            // onRefreshComplete 1500 ms later. lvList is checked
                                            // because the fragment may have been unbound in the
                                            // meantime.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (lvList != null) {
                                                        lvList.onRefreshComplete();
                                                    }
                                                }
                                            }, 2000 - (endTime - startTime));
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
                // A pull up can happen before any data has loaded, and loadMoreNativeData appends
                // to list, so list must exist first.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Example: with 20 rows shown, the request uses offset "20" and the cache is read
                // and written under key "20".
                currentPosition = list.size();
                loadMoreNativeData();
                refrashOutTime();
                Map<String, String> prama = new HashMap<>();
                prama.put("offset", "" + currentPosition);
                prama.put("type", "1");
                NetworkInterface.build(mContext).videoGetlist(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                        if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                            try {
                                RankingAndNewestBean mRankingAndNewestBean = JSON.parseObject(objData.toString(), RankingAndNewestBean.class);
                                // A null or empty page shows the "no more data" toast, but the
                                // code below still runs.
                                if (mRankingAndNewestBean == null || mRankingAndNewestBean.getList().getData().size() == 0) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(mContext, "没有更多数据了");
                                        }
                                    });
                                }
                                // The page is stored under its offset, which is the key that
                                // loadMoreNativeData reads on the next pull up from the same
                                // position.
                                NewestDB.getInstance().deleteData(mContext, "" + currentPosition);
                                NewestDB.getInstance().insertData(mContext,mRankingAndNewestBean,"" + currentPosition);
                                final List<VideoBean> pagelist = mRankingAndNewestBean.getList().getData();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The server's page takes the place of the copy of it that
                                        // loadMoreNativeData added.
                                        list.subList(Math.min(currentPosition, list.size()), list.size()).clear();
                                        // Example: at offset 20, with 20 rows plus 10 cached rows
                                        // shown, rows 20 to 29 are cut and the server page is
                                        // appended after row 19. Math.min keeps the cut valid if
                                        // the list shrank below the offset in the meantime.
                                        list.addAll(pagelist);
                                        if (adapter == null) {
                                            adapter = new NewestAdapter(getActivity());
                                            lvList.setAdapter(adapter);
                                            adapter.refreshData(list);
                                        } else {
                                            adapter.refreshData(list);
                                        }
                                        if (lvList != null) {
                                            lvList.onRefreshComplete();
                                        }
                                        // The next pull up continues after the rows just merged.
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


    /**
     * Starts a new five-second countdown on each call. onTick does nothing, and onFinish ends the
     * refresh indicator whether or not the request has answered.
     */
    private void refrashOutTime() {
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (lvList != null) {
                    lvList.onRefreshComplete();
                }
            }
        }.start();
    }


    /**
     * 初始化方法
     **/
    private void initView() {
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter rows start at position 1 here, so position - 1 indexes list. The chosen
                // video's vid and author_id open the detail screen.
                ParticularsActivity.startVideo(getActivity(), list.get(position - 1).getVid(),list.get(position-1).getAuthor_id());
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Replaces list with the first page cached under "0" without any network request. When nothing
     * is cached, the list and adapter are left as they were.
     */
    private void loadNativeData() {
        RankingAndNewestBean rankingAndNewestBean = NewestDB.getInstance().queryData(getActivity(), "0");
        if (rankingAndNewestBean != null && rankingAndNewestBean.getList() != null) {
            list = rankingAndNewestBean.getList().getData();
            if (list != null) {
                if (adapter == null) {
                    adapter = new NewestAdapter(getActivity());
                    lvList.setAdapter(adapter);
                    adapter.refreshData(list);
                } else {
                    adapter.refreshData(list);
                }
            }
        }
    }

    /**
     * Appends the page cached under currentPosition to list and refreshes the adapter even when
     * nothing was cached. It relies on list being non-null, which onPullUpToRefresh ensures before
     * calling it.
     */
    private void loadMoreNativeData() {
        RankingAndNewestBean rankingAndNewestBean = NewestDB.getInstance().queryData(getActivity(), "" + currentPosition);
        if (rankingAndNewestBean != null && rankingAndNewestBean.getList() != null) {
            List<VideoBean> pagelist = rankingAndNewestBean.getList().getData();
            if (pagelist != null) {
                list.addAll(pagelist);
            }
        }
        if (adapter == null) {
            adapter = new NewestAdapter(getActivity());
            lvList.setAdapter(adapter);
            adapter.refreshData(list);
        } else {
            adapter.refreshData(list);
        }
    }


    /**
     * Fetches the first page much as a pull down does, but without the minimum display time and
     * without emptying the old list; list simply points to the new page.
     */
    private void loaddata() {
        Map<String, String> prama = new HashMap<>();
        prama.put("type", "1");
        NetworkInterface.build(mContext).videoGetlist(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                RankingAndNewestBean mRankingAndNewestBean = JSON.parseObject(objData.toString(), RankingAndNewestBean.class);
                                // As with a pull down, all cached pages are cleared and only the
                                // new first page is kept under "0".
                                NewestDB.getInstance().deleteData(mContext);
                                NewestDB.getInstance().insertData(mContext, mRankingAndNewestBean, "0");
                                list = mRankingAndNewestBean.getList().getData();
                                if (adapter == null) {
                                    adapter = new NewestAdapter(getActivity());
                                    lvList.setAdapter(adapter);
                                    adapter.refreshData(list);
                                } else {
                                    adapter.refreshData(list);
                                }
                                // Also ends a pull-down indicator that is running when onResume's
                                // request returns.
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
        // Unbinding sets lvList to null, which is why the delayed and timer callbacks check lvList
        // before using it.
        ButterKnife.unbind(this);
        // The next screen gets a new fragment; this one lets its view and activity go.
        fragment = null;
    }
}
