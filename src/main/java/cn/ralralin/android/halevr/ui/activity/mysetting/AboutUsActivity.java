/*
 * Shows an about screen with a title, the app's version name read from the package manager, and
 * two rows that each open a confirmation dialog. The website row sends a browsable VIEW intent
 * through a chooser once the user confirms. The phone row first asks PermissionsMgr for
 * CALL_PHONE. Only when that succeeds does it build the call dialog, which checks the permission
 * again before starting a direct call.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.dialog.DialogInterface;
import cn.ralralin.android.halevr.ui.widgit.dialog.MDAlertDialog;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.PermissionsMgr;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.webRelativeLayout)
    RelativeLayout webRelativeLayout;
    @Bind(R.id.phoneRelativeLayout)
    RelativeLayout phoneRelativeLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding has to come after setContentView because the binder finds views in the inflated
        // layout, and initView dereferences the bound fields right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The shared helper makes the back arrow leave this screen. The right-side icon is hidden
        // because this screen gives it no action.
        CommonUtils.ListenClickToBack(ivBack, this);
        tvTitle.setText("关于我们");
        ivRight.setVisibility(View.GONE);

        try {
            // Flag 0 asks for no extra package data, since only versionName is read. If the lookup
            // throws, the version line keeps the text from the layout and the stack trace is
            // printed.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            textView2.setText("蜜桃VR " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is hidden, so only the content text and two buttons show. The left
                // button only dismisses, and the right one opens the site.
                new MDAlertDialog.Builder(AboutUsActivity.this)
                        .setHeight(0.16f)
                        .setWidth(0.7f)
                        .setTitleVisible(false)
                        .setTitleText("")
                        .setTitleTextColor(R.color.black_light)
                        .setContentText("确认跳转到蜜桃官网")
                        .setContentTextColor(R.color.black_light)
                        .setLeftButtonText("          取消          ")
                        .setLeftButtonTextColor(R.color.black_light)
                        .setRightButtonText("          确定          ")
                        .setRightButtonTextColor(R.color.black_light)
                        .setTitleTextSize(16)
                        .setContentTextSize(14)
                        .setButtonTextSize(14)
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<MDAlertDialog>() {
                            @Override
                            public void clickLeftButton(MDAlertDialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(MDAlertDialog dialog, View view) {
                                //创建意图
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse("http://www.vr-site.example");
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setDataAndType(content_url, "text/html");
                                // setData clears the type that setDataAndType just set, so the
                                // intent resolves on the URI alone. The browsable category limits
                                // the match to activities that accept links.
                                intent.setData(content_url);
                                try {
                                    // The chooser lets the user pick a browser. If nothing can
                                    // handle the intent, the exception is swallowed and the dialog
                                    // is still dismissed below.
                                    startActivity(Intent.createChooser(intent, "请选择浏览器"));
                                } catch (ActivityNotFoundException e) {
                                    e.getMessage();
                                }
                                dialog.dismiss();
                            }
                        })
                        .build()

                        .show();
            }
        });
        phoneRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call dialog appears only after PermissionsMgr reports CALL_PHONE as granted.
                // onFailed is empty, so a refusal leaves the tap with no visible effect.
                PermissionsMgr.getInstance().needPermission(AboutUsActivity.this, new PermissionsMgr.OnPermissionsResultListener() {
                    @Override
                    public void onSucceed() {
                        call();
                    }

                    @Override
                    public void onFailed() {
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });

    }

    /**
     * Builds the same styled two-button dialog as the website row. Confirming fires an ACTION_CALL
     * intent with a tel: URI, which places the call directly instead of opening the dialer.
     */
    private void call() {
        new MDAlertDialog.Builder(AboutUsActivity.this)
                .setHeight(0.16f)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setTitleText("")
                .setTitleTextColor(R.color.black_light)
                .setContentText("确认拨打联系电话")
                .setContentTextColor(R.color.black_light)
                .setLeftButtonText("          取消          ")
                .setLeftButtonTextColor(R.color.black_light)
                .setRightButtonText("          确定          ")
                .setRightButtonTextColor(R.color.black_light)
                .setTitleTextSize(16)
                .setContentTextSize(14)
                .setButtonTextSize(14)
                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<MDAlertDialog>() {
                    @Override
                    public void clickLeftButton(MDAlertDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(MDAlertDialog dialog, View view) {
                        // The permission is checked again right before startActivity because
                        // ACTION_CALL needs CALL_PHONE at call time. When it is not granted,
                        // nothing starts and the dialog stays open.
                        Intent phoneIntent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + "00000000000"));
                        //启动
                        if (ActivityCompat.checkSelfPermission(AboutUsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(phoneIntent);
                            dialog.dismiss();
                        }
                    }

                })
                .
                        build()

                .

                        show();

    }

}
