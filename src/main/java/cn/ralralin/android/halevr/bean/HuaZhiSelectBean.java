/*
 * Mutable item for the picture-quality dialog. The select flag starts as false and changes only
 * through setSelect.
 */
package cn.ralralin.android.halevr.bean;

/**
 * 画质选择对话框里的一项：名称和是否选中。
 */
public class HuaZhiSelectBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
