/*
 * Wraps all recommendation categories in the same list-then-data nesting as the video list pages,
 * with RecommendBean as the element type.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 推荐页的全部分类：{"list":{"data":[分类,...]}}。
 */
public class RecommendParBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private List<RecommendBean> data;

        public List<RecommendBean> getData() {
            return data;
        }

        public void setData(List<RecommendBean> data) {
            this.data = data;
        }
    }
}
