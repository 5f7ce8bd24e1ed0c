/*
 * Wires MineFragment's views to its fields and its click handler. bind looks up each id in the
 * given source and stores the cast view in the target's field. For eight of the views it also
 * routes taps to target.onViewClicked. unbind clears the same eleven fields.
 * ButterKnife.bind(this, rootView) in MineFragment reaches bind and ButterKnife.unbind(this)
 * reaches unbind, so bind must run before any field is read, and after unbind every field is null.
 */
package cn.ralralin.android.halevr.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // findRequiredView and before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    // DebouncingOnClickListener drops further taps until the main thread has handled the first
    // one, so a quick double tap opens only one screen. All eight listeners call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar and the two text views get no listener; MineFragment only writes to them.
    view = finder.findRequiredView(source, R.id.iv_iamge, "field 'ivIamge'");
    target.ivIamge = finder.castView(view, R.id.iv_iamge, "field 'ivIamge'");
    view = finder.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onViewClicked'");
    target.rlLogin = finder.castView(view, R.id.rl_login, "field 'rlLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onViewClicked'");
    target.llAttention = finder.castView(view, R.id.ll_attention, "field 'llAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hostory, "field 'llHostory' and method 'onViewClicked'");
    target.llHostory = finder.castView(view, R.id.ll_hostory, "field 'llHostory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_helper, "field 'llHelper' and method 'onViewClicked'");
    target.llHelper = finder.castView(view, R.id.ll_helper, "field 'llHelper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_aboutMain, "field 'llAboutMain' and method 'onViewClicked'");
    target.llAboutMain = finder.castView(view, R.id.ll_aboutMain, "field 'llAboutMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
  }

  @Override
  public void unbind(T target) {
    target.ivMessage = null;
    target.ivIamge = null;
    target.rlLogin = null;
    target.llCollect = null;
    target.llAttention = null;
    target.llHostory = null;
    target.llSetting = null;
    target.llHelper = null;
    target.llAboutMain = null;
    target.tvName = null;
    target.tvPoint = null;
  }
}
