/*
 * Maps a list to RecyclerView rows by turning the framework's create and bind calls into two
 * abstract methods for subclasses. The bind call also receives the list item for its position.
 */
package cn.ralralin.android.halevr.ui.widgit.swipetoloadlayout;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以列表为数据的RecyclerView适配器。列表按引用保存，调用方改完列表后notifyDataSetChanged即可。
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder, T> extends RecyclerView.Adapter<VH> {

    /**
     * Protected so subclasses can read or replace it; a null list shows zero rows.
     */
    protected List<T> mDataList;

    public BaseRecyclerAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position, T data);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses receive an inflater already built from the parent's context.
        return createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position must be below getItemCount(); the item is read from the list at bind time,
        // not cached.
        onBindViewHolder(holder, position, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
