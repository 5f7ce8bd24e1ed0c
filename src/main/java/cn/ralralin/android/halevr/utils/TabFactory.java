/*
 * Inflates the custom tab layouts: genTab fills in an icon and a label, and genImgTab fills in
 * only an icon. Each call returns a new view that is not attached to any parent.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;

/**
 * Fragment Tab 工厂类
 */
public class TabFactory {

    /**
     * 生成带图标和文字的Tab标签
     * @param context
     * @param resID 图标资源
     * @param txt 标签文字
     */
    public static View genTab(Context context, int resID, String txt) {
        // With a null parent, the layout attributes on the XML root are ignored. The view takes
        // the params of whatever parent it is later added to.
        View v = LayoutInflater.from(context).inflate(R.layout.lay_custom_tab_v, null);
        ImageView ivIcon = v.findViewById(R.id.iv_icon);
        TextView tvTxt = v.findViewById(R.id.tv_txt);
        ivIcon.setImageResource(resID);
        tvTxt.setText(txt);
        return v;
    }

    /**
     * 生成只有图标的Tab标签
     * @param context
     * @param resID 图标资源
     */
    public static View genImgTab(Context context, int resID) {
        View v = LayoutInflater.from(context).inflate(R.layout.lay_custom_tab_img, null);
        ImageView ivIcon = v.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(resID);
        return v;
    }

}
