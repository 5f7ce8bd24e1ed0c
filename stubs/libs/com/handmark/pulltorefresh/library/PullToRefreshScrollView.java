// Stand-in for the pull-to-refresh library: a pull-to-refresh frame around a MyScrollview, which takes
// the children written inside it in a layout.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollView extends PullToRefreshBase<MyScrollview> {
    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MyScrollview createRefreshableView(Context context, AttributeSet attrs) {
        return new MyScrollview(context, attrs);
    }
}
