/*
 * Wires the view fields of PersonalHomepageAdapter.ViewHolder to the views of a row layout. bind
 * looks up each id in the given source, casts the view to the field's type and stores it. unbind
 * clears the same eight fields. ButterKnife finds this class by its name when the holder calls
 * ButterKnife.bind.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class PersonalHomepageAdapter$ViewHolder$$ViewBinder<T extends PersonalHomepageAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.count_video_watched, "field 'count_video_watched'");
    target.count_video_watched = finder.castView(view, R.id.count_video_watched, "field 'count_video_watched'");
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mSanD = null;
    target.mSiK = null;
    target.mOverall = null;
    target.mRelativeLayout = null;
    target.count_video_watched = null;
  }
}
