/*
 * Connects and disconnects the five view fields of a SpecialDetailListAdapter.ViewHolder. bind
 * finds each id in the source as a required view and casts it into its field: the cover image, the
 * round avatar, name, show text and count. unbind nulls the same five fields, so the holder keeps
 * no reference to the row's views.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;

public class SpecialDetailListAdapter$ViewHolder$$ViewBinder<T extends SpecialDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_iamge, "field 'ivIamge'");
    target.ivIamge = finder.castView(view, R.id.iv_iamge, "field 'ivIamge'");
    // The view found for iamgeicon is cast to the field's CircleImageView type.
    view = finder.findRequiredView(source, R.id.iamgeicon, "field 'ivIamgeicon'");
    target.ivIamgeicon = finder.castView(view, R.id.iamgeicon, "field 'ivIamgeicon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override
  public void unbind(T target) {
    target.ivIamge = null;
    target.ivIamgeicon = null;
    target.tvName = null;
    target.tvShow = null;
    target.tvCount = null;
  }
}
