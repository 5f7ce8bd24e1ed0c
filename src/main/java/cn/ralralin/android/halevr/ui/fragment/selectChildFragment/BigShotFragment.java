/*
 * Shows a pull-to-refresh list filled by the videoGetSuperStartList request, backed by a BigShotDB
 * cache whose entries are keyed by page offset. On resume and on pull-down, the first page cached
 * under key "0" is shown at once, and then the server's first page replaces both that cache entry
 * and the list. Pull-up uses the current row count as the offset. The cached page for that offset
 * is appended right away and later swapped for the server's page. All these paths share list and
 * adapter, and whichever path first has data creates the adapter. Tapping a row opens
 * PersonalHomepageActivity with that row's id.
 */
package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.BigShotAdapter;
import cn.ralralin.android.halevr.bean.BigShortBean;
import cn.ralralin.android.halevr.db.BigShotDB;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.Particulars.PersonalHomepageActivity;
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
 * One list view, its loaded rows and its adapter are kept across view recreations, and the static
 * fragment field makes newInstance hand back this same object.
 */
public class BigShotFragment extends BaseFragment {
    private static BigShotFragment fragment;
    @Bind(R.id.lv_list)
    PullToRefreshListView lvList;


    private BigShotAdapter adapter;
    /**
     * Rows backing the adapter. The cache or a server page may replace it outright, and pull-up
     * appends to it, so anything that indexes it must follow the latest assignment.
     */
    private List<BigShortBean.ListBean.DataBean> list;


    /**
     * Every call returns the same cached fragment until it is destroyed, so its fields (list,
     * adapter, currentPosition) carry over between callers.
     */
    public static BaseFragment newInstance() {
        if (fragment == null) {
            fragment = new BigShotFragment();
        }
        return getArgsFrag(fragment);
    }



    /**
     * Offset of the next page to fetch, set when a pull-up starts and again after its page is
     * merged.
     */
    private int currentPosition;
    /**
     * Touch-down coordinates are kept in fields because ACTION_DOWN and ACTION_UP arrive in
     * separate onTouch calls.
     */
    private float x1 = 0;
    private float y1 = 0;

