/*
 * Contract for an animated helper that shows, hides and reports its STATE_HIDE or STATE_SHOW
 * state.
 */
package cn.ralralin.android.halevr.behavior;

public interface AnimateHelper {
    int STATE_HIDE = 0;
    int STATE_SHOW = 1;

    void show();

    void hide();

    void hideQuick();

    int getState();

    void setMode(int mode);

    void setStartY(float startY);

    void holdUp(boolean isHoldUp);

}
