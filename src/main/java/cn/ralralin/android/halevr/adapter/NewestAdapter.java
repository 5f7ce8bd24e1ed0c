/*
 * Adds nothing to MoreDetialGridAdapter and only passes the context to its constructor.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;

/**
 * 最新列表的适配器，行与类别详情相同。
 */
public class NewestAdapter extends MoreDetialGridAdapter {

    public NewestAdapter(Context context) {
        super(context);
    }
}
