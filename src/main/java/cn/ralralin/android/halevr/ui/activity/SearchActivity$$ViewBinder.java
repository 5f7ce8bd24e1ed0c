/*
 * Connects a SearchActivity to its views: bind looks up seven views by id in the source and stores
 * each in the matching target field. For the search box, the search icon and the cancel text it
 * also attaches a debouncing click listener that forwards to target.onViewClicked. unbind clears
 * the same seven fields.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field and method for that failure's message.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onViewClicked'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_serch, "field 'mImgSerch' and method 'onViewClicked'");
    target.mImgSerch = finder.castView(view, R.id.img_serch, "field 'mImgSerch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four views are only stored as fields and get no click listener.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.lv_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.mTagFlowLayout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.mTagFlowLayout, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.hot_tags, "field 'mHotTags'");
    target.mHotTags = finder.castView(view, R.id.hot_tags, "field 'mHotTags'");
    view = finder.findRequiredView(source, R.id.nothing, "field 'searchNOthing'");
    target.searchNOthing = finder.castView(view, R.id.nothing, "field 'searchNOthing'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields lets the activity's pending callbacks notice that the screen is gone by
    // checking for a null view.
    target.mEtSearch = null;
    target.mImgSerch = null;
    target.mTvCancel = null;
    target.mLvList = null;
    target.mTagFlowLayout = null;
    target.mHotTags = null;
    target.searchNOthing = null;
  }
}
