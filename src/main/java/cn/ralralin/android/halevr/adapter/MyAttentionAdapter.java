/*
 * Lists followed users for a ListView, each row showing a round avatar, a nickname and two counts
 * taken from the entry's follower. refreshData swaps in a copy of the given list, and addData
 * appends to it. Both call notifyDataSetChanged, after which getView binds an entry into a
 * recycled row through its ViewHolder.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.MyAttentionBean;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注页面的ListView适配器
 */

public class MyAttentionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list, so getCount returns zero and addData works even before the first
     * refreshData.
     */
    private List<MyAttentionBean.DataBeanX.DataBean> datas = new ArrayList<>();


    public MyAttentionAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {

        Log.i("---", "" + datas);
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

        ViewHolder holder;

        // A new row gets its ViewHolder stored as the tag and a recycled row reuses it. That is
        // why the branches below reset the image and the name instead of leaving them unchanged.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_attention_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar loads only for a non-null path that is not empty; a failed load shows timg,
        // and so does a recycled row without one. getFollower() must not return null for any row.
        if (datas.get(position).getFollower().getAvatar() != null && !TextUtils.isEmpty(datas.get(position).getFollower().getAvatar().getPath())) {
            Glide.with(context).load(HttpHelper.loadImg(datas.get(position).getFollower().getAvatar().getPath())).error(R.drawable.timg).centerCrop().into(holder.ivIamge);
        } else {
            Glide.clear(holder.ivIamge);
            holder.ivIamge.setImageResource(R.drawable.timg);
        }
        // The name is set only when the nickname is not empty; otherwise it is cleared.
        if (!TextUtils.isEmpty(datas.get(position).getFollower().getNickname())) {
            holder.tvName.setText(datas.get(position).getFollower().getNickname());
        } else {
            holder.tvName.setText("");
        }
        // The string concatenation turns whatever HttpHelper.setCount returns into text, so
        // setText always receives a String.
        holder.tvTV.setText("" + HttpHelper.setCount(datas.get(position).getFollower().getVideo_count()));
        holder.tvSee.setText("" + HttpHelper.setCount(datas.get(position).getFollower().getView_count()));
        return convertView;
    }

    /**
     * 刷新数据
     *
     * @param datas
     */
    public void refreshData(List<MyAttentionBean.DataBeanX.DataBean> datas) {

        // Copies the given list, so later changes by the caller do not reach the adapter, and
        // addData appends to the copy rather than to the caller's list. A null argument throws in
        // addAll.
        List<MyAttentionBean.DataBeanX.DataBean> list = new ArrayList<>();
        list.addAll(datas);
        this.datas = list;
        notifyDataSetChanged();
    }

    /**
     * 添加更多的数据
     */
    public void addData(List<MyAttentionBean.DataBeanX.DataBean> datas) {
        // Appends to whichever list refreshData last stored, or to the initial empty list; the new
        // rows follow the existing ones.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    //ViewHolder的实现
    static class ViewHolder {
        @Bind(R.id.iv_iamge)
        CircleImageView ivIamge;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_TV)
        TextView tvTV;
        @Bind(R.id.tv_see)
        TextView tvSee;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
