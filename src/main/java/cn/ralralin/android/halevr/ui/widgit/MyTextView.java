/*
 * Plain TextView subclass: each constructor only forwards to the matching superclass constructor
 * and adds no behaviour, so the class can be named in layouts.
 */
package cn.ralralin.android.halevr.ui.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 大咖列表条目右侧的文字，代码里不设置内容，文字来自布局。
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
