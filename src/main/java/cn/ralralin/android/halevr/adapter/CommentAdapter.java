/*
 * Renders a comment list in which each row shows the commenter's avatar, name, time and text, plus
 * up to two reply previews and a reply count. getView reuses rows through a tag-stored ViewHolder,
 * then picks one of four arrangements of the reply lines from the count in the comment's nested
 * comment object. fillTextContent builds each reply preview as a bold, coloured, clickable name
 * followed by the reply text. Taps on the comment, the reply view and the reply-count line are
 * passed, with the row position and comment id, to the single OnCommentClickListener set through
 * setOnCommentClickListener.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.CommentListBean;
import cn.ralralin.android.halevr.bean.ReplayBean;
import cn.ralralin.android.halevr.http.HttpHelper;

import com.bumptech.glide.Glide;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<CommentListBean.DataBeanX> data;
    private Context mContext;

    public CommentAdapter(Context context, List<CommentListBean.DataBeanX> data) {
        this.mContext = context;
        // The list is kept by reference, so the next getView reads any change the caller makes to
        // it.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(data.get(position)!=null){
            // If Glide fails to load the avatar, the timg drawable is shown instead.
            Glide.with(mContext).load(HttpHelper.loadImg(data.get(position).getAvatar())).error(R.drawable.timg).centerCrop().into(viewHolder.mIcon);
        }
        viewHolder.mNickname.setText(data.get(position).getUsername());
        viewHolder.mTime.setText(data.get(position).getTime());
        viewHolder.mComment.setText(data.get(position).getContent());

        // The anonymous listeners below need this final copy of the holder to capture it.
        final ViewHolder holder = viewHolder;
        // The listener is replaced on every bind, so a recycled row reports the position and id of
        // the entry it now shows, not the one it was made for.
        viewHolder.mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnCommentClickListener must be called before any click, or this call throws.
                mOnCommentClickListener.onCommentClick(holder.mComment, position, data.get(position).getId());
            }
        });
        viewHolder.mReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mComment as the view argument, not the tapped reply view.
                mOnCommentClickListener.onRrplayClick(holder.mComment, position, data.get(position).getId());
            }
        });

        List<ReplayBean> replayBeanList = data.get(position).getComment().getData();
        // The branches follow this count, not the size of replayBeanList. The list must therefore
        // hold at least as many entries as the branch reads: one for a count of 1, two for 2 or
        // more.
        int size = data.get(position).getComment().getCount();
        // Every branch sets the visibility of all three reply lines, because a recycled row may
        // still show the lines of an entry that had more replies.
        if (size == 0) {
            viewHolder.mReplayOne.setVisibility(View.GONE);
            viewHolder.mReplayTwo.setVisibility(View.GONE);
            viewHolder.mReplayMore.setVisibility(View.GONE);
        } else if (size == 1) {
            viewHolder.mReplayOne.setVisibility(View.VISIBLE);
            viewHolder.mReplayTwo.setVisibility(View.GONE);
            viewHolder.mReplayMore.setVisibility(View.GONE);
            String replayName = replayBeanList.get(0).getUsername();
            String replayContent = "：" + replayBeanList.get(0).getContent();
            fillTextContent(viewHolder, viewHolder.mReplayOne, replayName, replayContent);
        } else if (size == 2) {
            viewHolder.mReplayOne.setVisibility(View.VISIBLE);
            viewHolder.mReplayTwo.setVisibility(View.VISIBLE);
            viewHolder.mReplayMore.setVisibility(View.GONE);
            String replayName = replayBeanList.get(0).getUsername();
            String replayContent = "："+ replayBeanList.get(0).getContent();
            fillTextContent(viewHolder, viewHolder.mReplayOne, replayName, replayContent);
            String replayName2 = replayBeanList.get(1).getUsername();
            String replayContent2 = "："+ replayBeanList.get(1).getContent();
            fillTextContent(viewHolder, viewHolder.mReplayTwo, replayName2, replayContent2);
        } else if (size > 2) {
            viewHolder.mReplayOne.setVisibility(View.VISIBLE);
            viewHolder.mReplayTwo.setVisibility(View.VISIBLE);
            viewHolder.mReplayMore.setVisibility(View.VISIBLE);
            String replayName = replayBeanList.get(0).getUsername();
            String replayContent = "："+ replayBeanList.get(0).getContent();
            fillTextContent(viewHolder, viewHolder.mReplayOne, replayName, replayContent);
            String replayName2 = replayBeanList.get(1).getUsername();
            String replayContent2 = "："+ replayBeanList.get(1).getContent();
            fillTextContent(viewHolder, viewHolder.mReplayTwo, replayName2, replayContent2);
            viewHolder.mReplayMore.setText("共" + size + "条回复");
            // This listener is set only in this branch. Rows with fewer replies hide the line
            // instead, so a stale listener on it cannot be tapped.
            viewHolder.mReplayMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCommentClickListener.onReplayMoreClick(holder.mReplayMore, position, data.get(position).getId());
                }
            });
        }

        return convertView;
    }

    /**
     * Builds a reply preview. The name becomes a SpannableString with one ClickableSpan over its
     * whole length, and the reply text, which already starts with the full-width colon, is
     * appended unstyled after it.
     */
    private void fillTextContent(ViewHolder viewHolder, TextView replay, String replayName, String replayContent) {
        SpannableString spString = new SpannableString(replayName);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the span's default link look with bold text in opaque RGB 38,157,241
                // and no underline.
                ds.setFakeBoldText(true);
                ds.setColor(Color.argb(255, 38, 157, 241));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the style from spreading to the text appended right after the
        // name.
        spString.setSpan(clickableSpan, 0, replayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        replay.setText(spString);
        replay.append(replayContent);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan.
        replay.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void refreshData(List<CommentListBean.DataBeanX> data) {
        // Only replaces the list reference; rows pick up the new data on their next getView.
        this.data = data;

    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        mOnCommentClickListener = listener;
    }

    static class ViewHolder {
        @Bind(R.id.icon)
        ImageView mIcon;
        @Bind(R.id.nickname)
        TextView mNickname;
        @Bind(R.id.comment)
        TextView mComment;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.replay_one)
        TextView mReplayOne;
        @Bind(R.id.replay_two)
        TextView mReplayTwo;
        @Bind(R.id.replay_more)
        TextView mReplayMore;
        @Bind(R.id.replay)
        TextView mReplay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //定义一个事件处理回调接口
    public interface OnCommentClickListener {
        /**
         * Fired by a tap on the comment text, with that text view, the row position and the
         * comment's id.
         */
        void onCommentClick(View v, int position, int id);

        void onReplayMoreClick(View v, int position, int id);

        void onRrplayClick(View v, int position, int id);
    }

    //成员变量
    private OnCommentClickListener mOnCommentClickListener;
}