    /**
     * Inflated once and kept, so returning to the fragment reuses the same view tree instead of
     * inflating a new one.
     */
    private View rootView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bigshot, null);
        } else {
            // A view can have only one parent, so the kept view is detached from its old container
            // before it is returned again; adding it while still attached would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        this.mContext = getActivity();
        // Binding has to come before setMode and the listeners, because binding is what fills
        // lvList.
        ButterKnife.bind(this, rootView);

        // BOTH turns on pull-down (reload the first page) and pull-up (load the next page) for the
        // same list.
        lvList.setMode(PullToRefreshBase.Mode.BOTH);
        listtener();

        return rootView;
    }

    private void listtener() {

        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Taken before the request so the finally block can measure how long the refresh
                // took.
                final long startTime = System.currentTimeMillis();
                //下拉刷新
                refrashOutTime();
                // With the 5 s fallback timer already running, the cached first page is shown
                // while the request is in flight.
                loadNativeData();
                // Unlike pull-up, no offset is sent here.
                Map<String, String> prama = new HashMap<>();
                NetworkInterface.build(mContext).videoGetSuperStartList(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                        // getActivity() is null once the fragment is detached, so a late response
                        // is dropped.
                        if (code == RequestBase.RequestStatus.RS_SUCCEED && getActivity() != null) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        BigShortBean mBigShortBean = JSON.parseObject(objData.toString(), BigShortBean.class);
                                        // Parsing happens before this delete and the insert under
                                        // "0", so a parse failure jumps to the catch before the
                                        // cache is touched.
                                        BigShotDB.getInstance().deleteData(mContext);
                                        BigShotDB.getInstance().insertData(mContext, mBigShortBean, "0");
                                        // The earlier list object, possibly the one loadNativeData
                                        // just set, is emptied before list points at the fresh
                                        // page.
                                        if (list != null) {
                                            list.clear();
                                        }
                                        list = mBigShortBean.getList().getData();
                                        if (adapter == null) {
                                            adapter = new BigShotAdapter(getActivity());
                                            lvList.setAdapter(adapter);
                                            adapter.refreshData(list);
                                        } else {
                                            adapter.refreshData(list);
                                        }
                                    } catch (Exception ex) {
                                    } finally {
                                        // The catch swallows parse and null errors, and this block
                                        // ends the refresh in every case. A response under 2000 ms
                                        // ends it after a delay equal to the elapsed time, so 600
                                        // ms elapsed gives 600 ms more. At 2000 ms or more it ends
                                        // at once.
                                        final long endTime = System.currentTimeMillis();
                                        if (endTime - startTime < 2000) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The view may be unbound before the delay passes,
                                                    // which leaves lvList null.
                                                    if (lvList != null) {
                                                        lvList.onRefreshComplete();
                                                    }
                                                }
                                            }, endTime - startTime);
                                        } else if (lvList != null) {
                                            lvList.onRefreshComplete();
                                        }
                                    }


                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉刷新
                if (list == null) {
                    // Pull-up can come before any data has loaded, so an empty list is made to
                    // hold the appended rows.
                    list = new ArrayList<>();
                }
                // The row count becomes the offset. For example, 20 rows gives offset "20", which
                // is both the request parameter and the cache key.
                currentPosition = list.size();
                // The cached page for this offset is appended before the request, and it is cut
                // off again when the server's page arrives.
                loadMoreNativeData();
                refrashOutTime();
                Map<String, String> prama = new HashMap<>();
                prama.put("offset", currentPosition + "");
                NetworkInterface.build(mContext).videoGetSuperStartList(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                        // Parsing and cache writes run in the callback itself, while changes to
                        // list and the adapter go through runOnUiThread.
                        if (code == RequestBase.RequestStatus.RS_SUCCEED && getActivity() != null) {
                            try {
                                BigShortBean mBigShortBean = JSON.parseObject(objData.toString(), BigShortBean.class);
                                // A null list or an empty data page counts as the end, so nothing
                                // is cached and a toast is shown. A null getData() throws and
                                // lands in the catch.
                                if (mBigShortBean != null && mBigShortBean.getList() != null
                                        && mBigShortBean.getList().getData().size() != 0) {
                                    // Only the entry for this offset is replaced, so cached
                                    // earlier pages stay as they are.
                                    BigShotDB.getInstance().deleteData(mContext, currentPosition + "");
                                    BigShotDB.getInstance().insertData(mContext, mBigShortBean, currentPosition + "");
                                    if (mBigShortBean.getList() != null) {
                                        final List<BigShortBean.ListBean.DataBean> pagelist = mBigShortBean.getList().getData();
                                        if (pagelist != null) {

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The server's page takes the place of the copy
                                                    // of it that loadMoreNativeData added.
                                                    list.subList(Math.min(currentPosition, list.size()), list.size()).clear();
                                                    list.addAll(pagelist);
                                                    if (adapter == null) {
                                                        adapter = new BigShotAdapter(getActivity());
                                                        lvList.setAdapter(adapter);
                                                        adapter.refreshData(list);
                                                    } else {
                                                        adapter.refreshData(list);
                                                    }
                                                    // Set to the merged size so the next pull-up asks
                                                    // for the offset after this page.
                                                    currentPosition = list.size();
                                                }
                                            });

                                        }
                                    }
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(mContext, "没有更多数据了");
                                        }
                                    });
                                }
                            } catch (Exception ex) {

                            } finally {
                                // This block runs for every successful-status response, including
                                // the empty-page and failed-parse cases, so the indicator closes.
                                // Responses with any other status are left to the 5 s timer.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lvList != null) {
                                            lvList.onRefreshComplete();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
        // Records where the finger went down and came up on the inner ListView. Returning false
        // leaves scrolling and item clicks to the list.
        lvList.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x2 = 0;
                float y2 = 0;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();
                    if (y1 - y2 > 50) {
                    } else if (y2 - y1 > 50) {
                    } else if (x1 - x2 > 50) {
                    } else if (x2 - x1 > 50) {
                    }
                }
                return false;
            }
        });

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PersonalHomepageActivity.class);
                // The position is shifted down by one before indexing list, so position 1 reads
                // list.get(0).
                intent.putExtra("bigshort_uid", list.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Appends the page cached under the current offset, if there is one, and refreshes the adapter
     * even when nothing was found, creating the adapter on first use. It needs list to be
     * non-null, which onPullUpToRefresh makes sure of before calling.
     */
    private void loadMoreNativeData() {
        BigShortBean bigShortBean = BigShotDB.getInstance().queryData(getActivity(), currentPosition + "");
        if (bigShortBean != null) {
            if (bigShortBean.getList() != null) {
                List<BigShortBean.ListBean.DataBean> pagelist = bigShortBean.getList().getData();
                if (pagelist != null) {
                    list.addAll(pagelist);
                }
            }
        }
        if (adapter == null) {
            adapter = new BigShotAdapter(getActivity());
            lvList.setAdapter(adapter);
            adapter.refreshData(list);
        } else {
            adapter.refreshData(list);
        }
    }

    /**
     * Starts a 5 s countdown whose ticks do nothing. When it finishes, it ends any refresh still
     * showing, so the indicator closes even if the request never calls back.
     */
    private void refrashOutTime() {

        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The timer can outlive the binding, and after unbind lvList is null.
                if (lvList != null) {
                    lvList.onRefreshComplete();
                }
            }
        }.start();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each resume shows the cached first page and then requests a fresh one. This replaces any
     * rows that pull-up added before the fragment was left.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadNativeData();
        loaddata();
    }

    /**
     * Shows the first page cached under "0". With no cache entry, list and the adapter stay as
     * they were. If the entry has no data, list becomes null and the adapter is left alone.
     */
    private void loadNativeData() {
        BigShortBean bigShortBean = BigShotDB.getInstance().queryData(getActivity(), "0");
        if (bigShortBean != null) {
            if (bigShortBean.getList() != null) {
                list = bigShortBean.getList().getData();
                if (list != null) {
                    if (adapter == null) {
                        adapter = new BigShotAdapter(getActivity());
                        lvList.setAdapter(adapter);
                        adapter.refreshData(list);
                    } else {
                        adapter.refreshData(list);
                    }
                }
            }
        }
    }

    /**
     * Fetches the first page and does the same cache replacement and list swap as pull-down. It
     * assigns list without clearing the old object, and its finally ends the refresh immediately.
     */
    private void loaddata() {
        Map<String, String> prama = new HashMap<>();
        NetworkInterface.build(mContext).videoGetSuperStartList(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED && getActivity() != null) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BigShortBean mBigShortBean = JSON.parseObject(objData.toString(), BigShortBean.class);
                                BigShotDB.getInstance().deleteData(mContext);
                                BigShotDB.getInstance().insertData(mContext, mBigShortBean, "0");
                                list = mBigShortBean.getList().getData();
                                if (adapter == null) {
                                    adapter = new BigShotAdapter(getActivity());
                                    lvList.setAdapter(adapter);
                                    adapter.refreshData(list);
                                } else {
                                    adapter.refreshData(list);
                                }
                            } catch (Exception ex) {
                            } finally {

                                if (lvList != null) {
                                    lvList.onRefreshComplete();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets lvList to null, and the null checks in the timer and the delayed
        // callbacks depend on that.
        ButterKnife.unbind(this);
        // The next screen gets a new fragment; this one lets its view and activity go.
        fragment = null;
    }
}
