/*
 * Feeds a grid with VideoBean rows, each showing a title, info text, an image and up to three
 * tags. The list arrives through refreshData and grows through addData. getCount reads that list,
 * and getView binds the entry at a position into a recycled row whose views a ViewHolder keeps.
 * Both data methods call notifyDataSetChanged, so the grid asks for its rows again.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.VideoBean;
import cn.ralralin.android.halevr.http.HttpHelper;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 更多详情类别的适配器
 */

public class MoreDetialGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until refreshData runs. refreshData stores the caller's list itself, so addData appends
     * into that same list.
     */
    private List<VideoBean> datas;

    public MoreDetialGridAdapter(Context context) {
        super();
        this.mContext = context;
    }


    @Override
    public int getCount() {

        // Reports zero while datas is null, so the grid shows no rows before the first
        // refreshData.
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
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
        ViewHolder holder;
        // A fresh row is inflated and its ViewHolder stored as the tag, while a recycled row hands
        // its holder back. That is why each tag below is set to both visible and GONE in its
        // branches: a reused row would otherwise keep the last item's state.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_selfragment_rec_content, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTv1.setText(datas.get(position).getTitle());
        holder.mTv2.setText(datas.get(position).getInfo());
        // Type 3 hides the 全景 tag; any other type shows it.
        int type = datas.get(position).getType();
        if (type == 3) {
            holder.mOverall.setVisibility(View.GONE);
        } else {
            holder.mOverall.setVisibility(View.VISIBLE);
            holder.mOverall.setText("全景");
        }
        // A display_format of 2 shows the 3D tag; every other value hides it.
        int display_format = datas.get(position).getDisplay_format();
        if (display_format == 2) {
            holder.mSanD.setVisibility(View.VISIBLE);
            holder.mSanD.setText("3D");
        } else {
            holder.mSanD.setVisibility(View.GONE);
        }
        // definition_type picks the mSiK tag: 1 gives FHD, 2 gives 2K and 3 gives 4K. Any other
        // value, such as 0, hides it.
        int definition_type = datas.get(position).getDefinition_type();
        if (definition_type == 2) {
            holder.mSiK.setVisibility(View.VISIBLE);
            holder.mSiK.setText("2K");
        } else if (definition_type == 3) {
            holder.mSiK.setVisibility(View.VISIBLE);
            holder.mSiK.setText("4K");
        } else if (definition_type == 1) {
            holder.mSiK.setVisibility(View.VISIBLE);
            holder.mSiK.setText("FHD");
        } else {
            holder.mSiK.setVisibility(View.GONE);
        }
        // The image is loaded only when the item has an avatar. It is center-cropped, with timg
        // shown while it loads; without an avatar the recycled row goes back to timg.
        if (datas.get(position) != null && datas.get(position).getAvatar() != null) {


            Glide.with(mContext).load(HttpHelper.loadImg(datas.get(position).getAvatar().getPath())).centerCrop().placeholder(R.drawable.timg).into(holder.mImageView);

        } else {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.timg);
        }
        return convertView;
    }

    /**
     * 刷新数据
     *
     * @param datas
     */
    public void refreshData(List<VideoBean> datas) {
        // Keeps the given list itself rather than a copy. Passing null empties the grid, because
        // getCount then returns zero.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加更多的数据
     */
    public void addData(List<VideoBean> datas) {
        // Appends to the list from refreshData, so refreshData must run first. While datas is
        // still null, addAll throws NullPointerException.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    //ViewHolder的实现
    static class ViewHolder {
        @Bind(R.id.mImageView)
        ImageView mImageView;
        @Bind(R.id.tv1)
        TextView mTv1;
        @Bind(R.id.tv2)
        TextView mTv2;
        @Bind(R.id.san_d)
        TextView mSanD;
        @Bind(R.id.si_k)
        TextView mSiK;
        @Bind(R.id.overall)
        TextView mOverall;
        @Bind(R.id.mRelativeLayout)
        RelativeLayout mRelativeLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
