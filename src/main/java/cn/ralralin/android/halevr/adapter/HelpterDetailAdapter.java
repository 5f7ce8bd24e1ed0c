/*
 * Feeds a ListView with help-detail rows built from two parallel arrays, recycling row views
 * through convertView.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;

/**
 * 帮助详情：每行一个小标题和它的解答。行数跟解答走；没有小标题（null 或不够长）的行不显示标题。
 */
public class HelpterDetailAdapter extends BaseAdapter {

    private Context context;
    private String[] title;
    private String[] infor;

    public HelpterDetailAdapter(Context context, String[] title, String[] infor) {
        this.context = context;
        this.title = title;
        this.infor = infor;
    }

    @Override
    public int getCount() {
        return infor.length;
    }

    @Override
    public Object getItem(int position) {
        return infor[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_helpter_detail, null);
        }
        // The title array may be shorter than infor. With 2 titles and 3 answers, row 2 gets null
        // and its title view is hidden, while rows 0 and 1 show theirs.
        String t = position < title.length ? title[position] : null;
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        // Visibility is reset on every bind because a recycled view may come from a row with a
        // different title state.
        tvTitle.setVisibility(t == null ? View.GONE : View.VISIBLE);
        tvTitle.setText(t);
        ((TextView) convertView.findViewById(R.id.tv_info)).setText(infor[position]);
        return convertView;
    }
}
