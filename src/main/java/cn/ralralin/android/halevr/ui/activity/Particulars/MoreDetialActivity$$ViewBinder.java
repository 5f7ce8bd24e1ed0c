/*
 * Copies four views from the inflated layout into the fields of a MoreDetialActivity, and clears
 * them again. bind looks up each view by id and casts it to the field's type. unbind sets the same
 * fields back to null so the activity no longer holds the views.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.swipetoloadlayout.SuperRefreshRecyclerView;

public class MoreDetialActivity$$ViewBinder<T extends cn.ralralin.android.halevr.ui.activity.Particulars.MoreDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_Back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.mroe_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mroe_recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Called from ButterKnife.unbind in onDestroy; after this, any use of these fields throws a
    // NullPointerException.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvRight = null;
    target.mRecyclerView = null;
  }
}
