/*
 * Lists the stored notification messages, opens the page a message points to, and clears all
 * messages on request. Data comes from UMMessageDB.queryData into the list field and then into the
 * adapter through initData. That reload runs on every resume, on a tap of a type-3 message, and on
 * a MessageNotice event whose notice is 1. A row tap marks the message read in the database before
 * routing on its extra type. The clear icon opens a confirm dialog that empties the list, the
 * adapter and the database. EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.MyMessageAdapter;
import cn.ralralin.android.halevr.bean.UMessageBean;
import cn.ralralin.android.halevr.db.UMMessageDB;
import cn.ralralin.android.halevr.event.MessageNotice;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.activity.Particulars.PersonalHomepageActivity;
import cn.ralralin.android.halevr.ui.activity.SpectialDetailLIstActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.dialog.DialogInterface;
import cn.ralralin.android.halevr.ui.widgit.dialog.MDAlertDialog;
import cn.ralralin.android.halevr.utils.CommonUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity {

    @Bind(R.id.iv_Back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.listview_msg)
    ListView mListviewMsg;
    private MyMessageAdapter adapter;
    /**
     * initData replaces this field with each query result; the row handler indexes into it, so it
     * must be the same list last passed to the adapter.
     */
    private ArrayList<UMessageBean> list = new ArrayList<>();
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        // Binding must come before initTital and initView, which use the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initTital();
        initView();
        // Registering last means an event can only arrive once the list view is bound, because the
        // event handler calls initData.
        EventBus.getDefault().register(this);
    }

    /**
     * The adapter is created on the first call, which comes from onResume right after onCreate.
     * Later calls only pass the new list to refreshData.
     */
    private void initData() {
        list = UMMessageDB.getInstance().queryData(this);
        if (adapter == null) {
            adapter = new MyMessageAdapter(this);
            adapter.refreshData(list);
            mListviewMsg.setAdapter(adapter);
        } else {
            adapter.refreshData(list);
        }

    }

    private void initView() {
        mListviewMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The message is marked read before any routing, even when it has no extra or its
                // type matches no case.
                UMMessageDB.getInstance().setMessageReaded(mContext, list.get(position).getMsg_id());
                UMessageBean uMessageBean = list.get(position);
                // Types other than 1 to 4 fall through the switch and only get marked read.
                if (uMessageBean.getExtra() != null) {
                    switch (uMessageBean.getExtra().getType()) {
                        case 1: {
                            // 点击后跳转到大空头对应页面
                            Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                            intent.putExtra("bigshort_uid", uMessageBean.getExtra().getId());
                            startActivity(intent);
                            break;
                        }
                        case 2: {
                            // 点击后进入对应专题
                            Intent intent = new Intent(mContext, SpectialDetailLIstActivity.class);
                            intent.putExtra("bigshort_tid", uMessageBean.getExtra().getTid());
                            startActivity(intent);
                            break;
                        }
                        case 3: {
                            // 不跳转，只刷新列表
                            initData();
                            break;
                        }
                        case 4: {
                            // This is the only case that passes two values, the vid and the id.
                            ParticularsActivity.startVideo(mContext,uMessageBean.getExtra().getVid(),uMessageBean.getExtra().getId());
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initTital() {
        CommonUtils.ListenClickToBack(mIvBack, this);
        mTvTitle.setText("我的消息");
        // The right icon serves as the clear-all button.
        mIvRight.setImageResource(R.mipmap.location_delete);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are unbound before unregistering, so the activity keeps no view references after
        // destroy.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // An empty list opens no dialog. Right after a clear, list.size() is 0, so taps do
                // nothing until new messages load.
                if(list.size()>0){
                    showDialog();
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes the list reflect changes made while another screen was in front,
        // such as messages read there.
        initData();
    }

    private void showDialog() {
        new MDAlertDialog.Builder(mContext)
                .setHeight(0.16f)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setTitleText("")
                .setTitleTextColor(R.color.black_light)
                .setContentText("将要清空所有消息")
                .setContentTextColor(R.color.black_light)
                .setLeftButtonText("          取消          ")
                .setLeftButtonTextColor(R.color.black_light)
                .setRightButtonText("          确定          ")
                .setRightButtonTextColor(R.color.black_light)
                .setTitleTextSize(16)
                .setContentTextSize(14)
                .setButtonTextSize(14)
                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<MDAlertDialog>() {
                    @Override
                    public void clickLeftButton(MDAlertDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(MDAlertDialog dialog, View view) {
                        // The in-memory list, the adapter and the stored rows are all cleared, so
                        // the screen and the database stay consistent without a reload.
                        list.clear();
                        adapter.clearList();
                        UMMessageDB.getInstance().deleteData(mContext);
                        dialog.dismiss();
                    }
                }).build().show();
    }
    /**
     * This runs on the main thread because initData touches the adapter. Notice values other than
     * 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageNotice message) {
        if(message.getNotice()==1){
            initData();
        }
    }
}
