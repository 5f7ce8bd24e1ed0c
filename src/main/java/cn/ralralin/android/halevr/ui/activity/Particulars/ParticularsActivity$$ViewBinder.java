/*
 * Connects the views of a ParticularsActivity layout to the activity's fields and sends their taps
 * to a single handler, through ButterKnife's ViewBinder contract. bind looks up each id through
 * the Finder, casts the view to the type of the receiving field and stores it. For clickable ids
 * it also attaches a DebouncingOnClickListener that forwards the tap to target.onViewClicked.
 * unbind later sets every field that bind assigned back to null, so bind must run before any of
 * those fields is read.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ralralin.android.halevr.R;

/**
 * T is bounded by ParticularsActivity so this class can assign the activity's fields and call
 * onViewClicked directly, which means none of those members can be private.
 */
public class ParticularsActivity$$ViewBinder<T extends ParticularsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is passed unchanged to every finder call, so the finder decides where each id is
   * searched, while target only receives the results. findRequiredView throws when an id is
   * absent, so binding stops at the first missing view and every field assigned before it stays
   * set. The quoted descriptions are used only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gl_view, "field 'mSurfaceView'");
    // castView infers its result type from the field being assigned, here mSurfaceView, so a
    // layout view of an incompatible class makes it throw instead of storing a wrongly typed
    // reference.
    target.mSurfaceView = finder.castView(view, R.id.gl_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.img_attention, "field 'mImgAttention'");
    target.mImgAttention = finder.castView(view, R.id.img_attention, "field 'mImgAttention'");
    view = finder.findRequiredView(source, R.id.txv_attention, "field 'mTxvAttention'");
    target.mTxvAttention = finder.castView(view, R.id.txv_attention, "field 'mTxvAttention'");
    // The description names both the field and the method, because the error for a missing
    // btn_good has to report both members that depend on that view.
    view = finder.findRequiredView(source, R.id.btn_good, "field 'mBtnGood' and method 'onViewClicked'");
    target.mBtnGood = finder.castView(view, R.id.btn_good, "field 'mBtnGood'");
    // ButterKnife's DebouncingOnClickListener keeps one enabled flag shared by all its instances
    // and re-enables it through a post to the view. Two debounced views tapped before that post
    // runs therefore produce only one onViewClicked call.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // Every tap passes the tapped view as p0, and it is the only clue onViewClicked
            // receives. For example, a tap on btn_good and a tap on rotate reach the same method
            // and differ only in this argument.
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_downLoad, "field 'mBtnDownLoad' and method 'onViewClicked'");
    target.mBtnDownLoad = finder.castView(view, R.id.btn_downLoad, "field 'mBtnDownLoad'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_select, "field 'mBtnSelect' and method 'onViewClicked'");
    target.mBtnSelect = finder.castView(view, R.id.btn_select, "field 'mBtnSelect'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = finder.castView(view, R.id.btn_share, "field 'mBtnShare'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.txv_userName, "field 'mTxvUserName'");
    target.mTxvUserName = finder.castView(view, R.id.txv_userName, "field 'mTxvUserName'");
    view = finder.findRequiredView(source, R.id.details_gridView, "field 'mDetailsGridView'");
    target.mDetailsGridView = finder.castView(view, R.id.details_gridView, "field 'mDetailsGridView'");
    // The description strings quote field names exactly as declared, for example btn_more next to
    // mBtnGood. Renaming a field in the activity means changing both its assignment and its string
    // here.
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onViewClicked'");
    target.btn_more = finder.castView(view, R.id.btn_more, "field 'btn_more'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_fullScreen_VR, "field 'btn_fullScreen_VR' and method 'onViewClicked'");
    target.btn_fullScreen_VR = finder.castView(view, R.id.btn_fullScreen_VR, "field 'btn_fullScreen_VR'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.fill, "field 'fill'");
    target.fill = finder.castView(view, R.id.fill, "field 'fill'");
    view = finder.findRequiredView(source, R.id.current_duration, "field 'currentDuration'");
    target.currentDuration = finder.castView(view, R.id.current_duration, "field 'currentDuration'");
    // The play-button layout is stored and made clickable like the buttons above it, so a tap
    // anywhere inside it also goes through onViewClicked.
    view = finder.findRequiredView(source, R.id.layout_player_playbtn, "field 'layoutPlayerPlaybtn' and method 'onViewClicked'");
    target.layoutPlayerPlaybtn = finder.castView(view, R.id.layout_player_playbtn, "field 'layoutPlayerPlaybtn'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.vote, "field 'mVote'");
    target.mVote = finder.castView(view, R.id.vote, "field 'mVote'");
    view = finder.findRequiredView(source, R.id.tital, "field 'mTital'");
    target.mTital = finder.castView(view, R.id.tital, "field 'mTital'");
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.txv_watch, "field 'mTxvWatch'");
    target.mTxvWatch = finder.castView(view, R.id.txv_watch, "field 'mTxvWatch'");
    view = finder.findRequiredView(source, R.id.user_videocount, "field 'mUserVideocount'");
    target.mUserVideocount = finder.castView(view, R.id.user_videocount, "field 'mUserVideocount'");
    view = finder.findRequiredView(source, R.id.resolution_style, "field 'resolutionStyle' and method 'onViewClicked'");
    target.resolutionStyle = finder.castView(view, R.id.resolution_style, "field 'resolutionStyle'");
    // resolutionStyle is both stored and clickable. resolution, bound next, is only stored, while
    // resolution2K, resolution4k and resolutionFhd after it forward taps.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    // No listener is attached to resolution, so a tap on it never reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.resolution, "field 'resolution'");
    target.resolution = finder.castView(view, R.id.resolution, "field 'resolution'");
    view = finder.findRequiredView(source, R.id.resolution_2K, "field 'resolution2K' and method 'onViewClicked'");
    target.resolution2K = finder.castView(view, R.id.resolution_2K, "field 'resolution2K'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.resolution_4k, "field 'resolution4k' and method 'onViewClicked'");
    target.resolution4k = finder.castView(view, R.id.resolution_4k, "field 'resolution4k'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.resolution_fhd, "field 'resolutionFhd' and method 'onViewClicked'");
    target.resolutionFhd = finder.castView(view, R.id.resolution_fhd, "field 'resolutionFhd'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.layout_player_console, "field 'layoutPlayerConsole'");
    target.layoutPlayerConsole = finder.castView(view, R.id.layout_player_console, "field 'layoutPlayerConsole'");
    view = finder.findRequiredView(source, R.id.clear_view, "field 'clearView' and method 'onViewClicked'");
    // clearView is assigned without castView, which compiles only because its declared type is
    // View or a supertype, so no type check is needed for it.
    target.clearView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.rotate_360, "field 'rotate360' and method 'onViewClicked'");
    target.rotate360 = finder.castView(view, R.id.rotate_360, "field 'rotate360'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.rotate, "field 'rotate' and method 'onViewClicked'");
    target.rotate = finder.castView(view, R.id.rotate, "field 'rotate'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    // title_block is only stored, whereas arrowsBack and btnArrow below it are also wired to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.title_block, "field 'title_block'");
    target.title_block = finder.castView(view, R.id.title_block, "field 'title_block'");
    view = finder.findRequiredView(source, R.id.arrows_back, "field 'arrowsBack' and method 'onViewClicked'");
    target.arrowsBack = finder.castView(view, R.id.arrows_back, "field 'arrowsBack'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_arrow, "field 'btnArrow' and method 'onViewClicked'");
    target.btnArrow = finder.castView(view, R.id.btn_arrow, "field 'btnArrow'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.list_comment, "field 'mListComment'");
    target.mListComment = finder.castView(view, R.id.list_comment, "field 'mListComment'");
    // mPullToRefreshScrollView and mRoot are bound like any other view, so their layout classes
    // must be assignable to the declared field types or castView throws.
    view = finder.findRequiredView(source, R.id.mPullToRefreshScrollView, "field 'mPullToRefreshScrollView'");
    target.mPullToRefreshScrollView = finder.castView(view, R.id.mPullToRefreshScrollView, "field 'mPullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.commentCount, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.commentCount, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.pauseplay, "field 'pauseplay' and method 'onViewClicked'");
    target.pauseplay = finder.castView(view, R.id.pauseplay, "field 'pauseplay'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.infoLayout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.infoLayout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.videoInfo, "field 'videoInfoLayout'");
    target.videoInfoLayout = finder.castView(view, R.id.videoInfo, "field 'videoInfoLayout'");
    // gotoComment is required and receives a listener but is never stored. A missing id still
    // makes bind fail, yet unbind has no field to clear for it. It is the eighteenth view that
    // forwards to onViewClicked.
    view = finder.findRequiredView(source, R.id.gotoComment, "method 'onViewClicked'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
  }

  /**
   * unbind assigns null to the same 39 fields, in the same order bind set them. The listeners
   * attached in bind stay on their views, and only the activity's references to those views are
   * dropped.
   */
  @Override public void unbind(T target) {
    target.mSurfaceView = null;
    target.mImgAttention = null;
    target.mTxvAttention = null;
    target.mBtnGood = null;
    target.mBtnDownLoad = null;
    target.mBtnSelect = null;
    target.mBtnShare = null;
    target.mImgIcon = null;
    target.mTxvUserName = null;
    target.mDetailsGridView = null;
    target.btn_more = null;
    target.btn_fullScreen_VR = null;
    target.fill = null;
    target.currentDuration = null;
    target.layoutPlayerPlaybtn = null;
    target.mVote = null;
    target.mTital = null;
    target.mInfo = null;
    target.mTxvWatch = null;
    target.mUserVideocount = null;
    target.resolutionStyle = null;
    target.resolution = null;
    target.resolution2K = null;
    target.resolution4k = null;
    target.resolutionFhd = null;
    target.layoutPlayerConsole = null;
    target.clearView = null;
    target.rotate360 = null;
    target.rotate = null;
    target.title_block = null;
    target.arrowsBack = null;
    target.btnArrow = null;
    target.mListComment = null;
    target.mPullToRefreshScrollView = null;
    target.mRoot = null;
    target.commentCount = null;
    target.pauseplay = null;
    target.infoLayout = null;
    // Any field added to bind needs a matching null assignment here, or the activity keeps that
    // view reference after unbind.
    target.videoInfoLayout = null;
  }
}
