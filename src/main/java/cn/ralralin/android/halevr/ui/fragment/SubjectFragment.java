/*
 * Shows a pull-to-refresh list of topics fetched page by page. Each page is cached in
 * SpecitalListDB under its offset as a string key. On resume and on pull-down, the cached first
 * page (key "0") appears at once and a fresh request follows; pull-up does the same for the page
 * at the current item count. loadDataList's callback parses the reply, replaces that page in the
 * cache and hands it to setData. setData either replaces the adapter's contents or appends to
 * them, depending on isfirst, and totallist mirrors what the adapter shows.
 */
package cn.ralralin.android.halevr.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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
import cn.ralralin.android.halevr.adapter.SpecialAdapter;
import cn.ralralin.android.halevr.bean.SubjectListBean;
import cn.ralralin.android.halevr.db.SpecitalListDB;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.SpectialDetailLIstActivity;
import cn.ralralin.android.halevr.ui.base.BaseFragment;
import cn.ralralin.android.halevr.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.event.BehaciorEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题
 */
public class SubjectFragment extends BaseFragment {

    @Bind(R.id.lv_list)
    PullToRefreshListView lvList;
    private View rootView;
    /**
     * Shared by newInstance until onDestroy clears it, so the same fragment and rootView are
     * reused.
     */
    private static SubjectFragment fragment;
    private SpecialAdapter adapter;
    private int index;
    private SubjectListBean subjectListBean;
    private float x1 = 0, y1 = 0;// 点击时的X Y轴坐标
    /**
     * Every item currently in the adapter, in display order. Its size is the offset for the next
     * page and that page's cache key, and it supplies the item for a tapped row.
     */
    private List<SubjectListBean.ListBean.DataBean> totallist = new ArrayList<>();

    public static BaseFragment newInstance() {
        if (fragment == null) {
            fragment = new SubjectFragment();
        }
        return getArgsFrag(fragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_subject, null);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        mContext = getActivity();
        ButterKnife.bind(this, rootView);
        // Records the press point on ACTION_DOWN and compares it with the release point on
        // ACTION_UP against a 50-pixel threshold in each of the four directions.
        lvList.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x2 = event.getX();
                    float y2 = event.getY();
                    if (y1 - y2 > 50) {

                    } else if (y2 - y1 > 50) {

                    } else if (x1 - x2 > 50) {

                    } else if (x2 - x1 > 50) {

                    }
                }

