/*
 * Base page holder for video lists, nested as list then data. MoredetialBean and SearchBean extend
 * it unchanged, so those pages are read the same way.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 最新、排行列表的一页：{"list":{"data":[视频,...]}}。
 */
public class RankingAndNewestBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private List<VideoBean> data;

        public List<VideoBean> getData() {
            return data;
        }

        public void setData(List<VideoBean> data) {
            this.data = data;
        }
    }
}
