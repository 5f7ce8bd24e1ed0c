/*
 * Binds the signature-setting screen's views into the activity's fields by resource id, and hooks
 * the save text to the activity's click handler. `bind` has to run after the layout is inflated,
 * because every lookup is a required one. `unbind` clears the same fields so the activity no
 * longer holds the views.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.ContainsEmojiEditText;

public class SignatureSettingActivity$$ViewBinder<T extends SignatureSettingActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_Back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The description names both the field and the method because this one view is stored in
    // `tvSave` and also receives the click listener.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // The debouncing listener keeps rapid repeated taps on save from each starting a separate
    // request; every accepted tap is passed on with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The field is declared as a plain `View`, so no cast is needed here.
    target.view = view;
    view = finder.findRequiredView(source, R.id.et_signature, "field 'etSignature'");
    target.etSignature = finder.castView(view, R.id.et_signature, "field 'etSignature'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Clears the seven fields set in `bind`, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.tvBack = null;
    target.tvSave = null;
    target.view = null;
    target.etSignature = null;
    target.tvCount = null;
  }
}
