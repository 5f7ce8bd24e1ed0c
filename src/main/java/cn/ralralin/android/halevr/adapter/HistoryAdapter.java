/*
 * Binds watch-history records to list rows using the collection-cell layout. The list is supplied
 * later through refreshData, which replaces the reference and redraws.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.db.RecentlyPlayedBen;
import cn.ralralin.android.halevr.http.HttpHelper;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 观看历史：封面、标题、简介和观看时间。没有记录时数据为 null。
 */
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until refreshData is first called. Until then getCount reports 0, so the list stays
     * empty and never reads this field.
     */
    private List<RecentlyPlayedBen> datas;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cell_video_my_collection, null);
        }
        // Every field is set on each bind, including the cover that Glide loads with a
        // placeholder. This keeps a recycled view from showing the previous row's data.
        RecentlyPlayedBen bean = datas.get(position);
        Glide.with(context).load(HttpHelper.loadImg(bean.getImg())).placeholder(R.drawable.timg).centerCrop()
                .into((ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_show)).setText(bean.getInfo());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(bean.getTime());
        return convertView;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up after the next
     * notifyDataSetChanged.
     */
    public void refreshData(List<RecentlyPlayedBen> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
