/*
 * Binds the five view fields of the downloaded-file row holder (thumbnail, title, size text,
 * continue button and delete button) to the views with the matching ids, and nulls them on unbind.
 * findRequiredView makes bind throw, naming the quoted field, when the layout lacks any of these
 * ids. castView checks that each view fits its field's type.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class DownloadedAdapter$ViewHolder$$ViewBinder<T extends DownloadedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_location_cell, "field 'imagev'");
    target.imagev = finder.castView(view, R.id.image_location_cell, "field 'imagev'");
    view = finder.findRequiredView(source, R.id.lb_title_location_cell, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.lb_title_location_cell, "field 'titletv'");
    view = finder.findRequiredView(source, R.id.lb_size_location_cell, "field 'sizetv'");
    target.sizetv = finder.castView(view, R.id.lb_size_location_cell, "field 'sizetv'");
    view = finder.findRequiredView(source, R.id.btn_continue_location_cell, "field 'mBtnContinueLocationCell'");
    target.mBtnContinueLocationCell = finder.castView(view, R.id.btn_continue_location_cell, "field 'mBtnContinueLocationCell'");
    view = finder.findRequiredView(source, R.id.btn_delete_location_cell, "field 'mBtnDeleteLocationCell'");
    target.mBtnDeleteLocationCell = finder.castView(view, R.id.btn_delete_location_cell, "field 'mBtnDeleteLocationCell'");
  }

  /**
   * Only the five bound fields are cleared; the holder's isDelete and index keep their values.
   */
  @Override public void unbind(T target) {
    target.imagev = null;
    target.titletv = null;
    target.sizetv = null;
    target.mBtnContinueLocationCell = null;
    target.mBtnDeleteLocationCell = null;
  }
}
