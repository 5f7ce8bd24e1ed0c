/*
 * Binds the help-list screen's title, back icon, right icon, list and shadow line into the
 * activity's fields. It routes back-icon taps to the activity's handler, and `unbind` nulls the
 * five fields again.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;

public class UseHelpterActivity$$ViewBinder<T extends UseHelpterActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back icon is both stored in a field and given the click listener, as the description
    // notes.
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_Back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The activity's handler takes no arguments, so the clicked view `p0` is not passed on.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.shadow_line, "field 'shadow_line'");
    // `shadow_line` is a plain `View` field, so it is assigned without a cast.
    target.shadow_line = view;
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.ivRight = null;
    target.list = null;
    target.shadow_line = null;
  }
}
