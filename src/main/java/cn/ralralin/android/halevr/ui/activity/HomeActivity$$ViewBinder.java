/*
 * Looks up the view pager and the tab layout by id in the given source and casts them into the
 * activity's fields; unbind sets both fields back to null so the activity no longer holds the
 * views.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.NoScrollViewPager;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing, and the quoted field name is the text
        // used in that error.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
        target.mTablayout = finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mTablayout = null;
    }
}
