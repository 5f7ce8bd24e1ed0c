/*
 * Binds the six view fields of MyMessageAdapter.ViewHolder to a message row by id, casting each
 * found view to the field's type, and nulls them again in unbind.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class MyMessageAdapter$ViewHolder$$ViewBinder<T extends MyMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops binding, naming the quoted field, when an id is absent, so the row
   * layout must contain all six ids. mArrowGo is cast to an ImageView and mRelGo to a
   * RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.arrow_go, "field 'mArrowGo'");
    target.mArrowGo = finder.castView(view, R.id.arrow_go, "field 'mArrowGo'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.rel_go, "field 'mRelGo'");
    target.mRelGo = finder.castView(view, R.id.rel_go, "field 'mRelGo'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'mTvShow'");
    target.mTvShow = finder.castView(view, R.id.tv_show, "field 'mTvShow'");
  }

  /**
   * Clears the six fields in the same order bind sets them.
   */
  @Override public void unbind(T target) {
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mArrowGo = null;
    target.mTime = null;
    target.mRelGo = null;
    target.mTvShow = null;
  }
}
