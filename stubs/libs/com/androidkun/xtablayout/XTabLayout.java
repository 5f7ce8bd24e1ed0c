// Stand-in for the XTabLayout library (com.androidkun.xtablayout): a tab strip tied to a ViewPager; the
// support library's TabLayout does the work (tabs titled from the pager adapter, selection both ways).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
