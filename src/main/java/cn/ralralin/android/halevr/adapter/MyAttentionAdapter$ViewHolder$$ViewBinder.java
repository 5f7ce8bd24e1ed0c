/*
 * Connects the four view fields of MyAttentionAdapter.ViewHolder to the views of a row by id and
 * clears them on unbind; ivIamge is cast to CircleImageView.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;

public class MyAttentionAdapter$ViewHolder$$ViewBinder<T extends MyAttentionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field needs its id present in source; findRequiredView reports a missing one by the
   * quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_iamge, "field 'ivIamge'");
    target.ivIamge = finder.castView(view, R.id.iv_iamge, "field 'ivIamge'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_TV, "field 'tvTV'");
    target.tvTV = finder.castView(view, R.id.tv_TV, "field 'tvTV'");
    view = finder.findRequiredView(source, R.id.tv_see, "field 'tvSee'");
    target.tvSee = finder.castView(view, R.id.tv_see, "field 'tvSee'");
  }

  /**
   * Nulls the same four fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.ivIamge = null;
    target.tvName = null;
    target.tvTV = null;
    target.tvSee = null;
  }
}
