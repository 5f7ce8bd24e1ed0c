/*
 * Pager adapter over ready-made views and a matching list of titles. Each page view is added to
 * the container when it is instantiated and removed when it is destroyed. The titles supply the
 * tab labels.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 由几个 View 组成的翻页，每页一个标题（给 TabLayout 用）。本地页和我的收藏用它。
 */
public class LocationFragmentPagerAdapter extends PagerAdapter {

    /**
     * Must be as long as mTitles, because getCount uses this list while getPageTitle indexes the
     * other one.
     */
    private List<View> mViews;
    private List<String> mTitles;

    public LocationFragmentPagerAdapter(Context context, List<View> views, List<String> titles) {
        this.mViews = views;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key that instantiateItem returns is the view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
