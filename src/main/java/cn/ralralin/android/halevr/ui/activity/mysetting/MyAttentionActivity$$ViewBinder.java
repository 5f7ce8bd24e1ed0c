/*
 * Binds the four views of MyAttentionActivity's layout to its fields by id and clears them in
 * unbind. No click handlers are attached here. The activity sets its own item-click and refresh
 * listeners on the list.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyAttentionActivity$$ViewBinder<T extends MyAttentionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_Back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        // lv_list is cast to the field's PullToRefreshListView type. If the layout's view is
        // another type, castView fails with the quoted description.
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.ivRight = null;
        target.lvList = null;
    }
}
