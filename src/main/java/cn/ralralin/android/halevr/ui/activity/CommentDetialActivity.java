/*
 * Shows one comment with its replies and lets the signed-in user post a reply to it. onCreate
 * binds the views, sets up the title bar and the pull-up list, then loads the comment named by the
 * "pid" intent extra. requestData fetches replies from offset 0 and fillData shows the comment
 * header and that first page; each pull from the list's end fetches from currentPosition, and
 * refreshListData appends the page. Network callbacks parse the JSON and hand every view change to
 * the UI thread through runOnUiThread. mReplayListBean, mReplays and currentPosition are shared by
 * these paths, and a successful reply reloads from offset 0.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.ReplayListAdapter;
import cn.ralralin.android.halevr.bean.ReplayBean;
import cn.ralralin.android.halevr.bean.ReplayListBean;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.SoftKeyboardManager;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDetialActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_Back)
    ImageView mIvBack;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.tv_righttext)
    TextView mTvRighttext;

    public final String TAG = this.getClass().getSimpleName();
    /**
     * Comment id from the intent; 0 means none was passed, and requestData then sends nothing.
     */
    private int mPid;
    /**
     * Number of replies currently held, sent as the offset of the next page; after a first page of
     * 10 replies the next pull asks for offset 10.
     */
    private int currentPosition;

    @Bind(R.id.icon)
    CircleImageView mIcon;
    @Bind(R.id.nickname)
    TextView mNickname;
    @Bind(R.id.comment)
    TextView mComment;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.btn_comment)
    Button mBtnComment;
    @Bind(R.id.et_comment)
    EditText mEtComment;
    @Bind(R.id.replay_count)
    TextView mReplayCount;
    @Bind(R.id.lv_list)
    PullToRefreshListView mLvList;

    /**
     * The list handed to the adapter: a first-page load replaces it and each later page is
     * appended to it.
     */
    private List<ReplayBean> mReplays;
    /**
     * Last parsed response, whether from the first load or from a page; the reply hint and the
     * reply target read it.
     */
    private ReplayListBean mReplayListBean;
    private ReplayListAdapter mReplayListAdapter;
    private Context mContext;

    /**
     * The order matters: views must be bound before initTital and initView touch them, and
     * initData runs last so that its result lands on a list and header that are already set up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentdetial);
        mContext = this;
        ButterKnife.bind(this);
        initTital();
        initView();
        initData();

    }

    private void initData() {
        // With no "pid" extra this is 0, so the screen stays empty.
        mPid = getIntent().getIntExtra("pid", 0);
        requestData(false);
    }

    /**
     * With isRefresh false the comment header is filled as well as the reply list; both shown
     * callers pass false.
     */
    private void requestData(final boolean isRefresh) {
        if (mPid != 0) {

            Map<String,String> prama = new HashMap<String,String>();
            prama.put("pid", ""+mPid);
            // Always starts from the first page, so a reload after posting drops any pages added
            // by pulling.
            prama.put("offset","0");

            NetworkInterface.build(mContext).behaviorReplayCommentList(prama, new DataInterfaceCallback() {
                @Override
                public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                    // Any status other than success is ignored, and nothing is shown to the user.
                    if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                        try {
                            mReplayListBean = JSON.parseObject(objData.toString(), ReplayListBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    fillData(mReplayListBean,isRefresh);
                                }
                            });
                        }catch (Exception e){
                            Log.e(TAG,"DataException");
                        }

                    }
                }
            });
        }
    }

    private void fillData(ReplayListBean replayListBean,boolean isRefresh) {

        if(replayListBean != null){
            if(!isRefresh){
                Glide.with(mContext).load(HttpHelper.loadImg("" + replayListBean.getAvatar())).placeholder(R.drawable.timg).into(mIcon);

                mNickname.setText("" + replayListBean.getUsername());
                mTime.setText(replayListBean.getTime());
                mComment.setText(replayListBean.getContent());
                // The count shown comes from the response's count field, not from the number of
                // replies loaded.
                mReplayCount.setText("共" + replayListBean.getComment().getCount() + "条");
            }
            // Replaces the held list with this first page, discarding earlier appended pages.
            mReplays = replayListBean.getComment().getData();
            // offset for the next page request
            currentPosition = mReplays == null ? 0 : mReplays.size();
            // An empty or null page leaves the adapter untouched, so it keeps showing whatever
            // rows it had.
            if(mReplays != null && mReplays.size() > 0){
                // The adapter is created once; later loads hand it the new list and ask the list
                // view to redraw.
                if(mReplayListAdapter == null){
                    mReplayListAdapter = new ReplayListAdapter(mContext, mReplays);
                    mLvList.setAdapter(mReplayListAdapter);
                }else {
                    mReplayListAdapter.refreshData(mReplays);
                    mReplayListAdapter.notifyDataSetChanged();
                }
            }

        }
    }


    /**
     * Only pulling up from the end is enabled, since pulls load the next page rather than
     * reloading the top; the labels apply to the end loading layout alone.
     */
    private void initView() {
        mLvList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout endLabelsr = mLvList.getLoadingLayoutProxy(false, true);
        endLabelsr.setPullLabel("上拉加载更多");
        endLabelsr.setLastUpdatedLabel("加载中");
        endLabelsr.setReleaseLabel("松开加载更多");
        // The hint names the comment's author only once a response is held; before that, focus
        // leaves the hint as it is.
        mEtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && mReplayListBean != null){
                    mEtComment.setHint("回复" + mReplayListBean.getUsername() + "：");
                    mEtComment.setGravity(Gravity.LEFT);
                }
            }
        });

        // Unlike requestData, this does not check mPid, so a pull still sends a request when it is
        // 0.
        mLvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                Map<String,String> prama = new HashMap<String,String>();
                prama.put("pid", ""+mPid);
                // Continues from the replies already held; with 20 loaded, this asks for offset
                // 20.
                prama.put("offset",""+currentPosition);
                NetworkInterface.build(mContext).behaviorReplayCommentList(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                        if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                            try {
                                // Overwrites the first-load response with this page's, so the hint
                                // and the reply target then use this page's fields.
                                mReplayListBean = JSON.parseObject(objData.toString(), ReplayListBean.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshListData(mReplayListBean);
                                    }
                                });
                            }catch (Exception e){
                                Log.e(TAG,"DataException");
                            }

                        }
                        // Ends the pull on every outcome, so a failed or unreadable page does not
                        // leave the list loading.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLvList.onRefreshComplete();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Appends a page from a pull; an empty or missing page only shows a "no more data" toast and
     * the held list is unchanged.
     */
    private void refreshListData(ReplayListBean replayListBean) {
        if(replayListBean != null){

            List<ReplayBean> pageData = replayListBean.getComment().getData();
            if(pageData == null || pageData.size() == 0){
                ToastUtils.showToast(mContext,"没有更多数据了");
            }else {
                // Appends to the list from the initial load, or to a new one when that load gave
                // none (it failed or carried no list).
                if (mReplays == null) {
                    mReplays = new ArrayList<>();
                }
                mReplays.addAll(pageData);

                // The offset grows by the page size: 10 held plus a page of 10 gives 20 for the
                // next pull.
                currentPosition = mReplays.size();
                if(mReplays != null && mReplays.size() > 0){
                    if(mReplayListAdapter == null){
                        mReplayListAdapter = new ReplayListAdapter(mContext, mReplays);
                        mLvList.setAdapter(mReplayListAdapter);
                    }else {
                        mReplayListAdapter.refreshData(mReplays);
                        mReplayListAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Ends the pull state; the page's callback also ends it on every other outcome.
            mLvList.onRefreshComplete();
        }
    }

    /**
     * Sets the title and hides both right-side controls; the back icon is wired to leave the
     * screen.
     */
    private void initTital() {
        mTvTitle.setText("更多回复");
        mIvRight.setVisibility(View.GONE);
        mTvRighttext.setVisibility(View.GONE);
        CommonUtils.ListenClickToBack(mIvBack,this);

    }


    /**
     * Text that is empty after trimming only shows a prompt; otherwise a signed-in user posts the
     * reply and anyone else is sent to the login screen.
     */
    @OnClick(R.id.btn_comment)
    public void onViewClicked() {

        if(TextUtils.isEmpty(mEtComment.getText().toString().trim())){
            ToastUtils.showToast(mContext,"不说点什么吗");
        }else{
            if(UserInforUtils.isLogin(this)){
                gotoReplay();
            }else {
                Intent intent = new Intent(this, LoginActivity.class);
                // Nothing is posted here; the typed text stays in the field, so the user has to
                // tap again after signing in.
                startActivity(intent);
            }
        }
    }

    /**
     * Posts the trimmed text as a reply, adding the user's uid when stored user info exists, and
     * refreshes the screen on success.
     */
    private void gotoReplay() {

        Map<String,String> prama = new HashMap<String,String>();
        // The reply targets the id from the last parsed response; before one is parsed (or when
        // the load failed) it targets mPid, the same comment's id.
        prama.put("pid", ""+(mReplayListBean != null ? mReplayListBean.getId() : mPid));
        prama.put("content",""+mEtComment.getText().toString().trim());

        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        if(userInfoBean != null){
            // When no user info is stored, the request goes out without a uid.
            prama.put("uid",""+userInfoBean.getUid());
        }

        NetworkInterface.build(mContext).behaviorReplayComment(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                // On success the keyboard is hidden, the field is cleared and the comment is
                // reloaded from offset 0, which resets currentPosition to the first page's size;
                // on failure only a toast is shown and the text stays.
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext,"回复成功");
                            SoftKeyboardManager.hide(mContext,mEtComment.getWindowToken());
                            mEtComment.setText("");
                            requestData(false);
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext,"回复失败");

                        }
                    });
                }
            }
        });
    }

}
