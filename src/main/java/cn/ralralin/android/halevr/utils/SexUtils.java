/*
 * Lets the user set their sex from a bottom dialog. The three choices send the codes 0, 1 or 2,
 * with the stored user's uid, to the server. On success the new value is written into the locally
 * saved user info, a toast is shown, the caller's text view is updated, its image view is hidden
 * and the dialog closes. On any other status a failure toast is shown and the server message and
 * data are logged. The constructor keeps the activity and dialog in static fields, so it must run
 * before showDialog.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.widgit.dialog.NormalSelectionDialog;

import java.util.HashMap;
import java.util.Map;

public class SexUtils {

    private static Activity activity;
    public TextView textview;
    public ImageView imageView;

    /**
     * The text and image views belong to the caller's screen and are changed only after a
     * successful request.
     */
    public SexUtils(Activity context, TextView textView, ImageView imageView) {
        activity = context;
        this.textview = textView;
        this.imageView = imageView;
        View view = View.inflate(activity, R.layout.dialog_sex, null);
        TextView man = view.findViewById(R.id.tv_man);
        TextView women = view.findViewById(R.id.tv_women);
        TextView sercet = view.findViewById(R.id.tv_secret);
        TextView diss = view.findViewById(R.id.tv_dissmiss);
        //创建dialog
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //男
                changeSex(0);
            }
        });

        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //女
                changeSex(1);
            }
        });
        sercet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保密
                changeSex(2);
            }
        });
        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Static and shared by all instances, so a later SexUtils replaces the dialog that every
     * instance's showDialog, dissdialog and setdata act on.
     */
    public static Dialog dialog;

    /**
     * Uses the same window setup as the other bottom dialogs: bottom gravity, no decor padding, no
     * closing on an outside touch, and the background dimmed to 0.8 and recovered on dismiss.
     */
    public void showDialog() {
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        int screenWidth = d.getWidth();
        int screeHeight = d.getHeight();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        //设置点击外围不消失
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setWindowAnimations(android.R.style.Animation_InputMethod);

        DialogBgChangeUtil.change(dialog, 0.8f);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogBgChangeUtil.recover(activity);

            }
        });
        dialog.show();

    }

    /**
     * Does nothing if no constructor has run yet and the dialog is still null.
     */
    public void dissdialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * 男0
     * 女1
     * 保密2
     *
     * @param sex
     */
    public void changeSex(final int sex) {
        // The parameter map holds strings, so uid and sex are turned into text by concatenating
        // them with an empty string; for example, sex 1 becomes "1".
        Map<String, String> prama = new HashMap<>();
        // Requires a logged-in user. getUserInfoBean returns null when nothing is stored, and
        // getUid would then throw before any request is sent.
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(activity);
        prama.put("uid", userInfoBean.getUid() + "");
        prama.put("sex", sex + "");
        NetworkInterface.build(activity).userChangeSex(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, final Object objData) {
                // Only RS_SUCCEED updates the local data and the views; any other status leads to
                // the failure toast.
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        // Reloads the stored user, changes only its sex field and saves it back,
                        // so the other stored fields keep their values.
                        final UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(activity);
                        userInfoBean.setSex(sex);
                        UserInforUtils.saveUserInfor(userInfoBean, activity);
                        // The toast and view changes are posted with runOnUiThread, so they run on
                        // the main thread whichever thread delivers the callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(activity, "设置成功");
                                setdata(sex);
                            }
                        });
                    } catch (Exception e) {

                    }

                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, "设置失败");
                            Log.i("123456", message + "");
                            Log.i("---", objData.toString());


                        }
                    });

                }

            }
        });


    }

    /**
     * Maps the codes 0, 1 and 2 to the labels 男, 女 and 保密. Each of these cases hides the image
     * view and dismisses the dialog, while any other code changes nothing and leaves the dialog
     * open.
     */
    private void setdata(int sex) {
        switch (sex) {
            case 0:
                textview.setText("男");
                imageView.setVisibility(View.GONE);
                dialog.dismiss();
                break;
            case 1:
                textview.setText("女");
                imageView.setVisibility(View.GONE);
                dialog.dismiss();
                break;
            case 2:
                textview.setText("保密");
                imageView.setVisibility(View.GONE);
                dialog.dismiss();
                break;
        }

    }

    private NormalSelectionDialog mNormalSelectionDialog;

}
