/*
 * Lists downloaded local files, one row each, showing a thumbnail loaded from the file path, the
 * file name and a readable size. Data comes in through refreshData, which replaces the list, or
 * addData, which appends to it; both notify the list to redraw. getView reuses rows through a
 * tag-stored ViewHolder and resets the holder's per-row state on every bind. The static
 * getDataSize turns a byte count into the text shown in the size column.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class DownloadedAdapter extends BaseAdapter {

    private Context context;
    private List<BitmapEntity> datas;


    public DownloadedAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_cell_location, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String filePath = datas.get(position).getUri();
        // Uri.fromFile turns the stored local path into a file Uri for Glide, and timg is shown
        // while the image loads.
        Glide.with(context).load(Uri.fromFile(new File(filePath))).placeholder(R.drawable.timg).centerCrop().into(viewHolder.imagev);
        viewHolder.titletv.setText(datas.get(position).getName());
        viewHolder.sizetv.setText(getDataSize(datas.get(position).getSize()));
        // Resetting index, isDelete and the continue button on every bind keeps a recycled holder
        // from carrying the previous row's state.
        viewHolder.index = position;
        viewHolder.isDelete = false;
        viewHolder.mBtnContinueLocationCell.setVisibility(View.GONE);
        return convertView;
    }


    public void refreshData(List<BitmapEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    public void addData(List<BitmapEntity> datas) {
        // Appends into the list given to refreshData, so refreshData must have been called first.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Picks the unit by thresholds of 1024, 1024², 1024³ and 1024⁴ bytes. For example, 500 gives
     * 500bytes, 1536 gives 1.5KB, 1610612736 gives 1.500GB with three decimals, and 2^40 or more
     * gives size: error.
     */
    public static String getDataSize(long size) {
        DecimalFormat df = new DecimalFormat("####.0");//格式化小数
        String resultSize;
        // A negative size also lands in this branch and is printed as bytes.
        if (size < 1024) {
            resultSize = size + "bytes";
        } else if (size < 1048576) {
            float kbsize = ((float) size / 1024);
            resultSize = df.format(kbsize) + "KB";
        } else if (size < 1073741824) {
            float mbsize = ((float) size / 1024 / 1024);
            resultSize = df.format(mbsize) + "MB";
        } else if (size < 1099511627776L) {
            float gbsize = ((float) size / 1024 / 1024 / 1024);
            DecimalFormat gformater = new DecimalFormat("####.000");
            resultSize = gformater.format(gbsize) + "GB";
        } else {
            resultSize = "size: error";
        }
        return resultSize;
    }

    static class ViewHolder {
        @Bind(R.id.image_location_cell)
        ImageView imagev;
        @Bind(R.id.lb_title_location_cell)
        TextView titletv;
        @Bind(R.id.lb_size_location_cell)
        TextView sizetv;
        private boolean isDelete;
        private int index;
        @Bind(R.id.btn_continue_location_cell)
        Button mBtnContinueLocationCell;
        @Bind(R.id.btn_delete_location_cell)
        ImageButton mBtnDeleteLocationCell;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
