/*
 * Shows the signed-in user's collected videos and collected topics as two pull-to-refresh lists,
 * on two tabbed pages of a ViewPager. On each resume and each pull, a list is first filled from a
 * local cache row keyed by offset and uid. The server is then asked for the same page, and a
 * success answer rewrites that cache row and shows the fresh rows. The two lists run the same flow
 * through parallel fields: a first-page flag, an offset, the current page and the running total
 * list. Pull down reloads page one, and pull up asks for the page that starts at the current list
 * size.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.LocationFragmentPagerAdapter;
import cn.ralralin.android.halevr.adapter.TopicCollectionAdapter;
import cn.ralralin.android.halevr.adapter.VideoCollectionAdapter;
import cn.ralralin.android.halevr.bean.MyCollectSubjectBean;
import cn.ralralin.android.halevr.bean.MyColletVideoBean;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.db.MyCollectionSubjectDB;
import cn.ralralin.android.halevr.db.MyCollectionVideoDB;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.activity.SpectialDetailLIstActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taobao.accs.ACCSManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：我的收藏
 */
public class MyCollectionActivity extends BaseActivity  {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tablayout_my_collection)
    XTabLayout tablayoutMyCollection;
    @Bind(R.id.viewpager_my_collection)
    ViewPager viewpagerMyCollection;

    private TopicCollectionAdapter topicCollectionAdapter;
    /**
     * Rows the topic list shows. After a page-one load this is the same list object as data, so
     * later pages are cut from and appended to that object.
     */
    private List<MyCollectSubjectBean.DataBean> totalTopiclist = new ArrayList<>();
    private List<MyCollectSubjectBean.DataBean> data;
    private MyCollectSubjectBean collectBean;
    /**
     * Latest video page, from the cache or the server, waiting to be merged by setVideoData.
     */
    private List<MyColletVideoBean.DataBean> videodata;
    private VideoCollectionAdapter videoCollectionAdapter;
    /**
     * Rows the video list shows. The item click handler indexes it, so it must match the adapter's
     * rows.
     */
    private List<MyColletVideoBean.DataBean> totalTvideolist = new ArrayList<>();
    private MyColletVideoBean videoBean;
    /**
     * True when the next topic load is page one (resume or pull down) and false on pull up. It
     * decides whether an offset is sent, which cache key is written and whether setCollectData
     * replaces or appends. loadData sets it on every resume, before any pull can read it.
     */
    private Boolean istopicFirst;
    /**
     * Same role as istopicFirst, for the video list.
     */
    private Boolean isvideoFirst;
    /**
     * Set in loadData on each resume; the cache reads and writes use it, while the requests read
     * the uid again.
     */
    private int uid;
    /**
     * The list sizes when pull up was last started: the offset of the page it asks for, and where
     * that page's rows (cached, then from the server) start.
     */
    private int topicOffset;
    /**
     * Same meaning as topicOffset, for the video list.
     */
    private int videoOffset;
    /**
     * List views from the two inflated pages; initView sets them, and loadData and the refresh
     * callbacks use them.
     */
    private PullToRefreshListView videoListView;
    private PullToRefreshListView topicListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        // initView reads the bound fields, so ButterKnife.bind must come before it.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads both lists from page one.
        loadData();
    }

    /**
     *数据库操作在主线程操作
     */
    private void loadData() {
        // The adapters are made once, and later resumes reuse them; only the first-page flags are
        // reset each time.
        if (topicCollectionAdapter == null) {
            topicCollectionAdapter = new TopicCollectionAdapter(this);
            topicListView.setAdapter(topicCollectionAdapter);
        }
        istopicFirst = true;
        if (videoCollectionAdapter == null) {
            videoCollectionAdapter = new VideoCollectionAdapter(this);
            videoListView.setAdapter(videoCollectionAdapter);
        }
        isvideoFirst = true;
        uid = UserInforUtils.getUserInfoBean(this).getUid();
        // The cached page one (offset "0") is shown at once, and the network answer replaces it
        // later.
        MyCollectSubjectBean myCollectSubjectBean = MyCollectionSubjectDB.getInstance()
                                                                         .queryData(ACCSManager.mContext, "0", uid + "");
        if (myCollectSubjectBean != null) {
            data = myCollectSubjectBean.getData();
            if (data != null) {
                setCollectData();
            }
        }
        MyColletVideoBean myColletVideoBean =
                MyCollectionVideoDB.getInstance().queryData(ACCSManager.mContext, "0", uid + "");
        if (myColletVideoBean != null) {
            videodata = myColletVideoBean.getData();
            if (videodata != null) {
                setVideoData();
            }
        }
        // Both requests run on every call, and each callback closes the refresh indicators of both
        // lists.
        loadSubjectDataList();
        loadVideoDataList();
    }

    private void initView() {
        CommonUtils.ListenClickToBack(ivBack, this);
        tvTitle.setText("我的收藏");
        ivRight.setVisibility(View.GONE);
        List<View> viewList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // The video page is inflated first so that it is tab 0; the title list below uses the same
        // order.
        View videoCollection = inflater.inflate(R.layout.layout_collect, null);
        videoListView = videoCollection.findViewById(R.id.location_listview);
        View topicCollection = inflater.inflate(R.layout.layout_collect1, null);
        topicListView = topicCollection.findViewById(R.id.location_listview);

        viewList.add(videoCollection);
        viewList.add(topicCollection);
        List<String> titleList = new ArrayList<>();
        titleList.add("收藏视频");
        titleList.add("收藏专题");
        PagerAdapter mPagerAdapter = new LocationFragmentPagerAdapter(this, viewList,
                                            titleList);
        viewpagerMyCollection.setAdapter(mPagerAdapter);
        // ViewPager treats a limit below 1 as 1, so with two pages both stay built.
        viewpagerMyCollection.setOffscreenPageLimit(0);
        tablayoutMyCollection.setupWithViewPager(viewpagerMyCollection);
        tablayoutMyCollection.setTabMode(XTabLayout.MODE_FIXED);
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handler treats position 1 as the first data row, so position-1 gives the
                // index into totalTvideolist.
                ParticularsActivity.startVideo(MyCollectionActivity.this,
                        totalTvideolist.get(position-1).getVid(),
                        totalTvideolist.get(position-1).getUid());
            }
        });

        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCollectionActivity.this, SpectialDetailLIstActivity.class);
                // The collected topic's vid is passed as the "bigshort_tid" extra, again with
                // position-1 as the index.
                intent.putExtra("bigshort_tid", totalTopiclist.get(position-1).getVid());
                startActivity(intent);
            }
        });

        // BOTH enables pull down (reload page one) and pull up (next page) on the same list.
        topicListView.setMode(PullToRefreshBase.Mode.BOTH);
        topicListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                istopicFirst = true;
                MyCollectSubjectBean myCollectSubjectBean =
                        MyCollectionSubjectDB.getInstance().queryData(ACCSManager.mContext, "0", uid + "");
                if (myCollectSubjectBean != null) {
                    data = myCollectSubjectBean.getData();
                    if (data != null) {
                        setCollectData();
                    }
                }
                loadSubjectDataList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with 20 rows shown, topicOffset becomes 20, cache row "20" is shown
                // from index 20 on, and the request sends offset=20.
                istopicFirst = false;
                topicOffset = totalTopiclist.size();
                MyCollectSubjectBean myCollectSubjectBean =
                        MyCollectionSubjectDB.getInstance().queryData(ACCSManager.mContext, topicOffset+"", uid + "");
                if (myCollectSubjectBean != null) {
                    data = myCollectSubjectBean.getData();
                    if (data != null) {
                        setCollectData();
                    }
                }
                loadSubjectDataList();
            }
        });


        videoListView.setMode(PullToRefreshBase.Mode.BOTH);
        videoListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down resets the video list to page one: cached row "0" first, then the
                // server.
                isvideoFirst = true;
                MyColletVideoBean myColletVideoBean =
                        MyCollectionVideoDB.getInstance().queryData(ACCSManager.mContext, "0", uid + "");
                if (myColletVideoBean != null) {
                    videodata = myColletVideoBean.getData();
                    if (videodata != null) {
                        setVideoData();
                    }
                }
                loadVideoDataList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is the current row count, so the page that comes back is merged from
                // that index on.
                isvideoFirst = false;
                videoOffset = totalTvideolist.size();
                MyColletVideoBean myColletVideoBean =
                        MyCollectionVideoDB.getInstance().queryData(ACCSManager.mContext, videoOffset+"", uid + "");
                if (myColletVideoBean != null) {
                    videodata = myColletVideoBean.getData();
                    if (videodata != null) {
                        setVideoData();
                    }
                }
                loadVideoDataList();
            }
        });



    }

    private void loadSubjectDataList() {
        // The finally block uses startTime to decide how long to wait before closing the
        // indicators.
        final long startTime = System.currentTimeMillis();
        // Starts a 5-second fallback that closes both indicators whatever the answer is.
        refrashOutTime();
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        Map<String, String> prama = new HashMap<>();
        // The uid is read again for the request, while the cache keys use the uid field.
        prama.put("uid", userInfoBean.getUid() + "");
        // Type "2" is sent for the topic list and "1" for the video list.
        prama.put("type", "2");
        // Page one sends no offset; a later page sends topicOffset.
        if (!istopicFirst) {
            prama.put("offset", topicOffset + "");
        }
        NetworkInterface.build(this).behaviorPpocketlLst(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message,
                                     Object objData) {
                Log.i("---",objData.toString());
                // Only a success answer is handled; on any other status nothing closes the
                // indicators except the 5-second timer.
                if (RequestBase.RequestStatus.RS_SUCCEED == code) {
                    try {
                        collectBean = JSONObject.parseObject(objData.toString(),
                                MyCollectSubjectBean.class);
                        // The cache row is keyed by offset and uid. Page one is stored under "0";
                        // later pages use the offset that was asked for. Each write deletes that
                        // key before inserting.
                        if (istopicFirst) {
                            MyCollectionSubjectDB.getInstance().deleteData(ACCSManager.mContext, uid + "");
                            MyCollectionSubjectDB.getInstance().insertData(ACCSManager.mContext, collectBean, "0",
                                    uid + "");
                        } else {
                            MyCollectionSubjectDB.getInstance().deleteData(ACCSManager.mContext, topicOffset+"", uid + "");
                            MyCollectionSubjectDB.getInstance().insertData(ACCSManager.mContext, collectBean, topicOffset+"", uid + "");
                        }
                        // data is set on the callback thread and read by the Runnable on the UI
                        // thread.
                        data = collectBean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null) {
                                    // An empty later page shows a "no more" toast. setCollectData
                                    // still runs, so the cached copy of that page is removed from
                                    // the list.
                                    if(data.size()==0 && !istopicFirst){
                                        ToastUtils.showToast(MyCollectionActivity.this,"没有更多数据了");
                                    }
                                    setCollectData();
                                }
                            }
                        });
                    } catch (Exception e) {
                    } finally {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final long endTime = System.currentTimeMillis();
                                // A quick answer closes the indicators after a delay equal to its
                                // own elapsed time: 300 ms elapsed gives another 300 ms. An answer
                                // that takes 2000 ms or more closes them at once.
                                if (endTime - startTime < 2000) {
                                    // This Handler is made inside runOnUiThread, so the delayed
                                    // close also runs on the UI thread.
                                    Handler handler = new Handler();
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            //关闭视图
                                            videoListView.onRefreshComplete();
                                            // Both lists are closed because the code does not
                                            // track which list started the load.
                                            topicListView.onRefreshComplete();
                                        }
                                    };
                                    handler.postDelayed(runnable, endTime - startTime);
                                }else{
                                    videoListView.onRefreshComplete();
                                    topicListView.onRefreshComplete();
                                }
                            }
                        });

                    }
                }
            }
        });
    }
    private void refrashOutTime() {
        // Each call makes a new timer, and none is cancelled, so every load closes both indicators
        // 5 seconds after it starts, even if it has already ended.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                videoListView.onRefreshComplete();
                topicListView.onRefreshComplete();
            }

        };
        timer.start();
    }
    /**
     * Shows data in the topic list. On page one, the list becomes data itself. On a later page,
     * the rows from topicOffset to the end are cut and data is appended. Example: 20 old rows,
     * cached rows at 20..29 and a fresh page of 8 leave 28 rows. topicOffset must not exceed the
     * list size, or subList throws.
     */
    private void setCollectData() {
        if (istopicFirst) {
            topicCollectionAdapter.refreshData(data);
            totalTopiclist = data;
        } else {
            // A later page replaces the rows from topicOffset on (its cached copy shown first).
            totalTopiclist.subList(topicOffset, totalTopiclist.size()).clear();
            totalTopiclist.addAll(data);
            topicCollectionAdapter.refreshData(totalTopiclist);

        }

    }



    /**
     * The video counterpart of loadSubjectDataList, using type "1", the video cache and the video
     * fields.
     */
    private void loadVideoDataList() {
        final long startTime = System.currentTimeMillis();
        refrashOutTime();
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        Map<String, String> prama = new HashMap<>();
        prama.put("uid", userInfoBean.getUid() + "");
        prama.put("type", "1");
        // This mirrors loadSubjectDataList for videos; offset is the number of videos shown when
        // pull up started.
        if (false == isvideoFirst) {
            prama.put("offset", videoOffset + "");
        }
        NetworkInterface.build(this).behaviorPpocketlLst(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                Log.i("---",objData.toString());
                // As for topics, a status other than success leaves only the 5-second timer to
                // close the indicators.
                if (RequestBase.RequestStatus.RS_SUCCEED == code) {
                    try {
                        // The video page is parsed first; a parse failure skips the cache write
                        // and the list update.
                        videoBean = JSONObject.parseObject(objData.toString(), MyColletVideoBean.class);

                        // Same cache rule as for topics: "0" for page one, otherwise the
                        // offset asked for.
                        if (isvideoFirst) {
                            MyCollectionVideoDB.getInstance().deleteData(ACCSManager.mContext, uid + "");
                            MyCollectionVideoDB.getInstance().insertData(ACCSManager.mContext, videoBean, "0", uid + "");
                        } else {
                            MyCollectionVideoDB.getInstance().deleteData(ACCSManager.mContext, videoOffset+"", uid + "");
                            MyCollectionVideoDB.getInstance().insertData(ACCSManager.mContext, videoBean, videoOffset+"", uid + "");

                        }

                        // videodata carries the parsed page to the UI-thread Runnable below.
                        videodata = videoBean.getData();
                        MyCollectionActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (videodata != null) {
                                    // An empty later page shows the toast, and setVideoData then
                                    // removes the cached rows from videoOffset on.
                                    if(videodata.size()==0 && !isvideoFirst){
                                        ToastUtils.showToast(MyCollectionActivity.this,"没有更多数据了");
                                    }
                                    setVideoData();
                                }
                            }
                        });
                    } catch (Exception e) {
                    } finally {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                final long endTime = System.currentTimeMillis();
                                // Same timing rule as for topics: answers under 2000 ms are held
                                // back by their own elapsed time before the indicators close.
                                if (endTime - startTime < 2000) {
                                    Handler handler = new Handler();
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            //关闭视图
                                            videoListView.onRefreshComplete();
                                            topicListView.onRefreshComplete();
                                        }
                                    };
                                    handler.postDelayed(runnable, endTime - startTime);
                                }else{
                                    videoListView.onRefreshComplete();
                                    topicListView.onRefreshComplete();
                                }
                            }

                        });

                    }

                }
            }
        });



    }

    /**
     * Same merge rule as setCollectData, for videos. On page one totalTvideolist becomes videodata
     * itself; later pages replace the rows from videoOffset on. Example: 15 rows and a fresh page
     * of 5 from offset 15 give 20 rows.
     */
    private void setVideoData() {
        if (isvideoFirst) {
            videoCollectionAdapter.refreshData(videodata);
            totalTvideolist = videodata;
        } else {
            totalTvideolist.subList(videoOffset, totalTvideolist.size()).clear();
            totalTvideolist.addAll(videodata);
            videoCollectionAdapter.refreshData(totalTvideolist);

        }

    }
}
