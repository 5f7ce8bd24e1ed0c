/*
 * Binds MyHelperDetailActivity's annotated view fields to views found by id and wires the back
 * button's click to onViewClicked. ButterKnife.bind in the activity's onCreate drives bind, and
 * unbind releases the same references. The string passed with each lookup names the field in the
 * error raised when a view is missing or has the wrong type.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.MyListView;

public class MyHelperDetailActivity$$ViewBinder<T extends cn.ralralin.android.halevr.ui.activity.mysetting.MyHelperDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back button is looked up once for both its field and its click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_Back, "field 'ivBack'");
    // DebouncingOnClickListener keeps a rapid double tap from calling onViewClicked, and so
    // finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_righttext, "field 'tvRighttext'");
    target.tvRighttext = finder.castView(view, R.id.tv_righttext, "field 'tvRighttext'");
    view = finder.findRequiredView(source, R.id.tv_biaoti, "field 'tvbiaoti'");
    target.tvbiaoti = finder.castView(view, R.id.tv_biaoti, "field 'tvbiaoti'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'");
    target.questionTv = finder.castView(view, R.id.question_tv, "field 'questionTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views. The click listener
    // stays on the view itself.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tvRighttext = null;
    target.tvbiaoti = null;
    target.lvList = null;
    target.questionTv = null;
  }
}
