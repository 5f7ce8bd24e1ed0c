/*
 * Fills a HuZhiXuanzeUtils row holder's tvName and llitem from a row view in bind, and sets both
 * fields back to null in unbind.
 */
package cn.ralralin.android.halevr.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class HuZhiXuanzeUtils$Adapter$ViewHolder$$ViewBinder<T extends HuZhiXuanzeUtils.Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the row view.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.ll_item, "field 'llitem'");
        target.llitem = finder.castView(view, R.id.ll_item, "field 'llitem'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.llitem = null;
    }
}