                // Returning false leaves the event unconsumed, so the list still scrolls, pulls
                // and reports item clicks.
                return false;
            }
        });
        return rootView;
    }

    /**
     * true means the next result restarts the list (first page, cache key "0"); false means it is
     * appended as a later page. Each refresh entry point sets it before loading, and the reply
     * callback reads it again when it arrives.
     */
    private Boolean isfirst = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BOTH enables pull-down to reload from the start and pull-up to fetch the next page.
        lvList.setMode(PullToRefreshBase.Mode.BOTH);
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isfirst = true;
                // The cached first page is shown at once, so the list isn't empty while the
                // request is in flight.
                subjectListBean = SpecitalListDB.getInstance().queryData(mContext, "0");
                if (subjectListBean != null) {
                    listdata = subjectListBean.getList().getData();
                    if (listdata != null)
                        setData();
                }
                loadDataList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isfirst = false;
                // The cache key is the current item count: with 20 items shown, pull-up looks for
                // the page stored under "20".
                subjectListBean = SpecitalListDB.getInstance().queryData(mContext, totallist.size() + "");
                if (subjectListBean != null) {
                    listdata = subjectListBean.getList().getData();
                    if (listdata != null)
                        setData();
                }
                loadDataList();
            }
        });

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SpectialDetailLIstActivity.class);
                // Row positions here run one ahead of totallist, so position - 1 picks the tapped
                // item. Its tid goes to the detail screen as "bigshort_tid".
                intent.putExtra("bigshort_tid", totallist.get(position - 1).getTid());
                startActivityWitnAnim(intent);
            }
        });


    }

    /**
     * The most recent page, from cache or network; setData reads it.
     */
    private List<SubjectListBean.ListBean.DataBean> listdata = new ArrayList<>();

    private void loadDataList() {
        // Start time of the request, used below to keep the refresh indicator up for a minimum
        // time.
        final long startTime = System.currentTimeMillis();
        // Each load starts a 5-second timer that ends the refresh by itself, because the callback
        // below ends it only after a successful reply.
        refrashOutTime();
        Map<String, String> prama = new HashMap<>();
        // The first page is requested without an offset; later pages send the number of items
        // already held.
        if (!isfirst) {
            prama.put("offset", totallist.size() + "");
        }
        NetworkInterface.build(mContext).topicGetlist(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus curRequest, String serialNum, Object data) {
                if (curRequest == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        // Any exception from parsing or caching lands in the catch and skips the
                        // list update, while finally still schedules the end of the refresh.
                        subjectListBean = JSONObject.parseObject(data.toString(), SubjectListBean.class);

                        // A first page clears the whole cache and stores itself under "0", so
                        // cached pages at other offsets are dropped. A later page replaces only
                        // the entry at its own offset.
                        if (isfirst) {
                            SpecitalListDB.getInstance().deleteData(mContext);
                            SpecitalListDB.getInstance().insertData(mContext, subjectListBean, "0");
                        } else {
                            SpecitalListDB.getInstance().deleteData(mContext, totallist.size() + "");
                            SpecitalListDB.getInstance().insertData(mContext, subjectListBean, totallist.size() + "");
                        }

                        listdata = subjectListBean.getList().getData();
                        // An empty page means nothing lies past the current offset, so the user
                        // gets a toast and the list is left as is.
                        if (listdata.size() == 0) {
                            ToastUtils.showToast(mContext, "没有更多数据了");
                        } else {

                            // setData touches the adapter and the list, so it is posted to the UI
                            // thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setData();
                                }
                            });

                        }
                    } catch (Exception e) {
                    } finally {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                long endTime = System.currentTimeMillis();
                                // If the reply came after 500 ms, the indicator is dismissed after
                                // a further 1500 ms; after 2 s or more it is dismissed at once.
                                if ((endTime - startTime) < 2 * 1000) {
                                    // keep the refresh indicator visible for at least two seconds
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // lvList is null once ButterKnife.unbind has run, so
                                            // the delayed call checks it first.
                                            if (null != lvList) {
                                                lvList.onRefreshComplete();
                                            }
                                        }
                                    }, 2 * 1000 - (endTime - startTime));
                                } else if (null != lvList) {
                                    lvList.onRefreshComplete();
                                }
                            }
                        });

                    }
                }

            }
        });
    }

    private void refrashOutTime() {
        // 5000 ms in total with 1000 ms ticks, and only onFinish acts. The timer is built on the
        // calling thread, which needs a Looper; here that is the UI thread.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (null != lvList) {
                    lvList.onRefreshComplete();
                }
            }
        }.start();

    }

    /**
     * Creates and attaches the adapter on first use. It then either replaces the adapter's
     * contents (isfirst) and resets totallist to the same items, or appends the page to both. This
     * keeps totallist in step with the adapter, so offsets and click positions line up.
     */
    public void setData() {
        if (adapter == null) {
            adapter = new SpecialAdapter(getActivity());
            lvList.setAdapter(adapter);
        }
        if (isfirst) {
            adapter.refreshData(listdata);
            totallist.clear();
            totallist.addAll(listdata);
        } else {
            totallist.addAll(listdata);
            adapter.addData(listdata);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posts a BehaciorEvent(true) on the default bus each time the screen comes forward.
        EventBus.getDefault().post(new BehaciorEvent(true));
        // Resuming always starts over from the first page: cached page "0" is shown, then a fresh
        // first page is requested.
        isfirst = true;
        subjectListBean = SpecitalListDB.getInstance().queryData(mContext, "0");
        if (subjectListBean != null) {
            listdata = subjectListBean.getList().getData();
            if (listdata != null)
                setData();
        }
        loadDataList();
        isfirst = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls lvList, which the timer and the delayed callbacks check before ending
        // the refresh.
        ButterKnife.unbind(this);
        // The next screen gets a new fragment; this one lets its view and activity go.
        fragment = null;
    }
}
