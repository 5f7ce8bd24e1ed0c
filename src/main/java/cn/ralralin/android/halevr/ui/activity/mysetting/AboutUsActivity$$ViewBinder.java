/*
 * Wires the about screen's views into the activity's @Bind fields when ButterKnife.bind runs, and
 * clears those fields on unbind. bind looks up each view by id in the given source and casts it to
 * the field's type. The quoted field name is only used in the error raised when a view is missing
 * or has the wrong type.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class AboutUsActivity$$ViewBinder<T extends cn.ralralin.android.halevr.ui.activity.mysetting.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time instead of leaving a field null, so every id here must
    // exist in the layout that source holds.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_Back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = (TextView) finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.webRelativeLayout, "field 'webRelativeLayout'");
    target.webRelativeLayout = (RelativeLayout) finder.castView(view, R.id.webRelativeLayout, "field 'webRelativeLayout'");
    view = finder.findRequiredView(source, R.id.phoneRelativeLayout, "field 'phoneRelativeLayout'");
    target.phoneRelativeLayout = (RelativeLayout) finder.castView(view, R.id.phoneRelativeLayout, "field 'phoneRelativeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, and every field reads as
    // null after unbind.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivRight = null;
    target.textView2 = null;
    target.webRelativeLayout = null;
    target.phoneRelativeLayout = null;
  }
}
