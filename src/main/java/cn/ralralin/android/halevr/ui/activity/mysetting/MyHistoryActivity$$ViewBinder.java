/*
 * Binds MyHistoryActivity's fields to views found by id, including the pull-to-refresh list and a
 * plain View for the shadow line. bind runs from ButterKnife.bind in onCreate, and unbind nulls
 * the same six fields. No click listeners are attached here, because the activity wires the back
 * button itself.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyHistoryActivity$$ViewBinder<T extends cn.ralralin.android.halevr.ui.activity.mysetting.MyHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_Back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_righttext, "field 'tvRighttext'");
    target.tvRighttext = finder.castView(view, R.id.tv_righttext, "field 'tvRighttext'");
    // castView checks that the found view fits the PullToRefreshListView field type, so a plain
    // ListView under this id would fail at this point.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    // shadow_line is declared as View, so the found view is stored directly without castView.
    view = finder.findRequiredView(source, R.id.shadow_line, "field 'shadow_line'");
    target.shadow_line = view;
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tvRighttext = null;
    target.lvList = null;
    target.shadow_line = null;
  }
}
