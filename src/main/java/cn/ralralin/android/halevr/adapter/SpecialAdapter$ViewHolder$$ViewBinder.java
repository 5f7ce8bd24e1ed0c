/*
 * Fills and clears the three view fields of a SpecialAdapter.ViewHolder. bind looks up each id in
 * the source as a required view and casts it into the matching field. unbind sets the same three
 * fields back to null, so the holder no longer refers to the row's views.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class SpecialAdapter$ViewHolder$$ViewBinder<T extends SpecialAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the required view is missing
    // from the source.
    view = finder.findRequiredView(source, R.id.iv_iamge, "field 'ivIamge'");
    target.ivIamge = finder.castView(view, R.id.iv_iamge, "field 'ivIamge'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.tv_show, "field 'tvtitle'");
    view = finder.findRequiredView(source, R.id.iv_fanhui, "field 'ivfanhui'");
    target.ivfanhui = finder.castView(view, R.id.iv_fanhui, "field 'ivfanhui'");
  }

  @Override
  public void unbind(T target) {
    target.ivIamge = null;
    target.tvtitle = null;
    target.ivfanhui = null;
  }
}
