// Stand-in for the pull-to-refresh library: the row that shows the pull, release and loading labels.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

class LoadingLayout extends TextView implements ILoadingLayout {
    CharSequence mPullLabel;
    CharSequence mReleaseLabel;
    /**
     * Fixed here, since this stub's ILoadingLayout has no setRefreshingLabel, unlike the
     * library's.
     */
    CharSequence mRefreshingLabel = "正在加载...";
    private CharSequence mLastUpdatedLabel;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
        super(context);
        mPullLabel = pullLabel;
        mReleaseLabel = releaseLabel;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    void show(CharSequence label) {
        setText(TextUtils.isEmpty(mLastUpdatedLabel) ? label : label + "\n" + mLastUpdatedLabel);
        setVisibility(VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        mPullLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        mReleaseLabel = label;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
    }
}
