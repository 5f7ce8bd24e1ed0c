/*
 * Holds a list of tag data by reference and turns each item into a view for TagFlowLayout; a null
 * list counts as zero items.
 */
package cn.ralralin.android.halevr.ui.widgit.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout的数据：每个数据项由getView生成一个标签View。
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        // Expects a non-null list and a position below getCount().
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
