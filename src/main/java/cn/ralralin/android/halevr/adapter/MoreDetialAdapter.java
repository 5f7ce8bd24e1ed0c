/*
 * Binds video cards for a RecyclerView on top of BaseRecyclerAdapter, using a single view type.
 * Each card gets fixed texts and a fixed image loaded through Glide, whatever the VideoBean at
 * that position holds. Only the visibility of the 3D and 4K tags depends on position. Clicks on a
 * card's layout go to the listener set through setOnRecyclerClickListener.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.VideoBean;
import cn.ralralin.android.halevr.ui.widgit.swipetoloadlayout.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreDetialAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, VideoBean> {
    private Context mContext;
    /**
     * Starts as null and must be set before any card is clicked, because the click handler calls
     * it without a check.
     */
    private OnRecyclerClickListener mOnRecyclerClickListener = null;

    public MoreDetialAdapter(List<VideoBean> mDataList, Context context) {
        super(mDataList);
        this.mContext = context;
    }

    public void setOnRecyclerClickListener(OnRecyclerClickListener onRecyclerClickListener) {
        mOnRecyclerClickListener = onRecyclerClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every card uses the same layout, so there is a single view type, 0.
        return 0;
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, so the parent's layout params apply while RecyclerView
        // attaches the view itself.
        return new HolderContent(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_selfragment_rec_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, final int position, VideoBean data) {
        ((HolderContent) holder).mTv1.setText("小林哄你睡觉");
        ((HolderContent) holder).mTv2.setText("舔耳朵的福利！");
        ((HolderContent) holder).mOverall.setText("全景");
        ((HolderContent) holder).mSanD.setText("3D");
        ((HolderContent) holder).mSiK.setText("4K");
        // Position 0, 3, 6 hide the 3D tag; position 0, 4, 8 hide the 4K tag, so position 0 hides
        // both. Other positions show them again, as a recycled holder may have hidden them.
        if (position % 3 == 0) {
            ((HolderContent) holder).mSanD.setVisibility(View.GONE);
        } else {
            ((HolderContent) holder).mSanD.setVisibility(View.VISIBLE);
        }
        if (position % 4 == 0) {
            ((HolderContent) holder).mSiK.setVisibility(View.GONE);
        } else {
            ((HolderContent) holder).mSiK.setVisibility(View.VISIBLE);
        }
        // The same image is loaded for every card and center-cropped to fill the image view.
        String url = "http://img2.3lian.com/2014/f2/37/d/40.jpg";
        Glide.with(mContext).load(url).centerCrop()
                .into(((HolderContent) holder).mImageView);
        ((HolderContent) holder).mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this card was bound.
                mOnRecyclerClickListener.onItemClick(v, position);
            }
        });
    }

    public class HolderContent extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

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

        public HolderContent(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the host screen to receive card clicks.
     */
    public interface OnRecyclerClickListener{
        public void onItemClick(View v, int position);
        public void onMoreClick(View v, String url, int position);
    }
}
