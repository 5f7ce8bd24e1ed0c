/*
 * Binds the five views that MyCollectionActivity uses. bind finds each layout id in the source,
 * requires that the view exists, casts it and stores it in the matching package-visible field of
 * the target. unbind sets the same five fields back to null. bind must run before the activity
 * reads these fields.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.androidkun.xtablayout.XTabLayout;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text is used in the error that ButterKnife raises when a required view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_Back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tablayout_my_collection, "field 'tablayoutMyCollection'");
    target.tablayoutMyCollection = finder.castView(view, R.id.tablayout_my_collection, "field 'tablayoutMyCollection'");
    view = finder.findRequiredView(source, R.id.viewpager_my_collection, "field 'viewpagerMyCollection'");
    target.viewpagerMyCollection = finder.castView(view, R.id.viewpager_my_collection, "field 'viewpagerMyCollection'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tablayoutMyCollection = null;
    target.viewpagerMyCollection = null;
  }
}
