/*
 * Binds the splash loader image to mSplashLoad by id, failing with the field's name if the layout
 * lacks it, and clears the field again on unbind.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class SplashActivity$$ViewBinder<T extends cn.ralralin.android.halevr.ui.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.splash_load, "field 'mSplashLoad'");
        target.mSplashLoad = finder.castView(view, R.id.splash_load, "field 'mSplashLoad'");
    }

    @Override public void unbind(T target) {
        target.mSplashLoad = null;
    }
}
