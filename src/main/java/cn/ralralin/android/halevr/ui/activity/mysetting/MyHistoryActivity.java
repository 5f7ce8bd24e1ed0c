/*
 * Shows the signed-in user's watch history. The uid read through UserInforUtils keys a
 * RecentlyPlayedDao query, and the resulting list feeds HistoryAdapter on a pull-to-refresh list.
 * The same query-and-refresh step runs in onStart and on each pull. arrayList holds the latest
 * result, so an item click can open the matching entry in ParticularsActivity.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.HistoryAdapter;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.db.RecentlyPlayedBen;
import cn.ralralin.android.halevr.db.RecentlyPlayedDao;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyHistoryActivity extends BaseActivity {

    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_righttext)
    TextView tvRighttext;
    @Bind(R.id.lv_list)
    PullToRefreshListView lvList;
    @Bind(R.id.shadow_line)
    View shadow_line;
    private HistoryAdapter adapter;
    /**
     * Holds the latest query result. The click handler indexes into it, so it must be the same
     * list the adapter last received.
     */
    ArrayList<RecentlyPlayedBen> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_my_attention layout, which must contain every id the ViewBinder
        // requires or binding throws.
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // CommonUtils attaches the back behaviour here, which is why this activity's binder wires
        // no click.
        CommonUtils.ListenClickToBack(ivBack, MyHistoryActivity.this);
        tvTitle.setText("观看历史");
        ivRight.setVisibility(View.GONE);
        // A pull dismisses the refresh indicator and then reloads history with the same steps
        // onStart uses.
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime < 2000) {
                    // The Runnable runs after onRefresh has returned, so it re-checks lvList
                    // before dismissing the indicator.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (lvList != null)
                                lvList.onRefreshComplete();
                        }
                    }, (endTime - startTime));
                } else {
                    lvList.onRefreshComplete();
                }
                UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(MyHistoryActivity.this);
                // The numeric uid is turned into a string by concatenation with an empty string,
                // matching the String parameter of the DAO query.
                arrayList = RecentlyPlayedDao.getInstance(MyHistoryActivity.this).queryUserIDRecentlyPlayedBen("" + userInfoBean.getUid());
                // This repeats onStart's lazy creation. onStart always runs before a pull is
                // possible, so a pull normally takes the refreshData branch.
                if (adapter == null) {
                    adapter = new HistoryAdapter(MyHistoryActivity.this);
                    lvList.setAdapter(adapter);
                    adapter.refreshData(arrayList);
                } else {
                    adapter.refreshData(arrayList);
                }
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header row
                ParticularsActivity.startRecordVideo(MyHistoryActivity.this, arrayList.get(position-1));
            }
        });
        // The layout's shadow line is hidden on this screen.
        shadow_line.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and again each time the activity becomes visible, for
        // example after returning from ParticularsActivity. Reloading here makes the list reflect
        // any change made while the user was away.
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(MyHistoryActivity.this);
        arrayList = RecentlyPlayedDao.getInstance(MyHistoryActivity.this).queryUserIDRecentlyPlayedBen("" + userInfoBean.getUid());
        if (adapter == null) {
            adapter = new HistoryAdapter(MyHistoryActivity.this);
            lvList.setAdapter(adapter);
            adapter.refreshData(arrayList);
        } else {
            adapter.refreshData(arrayList);
        }
    }


}
