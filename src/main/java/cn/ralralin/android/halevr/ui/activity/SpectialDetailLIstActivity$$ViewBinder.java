/*
 * Binds the detail screen's views to the activity's fields by id as soon as its layout is set.
 * Each view is looked up with findRequiredView, which fails with a message naming the field if the
 * layout lacks that id, and is then cast to the field's type. The collect image gets a debouncing
 * click listener that calls the activity's onViewClicked. unbind nulls all seven fields so that
 * the views are no longer referenced once the screen is gone.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.MyListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class SpectialDetailLIstActivity$$ViewBinder<T extends cn.ralralin.android.halevr.ui.activity.SpectialDetailLIstActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_iamge, "field 'ivIamge'");
        target.ivIamge = finder.castView(view, R.id.iv_iamge, "field 'ivIamge'");
        view = finder.findRequiredView(source, R.id.tv_infor, "field 'tvInfor'");
        target.tvInfor = finder.castView(view, R.id.tv_infor, "field 'tvInfor'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The description names both the field and the click method because this one view feeds
        // both, so a missing id reports both uses.
        view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
        view = finder.findRequiredView(source, R.id.myScrollview, "field 'myScrollview'");
        target.myScrollview = finder.castView(view, R.id.myScrollview, "field 'myScrollview'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    /**
     * These are the same seven fields that bind sets; the click listener stays on the view itself.
     */
    @Override public void unbind(T target) {
        target.ivIamge = null;
        target.tvInfor = null;
        target.ivBack = null;
        target.ivCollect = null;
        target.lvList = null;
        target.myScrollview = null;
        target.tvTitle = null;
    }
}
