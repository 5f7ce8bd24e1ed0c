/*
 * Hides a bottom bar while the content scrolls up and brings it back on a scroll down, using the
 * nested scroll events that a CoordinatorLayout passes on. onStartNestedScroll accepts vertical
 * scrolls only. onNestedPreScroll adds up the distance moved in one direction and, once past the
 * touch slop, asks TranslateAnimateHelper to slide the view. The helper holds the shown or hidden
 * state, so the behavior asks for a change only when the state differs.
 */
package cn.ralralin.android.halevr.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 底部栏的Behavior（布局里用 app:layout_behavior 指定）：内容向上滑时把底部栏滑出屏幕，向下滑时滑回来。
 */
public class ByeBurgerBottomBehavior extends CoordinatorLayout.Behavior<View> {

    private final int mTouchSlop;
    private AnimateHelper mAnimateHelper;
    // 同一方向上累计的滑动距离，超过touchSlop才切换显示状态
    private int mTotalDy;

    public ByeBurgerBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is in pixels for this device's density; a scroll shorter than this in one
        // direction changes nothing.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild,
                                       View target, int axes, int type) {
        // Returning false for horizontal scrolls means the behavior gets no pre-scroll calls for
        // them.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        if (mAnimateHelper == null) {
            // The helper is made on the first scroll, so the rest position is the child's Y at
            // that moment; later layout moves are not picked up.
            mAnimateHelper = new TranslateAnimateHelper(child);
            mAnimateHelper.setMode(TranslateAnimateHelper.MODE_BOTTOM);
            mAnimateHelper.setStartY(child.getY());
        }
        // A change of direction drops the distance collected so far. Example with a slop of 8: a
        // dy of 5 and then 5 gives 10, which hides the bar; a following dy of -3 resets the total
        // to 0, which then becomes -3.
        if ((dy > 0) != (mTotalDy > 0)) {
            mTotalDy = 0;
        }
        mTotalDy += dy;
        // consumed is left untouched, so the scrolling content still gets the full distance.
        if (mTotalDy > mTouchSlop && mAnimateHelper.getState() == AnimateHelper.STATE_SHOW) {
            mAnimateHelper.hide();
        } else if (mTotalDy < -mTouchSlop && mAnimateHelper.getState() == AnimateHelper.STATE_HIDE) {
            mAnimateHelper.show();
        }
    }

    /**
     * 用Y坐标动画显示/隐藏一个View：MODE_BOTTOM向下滑出，MODE_TITLE向上滑出。
     */
    static class TranslateAnimateHelper implements AnimateHelper {
        static final int MODE_TITLE = 0;
        static final int MODE_BOTTOM = 1;
        private static final long DURATION = 300;

        private final View mTarget;
        private int mState = STATE_SHOW;
        private int mMode = MODE_BOTTOM;
        private float mStartY;
        private boolean mHoldUp;

        TranslateAnimateHelper(View target) {
            mTarget = target;
        }

        private float hiddenY() {
            // Example: a startY of 1800 and a height of 120 give 1920 in MODE_BOTTOM and 1680 in
            // MODE_TITLE.
            return mMode == MODE_BOTTOM ? mStartY + mTarget.getHeight() : mStartY - mTarget.getHeight();
        }

        @Override
        public void show() {
            mState = STATE_SHOW;
            // show does not check mHoldUp, so a held view can still be brought back.
            mTarget.animate().y(mStartY).setDuration(DURATION).start();
        }

        @Override
        public void hide() {
            if (mHoldUp) {
                return;
            }
            mState = STATE_HIDE;
            mTarget.animate().y(hiddenY()).setDuration(DURATION).start();
        }

        @Override
        public void hideQuick() {
            if (mHoldUp) {
                return;
            }
            mState = STATE_HIDE;
            // Jumps straight to the hidden position with no animation.
            mTarget.setY(hiddenY());
        }

        @Override
        public int getState() {
            return mState;
        }

        @Override
        public void setMode(int mode) {
            mMode = mode;
        }

        @Override
        public void setStartY(float startY) {
            mStartY = startY;
        }

        // 为true时保持显示，hide不再生效
        @Override
        public void holdUp(boolean isHoldUp) {
            mHoldUp = isHoldUp;
        }
    }
}
