/*
 * Shows recommended videos grouped by category in a RecyclerView. The constructor and refreshData
 * flatten each category that has at least one video into a header entry followed by its videos,
 * all kept in one list of VideoBean. getItemViewType tells the two kinds apart by itemType,
 * onCreateViewHolder picks the matching layout and holder, and onBindViewHolder fills it. Under a
 * GridLayoutManager, headers span the whole row while videos take two spans each. Taps on a
 * header's "more" views or on a video cell go to the OnRecyclerClickListener.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.RecommendBean;
import cn.ralralin.android.halevr.bean.VideoBean;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.utils.UiUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局精选页的RecyclerView的Adapter
 */
public class SelectRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // RecycleViewItem(Head)的Holder
    public class HolderHead extends RecyclerView.ViewHolder {
        @Bind(R.id.tital)
        TextView mTital;
        @Bind(R.id.more)
        TextView mMore;
        @Bind(R.id.more_arrow)
        TextView more_arrow;

        /**
         * Binding in the constructor means each holder looks up its three views once, when its
         * header layout is inflated.
         */
        public HolderHead(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    // RecycleViewItem(Content)的Holder
    public class HolderContent extends RecyclerView.ViewHolder {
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
            ButterKnife.bind(this,itemView);
        }
    }

// ***====================================================================================== ***
// ***********                                Variable                                ***********
// ***====================================================================================== ***

    // 每个控件的类型标识
    public static final int TYPE_HEAD = 0xff01;
    /**
     * The two view types only need to differ from each other; getItemViewType, onCreateViewHolder
     * and the span lookup all compare against these constants.
     */
    public static final int TYPE_CONTENT = 0xff02;
    private Context mContext;
    /**
     * Flat list shown by the RecyclerView. Header entries have itemType 1 and v_pos -1; video
     * entries keep their own fields and get v_pos set to their index within their category.
     */
    private List<VideoBean> recommendList;  // 填充的视频总数据
    // RecycleViewItem的点击监听
    private OnRecyclerClickListener mOnRecyclerClickListener = null;

// ***====================================================================================== ***
// ***********                                UI Operate                              ***********
// ***====================================================================================== ***

    /**
     * @param context   上下文
     * @param recommendBeansList    要显示的总数据
     * @param listener  RecycleViewItem的点击监听
     */
    public SelectRecycleAdapter(Context context, ArrayList<RecommendBean> recommendBeansList, OnRecyclerClickListener listener) {
        mContext = context;
        this.mOnRecyclerClickListener = listener;

        // The field has no initializer, so this always builds a fresh list during construction.
        if (recommendList == null) {
            recommendList = new ArrayList<>();
        }
        // recommendBeansList must not be null, as size() is called on it before the null checks
        // inside the loop. Example: categories A with 3 videos, B with none and C with 2 give
        // headA, A0, A1, A2, headC, C0, C1, which is seven entries; B gets no header.
        for(int i=0;i<recommendBeansList.size();i++) {
            if (recommendBeansList != null && recommendBeansList.get(i) != null
                    && recommendBeansList.get(i).getVideo() != null && recommendBeansList.get(i).getVideo().size() > 0) {
                VideoBean videoBean = new VideoBean();
                videoBean.setItemType(1);
                videoBean.setV_pos(-1);
                videoBean.setHeadTitle(recommendBeansList.get(i).getName());
                videoBean.setCid(recommendBeansList.get(i).getCid());
                this.recommendList.add(videoBean);

                List<VideoBean> videos = recommendBeansList.get(i).getVideo();
                for(int j = 0; j < videos.size();j++){
                    // v_pos is written onto the caller's VideoBean objects and restarts at 0 for
                    // each category; onBindViewHolder uses its parity to pick the cell padding.
                    videos.get(j).setV_pos(j);
                }

                recommendList.addAll(recommendBeansList.get(i).getVideo());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // getItemViewType only returns TYPE_HEAD or TYPE_CONTENT, so one case always matches; any
        // other type would return a null holder.
        switch (viewType) {
            case TYPE_HEAD:
                holder = new HolderHead(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_selfragment_rec_head, parent, false));
                break;
            case TYPE_CONTENT:
                holder = new HolderContent(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_selfragment_rec_content, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Listeners are set again on every bind, replacing those of whatever entry the reused
        // holder showed before, and each captures this bind's position.
        if (holder instanceof HolderHead) {
            // 配置对应的ViewItem
            ((HolderHead) holder).mTital.setText(recommendList.get(position).getHeadTitle());
            ((HolderHead) holder).mMore.setText("更多");

            ((HolderHead) holder).mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the header's title text, which is the headTitle just set, with the
                    // header entry's cid; mOnRecyclerClickListener must be non-null by the time of
                    // the click.
                    mOnRecyclerClickListener.onMoreClick(v,((HolderHead) holder).mTital.getText().toString(), position, recommendList.get(position).getCid());
                }
            });

            ((HolderHead) holder).more_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow reports the same values as the "more" text, so either view opens
                    // the same category.
                    mOnRecyclerClickListener.onMoreClick(v, ((HolderHead) holder).mTital.getText().toString(), position, recommendList.get(position).getCid());
                }
            });

        } else if (holder instanceof HolderContent) {
            // 配置对应的ViewItem
            if (recommendList.get(position).getV_pos() % 2 == 0) {
                ((HolderContent) holder).mRelativeLayout.setPadding(0, UiUtils.dp2px(mContext,4),UiUtils.dp2px(mContext,2),UiUtils.dp2px(mContext,2));
            } else {
                ((HolderContent) holder).mRelativeLayout.setPadding(UiUtils.dp2px(mContext,2), UiUtils.dp2px(mContext,4), 0, UiUtils.dp2px(mContext,2));
            }
            ((HolderContent) holder).mTv1.setText(recommendList.get(position).getTitle());
            ((HolderContent) holder).mTv2.setText(recommendList.get(position).getInfo());

            // 视频类型
            int type = recommendList.get(position).getType();
            // Type 3 hides the panorama badge; both branches set visibility, because a recycled
            // holder may still show the previous entry's badge.
            if (type == 3) {
                ((HolderContent) holder).mOverall.setVisibility(View.GONE);

            } else {
                ((HolderContent) holder).mOverall.setVisibility(View.VISIBLE);
                ((HolderContent) holder).mOverall.setText("全景");
            }

            // 3D
            int display_format = recommendList.get(position).getDisplay_format();
            // Only display_format 2 shows the 3D label; every other value hides it.
            if (display_format == 2) {
                ((HolderContent) holder).mSanD.setVisibility(View.VISIBLE);
                ((HolderContent) holder).mSanD.setText("3D");
            } else {
                ((HolderContent) holder).mSanD.setVisibility(View.GONE);
            }

            // 清晰度
            int definition_type = recommendList.get(position).getDefinition_type();
            // 1 maps to FHD, 2 to 2K and 3 to 4K; any other value hides the label.
            if (definition_type == 2) {
                ((HolderContent) holder).mSiK.setVisibility(View.VISIBLE);
                ((HolderContent) holder).mSiK.setText("2K");
            } else if (definition_type == 3) {
                ((HolderContent) holder).mSiK.setVisibility(View.VISIBLE);
                ((HolderContent) holder).mSiK.setText("4K");
            } else if (definition_type == 1) {
                ((HolderContent) holder).mSiK.setVisibility(View.VISIBLE);
                ((HolderContent) holder).mSiK.setText("FHD");
            } else {
                ((HolderContent) holder).mSiK.setVisibility(View.GONE);
            }

            //加载视频封面
            if (recommendList.get(position).getAvatar() != null) {
                // The cover is loaded only when the entry has an avatar; otherwise it goes back to
                // timg.
                Glide.with(mContext)
                        .load(HttpHelper.loadImg(recommendList.get(position).getAvatar().getPath()))
                        .centerCrop()
                        .into(((HolderContent) holder).mImageView);
            } else {
                // Cancelling Glide's pending request on this recycled ImageView keeps an earlier
                // entry's cover from arriving late and covering the placeholder.
                Glide.clear(((HolderContent) holder).mImageView);
                ((HolderContent) holder).mImageView.setImageResource(R.drawable.timg);
            }

            ((HolderContent) holder).mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the tapped position with the video's vid and author_id, read from
                    // the list when the tap happens.
                    mOnRecyclerClickListener.onItemClick(v, position, recommendList.get(position). getVid(),
                                                        recommendList.get(position).getAuthor_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 items.
        return recommendList != null && recommendList.size() != 0 ? recommendList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // itemType 1 marks a header entry made by the flattening; every other value is shown as a
        // video cell.
        return recommendList.get(position).getItemType() == 1 ? TYPE_HEAD : TYPE_CONTENT;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are only set for a GridLayoutManager; with any other LayoutManager the
        // entries are laid out by that manager alone.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header takes every span, so it fills its own row, and a video takes 2.
                    // With a span count of 4 that puts two videos per row; with a span count of 2
                    // each video fills a row.
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_HEAD:
                            return gridManager.getSpanCount();
                        case TYPE_CONTENT:
                            return 2;
                    }
                    // Unknown types fall back to a full row.
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Rebuilds the flat list in place with the same flattening as the constructor, so
     * recommendBeansList must again be non-null. It does not call notifyDataSetChanged, so the
     * caller has to notify the RecyclerView afterwards for the change to show.
     */
    public void refreshData (ArrayList<RecommendBean> recommendBeansList) {
        // 清空原数据，填充数据
        if (recommendList != null) {
            recommendList.clear();
        } else {
            recommendList = new ArrayList<>();
        }
        for(int i=0;i<recommendBeansList.size();i++) {
            if (recommendBeansList != null && recommendBeansList.get(i) != null
                    && recommendBeansList.get(i).getVideo() != null && recommendBeansList.get(i).getVideo().size() > 0) {
                VideoBean videoBean = new VideoBean();
                videoBean.setItemType(1);
                videoBean.setV_pos(-1);
                videoBean.setHeadTitle(recommendBeansList.get(i).getName());
                videoBean.setCid(recommendBeansList.get(i).getCid());
                this.recommendList.add(videoBean);

                List<VideoBean> videos = recommendBeansList.get(i).getVideo();
                for(int j = 0; j < videos.size();j++){
                    videos.get(j).setV_pos(j);
                }

                recommendList.addAll(recommendBeansList.get(i).getVideo());
            }
        }
    }

    /*********************  RecycleView的每个ViewItem的点击监听：视频点击、更多点击 **********************/
    /**
     * 事件的监听接口，将接口传进Adapter，定义点击事件的动作
     */
    public interface OnRecyclerClickListener {
        /**
         * Called from a header's "more" text or arrow with its title, the header's adapter
         * position and its category id.
         */
        void onMoreClick(View view, String tital,int position ,int cid);
        /**
         * Called from a video cell with its adapter position, video id and author id.
         */
        void onItemClick(View v, int position, int vid, int author_id);
    }

    /**
     * 设置自定义点击监听
     * @param listener Activity中的点击监听
     */
    public void setOnRecyclerClickListener(OnRecyclerClickListener listener) {
        // Replaces the listener given to the constructor. Click handlers already bound read this
        // field on each tap, so the new listener takes effect for them too.
        this.mOnRecyclerClickListener = listener;
    }
}
