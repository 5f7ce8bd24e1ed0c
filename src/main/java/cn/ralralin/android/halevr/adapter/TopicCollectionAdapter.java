/*
 * Supplies list rows for collected subjects and reuses the subject list's row layout. Each row
 * shows the collected resource's title and a center-cropped cover that Glide loads from the path
 * given to HttpHelper.loadImg. refreshData replaces the list with a copy of the given one and
 * addData appends to it; both trigger a redraw.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.MyCollectSubjectBean;
import cn.ralralin.android.halevr.http.HttpHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TopicCollectionAdapter extends BaseAdapter {
    private List<MyCollectSubjectBean.DataBean> datas = new ArrayList<>();
    private Context context;

    public TopicCollectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null for any position and getItemId gives 0, so neither method exposes the
        // entries.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_special_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getResource is used without a null check, so each entry must carry a resource. When the
        // title is null, the text is left as the reused row had it.
        if (datas.get(position).getResource().getTitle() != null) {
            viewHolder.tvShow.setText(datas.get(position).getResource().getTitle());
        }
        // When there is no avatar or no path, no load is started and the row keeps whatever image
        // it already showed.
        if (datas.get(position).getResource().getAvatar() != null &&
                datas.get(position).getResource().getAvatar().getPath() != null) {
            Glide.with(context)
                    .load(HttpHelper.loadImg(datas.get(position).getResource().getAvatar().getPath()))
                    .error(R.drawable.timg)
                    .centerCrop()
                    .into(viewHolder.ivIamge);
        }
        return convertView;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter.
     */
    public void refreshData(List<MyCollectSubjectBean.DataBean> datas) {
        List<MyCollectSubjectBean.DataBean> dataList = new ArrayList<>();
        dataList.addAll(datas);
        this.datas = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * Appends in place to the adapter's own list.
     */
    public void addData(List<MyCollectSubjectBean.DataBean> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * ButterKnife fills the image and title fields from the row by id when the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.iv_iamge)
        ImageView ivIamge;
        @Bind(R.id.tv_show)
        TextView tvShow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
