/*
 * Shows the profile of the user whose integer uid arrives in the intent: banner and avatar images,
 * nickname, counts, the jianjie text, a follow button and a grid of that user's videos. On each
 * resume it first draws any JSON cached for the uid in PersonalHomepageDB, then requests fresh
 * data with userGetVideoByUid. A successful reply replaces the cache and redraws the page through
 * filldata on the UI thread. The follow button sends a follow or an unfollow request depending on
 * its current label, then reloads the data. Views are bound in onCreate and unbound in onDestroy,
 * so late callbacks must check that they are still bound.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.PersonalHomepageAdapter;
import cn.ralralin.android.halevr.bean.BigShortDetialBean;
import cn.ralralin.android.halevr.db.PersonalHomepageDB;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;
import cn.ralralin.android.halevr.ui.widgit.MyGridView;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class PersonalHomepageActivity extends BaseActivity {

    @Bind(R.id.head_iamge)
    CircleImageView mHeadIamge;
    @Bind(R.id.nickname)
    TextView mNickname;
    @Bind(R.id.attend)
    Button mAttend;
    @Bind(R.id.count_fans)
    TextView mCountFans;
    @Bind(R.id.count_video)
    TextView mCountVideo;
    @Bind(R.id.jianjie)
    TextView jianjie;
    @Bind(R.id.gridView)
    MyGridView mMyGridView;
    @Bind(R.id.count_whached)
    TextView mCountWhached;
    @Bind(R.id.img_top)
    ImageView img_top;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    /**
     * Holds this activity, so the anonymous listeners and callbacks can pass a Context.
     */
    private Context mContext;
    /**
     * Comes from the "bigshort_uid" extra and defaults to 0 when it is absent; as a string it is
     * both the cache key and the super_id request parameter.
     */
    private int mUid;

    /**
     * Created on the first fill; later fills refresh this same instance instead of replacing the
     * grid's adapter.
     */
    private PersonalHomepageAdapter mPersonalHomepageAdapter;
    /**
     * Holds the most recently parsed profile, set only by filldata; the grid click handler reads
     * its video list to turn a position into a video id.
     */
    private BigShortDetialBean mBigShortDetialBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalhomepage);
        // Must follow setContentView, since the views are looked up in the inflated layout;
        // initView then relies on the bound fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mUid = intent.getIntExtra("bigshort_uid",0);
        mContext = this;
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //查数据缓存
        String cachedJson = PersonalHomepageDB.getInstance().queryData(this, mUid + "");
        if (cachedJson != null) {
            filldata(cachedJson);
        }
        // Runs on every resume, even after a cache hit, so the shown data is refreshed each time
        // the page comes back.
        initData();
    }

    private void initView() {
        CommonUtils.ListenClickToBack(iv_back, this);
        img_top.setFocusable(true);
        // In touch mode a view can take focus only if it is focusable in touch mode, so this is
        // needed for the requestFocus below to succeed.
        img_top.setFocusableInTouchMode(true);
        img_top.requestFocus();
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter was built from this same getVideo() list, so grid position n
                // corresponds to video n; the profile id is passed along with that video's vid.
                ParticularsActivity.startVideo(mContext, mBigShortDetialBean.getVideo().get(position).getVid(), mBigShortDetialBean.getId());
            }
        });
        mAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to LoginActivity and no request is made.
                if (UserInforUtils.isLogin(mContext)) {
                    // The button's current label decides the action; a label matching neither
                    // string does nothing.
                    if ("关注".equals(mAttend.getText().toString())) {
                        Map<String, String> prama = new HashMap<>();
                        prama.put("super_id", mUid + "");
                        NetworkInterface.build(mContext).userFollower(prama, new DataInterfaceCallback() {
                            @Override
                            public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                                // The result is handled through runOnUiThread, so every view
                                // change and toast happens on the UI thread.
                                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The page may have been left (views unbound) before
                                            // the reply; the toast and the reload still run.
                                            if (mAttend != null) {
                                                mAttend.setText("已关注");
                                            }
                                            ToastUtils.showToast(mContext, "关注成功");
                                            // Reloads the profile so that server-side values such
                                            // as the follower count show the change.
                                            initData();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On failure the server's message is shown and the
                                            // label stays unchanged.
                                            ToastUtils.showToast(mContext, message);
                                        }
                                    });
                                }
                            }
                        });
                    } else if ("已关注".equals(mAttend.getText().toString())) {
                        Map<String, String> prama = new HashMap<>();
                        prama.put("super_id", mUid + "");
                        // Mirrors the follow branch, using the cancel endpoint and switching the
                        // label back to the follow text.
                        NetworkInterface.build(mContext).userCancelFollower(prama, new DataInterfaceCallback() {
                            @Override
                            public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mAttend != null) {
                                                mAttend.setText("关注");
                                            }
                                            ToastUtils.showToast(mContext, "取消关注");
                                            initData();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(mContext, message);
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(PersonalHomepageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests this uid's profile and videos. On success it stores the reply and then draws it; on
     * failure nothing happens and any cached content stays on screen.
     */
    private void initData() {
        Map<String, String> prama = new HashMap<>();
        prama.put("super_id", mUid + "");
        NetworkInterface.build(mContext).userGetVideoByUid(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    // Deleting before inserting keeps a single cached row per uid, so onResume's
                    // query finds only the latest reply.
                    PersonalHomepageDB.getInstance().deleteData(PersonalHomepageActivity.this, mUid + "");
                    PersonalHomepageDB.getInstance().insertData(PersonalHomepageActivity.this, objData.toString(), mUid + "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is written on the callback's thread, while drawing is
                            // posted to the UI thread.
                            filldata(objData.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by the cache path and the network path: it parses the JSON into BigShortDetialBean
     * and fills every view from it.
     */
    private void filldata(String objData) {
        // Responses can arrive after the activity starts closing or after it was destroyed for a
        // rotation (not finishing). After onDestroy, unbind has nulled every bound view, so
        // nothing is drawn once finishing or unbound.
        if (!isFinishing() && mAttend != null){
            mBigShortDetialBean = JSON.parseObject(objData, BigShortDetialBean.class);
            // If parsing yields null, the views and the previous bean stay as they were.
            if (mBigShortDetialBean != null) {
                // The avatar and banner images are loaded only when their objects are present, so
                // a profile without them keeps the current images.
                if (mBigShortDetialBean.getAvatar() != null) {
                    Glide.with(mContext).load(HttpHelper.loadImg(mBigShortDetialBean.getAvatar().getPath())).centerCrop().into(mHeadIamge);
                }
                if (mBigShortDetialBean.getBanner() != null) {
                    Glide.with(mContext).load(HttpHelper.loadImg(mBigShortDetialBean.getBanner().getPath())).centerCrop().into(img_top);
                }
                mNickname.setText(mBigShortDetialBean.getNickname() + "");
                mCountFans.setText("粉丝：" + mBigShortDetialBean.getFollower());
                mCountWhached.setText("观看：" + HttpHelper.setCount(mBigShortDetialBean.getView_count()));
                mCountVideo.setText("视频：" + HttpHelper.setCount(mBigShortDetialBean.getVideo_count()));
                if (mBigShortDetialBean.getInfo() != null) {
                    // The leading spaces indent the start of the jianjie text.
                    jianjie.setText("          " + mBigShortDetialBean.getInfo());
                }
                // A value of 0 shows the follow label and 1 shows the followed label; any other
                // value leaves the button text unchanged.
                if (mBigShortDetialBean.getIs_followed() == 0) {
                    mAttend.setText("关注");
                } else if (mBigShortDetialBean.getIs_followed() == 1) {
                    mAttend.setText("已关注");
                }
                // For example, the cache fill creates the adapter and the network fill that
                // follows only refreshes it with the new list.
                if (mPersonalHomepageAdapter == null) {
                    mPersonalHomepageAdapter = new PersonalHomepageAdapter(this, mBigShortDetialBean.getVideo());
                    mMyGridView.setAdapter(mPersonalHomepageAdapter);
                } else {
                    mPersonalHomepageAdapter.refreshData(mBigShortDetialBean.getVideo());
                    mPersonalHomepageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls all bound view fields. Any callback that touches views must check that they are
        // still bound first.
        ButterKnife.unbind(this);
    }
}
