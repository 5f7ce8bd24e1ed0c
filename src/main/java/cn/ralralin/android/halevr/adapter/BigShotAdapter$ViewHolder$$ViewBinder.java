/*
 * Binds each view field of the big-shot row holder to its view in the row layout, and releases
 * them again. bind runs one findRequiredView and castView pair per field, so a layout missing any
 * of the seven ids fails at bind time instead of leaving a null field. unbind nulls the same seven
 * fields so the holder stops referencing the row's views.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class BigShotAdapter$ViewHolder$$ViewBinder<T extends BigShotAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field in the error ButterKnife reports when the id is
    // absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_iamge, "field 'ivIamge'");
    target.ivIamge = finder.castView(view, R.id.iv_iamge, "field 'ivIamge'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_fan, "field 'tvFan'");
    target.tvFan = finder.castView(view, R.id.tv_fan, "field 'tvFan'");
    view = finder.findRequiredView(source, R.id.tv_shipin, "field 'tvShipin'");
    target.tvShipin = finder.castView(view, R.id.tv_shipin, "field 'tvShipin'");
    view = finder.findRequiredView(source, R.id.tv_see, "field 'tvSee'");
    target.tvSee = finder.castView(view, R.id.tv_see, "field 'tvSee'");
    view = finder.findRequiredView(source, R.id.bidimg, "field 'mBidimg'");
    target.mBidimg = finder.castView(view, R.id.bidimg, "field 'mBidimg'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  @Override public void unbind(T target) {
    target.ivIamge = null;
    target.tvName = null;
    target.tvFan = null;
    target.tvShipin = null;
    target.tvSee = null;
    target.mBidimg = null;
    target.tvRight = null;
  }
}
