/*
 * Copies views from an inflated layout into the fields of a SystemSettingActivity and connects its
 * clickable rows to one click handler. bind() looks up each view by id in the given source, casts
 * it to the field's declared type and stores it on the target; eight of the row containers also
 * get a click listener that forwards to target.onViewClicked. unbind() clears all 21 fields that
 * bind() set, so the views are released once the screen is done with them.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;

/**
 * Generic over T so that subclasses of SystemSettingActivity can use this binder too, as long as
 * they keep the same field names and ids.
 */
public class SystemSettingActivity$$ViewBinder<T extends SystemSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call raises an error that quotes its description string if the id is
   * absent from source. A layout missing any of these ids therefore fails here rather than later
   * with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its own lookup,
    // before the local is reassigned, so the listener always lands on the view that was just
    // found.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_Back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.iv_wife, "field 'ivWife'");
    target.ivWife = finder.castView(view, R.id.iv_wife, "field 'ivWife'");
    // The description names both the field and onViewClicked because this one view is used for the
    // field and for the click binding.
    view = finder.findRequiredView(source, R.id.rl_wife, "field 'rlWife' and method 'onViewClicked'");
    target.rlWife = finder.castView(view, R.id.rl_wife, "field 'rlWife'");
    // DebouncingOnClickListener drops further clicks until its re-enable post has run, so a fast
    // double tap on a row calls onViewClicked once. That matters for the toggles in changeType,
    // which would otherwise flip twice and end where they started.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auto, "field 'tvAuto'");
    target.tvAuto = finder.castView(view, R.id.tv_auto, "field 'tvAuto'");
    view = finder.findRequiredView(source, R.id.rl_huazhiselect, "field 'rlHuazhiselect' and method 'onViewClicked'");
    target.rlHuazhiselect = finder.castView(view, R.id.rl_huazhiselect, "field 'rlHuazhiselect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cycle, "field 'ivCycle'");
    target.ivCycle = finder.castView(view, R.id.iv_cycle, "field 'ivCycle'");
    view = finder.findRequiredView(source, R.id.rl_cycle, "field 'rlCycle' and method 'onViewClicked'");
    target.rlCycle = finder.castView(view, R.id.rl_cycle, "field 'rlCycle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_auto, "field 'ivAuto'");
    target.ivAuto = finder.castView(view, R.id.iv_auto, "field 'ivAuto'");
    view = finder.findRequiredView(source, R.id.rl_auto, "field 'rlAuto' and method 'onViewClicked'");
    target.rlAuto = finder.castView(view, R.id.rl_auto, "field 'rlAuto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nonet, "field 'tvNonet'");
    target.tvNonet = finder.castView(view, R.id.tv_nonet, "field 'tvNonet'");
    view = finder.findRequiredView(source, R.id.rl_noNet, "field 'rlNoNet' and method 'onViewClicked'");
    target.rlNoNet = finder.castView(view, R.id.rl_noNet, "field 'rlNoNet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_traffic, "field 'ivTraffic'");
    target.ivTraffic = finder.castView(view, R.id.iv_traffic, "field 'ivTraffic'");
    view = finder.findRequiredView(source, R.id.rl_traffic, "field 'rlTraffic' and method 'onViewClicked'");
    target.rlTraffic = finder.castView(view, R.id.rl_traffic, "field 'rlTraffic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
    view = finder.findRequiredView(source, R.id.tv_huancun, "field 'tvHuancun'");
    target.tvHuancun = finder.castView(view, R.id.tv_huancun, "field 'tvHuancun'");
    view = finder.findRequiredView(source, R.id.rl_huancun, "field 'rlHuancun' and method 'onViewClicked'");
    target.rlHuancun = finder.castView(view, R.id.rl_huancun, "field 'rlHuancun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_checkVersion, "field 'tvCheckVersion'");
    target.tvCheckVersion = finder.castView(view, R.id.tv_checkVersion, "field 'tvCheckVersion'");
    view = finder.findRequiredView(source, R.id.rl_check, "field 'rlCheck' and method 'onViewClicked'");
    target.rlCheck = finder.castView(view, R.id.rl_check, "field 'rlCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // shadow_line is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.shadow_line, "field 'shadow_line'");
    target.shadow_line = view;
  }

  /**
   * Nulls the same 21 fields that bind() set. Any field added to bind() also needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.tvBack = null;
    target.ivWife = null;
    target.rlWife = null;
    target.tvAuto = null;
    target.rlHuazhiselect = null;
    target.ivCycle = null;
    target.rlCycle = null;
    target.ivAuto = null;
    target.rlAuto = null;
    target.tvNonet = null;
    target.rlNoNet = null;
    target.ivTraffic = null;
    target.rlTraffic = null;
    target.tvShow = null;
    target.tvHuancun = null;
    target.rlHuancun = null;
    target.tvCheckVersion = null;
    target.rlCheck = null;
    target.shadow_line = null;
  }
}
