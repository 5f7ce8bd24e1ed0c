/*
 * Shows one topic's details and its video list by drawing a cached copy from the local detail
 * table first, then fetching the topic from the server, storing it and drawing it again. A refresh
 * runs on every resume and on each pull-down. Each fetch also starts a five-second timer that
 * closes the pull indicator if no successful reply has done so. The collect icon's selected state
 * is first set from the fetched is_pocket flag. It decides whether a tap adds the topic to the
 * user's collection or removes it, and the add and cancel replies flip it.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.SpecialDetailListAdapter;
import cn.ralralin.android.halevr.bean.SubjectLIstDetailBean;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.db.SpecitalListDetialDB;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.MyListView;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.MyScrollview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.taobao.accs.ACCSManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpectialDetailLIstActivity extends BaseActivity {

    @Bind(R.id.iv_iamge)
    ImageView ivIamge;
    @Bind(R.id.tv_infor)
    TextView tvInfor;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lv_list)
    MyListView lvList;
    /**
     * Topic id from the "bigshort_tid" extra, 0 when the extra is absent. It is the cache key (as
     * a string), the tid fetch parameter and the vid collect parameter.
     */
    private int tid;
    /**
     * Latest topic data from the cache or the server. It stays null until one of them supplies it;
     * item clicks read the video list from it.
     */
    private SubjectLIstDetailBean detailBean;
    /**
     * Created on the first setData that has a list; later calls only hand it the new video list.
     */
    private SpecialDetailListAdapter adapter;
    @Bind(R.id.myScrollview)
    PullToRefreshScrollView myScrollview;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spectial_detail_list);
        // Binding has to come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        // onCreate has already run, so tid is set here. Reading the cache first fills the screen
        // at once, before the network reply arrives.
        super.onResume();
        detailBean = SpecitalListDetialDB.getInstance().queryData(ACCSManager.mContext, "" + tid);
        if (detailBean != null) {
            setData();
        }
        loadDataList();
    }

    private void initView() {
        tid = getIntent().getIntExtra("bigshort_tid", 0);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // The clicked position indexes detailBean's video_file list, which is the same list given
        // to the adapter, so rows and videos line up.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParticularsActivity.startVideo(SpectialDetailLIstActivity.this,
                        detailBean.getList().getVideo_file().get(position).getVid(),
                        detailBean.getList().getVideo_file().get(position).getVid());
            }
        });
        // Only pulling down is enabled, and it repeats the onResume sequence below.
        myScrollview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        myScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollview>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollview> refreshView) {
                detailBean = SpecitalListDetialDB.getInstance().queryData(ACCSManager.mContext, "" + tid);
                if (detailBean != null) {
                    setData();
                }
                loadDataList();
            }
        });

    }

    /**
     * Callers check that detailBean is not null; a bean whose list is null leaves the screen
     * unchanged.
     */
    private void setData() {
        if (detailBean.getList() != null) {
            if (detailBean.getList().getTitle() != null) {
                tvInfor.setText(detailBean.getList().getTitle());
            }
            if (detailBean.getList().getImg_file().getPath() != null) {
                // The stored path goes through HttpHelper.loadImg to build the address that Glide
                // loads; if loading fails, the timg drawable is shown.
                Glide.with(getApplication()).load(HttpHelper.loadImg(detailBean.getList().getImg_file().getPath())).error(R.drawable.timg).into(ivIamge);
            }
            Log.i("---", "" + detailBean.getList().getIs_pocket());
            // is_pocket 0 means not collected. Any other value shows the collected icon, and the
            // selected flag set here is what onViewClicked reads.
            if (detailBean.getList().getIs_pocket() == 0) {
                ivCollect.setImageResource(R.mipmap.shoucang);
                ivCollect.setSelected(false);
            } else {
                ivCollect.setImageResource(R.mipmap.collected);
                ivCollect.setSelected(true);
            }
            // A null or empty info string hides the title view; otherwise info is shown in it.
            if (detailBean.getList().getInfo() == null || "".equals(detailBean.getList().getInfo())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText("" + detailBean.getList().getInfo());
            }
            List<SubjectLIstDetailBean.ListBean.VideoFileBean> video_file = detailBean.getList().getVideo_file();
            if (adapter == null) {
                adapter = new SpecialDetailListAdapter(SpectialDetailLIstActivity.this, detailBean.getList().getInfo());
                lvList.setAdapter(adapter);
                adapter.refreshData(video_file);
                adapter.notifyDataSetChanged();
            } else {
                adapter.refreshData(video_file);
            }
        }
    }

    /**
     * startTime is taken before the request so the reply handler can measure how long the round
     * trip took.
     */
    private void loadDataList() {
        final long startTime = System.currentTimeMillis();
        // Every call starts its own five-second timer, so several quick refreshes leave several
        // timers running. Each of them calls onRefreshComplete when it ends.
        refrashOutTime();
        Map<String, String> prama = new HashMap<>();
        prama.put("tid", "" + tid);
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(SpectialDetailLIstActivity.this);
        // uid is sent only when stored user info exists, so a logged-out fetch carries just tid.
        if (userInfoBean != null) {
            prama.put("uid", "" + userInfoBean.getUid());
        }
        NetworkInterface.build(SpectialDetailLIstActivity.this).topicGetdetail(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(final RequestBase.RequestStatus code, String message, Object objData) {
                // Replies other than success are ignored, which leaves the old data on screen and
                // the timer to close the indicator.
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        // A successful response replaces the cached row for this tid: delete, then
                        // insert. A parse or database exception is logged, and the timer is then
                        // the only thing that closes the indicator.
                        detailBean = JSONObject.parseObject(objData.toString(), SubjectLIstDetailBean.class);
                        SpecitalListDetialDB.getInstance().deleteData(SpectialDetailLIstActivity.this, "" + tid);
                        SpecitalListDetialDB.getInstance().insertData(SpectialDetailLIstActivity.this, detailBean, "" + tid);
                        // setData and the indicator touch views, so both run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (detailBean != null) {
                                    setData();
                                }
                                long endTime = System.currentTimeMillis();
                                // If the reply took under 2000 ms, the indicator closes after a
                                // further delay equal to the elapsed time. For example, a reply
                                // after 600 ms closes it 600 ms later, while a reply after 2500 ms
                                // closes it at once.
                                if (endTime - startTime < 2000L) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            myScrollview.onRefreshComplete();
                                        }
                                    }, endTime - startTime);
                                } else {
                                    myScrollview.onRefreshComplete();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.e("---", "topic detail not shown or not cached", e);
                    }
                }
            }
        });
    }

    /**
     * The timer runs for 5000 ms with 1000 ms ticks that do nothing; only onFinish acts, closing
     * the indicator whether or not data arrived.
     */
    private void refrashOutTime() {
        CountDownTimer countDownTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                myScrollview.onRefreshComplete();
            }
        };
        countDownTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // A back key-down goes to back() and is consumed; every other key, and the back key-up,
        // falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            back();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void back() {
        // From Lollipop on, finishAfterTransition lets any shared-element transition play in
        // reverse before the screen closes; earlier versions just finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * A logged-out user is sent to the login screen and nothing is requested. A logged-in user's
     * tap cancels the collection when the icon is selected and adds it otherwise.
     */
    @OnClick(R.id.iv_collect)
    public void onViewClicked() {
        if (UserInforUtils.isLogin(SpectialDetailLIstActivity.this)) {
            if (ivCollect.isSelected()) {
                cancellCollect();
            } else {
                requestCollect();
            }
        } else {
            Intent intent = new Intent(SpectialDetailLIstActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Sends type "2" with the topic id in vid. On success it switches the icon to collected and
     * marks it selected. On failure it toasts the server's message and leaves the icon as it was.
     */
    public void requestCollect() {
        Map<String, String> prama = new HashMap<>();
        prama.put("type", "2");
        prama.put("vid", "" + tid);
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(SpectialDetailLIstActivity.this);
        if (userInfoBean != null) {
            prama.put("uid", "" + userInfoBean.getUid());
        }
        NetworkInterface.build(SpectialDetailLIstActivity.this).behaviorPostPocketLog(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(final RequestBase.RequestStatus code, final String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SpectialDetailLIstActivity.this, "收藏成功");
                            ivCollect.setImageResource(R.mipmap.collected);
                            ivCollect.setSelected(true);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SpectialDetailLIstActivity.this, message);
                        }
                    });
                }
            }
        });
    }


    /**
     * Mirrors requestCollect with the same parameters against the cancel endpoint. On success it
     * restores the uncollected icon and clears the selected flag.
     */
    public void cancellCollect() {
        Map<String, String> prama = new HashMap<>();
        prama.put("type", "2");
        prama.put("vid", "" + tid);
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(SpectialDetailLIstActivity.this);
        if (userInfoBean != null) {
            prama.put("uid", "" + userInfoBean.getUid());
        }
        NetworkInterface.build(SpectialDetailLIstActivity.this).behaviorCancelPocketLog(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(final RequestBase.RequestStatus code, final String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SpectialDetailLIstActivity.this, "取消成功");
                            ivCollect.setImageResource(R.mipmap.shoucang);
                            ivCollect.setSelected(false);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SpectialDetailLIstActivity.this, message);
                        }
                    });
                }
            }
        });
    }

}
