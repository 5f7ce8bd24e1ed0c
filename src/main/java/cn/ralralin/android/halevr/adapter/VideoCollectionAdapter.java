/*
 * Supplies list rows for collected videos. getView inflates or reuses a cell, uses Glide to load
 * the resource's cover when a non-empty path exists, and fills in the title, author and a
 * formatted view count. refreshData swaps in a copy of the given list and addData appends to it;
 * both trigger a redraw.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.MyColletVideoBean;
import cn.ralralin.android.halevr.http.HttpHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VideoCollectionAdapter extends BaseAdapter {
    private Context context;
    private List<MyColletVideoBean.DataBean> datas = new ArrayList<>();

    public VideoCollectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null for any position, so entries are not exposed through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the row position, not the entry it shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A reused cell carries the holder stored in its tag when it was first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.cell_video_my_collection, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Each entry must carry a non-null resource. The cover loads only when the avatar exists
        // and its path is neither null nor empty according to TextUtils.isEmpty; otherwise the
        // cell keeps its previous image.
        if (datas.get(position).getResource().getAvatar() != null) {
            if (!TextUtils.isEmpty(datas.get(position).getResource().getAvatar().getPath())) {
                // The cover is center-cropped, and timg is shown if the load fails.
                Glide.with(context)
                        .load(HttpHelper.loadImg(datas.get(position).getResource().getAvatar().getPath()))
                        .error(R.drawable.timg)
                        .centerCrop()
                        .into(holder.ivIcon);
            }
        }
        // Title and author are each set only when non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(datas.get(position).getResource().getTitle())) {
            holder.tvTitle.setText(datas.get(position).getResource().getTitle());
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(datas.get(position).getResource().getAuthor())) {
            holder.tvShow.setText(datas.get(position).getResource().getAuthor());
        } else {
            holder.tvShow.setText("");
        }
        // The count is formatted by HttpHelper.setCount with a fixed suffix label, on every row.
        holder.tvCount.setText(HttpHelper.setCount(datas.get(position).getResource().getView_count()) + "次观看");
        return convertView;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter. A
     * null argument throws in addAll.
     */
    public void refreshData(List<MyColletVideoBean.DataBean> datas) {
        List<MyColletVideoBean.DataBean> dataList = new ArrayList<>();
        dataList.addAll(datas);
        this.datas = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * Appends in place to the adapter's own list and redraws.
     */
    public void addData(List<MyColletVideoBean.DataBean> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * ButterKnife fills the four annotated fields from the cell by id when the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_show)
        TextView tvShow;
        @Bind(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
