/*
 * Wires the seven view fields of MoreDetialGridAdapter.ViewHolder to the views of a row layout and
 * drops them again later. bind looks up each id in source through the finder and casts the view to
 * the field's type; unbind nulls every field.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class MoreDetialGridAdapter$ViewHolder$$ViewBinder<T extends MoreDetialGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source, so
   * the row layout must hold all seven ids; castView reports a type mismatch with the same text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mImageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.mImageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'mTv1'");
    target.mTv1 = finder.castView(view, R.id.tv1, "field 'mTv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'mTv2'");
    target.mTv2 = finder.castView(view, R.id.tv2, "field 'mTv2'");
    view = finder.findRequiredView(source, R.id.san_d, "field 'mSanD'");
    target.mSanD = finder.castView(view, R.id.san_d, "field 'mSanD'");
    view = finder.findRequiredView(source, R.id.si_k, "field 'mSiK'");
    target.mSiK = finder.castView(view, R.id.si_k, "field 'mSiK'");
    view = finder.findRequiredView(source, R.id.overall, "field 'mOverall'");
    target.mOverall = finder.castView(view, R.id.overall, "field 'mOverall'");
    view = finder.findRequiredView(source, R.id.mRelativeLayout, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.mRelativeLayout, "field 'mRelativeLayout'");
  }

  /**
   * Clears each field that bind sets, one for one, so the holder no longer refers to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mSanD = null;
    target.mSiK = null;
    target.mOverall = null;
    target.mRelativeLayout = null;
  }
}
