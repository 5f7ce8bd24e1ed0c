/*
 * Shows a recommendation screen: an image banner above a four-column grid of video entries, inside
 * a pull-to-refresh scroll view. Once the view exists, both are first filled from JSON kept on
 * storage under "BannerBean" and "RecommendParBean", and then both lists are requested from the
 * network. Each successful reply is written back to storage, parsed with fastjson and applied on
 * the UI thread. The loaders, banner() and the banner click handler share mBannerList and
 * mRecommendBeansList, and one adapter is built and then refreshed. A pull sends both requests
 * again, and a 5 s timer ends the refresh indicator in any case.
 */
package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.SelectRecycleAdapter;
import cn.ralralin.android.halevr.bean.BannerBean;
import cn.ralralin.android.halevr.bean.RecommendBean;
import cn.ralralin.android.halevr.bean.RecommendParBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.Particulars.MoreDetialGridActivity;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.activity.Particulars.PersonalHomepageActivity;
import cn.ralralin.android.halevr.ui.activity.SpectialDetailLIstActivity;
import cn.ralralin.android.halevr.ui.base.BaseFragment;
import cn.ralralin.android.halevr.utils.GlideImageLoader;
import cn.ralralin.android.halevr.utils.SDCardUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.MyScrollview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 序号【1】名称：推荐视频片段  Recommend
 */

public class RecommendFragment extends BaseFragment implements SelectRecycleAdapter.OnRecyclerClickListener {
    /**
     * Single shared instance until it is destroyed, so the fields below (rootView, lists, adapter)
     * live on across view recreation and across every caller of newInstance.
     */
    private static RecommendFragment fragment;
    /**
     * Package-private so the generated binder in the same package can set these three fields in
     * ButterKnife.bind; they are set back to null in onDestroy.
     */
    @Bind(R.id.recyclerView)      RecyclerView          mRecyclerView;
    @Bind(R.id.banner)            Banner                mBanner;
    @Bind(R.id.myScrollview)      PullToRefreshScrollView   myScrollview;
    private SelectRecycleAdapter        mSelectRecycleAdapter;
    /**
     * Each load replaces this reference with the newly parsed list, and the adapter receives the
     * new list through refreshData.
     */
    private ArrayList<RecommendBean> mRecommendBeansList;
    /**
     * When a list already exists it is cleared and refilled in place, so the click handler and
     * banner() keep reading the same list object.
     */
    private List<BannerBean.ListBean> mBannerList;
    private View rootView = null;
    private float x1 = 0;
    private float y1 = 0;

    /**
     * 创建本类Fragment对象,单例模式
     *
     * @return 碎片对象
     */
    public static BaseFragment newInstance() {
        // Created on the first call and after onDestroy; every other call reuses this same object.
        if (fragment == null) {
            fragment = new RecommendFragment();
        }
        return getArgsFrag(fragment);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the fragment object is reused, the layout is inflated once per object and the
        // same view tree is handed back on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommend, null);
        }else{
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        mContext = getActivity();
        // Binding runs on every call, so a reused rootView is bound again; it has to come before
        // initView, which uses the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Stored copies go in first so the screen has content before any reply arrives; the
        // network results then overwrite them. These calls come after onCreateView, so the views
        // they use are already bound.
        LoadLocalData();
        initBannerData();
        initVideoData();


    }
    /**
     * Each stored document is read in its own try block, so a broken banner copy does not stop the
     * grid copy from loading. A missing or empty text skips that part.
     */
    private void LoadLocalData(){
        String bannerJson = SDCardUtil.getFileContent("BannerBean");
        try {
        if (!TextUtils.isEmpty(bannerJson)){
            BannerBean mBannerBean = JSON.parseObject(bannerJson.toString(), BannerBean.class);
            if (mBannerList!=null){
                mBannerList.clear();
                mBannerList.addAll(mBannerBean.getList());
            }else {
                mBannerList = mBannerBean.getList();
            }
            banner();
        }
        } catch (Exception e) {
            // A kept copy that can't be read shows nothing; the next reply from the server
            // writes a new one.
            Log.e(TAG, "DataException");
        }
        String recommendParJson = SDCardUtil.getFileContent("RecommendParBean");
        try {
        if (!TextUtils.isEmpty(recommendParJson)){
            RecommendParBean recommendParBean = JSON.parseObject(recommendParJson.toString(), RecommendParBean.class);
            // The grid rows sit at getList().getData(); if that is null, the adapter below is left
            // as it was.
            mRecommendBeansList = (ArrayList<RecommendBean>) recommendParBean.getList().getData();
            if (mRecommendBeansList!=null){
                //创建适配器
                if (mSelectRecycleAdapter==null){
                    mSelectRecycleAdapter = new SelectRecycleAdapter(getActivity(),mRecommendBeansList,this);
                    mRecyclerView.setAdapter(mSelectRecycleAdapter);
                }else{
                    mSelectRecycleAdapter.refreshData(mRecommendBeansList);
                    mSelectRecycleAdapter.notifyDataSetChanged();
                }

            }
        }
        } catch (Exception e) {
            Log.e(TAG, "DataException");
        }
    }

