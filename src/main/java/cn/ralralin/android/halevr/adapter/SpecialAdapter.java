/*
 * Supplies list rows for subject entries kept in a private list. getView inflates or reuses a row
 * and fills in the title and a cover image, which Glide loads from a base URL joined with the
 * entry's image path. It also shows a back button, but only on the first row. refreshData replaces
 * the list with a copy of the given one and addData appends to it; both then ask the list to
 * redraw.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.SubjectListBean;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.UrlListManage;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter extends BaseAdapter {
    /**
     * Time in milliseconds of the last back press that showed the prompt. It starts at 0, so the
     * first press always only shows the prompt, since the elapsed time is far above 2000.
     */
    private long exitTime = 0;
    private Context context;
    /**
     * Starts empty, so getCount is 0 until refreshData or addData is called.
     */
    private List<SubjectListBean.ListBean.DataBean> datas = new ArrayList<>();

    public SpecialAdapter(Context context) {
        this.context = context;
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
        // The id follows the row position, not the entry it shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // A new row is inflated only when there is none to reuse. Its holder is kept in the view's
        // tag, so a reused row skips the view lookups.
        if (convertView==null) {
            convertView = View.inflate(context, R.layout.fragment_special_list_item,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

       // When the title is null, the text is left as the reused row already had it.
       if (datas.get(position).getTitle()!=null){
            viewHolder.tvtitle.setText(datas.get(position).getTitle());
        }
        if (datas.get(position).getImg_file()!=null && datas.get(position).getImg_file().getPath()!=null){
            String iconurl =UrlListManage.getInstance().getUrl(NetworkInterface.URL_TYPE.url_get_img_base_url) +datas.get(position).getImg_file().getPath();
            if (datas.get(position).getImg_file()!=null) {
                // The URL is the UrlListManage base for url_get_img_base_url followed by the path.
                // If the load fails, Glide shows timg.
                Glide.with(context.getApplicationContext())
                 .load(UrlListManage.getInstance().getUrl(NetworkInterface.URL_TYPE.url_get_img_base_url) + datas.get(position).getImg_file().getPath())
                        .error(R.drawable.timg)
                .into(viewHolder.ivIamge);

            }
        } else {
            // No image file: the recycled row goes back to timg.
            Glide.clear(viewHolder.ivIamge);
            viewHolder.ivIamge.setImageResource(R.drawable.timg);
        }

       // Only the first row shows the back button; pressing it twice within 2s exits the app
       if (position==0){
       viewHolder. ivfanhui.setVisibility(View.VISIBLE);
           // A new listener is set each time row 0 is drawn and replaces the previous one. Every
           // listener shares the adapter's exitTime field.
           viewHolder.ivfanhui.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Example: a press at 10000 with exitTime 0 shows the prompt and stores 10000.
                   // A press at 11500 gives 1500, which is not above 2000, so the process ends. A
                   // press at 12500 instead would give 2500 and prompt again.
                   if ((System.currentTimeMillis() - exitTime) > 2000) {
                       Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                       exitTime = System.currentTimeMillis();
                   } else {
                       System.exit(0);
                   }
               }
           });
       }else {
           // On every other row the button is GONE, so it also takes up no space.
           viewHolder.ivfanhui.setVisibility(View.GONE);
       }

        return convertView;
    }


    static class ViewHolder{
        @Bind(R.id.iv_fanhui)
        ImageView ivfanhui;
        @Bind(R.id.iv_iamge)
         ImageView ivIamge;
        @Bind(R.id.tv_show)
        TextView tvtitle;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Works from a copy, so later changes to the caller's list do not reach the adapter. A null
     * argument throws in addAll before anything is replaced.
     */
    public void refreshData(List<SubjectListBean.ListBean.DataBean> datas){
        List<SubjectListBean.ListBean.DataBean> dataList = new ArrayList<SubjectListBean.ListBean.DataBean>();
        dataList.addAll(datas);
        this.datas = dataList;
        this.notifyDataSetChanged();
    }
    /**
     * Appends in place to the adapter's own list, which is either the initial empty list or the
     * copy made by refreshData.
     */
    public void addData(List<SubjectListBean.ListBean.DataBean> datas){
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }
}
