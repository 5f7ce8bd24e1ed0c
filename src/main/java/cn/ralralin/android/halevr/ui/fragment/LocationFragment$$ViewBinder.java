/*
 * Connects a LocationFragment to its inflated layout: bind looks up the refresh button, tab layout
 * and view pager by id, stores each in the target's fields, and routes clicks on the button to
 * onViewClicked through a debouncing listener. unbind nulls those same three fields so the target
 * stops holding the views.
 */
package cn.ralralin.android.halevr.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;

import com.androidkun.xtablayout.XTabLayout;

public class LocationFragment$$ViewBinder<T extends cn.ralralin.android.halevr.ui.fragment.LocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description names both the field and
    // the click method that depend on this view.
    view = finder.findRequiredView(source, R.id.refreash_btn_location, "field 'refreashBtnLocation' and method 'onViewClicked'");
    target.refreashBtnLocation = finder.castView(view, R.id.refreash_btn_location, "field 'refreashBtnLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tablelayot_location, "field 'tablelayotLocation'");
    target.tablelayotLocation = finder.castView(view, R.id.tablelayot_location, "field 'tablelayotLocation'");
    view = finder.findRequiredView(source, R.id.viewpager_location, "field 'viewpagerLocation'");
    target.viewpagerLocation = finder.castView(view, R.id.viewpager_location, "field 'viewpagerLocation'");
  }

  @Override
  public void unbind(T target) {
    target.refreashBtnLocation = null;
    target.tablelayotLocation = null;
    target.viewpagerLocation = null;
  }
}