    private void initBannerData() {
        // No request parameters are sent. The reply comes to onDataResult, and views are touched
        // only inside the runOnUiThread block.
        NetworkInterface.build(mContext).bannerGetlist(null, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus flag, String info, Object objData) {
                try {
                    if (flag == RequestBase.RequestStatus.RS_SUCCEED) {
                        // The raw reply is saved before it is parsed, so the next view creation
                        // loads it through LoadLocalData even if the parsing below throws.
                        SDCardUtil.CreatFileText(objData.toString(),"BannerBean");
                        BannerBean mBannerBean = JSON.parseObject(objData.toString(), BannerBean.class);
                        if (mBannerList!=null){
                            mBannerList.clear();
                            mBannerList.addAll(mBannerBean.getList());
                        }else {
                            mBannerList = mBannerBean.getList();
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                banner();
                                // This ends a pull started in initView. The first load from
                                // onViewCreated finds isRefreshing false and skips it.
                                if (myScrollview!=null&&myScrollview.isRefreshing()){
                                    myScrollview.onRefreshComplete();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                      Log.e(TAG, "DataException");
                }
            }
        });
    }

    /**
     * Only RS_SUCCEED is handled. Any other status leaves the grid as it is, showing the stored
     * copy or whatever was loaded earlier.
     */
    private void initVideoData() {
        NetworkInterface.build(mContext).videoGetcatlist(null, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus flag, String info, Object objData) {
                if (flag == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        SDCardUtil.CreatFileText(objData.toString(),"RecommendParBean");
                        RecommendParBean recommendParBean = JSON.parseObject(objData.toString(), RecommendParBean.class);
                        // The field is replaced here, and the Runnable below reads it when it runs
                        // on the UI thread.
                        mRecommendBeansList = (ArrayList<RecommendBean>) recommendParBean.getList().getData();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The views are unbound once the fragment is destroyed.
                                if (mRecyclerView == null) {
                                    return;
                                }
                                //创建适配器
                                if (mSelectRecycleAdapter==null){
                                    mSelectRecycleAdapter = new SelectRecycleAdapter(getActivity(),mRecommendBeansList,RecommendFragment.this);
                                    mRecyclerView.setAdapter(mSelectRecycleAdapter);
                                }else{
                                    mSelectRecycleAdapter.refreshData(mRecommendBeansList);
                                    mSelectRecycleAdapter.notifyDataSetChanged();
                                }
                                // A reply ends a running pull, just as the banner reply does;
                                // whichever arrives first completes it.
                                if (myScrollview!=null&&myScrollview.isRefreshing()){
                                    myScrollview.onRefreshComplete();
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

    /**
     * This needs the views bound by ButterKnife.bind. It sets up the grid layout and the
     * pull-to-refresh behaviour once per onCreateView.
     */
    private void initView() {
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();
        //GridLayoutManager的第一个参数用来设置Span Count,这里是4
        GridLayoutManager gManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gManager);
        // This tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size.
        mRecyclerView.setHasFixedSize(true);
        myScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置下拉刷新

        // A pull sends both requests again; each successful callback completes the refresh.
        myScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollview>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollview> refreshView) {

                initVideoData();
                initBannerData();

                // The timer runs 5000 ms with 1000 ms ticks that do nothing. onFinish ends the
                // indicator whether or not a reply came. For example, if both requests fail, the
                // spinner still stops after 5 s.
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                    @Override
                    public void onFinish() {
                        // The fragment may have left its screen within the 5 s.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               if ( myScrollview!=null){
                                   myScrollview.onRefreshComplete();
                               }
                            }
                        });
                    }
                }.start();
            }
        });


    }
    /**
     * Rebuilds the banner from mBannerList. A null list, or a banner unbound at destroy, leaves the
     * banner untouched. An empty list shows one slide with a blank image path and a fixed title.
     */
    private void banner(){

        // The two lists are built side by side, one entry per slide, so index i in each describes
        // mBannerList entry i. For example, three entries where the second has no avatar give
        // images [path0, "", path2] and titles [t0, t1, t2].
        ArrayList<String> imageList = new ArrayList<String>();
        ArrayList<String> titlesList = new ArrayList<String>();
        // Runs when a loader has a list and the banner is still bound; otherwise there is nothing
        // to show or nowhere to show it.
        if (mBannerList!=null && mBanner!=null){
            if (mBannerList.size()==0){
                imageList.add("");
                titlesList.add("没有广告数据");
            }else{
                for (int i = 0;i<mBannerList.size();i++){
                    // An entry without an avatar still gets a slide with a blank path, which keeps
                    // its position matching mBannerList.
                    if (mBannerList.get(i).getAvatar()!=null){
                        imageList.add(mBannerList.get(i).getAvatar().getPath());
                    }else{
                        imageList.add("");
                    }

                    titlesList.add(mBannerList.get(i).getTitle());
                }
            }

            //轮播图设置
            //设置banner样式
            mBanner.setBannerStyle(6);
            //设置图片加载器
            mBanner.setImageLoader(new GlideImageLoader(getChildFragmentManager()));
            //设置图片集合
            mBanner.setImages(imageList);
            //设置banner动画效果
            mBanner.setBannerAnimation(Transformer.Default);
            //设置标题集合（当banner样式有显示title时）
            mBanner.setBannerTitles(titlesList);
            //设置自动轮播
            mBanner.isAutoPlay(true);
            //设置轮播时间
            mBanner.setDelayTime(3600);
            //设置指示器位置（当banner模式中有指示器时）
            mBanner.setIndicatorGravity(6);
            //设置点击事件
            mBanner.setOnBannerListener(new OnBannerListener() {
                // A new listener is set on each banner() call. It reads mBannerList when clicked,
                // so it sees the list as it is at that moment.
                @Override
                public void OnBannerClick(int position) {
                    // The position is looked up in mBannerList at click time. Type 1 opens a video
                    // with pid and uid. Type 2 passes pid as "bigshort_tid". Type 3 passes pid as
                    // "bigshort_uid". Any other type does nothing, and so does the placeholder slide
                    // of an empty list.
                    if (position >= mBannerList.size()){
                        return;
                    }
                    // For type 1, pid and uid are passed as the video's two ids, the same way a
                    // grid tap passes vid and uid.
                    int type =  mBannerList.get(position).getType();
                    switch (type){
                        case  1:
                            ParticularsActivity.startVideo(getActivity(),
                                    mBannerList.get(position).getPid(),
                                    mBannerList.get(position).getUid());
                            break;

                        case  2:
                            Intent intent = new Intent(getActivity(), SpectialDetailLIstActivity.class);
                            intent.putExtra("bigshort_tid", mBannerList.get(position).getPid());
                            getActivity().startActivity(intent);
                            break;

                        case  3:
                            Intent intent2 = new Intent(getActivity(), PersonalHomepageActivity.class);
                            intent2.putExtra("bigshort_uid", mBannerList.get(position).getPid());
                            startActivity(intent2);
                            break;
                    }
                }
            });
            //banner设置方法全部调用完毕时最后调用
            mBanner.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, mRecyclerView, mBanner and myScrollview are null, which the Runnables and
        // banner() check before using them.
        ButterKnife.unbind(this);
        // The next screen gets a new fragment; this one lets its view and activity go.
        fragment = null;
    }

    /**
     * Called by SelectRecycleAdapter when a grid item is tapped. It opens the same video screen as
     * a type-1 banner slide.
     */
    @Override
    public void onItemClick(View view, int position, int vid, int uid) {
        ParticularsActivity.startVideo(getActivity(), vid, uid);
    }

    /**
     * Called for a category's "more" entry. It opens the full grid for that category, passing
     * title as "more_title" and cid as "more_cid", and starts it through startActivityWitnAnim.
     */
    @Override
    public void onMoreClick(View view, String title, int position,int cid) {

        Intent intent = new Intent(mContext, MoreDetialGridActivity.class);
        intent.putExtra("more_title", title);
        intent.putExtra("more_cid", cid);
        startActivityWitnAnim(intent);
    }
}
