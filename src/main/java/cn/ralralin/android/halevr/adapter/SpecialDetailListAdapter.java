/*
 * Supplies list rows for video entries. getView inflates or reuses a row and uses Glide to load
 * the uploader's avatar and the cover image, turning their paths into URLs through
 * HttpHelper.loadImg. It then writes the title, the username and a formatted view count.
 * refreshData adopts the given list as the adapter's own and addData appends to it; each then
 * triggers a redraw.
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
import cn.ralralin.android.halevr.bean.SubjectLIstDetailBean;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailListAdapter extends BaseAdapter {
    private Context context;
    private String text;
    /**
     * Starts empty, so no rows are shown until refreshData or addData is called.
     */
    private List<SubjectLIstDetailBean.ListBean.VideoFileBean> datas = new ArrayList<>();

    public SpecialDetailListAdapter(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public int getCount() {
        return datas.size();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row is inflated only when there is none to reuse, and its holder is stored in
            // the tag for later reuse.
            convertView = View.inflate(context, R.layout.fragment_special_detail_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both the image object and its path must be non-null, otherwise no load is started for
        // this row and it goes back to timg.
        if (datas.get(position).getUser_avatar() != null &&
                datas.get(position).getUser_avatar().getPath() != null) {
            // The avatar goes into the round icon view without cropping. If the load fails, timg
            // is shown.
            Glide.with(context.getApplicationContext())
                    .load(HttpHelper.loadImg(datas.get(position).getUser_avatar().getPath()))
                    .error(R.drawable.timg)
                    .into(viewHolder.ivIamgeicon);
        } else {
            // Glide.clear cancels any load still pending on this reused view before timg is set,
            // so an older request cannot replace timg later.
            Glide.clear(viewHolder.ivIamgeicon);
            viewHolder.ivIamgeicon.setImageResource(R.drawable.timg);
        }
        if (datas.get(position).getAvatar() != null &&
                datas.get(position).getAvatar().getPath() != null) {
            // The cover is center-cropped to fill the view, and timg is shown if the load fails.
            Glide.with(context.getApplicationContext())
                    .load(HttpHelper.loadImg(datas.get(position).getAvatar().getPath()))
                    .error(R.drawable.timg)
                    .centerCrop()
                    .into(viewHolder.ivIamge);
        } else {
            Glide.clear(viewHolder.ivIamge);
            viewHolder.ivIamge.setImageResource(R.drawable.timg);
        }
        // The title and username are set on every row, so a reused row always gets the current
        // entry's text.
        viewHolder.tvName.setText(datas.get(position).getTitle());
        viewHolder.tvShow.setText(datas.get(position).getUsername());

        // The count is formatted by HttpHelper.setCount and shown after a fixed label prefix.
        viewHolder.tvCount.setText("观看：" + HttpHelper.setCount(datas.get(position).getView_count()));
        return convertView;
    }

    /**
     * Keeps the caller's list itself rather than a copy. Later addData calls therefore append into
     * that same list, and the caller's own changes show up at the next redraw.
     */
    public void refreshData(List<SubjectLIstDetailBean.ListBean.VideoFileBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void addData(List<SubjectLIstDetailBean.ListBean.VideoFileBean> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * ButterKnife fills the five annotated fields from the row by id when the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.iv_iamge)
        ImageView ivIamge;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_show)
        TextView tvShow;
        @Bind(R.id.iamgeicon)
        CircleImageView ivIamgeicon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
