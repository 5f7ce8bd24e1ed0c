/*
 * Runs the home screen as four fragment pages in a view pager, switched by a TabLayout whose tab
 * positions equal the INDEX_* constants. onCreate binds the views, loads the URL list from the
 * database and refreshes it from the network at most once an hour, then fills tab titles, builds
 * the fragments and adapter, and adds the tab views, in that order. mCurTabPos is the shared
 * state: onTabSelected and onActivityResult update it and move the pager, and a cancelled result
 * reselects its tab. Back must be pressed twice within two seconds to exit, and the resume and
 * pause callbacks report page and session timing to analytics.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.HomeFragmentPagerAdapter;
import cn.ralralin.android.halevr.behavior.ByeBurgerBottomBehavior;
import cn.ralralin.android.halevr.http.DataBase;
import cn.ralralin.android.halevr.http.SettingConfig;
import cn.ralralin.android.halevr.http.UrlListManage;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.base.BaseFragment;
import cn.ralralin.android.halevr.ui.fragment.LocationFragment;
import cn.ralralin.android.halevr.ui.fragment.MineFragment;
import cn.ralralin.android.halevr.ui.fragment.SelectFragment;
import cn.ralralin.android.halevr.ui.fragment.SubjectFragment;
import cn.ralralin.android.halevr.ui.widgit.NoScrollViewPager;
import cn.ralralin.android.halevr.utils.ActivityUtil;
import cn.ralralin.android.halevr.utils.NetworkUtil;
import cn.ralralin.android.halevr.utils.SDCardUtil;
import cn.ralralin.android.halevr.utils.TabFactory;
import cn.ralralin.android.halevr.utils.Utils;

import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's page order, the order of the tabs in the strip and the INDEX_* values all follow
 * the same 0 to 3 sequence, so a tab's position is also its page index.
 */
