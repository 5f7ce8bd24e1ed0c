/*
 * Data holder for one page of the subject list. Its nesting mirrors the JSON, so a JSON mapper can
 * fill it through the setters: the outer object holds a ListBean, which holds the list of DataBean
 * entries. It does no work of its own.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 专题列表的一页：{"list":{"data":[专题,...]}}。
 */
public class SubjectListBean {

    /**
     * Null until set. A caller reaching the entries goes through getList().getData() and must
     * handle either level being absent.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * The subject id is a plain int, so a missing value reads as 0.
             */
            private int tid;
            private String title;
            private String info;
            /**
             * The cover image reuses the shared image type that holds only a path.
             */
            private UserInfoBean.AvatarBean img_file;

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public UserInfoBean.AvatarBean getImg_file() {
                return img_file;
            }

            public void setImg_file(UserInfoBean.AvatarBean img_file) {
                this.img_file = img_file;
            }
        }
    }
}
