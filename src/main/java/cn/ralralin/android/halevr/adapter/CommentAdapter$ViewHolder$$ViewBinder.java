/*
 * Binds the eight view fields of the comment row holder to the views with the matching ids, and
 * nulls them on unbind. The fields are the avatar, nickname, comment text, time, two reply lines,
 * the reply-count line and the reply view. Each lookup goes through findRequiredView, so a row
 * layout missing any of these ids makes ButterKnife.bind throw while the holder is being built.
 * The quoted field name appears in that error.
 */
package cn.ralralin.android.halevr.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.comment, "field 'mComment'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.replay_one, "field 'mReplayOne'");
    target.mReplayOne = finder.castView(view, R.id.replay_one, "field 'mReplayOne'");
    view = finder.findRequiredView(source, R.id.replay_two, "field 'mReplayTwo'");
    target.mReplayTwo = finder.castView(view, R.id.replay_two, "field 'mReplayTwo'");
    view = finder.findRequiredView(source, R.id.replay_more, "field 'mReplayMore'");
    target.mReplayMore = finder.castView(view, R.id.replay_more, "field 'mReplayMore'");
    view = finder.findRequiredView(source, R.id.replay, "field 'mReplay'");
    target.mReplay = finder.castView(view, R.id.replay, "field 'mReplay'");
  }

  /**
   * Clearing the fields lets a detached holder release its row's views.
   */
  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mNickname = null;
    target.mComment = null;
    target.mTime = null;
    target.mReplayOne = null;
    target.mReplayTwo = null;
    target.mReplayMore = null;
    target.mReplay = null;
  }
}