public class HomeActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @Bind(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout mTablayout;

    /**
     * Time of the last unconfirmed back press in milliseconds; the start value 0 puts the first
     * press outside the 2000 ms window.
     */
    private long exitTime = 0;
    private Context mContext;
    private static final String TAG = HomeActivity.class.getSimpleName();
    public static final int INDEX_SELECT = 0;
    public static final int INDEX_SUBJECT = 1;
    public static final int INDEX_LOCATION = 2;
    public static final int INDEX_MINE = 3;
    private static final int DEFAULT_SELECTED_INDEX = 0;
    private int mCurTabPos = DEFAULT_SELECTED_INDEX;
    private static final int TAB_SIZE = 4;
    /**
     * Stays null until the user selects a tab, because the listener is attached only after the
     * default tab has been added.
     */
    private BaseFragment mCurFragment;
    private final String[] mTabs = new String[TAB_SIZE];
    private List<BaseFragment> mFragments;
    private ByeBurgerBottomBehavior mBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContext = this;
        ButterKnife.bind(this);
        SDCardUtil.CreatFile(this);
        InitUrlLsit(); //更新url列表
        initView();
        PushAgent.getInstance(this).onAppStart();
    }

    private void initView() {
        // Titles are filled first because initTabTitle reads mTabs, and the adapter is in place
        // before any tab is added.
        initTabData();
        initFragments();
        initTabTitle();
        if (NetworkUtil.isNetAvailable(mContext)) {
            if (NetworkUtil.isMobileNet(mContext)) {
                Toast.makeText(mContext, "当前网络为移动流量", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "当前网络不可用", Toast.LENGTH_LONG).show();
        }
    }

    private void InitUrlLsit() {
        //读取数据库中的url列表
        DataBase database = DataBase.getInstance(this);
        UrlListManage.setUrllistData(database.ReadUrlList());
        UrlListManage.isDebug = Utils.isApkInDebug(this); //是否为Debug版本
        // The locally stored JSON is read only when urlMapIsEmpty reports false for the list just
        // loaded from the database.
        if (!UrlListManage.urlMapIsEmpty()) {
            UrlListManage.InitUrlJsonFile(this); //读取本地存储的json
        }

        //轮询更新json文件
        SettingConfig config = SettingConfig.getInstance();
        if(config != null) {
            String updateUrlListTimeTag = "updateUrlListTime";
            Long updateTime = config.getLong(updateUrlListTimeTag);
            boolean getUrlList = false;
            //判断是否时间超过1小时
            if(updateTime <= 0) {
                getUrlList = true;
            } else {
                Long elapsed = System.currentTimeMillis() - updateTime;
                if(elapsed > (60 * 60 * 1000)) {
                    getUrlList = true;
                }
            }
            if(getUrlList) {
                UrlListManage.getInstance();
                UrlListManage.StartGetUrlList(this);
                // The time is written as soon as StartGetUrlList returns, whatever that request
                // yields, so the next fetch waits at least another hour.
                config.setLong(updateUrlListTimeTag, System.currentTimeMillis());
            }

            // Runs whether or not a fetch was started, and writes the current static map back to
            // the database whenever it has entries.
            if ((UrlListManage.urlMap != null) && (UrlListManage.urlMap.size() > 0))
                database.writeUrlList(UrlListManage.urlMap);
        }
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(SelectFragment.newInstance());
        mFragments.add(SubjectFragment.newInstance());
        mFragments.add(LocationFragment.newInstance());
        mFragments.add(MineFragment.newInstance());
        HomeFragmentPagerAdapter pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), mFragments, this);
        // With four pages, a limit of 3 keeps every fragment alive, so switching tabs never
        // destroys a page.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The visible fragment gets the result first and the share API second; the null check
        // covers results that arrive before any tab has been selected.
        if (mCurFragment != null)
            mCurFragment.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // On cancel, the tab strip goes back to the last page. On OK, a requestCode that is an
        // INDEX_* value is used as the page index; other results (share, fragments) keep the page.
        if (resultCode == RESULT_CANCELED)
            mTablayout.getTabAt(mCurTabPos).select();
        else if (resultCode == RESULT_OK && requestCode >= 0 && requestCode < TAB_SIZE) {
            mCurTabPos = requestCode;
            mViewPager.setCurrentItem(requestCode);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This test comes before the key code is checked: while the current fragment is the object
        // LocationFragment.newInstance() returns and its delete button is showing, any key press
        // only hides that button and is consumed.
        if ((mCurFragment == LocationFragment.newInstance()) && LocationFragment.newInstance().getDelbtnShow()) {
            LocationFragment.newInstance().hideDelbtn();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press 1500 ms after the first one finishes the activity and ends the process; a
            // press 2500 ms after it shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("LOG", "home_onDestroy");
        // Views are released after super.onDestroy, and all running downloads are paused when the
        // home screen is destroyed.
        ButterKnife.unbind(this);

        FileDownloader.getImpl().pauseAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is reported under the foreground activity's name only when that name is not
        // "HomeActivity", while session timing through onResume is reported every time.
        if (!"HomeActivity".equals(ActivityUtil.getRunningActivityName())) {
            MobclickAgent.onPageStart(ActivityUtil.getRunningActivityName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!"HomeActivity".equals(ActivityUtil.getRunningActivityName())) {
            MobclickAgent.onPageEnd(ActivityUtil.getRunningActivityName());
        }

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initTabData() {
        mTabs[INDEX_SELECT] = getString(R.string.select);
        mTabs[INDEX_SUBJECT] = getString(R.string.subject);
        mTabs[INDEX_LOCATION] = getString(R.string.location);
        mTabs[INDEX_MINE] = getString(R.string.mine);
    }

    private void initTabTitle() {
        boolean isSelect = false;
        int tabSize = mTabs.length;
        for (int i = 0; i < tabSize; i++) {
            isSelect = (i == DEFAULT_SELECTED_INDEX);
            TabLayout.Tab tab = mTablayout.newTab();

            int iconResId = 0;
            switch (i) {
                case INDEX_SELECT:
                    iconResId = R.drawable.selector_home_select;
                    break;
                case INDEX_SUBJECT:
                    iconResId = R.drawable.selector_home_subject;
                    break;
                case INDEX_LOCATION:
                    iconResId = R.drawable.selector_home_locate;
                    break;
                case INDEX_MINE:
                    iconResId = R.drawable.selector_home_mine;
                    break;
                default:
                    break;
            }
            View tabCustomView = TabFactory.genTab(this, iconResId, mTabs[i]);
            tab.setCustomView(tabCustomView);

            mTablayout.addTab(tab, isSelect);
        }

        // Because the listener is attached after all tabs are added, selecting the default tab
        // inside addTab does not reach onTabSelected.
        mTablayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case INDEX_SELECT:
                // mCurTabPos still holds the previous page at this point, so only moves between
                // neighbouring pages animate: going from page 1 to 0 scrolls smoothly, while going
                // from 3 to 0 switches at once.
                if (Math.abs(mCurTabPos - INDEX_SELECT) <= 1) {
                    mViewPager.setCurrentItem(INDEX_SELECT, true);
                } else {
                    mViewPager.setCurrentItem(INDEX_SELECT, false);
                }
                mCurTabPos = INDEX_SELECT;
                mCurFragment = SelectFragment.newInstance();
                // The status bar is white for the first three tabs and R.color.color_F0B4C8 for
                // INDEX_MINE.
                setWindowStatusBarColor(this, R.color.white);
                break;
            case INDEX_SUBJECT:
                if (Math.abs(mCurTabPos - INDEX_SUBJECT) <= 1) {
                    mViewPager.setCurrentItem(INDEX_SUBJECT, true);
                } else {
                    mViewPager.setCurrentItem(INDEX_SUBJECT, false);
                }
                mCurTabPos = INDEX_SUBJECT;
                mCurFragment = SubjectFragment.newInstance();
                setWindowStatusBarColor(this, R.color.white);
                break;
            case INDEX_LOCATION:
                if (Math.abs(mCurTabPos - INDEX_LOCATION) <= 1) {
                    mViewPager.setCurrentItem(INDEX_LOCATION, true);
                } else {
                    mViewPager.setCurrentItem(INDEX_LOCATION, false);
                }
                mCurTabPos = INDEX_LOCATION;
                mCurFragment = LocationFragment.newInstance();
                setWindowStatusBarColor(this, R.color.white);
                break;
            case INDEX_MINE:
                if (Math.abs(mCurTabPos - INDEX_MINE) <= 1) {
                    mViewPager.setCurrentItem(INDEX_MINE, true);
                } else {
                    mViewPager.setCurrentItem(INDEX_MINE, false);
                }
                mCurTabPos = INDEX_MINE;
                mCurFragment = MineFragment.newInstance();
                setWindowStatusBarColor(this, R.color.color_F0B4C8);
                break;
            default:
                break;
        }

        // Selects the tab at mCurTabPos; for a position outside 0 to 3 no case above changes it,
        // so this selects the previous tab again.
        mTablayout.getTabAt(mCurTabPos).select();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
