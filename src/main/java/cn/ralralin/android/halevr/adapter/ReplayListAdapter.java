/*
 * Binds a list of replies to rows that show the username and the content. The list is given at
 * construction and can be swapped through refreshData.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.ReplayBean;

import java.util.List;

/**
 * 更多回复页的回复列表：每行是回复人和回复内容。
 */
public class ReplayListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReplayBean> data;

    public ReplayListAdapter(Context context, List<ReplayBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any replies are loaded.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and both text fields are overwritten on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_replay, null);
        }
        ((TextView) convertView.findViewById(R.id.nickname)).setText(data.get(position).getUsername());
        ((TextView) convertView.findViewById(R.id.comment)).setText(data.get(position).getContent());
        return convertView;
    }

    /**
     * 只替换数据，由调用者 notifyDataSetChanged。
     */
    public void refreshData(List<ReplayBean> data) {
        // A null list is accepted here, because getCount treats it as empty.
        this.data = data;
    }
}
