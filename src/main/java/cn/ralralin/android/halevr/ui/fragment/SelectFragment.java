/*
 * Hosts the featured screen. A process-wide instance inflates its view once and reuses it; the
 * view holds a tab strip over a pager of four child fragments and a search icon that opens the
 * search screen with the transition animation. Each time the view is created, the pager gets a
 * fresh adapter built from the child fragments' factory methods. The static instance is cleared in
 * onDestroy, so the next newInstance call makes a new one.
 */
package cn.ralralin.android.halevr.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.HomeFragmentPagerAdapter;
import cn.ralralin.android.halevr.ui.activity.SearchActivity;
import cn.ralralin.android.halevr.ui.base.BaseFragment;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.BigShotFragment;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.NewestFragment;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.RankingFragment;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选：顶部搜索入口，推荐 / 最新 / 排行 / 大咖 四个子页面
 */
public class SelectFragment extends BaseFragment {

    /**
     * Shared by every newInstance call until onDestroy clears it.
     */
    private static SelectFragment fragment;
    private static final String[] TITLES = {"推荐", "最新", "排行", "大咖"};
    private View rootView;

    public static BaseFragment newInstance() {
        if (fragment == null) {
            fragment = new SelectFragment();
        }
        return getArgsFrag(fragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view may still be attached to the container it was first added to. A view can
        // have only one parent, so it is detached before being returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        mContext = getActivity();
        initView();
        return rootView;
    }

    private void initView() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(RecommendFragment.newInstance());
        fragments.add(NewestFragment.newInstance());
        fragments.add(RankingFragment.newInstance());
        fragments.add(BigShotFragment.newInstance());
        ViewPager viewPager = rootView.findViewById(R.id.viewpager_select);
        // 子页面在网络回调里使用 getActivity()，四个都保持存活
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager(), fragments, mContext));
        TabLayout tabLayout = rootView.findViewById(R.id.tablayout_select);
        // The tabs are created from the adapter, so this must follow setAdapter. The titles are
        // set afterwards and replace whatever the adapter supplies, which means TITLES must stay
        // in the same order as the fragments list.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < TITLES.length; i++) {
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
        rootView.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWitnAnim(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next screen gets a new fragment; this one lets its view and activity go.
        fragment = null;
    }
}
