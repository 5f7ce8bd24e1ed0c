/*
 * Callback types for the dialogs in this package. They are generic in the dialog type, so a
 * handler receives the concrete dialog, for example to dismiss it.
 */
package cn.ralralin.android.halevr.ui.widgit.dialog;

import android.view.View;

/**
 * 本包对话框的点击回调。
 */
public interface DialogInterface {

    interface OnLeftAndRightClickListener<T> {
        void clickLeftButton(T dialog, View view);

        void clickRightButton(T dialog, View view);
    }

    interface OnItemClickListener<T> {
        void onItemClick(T dialog, View button, int position);
    }
}
