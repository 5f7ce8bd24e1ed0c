/*
 * Feeds a list view with one row per big-shot entry, showing an avatar, a banner, a nickname and
 * fan, video and view counts. Callers hand data in through refreshData, which replaces the list,
 * or addData, which appends to it; both then call notifyDataSetChanged so the list asks for its
 * rows again. getView inflates a row only when no recycled view is given and keeps the bound
 * ViewHolder in the view's tag. It then fills the row from the entry at that position, loading
 * both images with Glide from paths passed through HttpHelper.loadImg.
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
import cn.ralralin.android.halevr.bean.BigShortBean;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;
import cn.ralralin.android.halevr.ui.widgit.MyTextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class BigShotAdapter extends BaseAdapter {
    private Context context;
    private List<BigShortBean.ListBean.DataBean> datas;

    public BigShotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns zero while no list has been set, so the list can be shown before the first
        // refreshData.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes whenever its position does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_bigshot_item, null);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled row skip both inflation and the seven
            // view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The avatar is loaded only when both the avatar object and its path are non-null.
        if (datas.get(position).getAvatar() != null&&datas.get(position).getAvatar().getPath()!=null) {
            Glide.with(context).load(HttpHelper.loadImg(datas.get(position).getAvatar().getPath())).centerCrop().into(viewHolder.ivIamge);
        }
        // Without a banner the recycled row goes back to timg.
        if (datas.get(position).getBanner() != null&&datas.get(position).getBanner().getPath()!=null){
            Glide.with(context).load(HttpHelper.loadImg(datas.get(position).getBanner().getPath())).centerCrop().into(viewHolder.mBidimg);
        } else {
            Glide.clear(viewHolder.mBidimg);
            viewHolder.mBidimg.setImageResource(R.drawable.timg);
        }

        viewHolder.tvFan.setText("粉丝："+ HttpHelper.setCount(datas.get(position).getFans()));
        viewHolder.tvName.setText(datas.get(position).getNickname());
        viewHolder.tvShipin.setText("视频："+HttpHelper.setCount(datas.get(position).getVideo_count()));
        viewHolder.tvSee.setText("观看："+HttpHelper.setCount(datas.get(position).getView_count()));



        return convertView;
    }

    public void refreshData(List<BigShortBean.ListBean.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addData(List<BigShortBean.ListBean.DataBean> datas) {
        // Needs refreshData to have set a list first. The new entries are appended into that same
        // list object, which is the one the caller passed to refreshData.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    static class ViewHolder {
        @Bind(R.id.iv_iamge)
        CircleImageView ivIamge;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_fan)
        TextView tvFan;
        @Bind(R.id.tv_shipin)
        TextView tvShipin;
        @Bind(R.id.tv_see)
        TextView tvSee;
        @Bind(R.id.bidimg)
        ImageView mBidimg;
        @Bind(R.id.tv_right)
        MyTextView tvRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
