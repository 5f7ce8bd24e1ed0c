/*
 * Binds SubjectFragment's only view field, the pull-to-refresh list at lv_list, and clears it on
 * unbind; findRequiredView throws if the layout lacks that id.
 */
package cn.ralralin.android.halevr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SubjectFragment$$ViewBinder<T extends SubjectFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.<PullToRefreshListView>castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    target.lvList = null;
  }
}
