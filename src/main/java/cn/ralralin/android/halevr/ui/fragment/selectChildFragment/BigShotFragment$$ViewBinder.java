/*
 * Connects the fragment's lvList field to the lv_list view found in the given source, failing when
 * that view is missing, and clears the field again on unbind.
 */
package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BigShotFragment$$ViewBinder<T extends BigShotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing it lets the fragment's lvList null checks skip work after unbind.
    target.lvList = null;
  }
}
