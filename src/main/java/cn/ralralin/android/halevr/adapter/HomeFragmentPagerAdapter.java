/*
 * Serves the pages of a ViewPager straight from a fixed list of fragments, so the page count and
 * order follow that list.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页四个标签页（精选、专题、本地、我的）的 Fragment 适配器。
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so position i always returns the same fragment instance.
     */
    private List<? extends Fragment> mFragments;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, Context context) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
