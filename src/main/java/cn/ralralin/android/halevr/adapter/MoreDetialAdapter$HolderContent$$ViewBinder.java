/*
 * Fills the seven view fields of MoreDetialAdapter.HolderContent from a row view and clears them
 * again. ButterKnife uses it when the HolderContent constructor calls ButterKnife.bind. Each field
 * is looked up by its resource id and then cast to the field's type.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class MoreDetialAdapter$HolderContent$$ViewBinder<T extends MoreDetialAdapter.HolderContent> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is absent from the source view, and its error names the
     * quoted field. castView then converts the view to the target field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mImageView, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.mImageView, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'mTv1'");
        target.mTv1 = finder.castView(view, R.id.tv1, "field 'mTv1'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'mTv2'");
        target.mTv2 = finder.castView(view, R.id.tv2, "field 'mTv2'");
        view = finder.findRequiredView(source, R.id.san_d, "field 'mSanD'");
        target.mSanD = finder.castView(view, R.id.san_d, "field 'mSanD'");
        view = finder.findRequiredView(source, R.id.si_k, "field 'mSiK'");
        target.mSiK = finder.castView(view, R.id.si_k, "field 'mSiK'");
        view = finder.findRequiredView(source, R.id.overall, "field 'mOverall'");
        target.mOverall = finder.castView(view, R.id.overall, "field 'mOverall'");
        view = finder.findRequiredView(source, R.id.mRelativeLayout, "field 'mRelativeLayout'");
        target.mRelativeLayout = finder.castView(view, R.id.mRelativeLayout, "field 'mRelativeLayout'");
    }

    /**
     * Nulls every bound field, so the holder keeps no view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.mImageView = null;
        target.mTv1 = null;
        target.mTv2 = null;
        target.mSanD = null;
        target.mSiK = null;
        target.mOverall = null;
        target.mRelativeLayout = null;
    }
}
