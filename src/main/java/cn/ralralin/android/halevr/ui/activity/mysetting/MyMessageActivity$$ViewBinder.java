/*
 * Connects the message screen's views to its fields. Each id is looked up as a required view, cast
 * to the field's type and assigned, and the right-hand icon also gets a debounced click listener
 * that forwards to onViewClicked. unbind clears the same four fields so the activity stops
 * referencing its views.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_Back, "field 'mIvBack'");
    // The description names both the field and the click method, so a missing iv_right view fails
    // with a message that covers both uses.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview_msg, "field 'mListviewMsg'");
    target.mListviewMsg = finder.castView(view, R.id.listview_msg, "field 'mListviewMsg'");
  }

  /**
   * Only the fields are nulled; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvRight = null;
    target.mListviewMsg = null;
  }
}
