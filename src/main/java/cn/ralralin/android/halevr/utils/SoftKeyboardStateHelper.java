/*
 * Registers itself as a global layout listener on the root view in its constructor. On each layout
 * pass it compares the visible window frame with the root view height to decide the keyboard
 * state. A boolean remembers the last state, so listeners fire once per change rather than on
 * every layout, in the order they were added.
 */
package cn.ralralin.android.halevr.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘的弹出和收起：根布局可见区域比窗口矮了四分之一以上即认为键盘弹出。
 * 只有弹出过之后才会通知收起。
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        // For example, a root of 1920 px with a visible frame of 1100 px gives 820, which is above
        // 480, so "opened" is reported with 820.
        int heightDiff = rootHeight - (r.bottom - r.top);
        if (!isSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < rootHeight / 4) {
            // A difference of exactly a quarter matches neither test, so the state stays as it
            // was.
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        // A listener added while the keyboard is open will next get onSoftKeyboardClosed, without
        // the earlier open event.
        listeners.add(listener);
    }
}
