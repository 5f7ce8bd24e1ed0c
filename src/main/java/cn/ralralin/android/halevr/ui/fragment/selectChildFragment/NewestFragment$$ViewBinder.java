/*
 * Binds the view with id lv_list from the source into the fragment's lvList field, failing when
 * that view is missing, and clears the field again when the fragment is unbound.
 */
package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewestFragment$$ViewBinder<T extends NewestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
  }
}
