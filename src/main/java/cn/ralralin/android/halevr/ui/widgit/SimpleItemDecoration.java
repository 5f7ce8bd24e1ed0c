/*
 * Pads every item by one fixed pixel amount.
 */
package cn.ralralin.android.halevr.ui.widgit;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目四周留出相同的间距。
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SimpleItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets add up between neighbours: with space 10, two adjacent items are 20 pixels
        // apart, while the list edges get 10.
        outRect.set(space, space, space, space);
    }
}
