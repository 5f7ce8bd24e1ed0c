/*
 * Reuses MoreDetialGridAdapter's rows for search results. The second constructor also loads an
 * initial list through the inherited refreshData.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;

import cn.ralralin.android.halevr.bean.VideoBean;

import java.util.List;

/**
 * 搜索结果的适配器，行与类别详情相同。
 */
public class SearchAdapter extends MoreDetialGridAdapter {

    public SearchAdapter(Context context) {
        super(context);
    }

    public SearchAdapter(Context context, List<VideoBean> datas) {
        super(context);
        refreshData(datas);
    }
}
