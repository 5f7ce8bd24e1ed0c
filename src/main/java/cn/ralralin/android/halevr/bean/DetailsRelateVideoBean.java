/*
 * Wraps the detail page's related videos in a single list field of plain VideoBean entries.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 详情页的相关视频：{"list":[视频,...]}。
 */
public class DetailsRelateVideoBean {

    private List<VideoBean> list;

    public List<VideoBean> getList() {
        return list;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }
}
