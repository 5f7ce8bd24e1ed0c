/*
 * Shows a list of UMessageBean messages, each with a title, body text and time, and draws read
 * ones in a faded grey. refreshData takes a list, reverses it and makes it the adapter's data, and
 * clearList empties it. Both call notifyDataSetChanged, so getView binds each message again into a
 * recycled row.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.UMessageBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的消息适配器的实现
 */

public class MyMessageAdapter extends BaseAdapter {


    /**
     * Created empty in the constructor, so getCount works before any refresh; after refreshData it
     * is the caller's own list.
     */
    private ArrayList<UMessageBean> datas;
    private Context context;

    public MyMessageAdapter(Context context) {
        super();
        this.context = context;
        datas = new ArrayList<>();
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

        UMessageBean uMessageBean = datas.get(position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mymessage_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An isRead of 0 draws all three texts in black; any other value takes the else branch's
        // translucent grey. Both branches set every color, so a recycled row never keeps the other
        // state.
        if (uMessageBean.getIsRead() == 0) {
            holder.mTvTitle.setTextColor(Color.parseColor("#000000")); //黑色
            holder.mTvTitle.setText(uMessageBean.getTitle());
            holder.mTvShow.setTextColor(Color.parseColor("#000000"));
            holder.mTvShow.setText(uMessageBean.getText());
            holder.mTime.setTextColor(Color.parseColor("#000000"));
            holder.mTime.setText(uMessageBean.getTime());
        } else {
            //透明度占百分之40
            holder.mTvTitle.setText(uMessageBean.getTitle());
            holder.mTvTitle.setTextColor(Color.parseColor("#66606060"));
            holder.mTvShow.setText(uMessageBean.getText());
            holder.mTvShow.setTextColor(Color.parseColor("#66606060"));
            holder.mTime.setText(uMessageBean.getTime());
            holder.mTime.setTextColor(Color.parseColor("#66606060"));
        }

        holder.mTvTitle.setText(uMessageBean.getTitle());

        holder.mTvShow.setText(uMessageBean.getText());
        holder.mTime.setText(uMessageBean.getTime());



        // The arrow is hidden only when the message has an extra of type 3. INVISIBLE keeps the
        // arrow's space in the row, so the layout does not shift.
        if(uMessageBean.getExtra()!=null&&uMessageBean.getExtra().getType()==3){
            holder.mArrowGo.setVisibility(View.INVISIBLE);
        }else{
            holder.mArrowGo.setVisibility(View.VISIBLE);
        }





        return convertView;
    }

    /**
     * 刷新数据
     *
     * @param datas
     */
    public void refreshData(ArrayList<UMessageBean> datas) {

        // Reverses the caller's list in place before keeping it, so the caller sees the new order
        // too, and the first message given ends up last.
        Collections.reverse(datas);
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list, which after refreshData is also the caller's list.
     */
    public void clearList() {
        datas.clear();
        notifyDataSetChanged();

    }


    //ViewHolder的实现
    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView mIvIcon;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.arrow_go)
        ImageView mArrowGo;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.rel_go)
        RelativeLayout mRelGo;
        @Bind(R.id.tv_show)
        TextView mTvShow;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
