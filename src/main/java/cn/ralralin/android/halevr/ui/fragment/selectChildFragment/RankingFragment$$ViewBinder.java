/*
 * Binds RankingFragment's lvList field to the view with id lv_list found in the given source, and
 * sets that field back to null in unbind.
 */
package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RankingFragment$$ViewBinder<T extends cn.ralralin.android.halevr.ui.fragment.selectChildFragment.RankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when lv_list is absent, rather than
    // leaving lvList null.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    target.lvList = null;
  }
}
