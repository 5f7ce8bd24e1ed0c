package cn.ralralin.android.halevr.bean;

/**
 * 某个类别下视频的一页，结构与最新/排行列表相同。
 */
public class MoredetialBean extends RankingAndNewestBean {
}
