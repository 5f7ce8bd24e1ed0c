/*
 * Looks up the required image and text views of a TopicCollectionAdapter.ViewHolder by id in the
 * source and casts them into ivIamge and tvShow. unbind sets both fields back to null.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class TopicCollectionAdapter$ViewHolder$$ViewBinder<T extends TopicCollectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_iamge, "field 'ivIamge'");
    target.ivIamge = finder.castView(view, R.id.iv_iamge, "field 'ivIamge'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
  }

  @Override
  public void unbind(T target) {
    target.ivIamge = null;
    target.tvShow = null;
  }
}
