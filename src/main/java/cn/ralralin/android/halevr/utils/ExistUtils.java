/*
 * Builds and shows an exit confirmation dialog and, when the user confirms, logs them out over the
 * network and closes the hosting activity. The constructor inflates the dialog layout and wires
 * its two buttons: one dismisses the dialog and the other sends the logout request. showDialog
 * sizes, centers, animates and dims the dialog before showing it. The activity and dialog fields
 * are static, so every instance shares whichever pair the most recent constructor stored.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.widgit.dialog.NormalSelectionDialog;

public class ExistUtils {

    /**
     * Static: each constructor call overwrites it, so all instances use the activity passed last.
     */
    private static Activity activity;
    /**
     * Static and public, and replaced with a new dialog on every construction, so showDialog or
     * dissdialog on an older instance acts on the newest dialog.
     */
    public static Dialog dialog;
    private LoginUtils loginUtils;
    private NormalSelectionDialog mNormalSelectionDialog;

    public ExistUtils(final Activity activity) {

        this.activity = activity;

        View view = View.inflate(activity, R.layout.dialog_exit, null);
        TextView diss = view.findViewById(R.id.tv_dismiss);
        TextView confim = view.findViewById(R.id.tv_confim);

        // Created once per construction; showDialog only configures and shows it, so the
        // constructor must have run first.
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        loginUtils = new LoginUtils(activity);

        confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAuto();
            }
        });

        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void showDialog() {

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);

        // Wrap content with center gravity keeps the dialog at its layout's own size in the middle
        // of the screen; the zero decor padding above removes the window's default inset.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);

        dialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失

        Window window = dialog.getWindow(); // 得到对话框
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setWindowAnimations(android.R.style.Animation_InputMethod); // 设置窗口弹出动画
        // Dims the area behind the dialog; the dismiss listener below restores it.
        DialogBgChangeUtil.change(dialog, 0.8f);
        // Set again on each showDialog call, replacing the earlier listener; it undoes the 0.8 dim
        // on any dismissal, whether it comes from the dismiss button or from a successful logout.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogBgChangeUtil.recover(activity);
            }
        });

        dialog.show();
    }

    public void dissdialog() {
        // Null only if no ExistUtils has been constructed yet, since the constructor sets the
        // static field.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void exitAuto() {


        // Both branches post their toast, dismiss and finish work to the main thread through
        // runOnUiThread before touching any views.
        NetworkInterface.build(activity).userLogout(null, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                // Only a success status clears the local session; any other status shows the
                // returned message and leaves the dialog open.
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, "退出成功");
                            // Stored user data is cleared and the login helper cancelled first,
                            // then dismissing fires the dim-recovery listener, and finally the
                            // activity is finished.
                            UserInforUtils.deleteUserInfor(activity);
                            loginUtils.cancel();
                            dialog.dismiss();
                            activity.finish();
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, message);
                        }
                    });
                }
            }
        });


    }

}
