/*
 * Fills a GridView with the related videos held in a DetailsRelateVideoBean, one item per entry of
 * its list. The bean is fixed at construction, and getCount guards against a missing bean or list.
 * getView reads the entry at i for the title, info and image, and for the 全景, 3D and mSiK tags, on
 * a recycled item.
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
import cn.ralralin.android.halevr.bean.DetailsRelateVideoBean;
import cn.ralralin.android.halevr.http.HttpHelper;

import com.bumptech.glide.Glide;

/**
 * 详情页面的适配器 GirdView
 */

public class ParticularsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Set only by the constructor, and no method replaces it, so new data needs a new adapter.
     */
    private DetailsRelateVideoBean mRelateVideoBean;

    public ParticularsAdapter(Context c, DetailsRelateVideoBean relateVideoBean) {
        this.mContext = c;
        this.mRelateVideoBean = relateVideoBean;
    }


    @Override
    public int getCount() {
        // Returns zero when the bean or its list is null or the list is empty, so the grid asks
        // for no item in those cases.
        return (mRelateVideoBean != null && mRelateVideoBean.getList() != null && mRelateVideoBean.getList().size() > 0) ? mRelateVideoBean.getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the VideoBean at this position.
        return mRelateVideoBean.getList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // A new item gets its ViewHolder stored in the tag, and a recycled one returns it. That is
        // why the image and tag branches below set both states each time.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.particulars_gridview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        if (mRelateVideoBean.getList().get(i).getTitle() != null) {

            holder.mLbName.setText(mRelateVideoBean.getList().get(i).getTitle());
        }

        if (mRelateVideoBean.getList().get(i).getInfo() != null) {

            holder.mLbDetails.setText(mRelateVideoBean.getList().get(i).getInfo());
        }


        // The image needs both an avatar and a path, else the recycled row goes back to timg. timg
        // shows while it loads, and the result is center-cropped.
        if (mRelateVideoBean.getList().get(i).getAvatar() != null && mRelateVideoBean.getList().get(i).getAvatar().getPath() != null) {

            Glide.with(mContext).load(HttpHelper.loadImg(mRelateVideoBean.getList().get(i).getAvatar().getPath())).placeholder(R.drawable.timg).centerCrop().into(holder.mImgIcon);

        } else {
            Glide.clear(holder.mImgIcon);
            holder.mImgIcon.setImageResource(R.drawable.timg);
        }


        holder.mOverall.setVisibility(View.VISIBLE); //固定显示全景
        holder.mOverall.setText("全景");

        // A display_format of 2 shows the 3D tag; any other value hides it with GONE, which frees
        // its space.
        int display_format = mRelateVideoBean.getList().get(i).getDisplay_format();
        if (display_format == 2) {
            holder.mSanD.setVisibility(View.VISIBLE);
            holder.mSanD.setText("3D");
        } else {
            holder.mSanD.setVisibility(View.GONE);
        }
        // definition_type 1, 2 and 3 show FHD, 2K and 4K in mSiK; any other value, for example 0,
        // hides it.
        int definition_type = mRelateVideoBean.getList().get(i).getDefinition_type();
        if (definition_type == 2) {
            holder.mSiK.setText("2K");
            holder.mSiK.setVisibility(View.VISIBLE);
        } else if (definition_type == 3) {
            holder.mSiK.setVisibility(View.VISIBLE);
            holder.mSiK.setText("4K");
        } else if (definition_type == 1) {
            holder.mSiK.setVisibility(View.VISIBLE);
            holder.mSiK.setText("FHD");
        } else {
            holder.mSiK.setVisibility(View.GONE);
        }
        return convertView;
    }

    //ViewHolder的实现
    static class ViewHolder {
        @Bind(R.id.img_icon)
        ImageView mImgIcon;
        @Bind(R.id.lb_name)
        TextView mLbName;
        @Bind(R.id.lb_details)
        TextView mLbDetails;
        @Bind(R.id.san_d)
        TextView mSanD;
        @Bind(R.id.si_k)
        TextView mSiK;
        @Bind(R.id.overall)
        TextView mOverall;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
