/*
 * Wraps an ijk player in a small state machine. init sets IDLE, prepare moves to PREPARING, and
 * the player's ready call sets PREPARED, after which the state moves between STARTED and PAUSED.
 * The expected call order is init, then openRemoteFile, then prepare. onPrepared then starts
 * playback, unless a pause arrived while preparing. The Surface is kept so that a player created
 * later in init gets it too.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器包装：记录播放状态，准备好后自动开始播放，并把 VR 纹理的 Surface 交给播放器
 */
public class MediaPlayerWrapper implements IMediaPlayer.OnPreparedListener {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PREPARING = 1;
    private static final int STATUS_PREPARED = 2;
    private static final int STATUS_STARTED = 3;
    private static final int STATUS_PAUSED = 4;

    private IMediaPlayer mPlayer;
    private IMediaPlayer.OnPreparedListener mPreparedListener;
    /**
     * Kept so that init can hand it to a newly created player.
     */
    private Surface mSurface;
    private int mStatus = STATUS_IDLE;
    /** 准备期间页面被暂停：准备好后不自动播放，等 resume() */
    private boolean mPausePending;

    /**
     * 首次创建播放器；之后调用方先 reset()，这里沿用同一个播放器（保留已设置的监听），重新设置 Surface
     */
    public void init() {
        if (mPlayer == null) {
            mPlayer = new IjkMediaPlayer();
            mPlayer.setOnPreparedListener(this);
        }
        mStatus = STATUS_IDLE;
        mPausePending = false;
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    public IMediaPlayer getPlayer() {
        return mPlayer;
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    /**
     * Needs init first. If setting the source throws, only the stack trace is printed and the
     * status stays as it was, so a later prepare still runs.
     */
    public void openRemoteFile(String url) {
        try {
            mPlayer.setDataSource(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepare() {
        // 准备中也允许再次准备：出错后重新打开同一地址时可以重试
        if (mPlayer != null && (mStatus == STATUS_IDLE || mStatus == STATUS_PREPARING)) {
            try {
                mPlayer.prepareAsync();
                mStatus = STATUS_PREPARING;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mStatus = STATUS_PREPARED;
        // Playback starts before the outside listener runs, so that listener already sees a
        // started player.
        if (!mPausePending) {
            resume();
        }
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(mp);
        }
    }

    public void resume() {
        mPausePending = false;
        // In any other state the call only clears the pending pause.
        if (mPlayer != null && (mStatus == STATUS_PREPARED || mStatus == STATUS_PAUSED)) {
            mPlayer.start();
            mStatus = STATUS_STARTED;
        }
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mStatus = STATUS_PAUSED;
        } else if (mStatus == STATUS_PREPARING) {
            mPausePending = true;
        }
    }

    public void destroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Dropping the reference makes the next init create a new player and register the
            // prepared listener again.
            mPlayer = null;
        }
        mStatus = STATUS_IDLE;
    }
}
