/*
 * Binds three view fields of RecommendFragment to views in its layout, and clears them again. bind
 * looks up each id under source and casts the view to the field's type. The quoted text names the
 * field in ButterKnife's message when a required view is missing. unbind sets all three fields
 * back to null.
 */
package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.youth.banner.Banner;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.myScrollview, "field 'myScrollview'");
    target.myScrollview = finder.castView(view, R.id.myScrollview, "field 'myScrollview'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's null checks on mRecyclerView, mBanner and myScrollview depend on these fields
    // being cleared here.
    target.mRecyclerView = null;
    target.mBanner = null;
    target.myScrollview = null;
  }
}
