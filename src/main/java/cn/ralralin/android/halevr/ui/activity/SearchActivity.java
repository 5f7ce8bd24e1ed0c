/*
 * Runs a video search screen with three exclusive states: hot-tag suggestions, a result list and
 * an empty-result notice, switched by showTags, showContent and showNothing. A query comes from
 * the keyboard's search action, the search icon or a tapped hot tag, and ToSearch replaces the
 * results with the first page and records the key and loaded count. Pulling at the list's end
 * requests the next page with that key and count as offset and appends it. Hot tags are shown from
 * a cached file first, then from a network copy saved back to that file.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.SearchAdapter;
import cn.ralralin.android.halevr.bean.SearchBean;
import cn.ralralin.android.halevr.bean.SearchTagBean;
import cn.ralralin.android.halevr.bean.VideoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.flowlayout.FlowLayout;
import cn.ralralin.android.halevr.ui.widgit.flowlayout.TagAdapter;
import cn.ralralin.android.halevr.ui.widgit.flowlayout.TagFlowLayout;
import cn.ralralin.android.halevr.utils.NetworkUtil;
import cn.ralralin.android.halevr.utils.SDCardUtil;
import cn.ralralin.android.halevr.utils.SoftKeyboardManager;
import cn.ralralin.android.halevr.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.img_serch)
    ImageView mImgSerch;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.lv_list)
    PullToRefreshListView mLvList;
    @Bind(R.id.mTagFlowLayout)
    TagFlowLayout mTagFlowLayout;
    private Context mContext;
    private SearchAdapter adapter;
    @Bind(R.id.hot_tags)
    RelativeLayout mHotTags;
    @Bind(R.id.nothing)
    RelativeLayout searchNOthing;
    /**
     * Results shown in the list. Each new search replaces them and each loaded page extends them;
     * the field stays null until a search succeeds.
     */
    private List<VideoBean> mVideoBeen;
    private List<SearchTagBean.ListBean> mSearchBeanList;
    /**
     * Key of the last search that returned results, reused by the load-more request.
     */
    private String mKey;
    /**
     * Count of results already loaded, sent as the next page's offset; a first page of 10 items
     * makes the next request ask from offset 10.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = this;
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // Only pulling up from the bottom triggers a refresh, which this screen uses to load more.
        // The list stays invisible until a search shows it.
        mLvList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvList.setVisibility(View.INVISIBLE);
        // The proxy for (false, true) covers only the end loading layout, so only the bottom
        // indicator gets these labels.
        ILoadingLayout endLabelsr = mLvList.getLoadingLayoutProxy(false,
                true);
        endLabelsr.setPullLabel("上拉加载更多");
        endLabelsr.setLastUpdatedLabel("加载中");
        endLabelsr.setReleaseLabel("松开加载更多");
        mLvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each page request carries the current offset and the stored key; the offset is
                // sent as a decimal string.
                Map<String, String> prama = new HashMap<>();
                prama.put("offset", currentPosition + "");
                prama.put("key", mKey);
                NetworkInterface.build(mContext).search(prama, new DataInterfaceCallback() {
                    @Override
                    public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                        if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                            SearchBean mSearchBean = JSON.parseObject(objData.toString(), SearchBean.class);
                            final List<VideoBean> pageData = mSearchBean.getList().getData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A screen closed before the reply has no views left.
                                    if (mLvList == null) return;
                                    // An empty page, or one with no data list, means nothing
                                    // more is left to load; the indicator is stopped and the user
                                    // is told everything is loaded.
                                    if (pageData == null || pageData.size() == 0) {
                                        mLvList.onRefreshComplete();
                                        ToastUtils.showToast(mContext, "已加载全部");
                                    } else {
                                        // The page is appended and the whole list is handed to the
                                        // adapter. currentPosition then moves to the new total, so
                                        // 10 loaded plus 10 new gives offset 20 for the next pull.
                                        mVideoBeen.addAll(pageData);
                                        // The adapter is created here only if no search has set
                                        // one yet.
                                        if (adapter == null) {
                                            adapter = new SearchAdapter(mContext);
                                            mLvList.setAdapter(adapter);
                                            adapter.refreshData(mVideoBeen);
                                        } else {
                                            adapter.refreshData(mVideoBeen);
                                        }
                                        currentPosition = mVideoBeen.size();
                                    }
                                }
                            });
                        }
                        // Posted on every reply, failures included, so the pull indicator stops
                        // even when no page arrives.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mLvList == null) return;
                                mLvList.onRefreshComplete();
                            }
                        });
                    }
                });
            }

        });
        mLvList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions here are one ahead of mVideoBeen indexes, hence position - 1; a
                // tap at position 1 opens the first result.
                if (mVideoBeen.get(position - 1) != null) {
                    ParticularsActivity.startVideo(mContext, mVideoBeen.get(position - 1).getVid(), mVideoBeen.get(position - 1).getAuthor_id());
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-blank text starts a search. Every
                // action is reported as handled by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String src = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(src)) {
                        ToSearch(src);
                        SoftKeyboardManager.hide(mContext, mEtSearch.getWindowToken());
                    }
                }
                return true;
            }

        });

        //热词展示及点击
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clicks do nothing until the network reply has filled mSearchBeanList; tags drawn
                // only from the cache leave it unset.
                if (mSearchBeanList != null && mSearchBeanList.size() > 0) {
                    if (NetworkUtil.isNetAvailable(mContext)) {
                        ToSearch(mSearchBeanList.get(position).getName());
                    } else {
                        ToastUtils.showToast(mContext, "网络不可用");
                    }
                }
                return true;
            }
        });

        //缓存文件的获取和热词请求
        String cachedTags = SDCardUtil.getFileContent("SearchTagBean");
        // A missing cache file gives null, and the tags then wait for the network reply.
        if (cachedTags != null) {
            SearchTagBean mSearchTagBean = JSON.parseObject(cachedTags, SearchTagBean.class);
            fillFlowLayoutData(mSearchTagBean.getList());
        }
        // Requested even when cached tags are shown. A successful reply replaces them and rewrites
        // the cache file with the raw reply text.
        NetworkInterface.build(mContext).searchGetHotTag(null, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    SearchTagBean mSearchTagBean = JSON.parseObject(objData.toString(), SearchTagBean.class);
                    mSearchBeanList = mSearchTagBean.getList();
                    SDCardUtil.CreatFileText(objData.toString(), "SearchTagBean");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mLvList serves as the sign that onDestroy's unbind has run and the
                            // views are gone.
                            if (mLvList == null) return;
                            fillFlowLayoutData(mSearchBeanList);
                        }
                    });
                }
            }
        });
    }


    /**
     * 根据关键词搜索
     *
     * @param key 搜索关键词
     */
    private void ToSearch(final String key) {
        Map<String, String> prama = new HashMap<>();
        // A new search sends only the key, with no offset, so it fetches the first page.
        prama.put("key", key);
        NetworkInterface.build(mContext).search(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    SearchBean mSearchBean = JSON.parseObject(objData.toString(), SearchBean.class);
                    // The reply's list replaces earlier results, and currentPosition restarts at
                    // its size, or at 0 when the reply has no list.
                    mVideoBeen = mSearchBean.getList().getData();
                    currentPosition = mVideoBeen != null ? mVideoBeen.size() : 0;
                    if (mVideoBeen != null && mVideoBeen.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mLvList == null) return;
                                // A first search builds the adapter with the list; later searches
                                // refresh the existing adapter and notify it.
                                if (adapter == null) {
                                    adapter = new SearchAdapter(mContext, mVideoBeen);
                                    mLvList.setAdapter(adapter);
                                } else {
                                    adapter.refreshData(mVideoBeen);
                                    adapter.notifyDataSetChanged();
                                }
                                if (mVideoBeen.size() > 5) {
                                    mLvList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                }
                                showContent();
                                // mKey is stored only for searches that return results, so a pull
                                // after an empty search still uses the previous key.
                                mKey = key;
                            }
                        });
                    } else {
                        // A failed request changes nothing on screen; only a successful reply with
                        // no results shows the empty notice.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mLvList == null) return;
                                //搜索结果为空
                                showNothing();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The three show methods leave exactly one of tags, results and empty notice visible. Hidden
     * views use INVISIBLE, so they keep their layout space.
     */
    private void showNothing() {
        mHotTags.setVisibility(View.INVISIBLE);
        mLvList.setVisibility(View.INVISIBLE);
        searchNOthing.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mHotTags.setVisibility(View.INVISIBLE);
        searchNOthing.setVisibility(View.INVISIBLE);
        mLvList.setVisibility(View.VISIBLE);
    }

    private void showTags() {
        mHotTags.setVisibility(View.VISIBLE);
        searchNOthing.setVisibility(View.INVISIBLE);
        mLvList.setVisibility(View.INVISIBLE);
    }


    /**
     * 填充标签内容
     *
     * @param searchBeanList 热词列表
     */
    private void fillFlowLayoutData(List<SearchTagBean.ListBean> searchBeanList) {
        // A null or empty list is ignored, leaving any tags already shown in place.
        if (searchBeanList != null && searchBeanList.size() > 0) {
            final LayoutInflater mInflater = LayoutInflater.from(this);
            mTagFlowLayout.setAdapter(new TagAdapter<SearchTagBean.ListBean>(searchBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, SearchTagBean.ListBean listBean) {
                    // Each tag is inflated with attachToRoot false, so the flow layout adds the
                    // view itself.
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, mTagFlowLayout, false);
                    tv.setText(listBean.getName());
                    return tv;
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views, which pending network callbacks check before touching the
        // screen.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.et_search, R.id.img_serch, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // The search box's id also reaches this method but falls to the empty default, so tapping
        // the box does nothing here.
        switch (view.getId()) {
            case R.id.img_serch:
                // Same blank-text rule as the keyboard's search action.
                String src = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(src)) {
                    ToSearch(src);
                    SoftKeyboardManager.operKeyboard(mContext);
                }
                break;
            case R.id.tv_cancel:
                // Cancel from the empty-result notice clears the box and returns to the hot tags.
                // From any other state it closes the activity.
                if (searchNOthing.getVisibility() == View.VISIBLE) {
                    mEtSearch.setText("");
                    showTags();
                } else {
                    finish();
                    break;
                }
                break;
            default: {
            }
        }
    }
}
