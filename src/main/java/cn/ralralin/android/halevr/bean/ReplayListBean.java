package cn.ralralin.android.halevr.bean;

/**
 * 一条评论和它的回复（更多回复页），结构与评论列表中的一条相同。
 */
public class ReplayListBean extends CommentListBean.DataBeanX {
}
