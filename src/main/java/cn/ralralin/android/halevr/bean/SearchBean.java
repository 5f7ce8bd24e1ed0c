package cn.ralralin.android.halevr.bean;

/**
 * 搜索结果的一页，结构与最新/排行列表相同。
 */
public class SearchBean extends RankingAndNewestBean {
}
