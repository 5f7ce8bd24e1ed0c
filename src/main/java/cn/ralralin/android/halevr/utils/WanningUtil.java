/*
 * Each call to showSelectDialog inflates the notdata layout, builds a fresh centred dialog that an
 * outside touch does not close, shows it, and wires the dismiss and call texts to close it.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;

public class WanningUtil {


    private TextView tv_dissmiss;
    private TextView tv_call;
    private TextView tv_tele;

    /** 显示选择对话框 */
    public void showSelectDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_notdata, null);
        tv_dissmiss = view.findViewById(R.id.tv_dismiss);
        tv_call = view.findViewById(R.id.tv_call);
        tv_tele = view.findViewById(R.id.tv_tele);
        // The listeners read this field when clicked, so they dismiss whichever dialog this
        // instance built most recently.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();

        // Attaching the listeners after show() still works, because clicks are delivered only once
        // the current main-thread work returns.
        tv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private Dialog dialog;
}
