// Stand-in for ijkplayer: a player without a decoder. prepareAsync() reports, on the main looper, a
// 1280x720 video of 60 s (a local file's own length and size when the framework can read them, an error
// when the file is missing); a seek while it prepares is where it starts (as ijkplayer allows); while
// started the position runs with the clock, and completion comes at the end.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, END }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private State mState = State.IDLE;
    private String mPath;
    private long mDuration;
    private int mWidth;
    private int mHeight;
    private long mPosition;
    private long mStartedAt;
    private OnPreparedListener mOnPrepared;
    private OnCompletionListener mOnCompletion;
    private OnBufferingUpdateListener mOnBufferingUpdate;
    private OnVideoSizeChangedListener mOnVideoSizeChanged;
    private OnErrorListener mOnError;

    private final Runnable mPrepare = new Runnable() {
        @Override
        public void run() {
            synchronized (IjkMediaPlayer.this) {
                if (mState != State.PREPARING) {
                    return;
                }
                String file = mPath.startsWith("file://") ? mPath.substring(7) : mPath;
                if (file.startsWith("/") && !new File(file).exists()) {
                    mState = State.IDLE;
                    if (mOnError != null) mOnError.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
                mDuration = 60 * 1000;
                mWidth = 1280;
                mHeight = 720;
                if (file.startsWith("/")) {
                    readMetadata(file);
                }
                mPosition = Math.min(mPosition, mDuration);
                mState = State.PREPARED;
            }
            if (mOnVideoSizeChanged != null) mOnVideoSizeChanged.onVideoSizeChanged(IjkMediaPlayer.this, mWidth, mHeight, 1, 1);
            if (mOnBufferingUpdate != null) mOnBufferingUpdate.onBufferingUpdate(IjkMediaPlayer.this, 100);
            if (mOnPrepared != null) mOnPrepared.onPrepared(IjkMediaPlayer.this);
        }
    };

    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            synchronized (IjkMediaPlayer.this) {
                if (mState != State.STARTED) {
                    return;
                }
                mPosition = mDuration;
                mState = State.COMPLETED;
            }
            if (mOnCompletion != null) mOnCompletion.onCompletion(IjkMediaPlayer.this);
        }
    };

    private void readMetadata(String file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (duration != null) mDuration = Long.parseLong(duration);
            if (width != null && height != null) {
                mWidth = Integer.parseInt(width);
                mHeight = Integer.parseInt(height);
            }
        } catch (RuntimeException e) {
            // Not a media file the framework knows: the defaults stay.
        }
        try {
            retriever.release();
        } catch (Exception e) {
            // Nothing left to free.
        }
    }

    @Override
    public synchronized void setDataSource(String path) throws IOException {
        // Only an idle player takes a source; otherwise it goes on with the one it has.
        if (mState == State.IDLE) {
            mPath = path;
            mState = State.INITIALIZED;
        }
    }

    @Override
    public synchronized void prepareAsync() {
        if (mState == State.INITIALIZED || mState == State.STOPPED) {
            mState = State.PREPARING;
            mPosition = 0;
            mHandler.post(mPrepare);
        }
    }

    @Override
    public synchronized void start() {
        if (mState == State.PREPARED || mState == State.PAUSED || mState == State.COMPLETED) {
            if (mState == State.COMPLETED) {
                mPosition = 0;
            }
            mState = State.STARTED;
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mComplete);
            mHandler.postDelayed(mComplete, mDuration - mPosition);
        }
    }

    @Override
    public synchronized void pause() {
        if (mState == State.STARTED) {
            mPosition = getCurrentPosition();
            mState = State.PAUSED;
            mHandler.removeCallbacks(mComplete);
        }
    }

    @Override
    public synchronized void stop() {
        mHandler.removeCallbacks(mPrepare);
        mHandler.removeCallbacks(mComplete);
        if (mState != State.IDLE && mState != State.END) {
            mState = State.STOPPED;
        }
    }

    @Override
    public synchronized void seekTo(long msec) {
        if (mState == State.IDLE || mState == State.INITIALIZED || mState == State.END) {
            return;
        }
        if (mState == State.PREPARING) {
            mPosition = Math.max(0, msec);
            return;
        }
        boolean playing = mState == State.STARTED;
        mPosition = Math.max(0, Math.min(msec, mDuration));
        if (playing) {
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mComplete);
            mHandler.postDelayed(mComplete, mDuration - mPosition);
        } else if (mState == State.COMPLETED) {
            mState = State.PAUSED;
        }
    }

    @Override
    public synchronized void reset() {
        mHandler.removeCallbacks(mPrepare);
        mHandler.removeCallbacks(mComplete);
        mState = State.IDLE;
        mPath = null;
        mDuration = 0;
        mPosition = 0;
        mWidth = 0;
        mHeight = 0;
    }

    @Override
    public synchronized void release() {
        reset();
        mState = State.END;
        mOnPrepared = null;
        mOnCompletion = null;
        mOnBufferingUpdate = null;
        mOnVideoSizeChanged = null;
        mOnError = null;
    }

    @Override
    public synchronized boolean isPlaying() {
        return mState == State.STARTED;
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (mState == State.STARTED) {
            return Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartedAt);
        }
        return mPosition;
    }

    @Override
    public synchronized long getDuration() {
        return mDuration;
    }

    @Override
    public synchronized int getVideoWidth() {
        return mWidth;
    }

    @Override
    public synchronized int getVideoHeight() {
        return mHeight;
    }

    // Nothing is decoded, so nothing is drawn on the surface.
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletion = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdate = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChanged = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnError = listener;
    }
}
