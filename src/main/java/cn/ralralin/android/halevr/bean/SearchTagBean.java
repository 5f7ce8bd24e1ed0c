/*
 * Holds the hot search words as a list of single-field entries, each carrying only a name.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 热门搜索词：{"list":[{name}]}。
 */
public class SearchTagBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Null when never set.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
