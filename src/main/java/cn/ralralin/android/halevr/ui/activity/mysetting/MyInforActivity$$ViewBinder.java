/*
 * Connects MyInforActivity's view fields to the views in its layout and sends clicks on eight of
 * those views to one handler. bind looks up each view by resource id through the Finder, casts it
 * to the field's declared type and stores it on the target. For the six profile rows and the two
 * text actions it also attaches a listener that passes the clicked view to target.onViewClicked,
 * which tells them apart by id. unbind clears the same fields, so it belongs after bind, once the
 * views are no longer needed.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;

/**
 * The bound on T lets one binder serve MyInforActivity and any subclass of it, because it only
 * touches fields declared in MyInforActivity, which are package-private so they can be assigned
 * here directly.
 */
public class MyInforActivity$$ViewBinder<T extends MyInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when source has no view with that id, so
    // a layout missing a view stops binding at that field rather than leaving it null; castView
    // then checks that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_Back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.iv_peopleicon, "field 'ivPeopleicon'");
    target.ivPeopleicon = finder.castView(view, R.id.iv_peopleicon, "field 'ivPeopleicon'");
    view = finder.findRequiredView(source, R.id.iv_show_icon, "field 'ivShowIcon'");
    target.ivShowIcon = finder.castView(view, R.id.iv_show_icon, "field 'ivShowIcon'");
    // The description names both the field and the click method, so a missing row reports that
    // both bindings depend on it.
    view = finder.findRequiredView(source, R.id.rl_people_head, "field 'rlPeopleHead' and method 'onViewClicked'");
    target.rlPeopleHead = finder.castView(view, R.id.rl_people_head, "field 'rlPeopleHead'");
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a rapid double tap reaches onViewClicked once and opens one dialog or
    // screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on so that onViewClicked can switch on its id; target here
        // is the final parameter captured by the anonymous class.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_name, "field 'tvShowName'");
    target.tvShowName = finder.castView(view, R.id.tv_show_name, "field 'tvShowName'");
    view = finder.findRequiredView(source, R.id.iv_showname, "field 'ivShowname'");
    target.ivShowname = finder.castView(view, R.id.iv_showname, "field 'ivShowname'");
    view = finder.findRequiredView(source, R.id.rl_people_name, "field 'rlPeopleName' and method 'onViewClicked'");
    target.rlPeopleName = finder.castView(view, R.id.rl_people_name, "field 'rlPeopleName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_uid, "field 'tvShowUid'");
    target.tvShowUid = finder.castView(view, R.id.tv_show_uid, "field 'tvShowUid'");
    view = finder.findRequiredView(source, R.id.iv_show_uid, "field 'ivShowUid'");
    target.ivShowUid = finder.castView(view, R.id.iv_show_uid, "field 'ivShowUid'");
    view = finder.findRequiredView(source, R.id.rl_uid, "field 'rlUid' and method 'onViewClicked'");
    target.rlUid = finder.castView(view, R.id.rl_uid, "field 'rlUid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_sex, "field 'tvShowSex'");
    target.tvShowSex = finder.castView(view, R.id.tv_show_sex, "field 'tvShowSex'");
    view = finder.findRequiredView(source, R.id.iv_show_sex, "field 'ivShowSex'");
    target.ivShowSex = finder.castView(view, R.id.iv_show_sex, "field 'ivShowSex'");
    view = finder.findRequiredView(source, R.id.rl_people_sex, "field 'rlPeopleSex' and method 'onViewClicked'");
    target.rlPeopleSex = finder.castView(view, R.id.rl_people_sex, "field 'rlPeopleSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_birthday, "field 'tvShowBirthday'");
    target.tvShowBirthday = finder.castView(view, R.id.tv_show_birthday, "field 'tvShowBirthday'");
    view = finder.findRequiredView(source, R.id.iv_show_birth, "field 'ivShowBirth'");
    target.ivShowBirth = finder.castView(view, R.id.iv_show_birth, "field 'ivShowBirth'");
    view = finder.findRequiredView(source, R.id.rl_people_birthday, "field 'rlPeopleBirthday' and method 'onViewClicked'");
    target.rlPeopleBirthday = finder.castView(view, R.id.rl_people_birthday, "field 'rlPeopleBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_qianming, "field 'tvShowQianming'");
    target.tvShowQianming = finder.castView(view, R.id.tv_show_qianming, "field 'tvShowQianming'");
    view = finder.findRequiredView(source, R.id.iv_show_qianming, "field 'ivShowQianming'");
    target.ivShowQianming = finder.castView(view, R.id.iv_show_qianming, "field 'ivShowQianming'");
    view = finder.findRequiredView(source, R.id.rl_people_qianming, "field 'rlPeopleQianming' and method 'onViewClicked'");
    target.rlPeopleQianming = finder.castView(view, R.id.rl_people_qianming, "field 'rlPeopleQianming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the rows above, this TextView is itself the click target rather than a containing
    // layout.
    view = finder.findRequiredView(source, R.id.tv_changepassword, "field 'tvChangepassword' and method 'onViewClicked'");
    target.tvChangepassword = finder.castView(view, R.id.tv_changepassword, "field 'tvChangepassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exst_login, "field 'tvExstLogin' and method 'onViewClicked'");
    target.tvExstLogin = finder.castView(view, R.id.tv_exst_login, "field 'tvExstLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, in the same order, but the click listeners stay
    // attached to the views themselves.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvBack = null;
    target.ivPeopleicon = null;
    target.ivShowIcon = null;
    target.rlPeopleHead = null;
    target.tvShowName = null;
    target.ivShowname = null;
    target.rlPeopleName = null;
    target.tvShowUid = null;
    target.ivShowUid = null;
    target.rlUid = null;
    target.tvShowSex = null;
    target.ivShowSex = null;
    target.rlPeopleSex = null;
    target.tvShowBirthday = null;
    target.ivShowBirth = null;
    target.rlPeopleBirthday = null;
    target.tvShowQianming = null;
    target.ivShowQianming = null;
    target.rlPeopleQianming = null;
    target.tvChangepassword = null;
    target.tvExstLogin = null;
  }
}
