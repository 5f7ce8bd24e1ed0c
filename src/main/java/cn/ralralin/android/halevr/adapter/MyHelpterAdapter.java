/*
 * Shows each string of a fixed question array as a one-line text row. The row count equals the
 * array length, and the position serves as the item id.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;

/**
 * 使用帮助的问题列表，每行一个问题；点击由 ListView 的 OnItemClickListener 处理。
 */
public class MyHelpterAdapter extends BaseAdapter {

    private Context context;
    private String[] datas;

    public MyHelpterAdapter(Context context, String[] datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates item_text only when there is no view to recycle, then overwrites the text, so
     * reused rows always show the current question.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(datas[position]);
        return convertView;
    }
}
