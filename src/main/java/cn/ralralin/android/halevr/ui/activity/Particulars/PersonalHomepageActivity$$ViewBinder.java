/*
 * Connects ten view fields of PersonalHomepageActivity to their views in the layout by id, then
 * clears them again. bind finds each required view in the source and casts it to the field's type.
 * unbind sets the same ten fields back to null. The activity calls unbind from onDestroy, which is
 * why its network callbacks check mAttend for null before touching any view.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;
import cn.ralralin.android.halevr.ui.widgit.MyGridView;

public class PersonalHomepageActivity$$ViewBinder<T extends PersonalHomepageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks up the id in the source, and castView
   * converts the result to the field's declared type. The quoted description names the field, so a
   * missing or mistyped view in the layout shows up as a failure that names it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.head_iamge, "field 'mHeadIamge'");
    target.mHeadIamge = finder.castView(view, R.id.head_iamge, "field 'mHeadIamge'");
    view = finder.findRequiredView(source, R.id.attend, "field 'mAttend'");
    target.mAttend = finder.castView(view, R.id.attend, "field 'mAttend'");
    view = finder.findRequiredView(source, R.id.count_fans, "field 'mCountFans'");
    target.mCountFans = finder.castView(view, R.id.count_fans, "field 'mCountFans'");
    view = finder.findRequiredView(source, R.id.count_video, "field 'mCountVideo'");
    target.mCountVideo = finder.castView(view, R.id.count_video, "field 'mCountVideo'");
    view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
    target.jianjie = finder.castView(view, R.id.jianjie, "field 'jianjie'");
    view = finder.findRequiredView(source, R.id.count_whached, "field 'mCountWhached'");
    target.mCountWhached = finder.castView(view, R.id.count_whached, "field 'mCountWhached'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mMyGridView'");
    target.mMyGridView = finder.castView(view, R.id.gridView, "field 'mMyGridView'");
    view = finder.findRequiredView(source, R.id.img_top, "field 'img_top'");
    target.img_top = finder.castView(view, R.id.img_top, "field 'img_top'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no view references after this
   * call; any code that runs later must treat these fields as possibly null.
   */
  @Override public void unbind(T target) {
    target.mNickname = null;
    target.mHeadIamge = null;
    target.mAttend = null;
    target.mCountFans = null;
    target.mCountVideo = null;
    target.jianjie = null;
    target.mCountWhached = null;
    target.mMyGridView = null;
    target.img_top = null;
    target.iv_back = null;
  }
}
