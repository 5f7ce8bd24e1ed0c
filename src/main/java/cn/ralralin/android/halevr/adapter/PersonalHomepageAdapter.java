/*
 * Feeds a list of video details into an AdapterView, one row per item, each built from the
 * layout_selfragment_rec_content layout. getView reuses an inflated row together with its
 * ViewHolder, which is stored as the view's tag. It fills the title, view count, type badges and
 * cover from the item at that position. The list is held by reference: refreshData swaps it for
 * another list, addData appends to the current one, and both then ask the view to redraw.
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
import cn.ralralin.android.halevr.bean.BigShortDetialBean;
import cn.ralralin.android.halevr.http.HttpHelper;

import com.bumptech.glide.Glide;

import java.util.List;

// 个人主页作品的Adapter
public class PersonalHomepageAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Held as given, not copied; addData appends into it, so the caller's list grows too.
     */
    private List<BigShortDetialBean.VideoDetial> datas;

    public PersonalHomepageAdapter(Context c, List<BigShortDetialBean.VideoDetial> datas){
        this.mContext = c;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return datas != null && datas.size() > 0 ? datas.size() :0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to an item across refreshData or
        // addData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse. The row is inflated and its holder is
        // kept in the tag, so later reuse skips the id lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_selfragment_rec_content, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTv1.setText(datas.get(position).getTitle());
        // The count is turned into a String first; TextView.setText(int) would read the number as
        // a resource id.
        viewHolder.mTv2.setText(datas.get(position).getView_count()+ "");

        // video type; type 3 shows no panorama tag
        int type = datas.get(position).getType();
        // Both branches set visibility, because a reused row may still show the badge from the
        // item it displayed before.
        if (type == 3) {
            viewHolder.mOverall.setVisibility(View.GONE);

        } else {
            viewHolder.mOverall.setVisibility(View.VISIBLE);
            viewHolder.mOverall.setText("全景");
        }

        // 3d video
        int display_format = datas.get(position).getDisplay_format();
        if (display_format == 2) {
            viewHolder.mSanD.setVisibility(View.VISIBLE);
            viewHolder.mSanD.setText("3D");
        } else {
            viewHolder.mSanD.setVisibility(View.GONE);
        }

        // Definition
        int definition_type = datas.get(position).getDefinition_type();
        // Definition type maps 1 to FHD, 2 to 2K and 3 to 4K; any other value, e.g. 0, leaves mSiK
        // GONE.
        if (definition_type == 2) {
            viewHolder.mSiK.setVisibility(View.VISIBLE);
            viewHolder.mSiK.setText("2K");
        } else if (definition_type == 3) {
            viewHolder.mSiK.setVisibility(View.VISIBLE);
            viewHolder.mSiK.setText("4K");
        } else if (definition_type == 1) {
            viewHolder.mSiK.setVisibility(View.VISIBLE);
            viewHolder.mSiK.setText("FHD");
        } else {
            viewHolder.mSiK.setVisibility(View.GONE);
        }
        // The cover is loaded only when the item has an avatar; otherwise the row goes back to
        // timg.
        if (datas.get(position).getAvatar() != null) {
            Glide.with(mContext)
                .load(HttpHelper.loadImg(datas.get(position).getAvatar().getPath()))
                .centerCrop()
                .into(viewHolder.mImageView);
        } else {
            // Clearing first cancels any pending Glide request on this reused ImageView. Otherwise
            // that request could finish later and replace the placeholder with an earlier item's
            // cover.
            Glide.clear(viewHolder.mImageView);
            viewHolder.mImageView.setImageResource(R.drawable.timg);
        }
        return convertView;
    }

    // 刷新此Adapter的数据
    public void refreshData(List<BigShortDetialBean.VideoDetial> datas ) {
        // Replaces the list reference instead of copying into it, so the next getView reads from
        // the new list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addData(List<BigShortDetialBean.VideoDetial> datas ) {
        // Appends in place, so the current list must be non-null and must support addAll.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    class ViewHolder {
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
        @Bind(R.id.count_video_watched)
        ImageView count_video_watched;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this,convertView);

            // Shown once when the holder is made; nothing in getView hides it, so reused rows keep
            // it visible.
            count_video_watched.setVisibility(View.VISIBLE);
        }
    }
}
