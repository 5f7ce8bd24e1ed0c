/*
 * Copies the title, back icon, right icon and pull-to-refresh grid from the inflated layout into a
 * MoreDetialGridActivity's fields. unbind clears those four fields again. Each lookup is by
 * resource id, and each view is cast to the field's declared type.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshSmoothGridView;

public class MoreDetialGridActivity$$ViewBinder<T extends cn.ralralin.android.halevr.ui.activity.Particulars.MoreDetialGridActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails when the id is absent from the layout; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_Back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.mPullToRefreshGridView, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = finder.castView(view, R.id.mPullToRefreshGridView, "field 'mPullToRefreshGridView'");
  }

  @Override
  public void unbind(T target) {
    // Called via ButterKnife.unbind. Later callbacks that touch mPullToRefreshGridView must check
    // it for null.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvRight = null;
    target.mPullToRefreshGridView = null;
  }
}
