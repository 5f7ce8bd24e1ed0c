// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, in the app's modified copy): a
// vertical LinearLayout around the refreshable view with a loading row before and after it. A pull past
// the top or bottom edge, in a direction the Mode allows, calls the listener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final float mThreshold;
    private final boolean mBuilt;
    /**
     * The mode always starts as PULL_FROM_START here; the library reads its starting mode from the
     * layout's ptrMode attribute, which this stub never looks at.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private LoadingLayout mPulling;
    private boolean mRefreshing;
    private float mStartY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout's attributes (list, grid or padding ones) belong to the inner view.
        setPadding(0, 0, 0, 0);
        setBackground(null);
        // The pull is measured in raw finger travel against a fixed 60dp. The library instead
        // compares the travel, divided by its friction of 2, with the height of the loading
        // layout.
        mThreshold = 60 * getResources().getDisplayMetrics().density;
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(NO_ID);
        mRefreshableView.setVisibility(VISIBLE);
        mHeader = new LoadingLayout(context, "下拉刷新", "松开刷新");
        mFooter = new LoadingLayout(context, "上拉加载", "松开加载");
        addStartLoadingView(mHeader);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBuilt = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected void addStartLoadingView(View header) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children written inside the tag in a layout go into the refreshable view.
        if (mBuilt && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            // After construction, an inner view that is no ViewGroup makes the child land in this
            // outer layout, where the library would throw UnsupportedOperationException.
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        if (mPulling != null) {
            mPulling.setVisibility(GONE);
            mPulling = null;
        }
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) mHeader.setPullLabel(label);
                if (includeEnd) mFooter.setPullLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) mHeader.setReleaseLabel(label);
                if (includeEnd) mFooter.setReleaseLabel(label);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) mHeader.setLastUpdatedLabel(label);
                if (includeEnd) mFooter.setLastUpdatedLabel(label);
            }
        };
    }

    // Watches the touches on their way to the inner view, which still scrolls as usual.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While refreshing, every touch passes straight to the inner view, which keeps scrolling.
        // By default the library intercepts these touches until onRefreshComplete().
        if (!mRefreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    track(ev.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    track(ev.getY());
                    if (mPulling != null && Math.abs(ev.getY() - mStartY) >= mThreshold) {
                        refresh();
                    } else {
                        onRefreshComplete();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    onRefreshComplete();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // A pull is measured from the point where the inner view reached its edge.
    private void track(float y) {
        float dy = y - mStartY;
        LoadingLayout pulled = null;
        if (dy > 0 && mMode != Mode.PULL_FROM_END
                && (mPulling == mHeader || !mRefreshableView.canScrollVertically(-1))) {
            pulled = mHeader;
        } else if (dy < 0 && mMode != Mode.PULL_FROM_START
                && (mPulling == mFooter || !mRefreshableView.canScrollVertically(1))) {
            pulled = mFooter;
        } else {
            mStartY = y;
        }
        if (mPulling != null && mPulling != pulled) {
            mPulling.setVisibility(GONE);
        }
        mPulling = pulled;
        if (pulled != null) {
            pulled.show(Math.abs(dy) >= mThreshold ? pulled.mReleaseLabel : pulled.mPullLabel);
        }
    }

    private void refresh() {
        mRefreshing = true;
        mPulling.show(mPulling.mRefreshingLabel);
        if (mListener != null) {
            mListener.onRefresh(this);
        } else if (mListener2 != null && mPulling == mHeader) {
            mListener2.onPullDownToRefresh(this);
        } else if (mListener2 != null) {
            mListener2.onPullUpToRefresh(this);
        }
    }
}
