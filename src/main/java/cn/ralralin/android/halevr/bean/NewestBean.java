/*
 * Empty bean class with no fields or methods of its own.
 */
package cn.ralralin.android.halevr.bean;

public class NewestBean {
}
