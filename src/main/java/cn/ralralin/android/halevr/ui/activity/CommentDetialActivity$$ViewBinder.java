/*
 * Looks up each view the comment-detail screen uses by its resource id, casts it and stores it in
 * the matching field of the target activity, and sends clicks on the reply button to the
 * activity's onViewClicked. bind must run after the activity's layout is set, because it searches
 * the views already inflated there. unbind clears the same twelve fields that bind fills.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommentDetialActivity$$ViewBinder<T extends CommentDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description of the field it fills, which the finder uses in its error
   * when a required id is not in the layout, so a missing view stops binding instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_Back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.tv_righttext, "field 'mTvRighttext'");
    target.mTvRighttext = finder.castView(view, R.id.tv_righttext, "field 'mTvRighttext'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.comment, "field 'mComment'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    // This one lookup serves both the field and the click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment' and method 'onViewClicked'");
    target.mBtnComment = finder.castView(view, R.id.btn_comment, "field 'mBtnComment'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not call onViewClicked twice and send the reply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.replay_count, "field 'mReplayCount'");
    target.mReplayCount = finder.castView(view, R.id.replay_count, "field 'mReplayCount'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.lv_list, "field 'mLvList'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays attached to the
   * button view.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvRight = null;
    target.mTvRighttext = null;
    target.mIcon = null;
    target.mNickname = null;
    target.mComment = null;
    target.mTime = null;
    target.mBtnComment = null;
    target.mEtComment = null;
    target.mReplayCount = null;
    target.mLvList = null;
  }
}
