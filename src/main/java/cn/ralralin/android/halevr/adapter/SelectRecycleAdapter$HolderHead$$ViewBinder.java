/*
 * Wires the three text fields of SelectRecycleAdapter.HolderHead (the section title and the two
 * "more" views) to a section header layout; unbind nulls them again.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class SelectRecycleAdapter$HolderHead$$ViewBinder<T extends SelectRecycleAdapter.HolderHead>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tital, "field 'mTital'");
    target.mTital = finder.castView(view, R.id.tital, "field 'mTital'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.more_arrow, "field 'more_arrow'");
    target.more_arrow = finder.castView(view, R.id.more_arrow, "field 'more_arrow'");
  }

  @Override
  public void unbind(T target) {
    target.mTital = null;
    target.mMore = null;
    target.more_arrow = null;
  }
}
