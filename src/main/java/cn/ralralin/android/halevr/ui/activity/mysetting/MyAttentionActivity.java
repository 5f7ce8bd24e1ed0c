/*
 * Shows the users the current account follows, in a pull-to-refresh list loaded page by page. Each
 * load first shows the page cached in MyAttentionDB under the user id and an offset key. It then
 * requests the same page from the server, rewrites that cache entry with the response and redraws.
 * isfirst is shared state that loadDataList and setData both read: true reloads from offset "0",
 * false loads the page starting at offset. dataBeen holds the latest page and totallist the rows
 * on screen, which item taps index into. refrashOutTime ends the refresh spinner after five
 * seconds whatever happens to the request.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.MyAttentionAdapter;
import cn.ralralin.android.halevr.bean.MyAttentionBean;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.db.MyAttentionDB;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.Particulars.PersonalHomepageActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taobao.accs.ACCSManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAttentionActivity extends BaseActivity {
    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.lv_list)
    PullToRefreshListView lvList;
    /**
     * Set to true by onResume and pull-down, and to false by pull-up. The response callback reads
     * it when the response arrives, not when the request was sent.
     */
    private Boolean isfirst = true;

    private MyAttentionAdapter adapter;
    /**
     * Rows currently shown. Item taps look up the followed user here.
     */
    private List<MyAttentionBean.DataBeanX.DataBean> totallist=new ArrayList<>();
    /**
     * The page most recently read from cache or server, before setData merges it into totallist.
     */
    private List<MyAttentionBean.DataBeanX.DataBean> dataBeen=new ArrayList<>();

    private int uid;
    /** The list size when pull up was last started: the page it asks for starts there. */
    private int offset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isfirst=true;
        if (adapter==null){
            adapter=new MyAttentionAdapter(this);
            lvList.setAdapter(adapter);
        }
        // uid is read again on each resume, so the cache keys follow whichever account is stored
        // at that moment.
        uid=UserInforUtils.getUserInfoBean(this).getUid();

        //读取本地数据
        MyAttentionBean myAttentionbean =MyAttentionDB.getInstance().queryData(ACCSManager.mContext,"0",""+uid);
        if (myAttentionbean!=null){

            MyAttentionBean.DataBeanX data=myAttentionbean.getData();
            if (data!=null&&data.getData()!=null){
                dataBeen=data.getData();
                setData();
            }
        }
        //请求网络数据
        loadDataList();
    }

    private void initView() {
        CommonUtils.ListenClickToBack(ivBack,this);
        tvTitle.setText("我的关注");
        ivRight.setVisibility(View.GONE);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent(MyAttentionActivity.this,PersonalHomepageActivity.class);
                // Positions run one ahead of totallist indexes, because the list's first position
                // is taken by its header, so tapping position 1 opens totallist entry 0.
                intent.putExtra("bigshort_uid",totallist.get(position-1).getUid());
                startActivity(intent);
            }
        });
        // BOTH turns on the pull-down reload and the pull-up next page handled below.
        lvList.setMode(PullToRefreshBase.Mode.BOTH);
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isfirst = true;
                //读取本地数据
                MyAttentionBean myAttentionbean =MyAttentionDB.getInstance().queryData(ACCSManager.mContext,"0",""+uid);

                if (myAttentionbean!=null){

                    MyAttentionBean.DataBeanX data=myAttentionbean.getData();
                    if (data!=null&&data.getData()!=null){
                        dataBeen=data.getData();
                        setData();
                    }
                }
                //请求网络数据
                loadDataList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isfirst = false;
                // The next page starts after the rows already shown. For example, 20 rows give
                // offset 20, which is used both as the cache key "20" and as the request's offset.
                offset = totallist.size();
                //读取本地数据
                MyAttentionBean myAttentionbean =MyAttentionDB.getInstance().queryData(ACCSManager.mContext,""+offset,""+uid);
                if (myAttentionbean!=null){

                    MyAttentionBean.DataBeanX data=myAttentionbean.getData();
                    if (data!=null&&data.getData()!=null){
                        dataBeen=data.getData();
                        setData();
                    }
                }
                //请求网络数据
                loadDataList();
            }
        });
    }
    /**
     * The five-second fallback timer starts before the request, so the spinner stops even if no
     * callback arrives.
     */
    private void loadDataList() {
        final long startTime = System.currentTimeMillis();//记录开始时间
        refrashOutTime();
        Map<String, String> prama = new HashMap<>();
        UserInfoBean userInfoBean=UserInforUtils.getUserInfoBean(this);
        prama.put("uid",""+userInfoBean.getUid());
        // A first-page request carries only uid. The server is relied on to start from the
        // beginning when offset is absent.
        if (!isfirst){
            prama.put("offset",""+offset);
        }
        NetworkInterface.build(this).userGetFollower(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                Log.i("---",objData.toString()+"");
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        MyAttentionBean myAttentionBean= JSONObject.parseObject(objData.toString(), MyAttentionBean.class);
                        // A reload calls deleteData with just the uid and then stores the page
                        // under "0". A later page deletes and rewrites only its own offset key, so
                        // the earlier cached pages stay in place.
                        if (isfirst){
                            MyAttentionDB.getInstance().deleteData(ACCSManager.mContext,""+uid);
                            MyAttentionDB.getInstance().insertData(ACCSManager.mContext,myAttentionBean,"0",""+uid);

                        }else {
                            MyAttentionDB.getInstance().deleteData(ACCSManager.mContext,""+offset,""+uid);
                            MyAttentionDB.getInstance().insertData(ACCSManager.mContext,myAttentionBean,""+offset,""+uid);

                        }
                        // A response without a list empties dataBeen. On a later page, setData
                        // then removes the rows from offset on, and the toast below appears.
                        if (myAttentionBean.getData()!=null&&myAttentionBean.getData().getData()!=null){
                            dataBeen.clear();
                            dataBeen.addAll(myAttentionBean.getData().getData());
                        }else {
                            dataBeen.clear();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty later page means the end of the list. An empty first
                                // page just shows an empty list, with no toast.
                                if (dataBeen.size()==0&&!isfirst){
                                    ToastUtils.showToast(MyAttentionActivity.this,"没有更多数据了");
                                }
                                setData();
                            }
                        });
                        Log.i("---",objData.toString()+"");
                    } catch (Exception e) {

                    }finally {
                        // Runs even when parsing throws, but only inside the RS_SUCCEED branch.
                        // For any other status, the five-second timer from refrashOutTime is what
                        // stops the spinner.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                long endTime =System.currentTimeMillis();
                                // Under 2000 ms, completion is posted after a delay equal to the
                                // time already taken. For example, a response after 600 ms ends
                                // the spinner 600 ms later.
                                if (endTime - startTime < 2000) {
                                    new Handler()
                                            .postDelayed(new Runnable() {
                                                public void run() {
                                                    if (lvList != null) {
                                                        lvList.onRefreshComplete();
                                                    }
                                                }
                                            }, endTime - startTime);
                                } else {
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
        // 1000 * 5 = 5000 ms, with ticks ignored. onFinish ends the refresh whether or not
        // loadDataList has already done so.
        new CountDownTimer(1000 * 5, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                lvList.onRefreshComplete();
            }
        }.start();
    }
    /**
     * For a later page, the cached copy and then the server copy each replace the same rows. With
     * 20 rows and offset 20, a cached page of 10 gives 30 rows. The server's 10 then clear rows 20
     * to 29 and add 10 again, still 30 rows with no duplicates.
     */
    private void setData() {
        if(isfirst){
            totallist.clear();
            totallist.addAll(dataBeen);
            // The adapter gets dataBeen itself on a reload, while totallist keeps its own copy of
            // the same rows.
            adapter.refreshData(dataBeen);
        }else{
            // A later page replaces the rows from offset on (its cached copy shown first).
            totallist.subList(offset, totallist.size()).clear();
            totallist.addAll(dataBeen);
            adapter.refreshData(totallist);

        }
    }

}
