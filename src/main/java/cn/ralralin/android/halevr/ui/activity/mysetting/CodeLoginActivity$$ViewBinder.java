/*
 * Wires the views of CodeLoginActivity's layout into its fields and routes taps on the get-code
 * and login views to its onViewClicked handler. bind looks up each view by id in the source, casts
 * it to the field's type and stores it on the target. unbind clears the same ten fields. Each
 * quoted description is what ButterKnife puts in its error when a required view is missing or has
 * the wrong type.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;

public class CodeLoginActivity$$ViewBinder<T extends CodeLoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so binding stops with an error at the first id the layout
     * lacks. No field is optional.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        // tv_getcode is both a bound field and a click source, which is why its description names
        // the field and the method.
        view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
        target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
        // ButterKnife's debouncing listener drops a repeat tap that arrives while a click is still
        // being handled, so a double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        // Login uses the same onViewClicked handler as tv_getcode. The handler tells the two apart
        // by view id.
        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
        target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_Back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_Back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.rl_changepassword, "field 'rlChangepassword'");
        target.rlChangepassword = finder.castView(view, R.id.rl_changepassword, "field 'rlChangepassword'");
    }

    /**
     * Only the field references are cleared here. The click listeners set in bind stay attached to
     * the views themselves.
     */
    @Override public void unbind(T target) {
        target.ivLeft = null;
        target.etPhone = null;
        target.tvGetcode = null;
        target.etCode = null;
        target.login = null;
        target.tvShow = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvBack = null;
        target.rlChangepassword = null;
    }
}
