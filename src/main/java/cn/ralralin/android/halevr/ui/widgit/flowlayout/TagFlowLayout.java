/*
 * Turns a TagAdapter into child views of a FlowLayout and routes each child's click, together with
 * its index, to one listener held in a field.
 */
package cn.ralralin.android.halevr.ui.widgit.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：setAdapter按适配器重建全部标签，点击标签回调OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * Read when a click happens, not when setAdapter runs, so a listener set after setAdapter
     * still receives clicks; while null, clicks are dropped.
     */
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        /**
         * This layout ignores the boolean result.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        // Old tags are removed first, so a second setAdapter call leaves no tags from the earlier
        // adapter.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // The anonymous listener can only capture effectively final locals, so the loop index
            // is copied; the third tag reports position 2.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
