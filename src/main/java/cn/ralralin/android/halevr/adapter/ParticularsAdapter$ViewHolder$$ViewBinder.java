/*
 * Ties the six view fields of ParticularsAdapter.ViewHolder to a grid item by id and releases them
 * in unbind.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class ParticularsAdapter$ViewHolder$$ViewBinder<T extends ParticularsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must be present in source, since findRequiredView refuses a missing one and names the
   * field in its message. castView then fits each view to its field: ImageView for mImgIcon and
   * TextView for the rest.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.lb_name, "field 'mLbName'");
    target.mLbName = finder.castView(view, R.id.lb_name, "field 'mLbName'");
    view = finder.findRequiredView(source, R.id.lb_details, "field 'mLbDetails'");
    target.mLbDetails = finder.castView(view, R.id.lb_details, "field 'mLbDetails'");
    view = finder.findRequiredView(source, R.id.san_d, "field 'mSanD'");
    target.mSanD = finder.castView(view, R.id.san_d, "field 'mSanD'");
    view = finder.findRequiredView(source, R.id.si_k, "field 'mSiK'");
    target.mSiK = finder.castView(view, R.id.si_k, "field 'mSiK'");
    view = finder.findRequiredView(source, R.id.overall, "field 'mOverall'");
    target.mOverall = finder.castView(view, R.id.overall, "field 'mOverall'");
  }

  /**
   * Sets the same six fields back to null, so the holder stops holding the item's views.
   */
  @Override public void unbind(T target) {
    target.mImgIcon = null;
    target.mLbName = null;
    target.mLbDetails = null;
    target.mSanD = null;
    target.mSiK = null;
    target.mOverall = null;
  }
}
