/*
 * Shows a bottom dialog that offers to take a photo or to pick images. Both choices open the image
 * picker's grid activity with request code 100, so the chosen images come back through the host
 * activity's onActivityResult. The constructor builds the dialog and keeps it, with the activity,
 * in static fields. showDialog then lays out and shows that dialog, and dissdialog or the dismiss
 * text closes it.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.widgit.dialog.NormalSelectionDialog;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片：拍照或从相册选择
 */
public class PhotoUtils {

    /* 用来标识请求照相功能的activity */
    private static final int PHOTO_REQUEST_CAREMA = 1;
    /* 用来标识请求gallery的activity */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /* 用来标识请求裁剪图片后的activity */
    private static final int PHOTO_REQUEST_CUT = 3;
    public static final String WHITE = "white";
    private static Activity activity;

    private static final String PHOTO_FILE_NAME = "temp_photo";

    private NormalSelectionDialog mNormalSelectionDialog;
    private File tempFile;
    /* 是否展示选择图片 */
    private boolean showSelectedPhoto = true;

    /**
     * Building another PhotoUtils replaces the static activity and dialog, so showDialog and
     * dissdialog on any instance then act on the newest dialog.
     */
    public PhotoUtils(Activity context) {
        activity = context;
        View view = View.inflate(activity, R.layout.dialog_photeo, null);
        LinearLayout photo = view.findViewById(R.id.ll_photo);
        LinearLayout select = view.findViewById(R.id.ll_select);
        TextView tvdissmiss = view.findViewById(R.id.tv_dissmiss);
//创建dialog
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ImageGridActivity.class);
                // The extra is read when the button is clicked, not when the listener is made, so
                // images assigned after construction are passed on. While the field is still null,
                // the extra carries null.
                intent.putExtra("IMAGES", images);
                // Both buttons use request code 100, so the host activity's onActivityResult must
                // match 100 to receive the picked images.
                activity.startActivityForResult(intent, 100);

            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ImageGridActivity.class);
                intent.putExtra("IMAGES", images);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                activity.startActivityForResult(intent, 100);

            }
        });
        tvdissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissdialog();
            }
        });

    }

    /**
     * Shared by every instance and null until the first constructor call, which is why dissdialog
     * checks for null.
     */
    public static Dialog dialog;

    /**
     * Requires the constructor to have run, since it reads the static dialog. The background is
     * dimmed to 0.8 here and recovered when the dialog is dismissed, dissdialog included.
     */
    public void showDialog() {
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        int screenWidth = d.getWidth();
        int screeHeight = d.getHeight();
        // Removing the decor padding and setting bottom gravity puts the content flush against the
        // lower screen edge. onWindowAttributesChanged applies the edited attributes to the
        // window.
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        //设置点击外围不消失
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // An empty BitmapDrawable replaces the themed window background, so only the inflated
        // layout's own background shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        // The system input-method animation makes the sheet slide in from the bottom and out
        // again.
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        DialogBgChangeUtil.change(dialog, 0.8f);
        // A new dismiss listener is set on each showDialog call, replacing any earlier one on the
        // shared dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogBgChangeUtil.recover(activity);
            }
        });
        dialog.show();

    }

    /**
     * Does nothing before any constructor has run, because the dialog is still null then.
     */
    public void dissdialog() {
        if(dialog!=null){
            dialog.dismiss();
        }

    }

    File tempHeadFile;

    ArrayList<ImageItem> images = null;

    public static Uri iamgeUri;
}
