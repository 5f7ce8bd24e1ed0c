/*
 * Generated binder for the cache settings screen. bind looks up twelve views by id in the source
 * and casts each to the type of its activity field. For the two storage rows it also installs
 * click listeners that forward to the activity's onViewClicked. unbind nulls every field but
 * leaves those listeners on the views.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;

public class CacheSettingsActivity$$ViewBinder<T extends cn.ralralin.android.halevr.ui.activity.mysetting.CacheSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing or wrongly typed view fails here with the quoted description in the error, so the
    // layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_Back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = (TextView) finder.castView(view, R.id.tv_show, "field 'tvShow'");
    view = finder.findRequiredView(source, R.id.tv_inSize, "field 'tvInSize'");
    target.tvInSize = (TextView) finder.castView(view, R.id.tv_inSize, "field 'tvInSize'");
    view = finder.findRequiredView(source, R.id.btn_selectin, "field 'btnSelectin'");
    target.btnSelectin = (ImageButton) finder.castView(view, R.id.btn_selectin, "field 'btnSelectin'");
    // The description names both a field and a method because this one view is used for both. The
    // cast below uses the field-only text.
    view = finder.findRequiredView(source, R.id.rl_in, "field 'rlIn' and method 'onViewClicked'");
    target.rlIn = (RelativeLayout) finder.castView(view, R.id.rl_in, "field 'rlIn'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap does not flip the cache location twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows call the same activity method, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show1, "field 'tvShow1'");
    target.tvShow1 = (TextView) finder.castView(view, R.id.tv_show1, "field 'tvShow1'");
    view = finder.findRequiredView(source, R.id.outsize, "field 'outsize'");
    target.outsize = (TextView) finder.castView(view, R.id.outsize, "field 'outsize'");
    view = finder.findRequiredView(source, R.id.btn_selectout, "field 'btnSelectout'");
    target.btnSelectout = (ImageButton) finder.castView(view, R.id.btn_selectout, "field 'btnSelectout'");
    // Same wiring as rl_in, this time for the row of the second storage volume.
    view = finder.findRequiredView(source, R.id.rl_out, "field 'rlOut' and method 'onViewClicked'");
    target.rlOut = (RelativeLayout) finder.castView(view, R.id.rl_out, "field 'rlOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.out, "field 'out'");
    target.out = (LinearLayout) finder.castView(view, R.id.out, "field 'out'");
  }

  @Override
  public void unbind(T target) {
    // Clears all twelve bound fields. The click listeners set in bind stay attached to the views.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvBack = null;
    target.tvShow = null;
    target.tvInSize = null;
    target.btnSelectin = null;
    target.rlIn = null;
    target.tvShow1 = null;
    target.outsize = null;
    target.btnSelectout = null;
    target.rlOut = null;
    target.out = null;
  }
}
