/*
 * Settings screen that shows and changes the playback and storage preferences kept through
 * SharedPreferencesUtil, clears the cache and runs a self-update. onCreate binds the views, then
 * initView wires the back controls, the quality picker and the cache-size label, and initData
 * fills the four quality options and makes each switch image and selected state match its stored
 * boolean. Row clicks arrive in onViewClicked, and toggles go through changeType, which keeps loop
 * playback and autoplay from both being on. The update path runs checkVersion → showUpdateDialog →
 * downloadApk → installerApk → isSignedLikeThisApp, and every step after the check reads the
 * mVersion field set by that check.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.AppVersionBean;
import cn.ralralin.android.halevr.bean.HuaZhiSelectBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.ApplicationInfoHelper;
import cn.ralralin.android.halevr.utils.ClearCacheUtils;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.DownloadUtil;
import cn.ralralin.android.halevr.utils.HuZhiXuanzeUtils;
import cn.ralralin.android.halevr.utils.PermissionsMgr;
import cn.ralralin.android.halevr.utils.SDCardUtil;
import cn.ralralin.android.halevr.utils.SharedPreferencesUtil;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.VincentSDCardUtil;

import com.alibaba.fastjson.JSON;
import com.taobao.accs.ACCSManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SystemSettingActivity extends BaseActivity {

    /**
     * Keys for SharedPreferencesUtil. onResume reads ISNONET, and initData and changeType read and
     * write the switch keys.
     */
    public static final String PATH = "path";
    public static final String ISNONET = "isnonet";
    public static final String ISHUAZHI = "ishuazhi";
    public static final String ISCIRCEL = "iscircel";
    public static final String ISAUTO = "isauto";
    public static final String ISTRAFFIC = "istraffic";
    public static final String ISWIFE = "iswife";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_Back)
    ImageView ivBack;//返回确定
    @Bind(R.id.tv_back)
    TextView tvBack;//返回确定
    @Bind(R.id.iv_wife)
    ImageButton ivWife;
    @Bind(R.id.rl_wife)
    RelativeLayout rlWife;
    @Bind(R.id.tv_auto)
    TextView tvAuto;
    @Bind(R.id.rl_huazhiselect)
    RelativeLayout rlHuazhiselect;//画质选择
    @Bind(R.id.iv_cycle)
    ImageButton ivCycle;//右侧按钮
    @Bind(R.id.rl_cycle)
    RelativeLayout rlCycle;//右侧按钮
    @Bind(R.id.iv_auto)
    ImageButton ivAuto;//右侧按钮
    @Bind(R.id.rl_auto)
    RelativeLayout rlAuto;
    @Bind(R.id.tv_nonet)
    TextView tvNonet;//缓存文字
    @Bind(R.id.rl_noNet)
    RelativeLayout rlNoNet;
    @Bind(R.id.iv_traffic)
    ImageButton ivTraffic;//右侧按钮
    @Bind(R.id.rl_traffic)
    RelativeLayout rlTraffic;
    @Bind(R.id.tv_show)
    TextView tvShow;
    @Bind(R.id.tv_huancun)
    TextView tvHuancun;//缓存大小
    @Bind(R.id.rl_huancun)
    RelativeLayout rlHuancun;//清除缓存
    @Bind(R.id.tv_checkVersion)
    TextView tvCheckVersion;//版本号
    @Bind(R.id.rl_check)
    RelativeLayout rlCheck;//检查版本
    @Bind(R.id.shadow_line)
    View shadow_line;//阴影分割线
    /**
     * Request code that installerApk passes to startActivityForResult when it launches the package
     * installer.
     */
    public static int INSTALL_REQUESTCODE = 100;
    /**
     * The four quality entries in fixed order; index 0–3 matches the names used in initData's
     * switch. initView hands this list object to HuZhiXuanzeUtils before initData adds the
     * entries, so keep that call order in mind when moving either call.
     */
    private List<HuaZhiSelectBean> listdata = new ArrayList<>();
    /**
     * Scratch reference reused while building the four entries. After initData it points to the
     * last one.
     */
    private HuaZhiSelectBean bean;
    private HuZhiXuanzeUtils huZhiXuanzeUtils;
    /**
     * Set only in checkVersion's success callback. downloadApk and installerApk dereference it, so
     * they can only run after a successful check.
     */
    private AppVersionBean.VersionBean mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        // Must come before initView and initData, because both use the bound view fields.
        ButterKnife.bind(this);
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The storage label is refreshed on every resume, so it shows any change made in
        // CacheSettingsActivity. With at most one storage stat, a missing ISNONET preference reads
        // as true (internal). With two or more it reads as false (external). For example, two
        // volumes and no stored value show "外置存储".
        ArrayList<VincentSDCardUtil.SDCardStat> sdCardStats = VincentSDCardUtil.getSDCardStats(this);
        SDCardUtil.isExternaSD();
        if (sdCardStats.size() <= 1) {
            boolean isin = SharedPreferencesUtil.getBoolean(SystemSettingActivity.this, ISNONET, true);
            if (isin) {
                tvNonet.setText("内置存储");
            } else {
                tvNonet.setText("外置存储");
            }
        } else {
            boolean isin = SharedPreferencesUtil.getBoolean(SystemSettingActivity.this, ISNONET, false);
            if (isin) {
                tvNonet.setText("内置存储");
            } else {
                tvNonet.setText("外置存储");
            }
        }
    }

    public void initData() {
        bean = new HuaZhiSelectBean();
        bean.setName("自动选择");
        bean.setSelect(false);
        listdata.add(bean);
        bean = new HuaZhiSelectBean();
        bean.setName("流畅优先");
        bean.setSelect(false);
        listdata.add(bean);
        bean = new HuaZhiSelectBean();
        bean.setName("高清优先");
        bean.setSelect(false);
        listdata.add(bean);
        bean = new HuaZhiSelectBean();
        bean.setName("4K优先");
        bean.setSelect(false);
        listdata.add(bean);
        // Each switch gets its background and its selected flag from the same stored boolean.
        // changeType decides which way to flip by reading isSelected, so both must agree with the
        // preference. ISWIFE defaults to true and the other switches to false.
        boolean iswife = SharedPreferencesUtil.getBoolean(SystemSettingActivity.this, ISWIFE, true);
        if (iswife) {
            ivWife.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivWife.setBackgroundResource(R.mipmap.switch_normal);
        }
        ivWife.setSelected(iswife);
        // A stored string that matches none of the four names leaves tvAuto at its layout text and
        // no entry marked as selected.
        String huazhi = SharedPreferencesUtil.getString(SystemSettingActivity.this, ISHUAZHI, "自动选择");
        switch (huazhi) {
            case "自动选择":
                tvAuto.setText("自动选择");
                listdata.get(0).setSelect(true);
                break;
            case "流畅优先":
                tvAuto.setText("流畅优先");
                listdata.get(1).setSelect(true);
                break;
            case "高清优先":
                tvAuto.setText("高清优先");
                listdata.get(2).setSelect(true);
                break;
            case "4K优先":
                tvAuto.setText("4K优先");
                listdata.get(3).setSelect(true);
                break;
        }
        boolean iscircel = SharedPreferencesUtil.getBoolean(SystemSettingActivity.this, ISCIRCEL, false);
        if (iscircel) {
            ivCycle.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivCycle.setBackgroundResource(R.mipmap.switch_normal);
        }
        ivCycle.setSelected(iscircel);
        boolean isauto = SharedPreferencesUtil.getBoolean(SystemSettingActivity.this, ISAUTO, false);
        if (isauto) {
            ivAuto.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivAuto.setBackgroundResource(R.mipmap.switch_normal);
        }
        ivAuto.setSelected(isauto);
        boolean istraffic = SharedPreferencesUtil.getBoolean(SystemSettingActivity.this, ISTRAFFIC, false);
        if (istraffic) {
            ivTraffic.setBackgroundResource(R.mipmap.switch_selected);
        } else {
            ivTraffic.setBackgroundResource(R.mipmap.switch_normal);
        }
        ivTraffic.setSelected(istraffic);
        // If the package lookup throws, the exception is only printed and the version label keeps
        // its layout text.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvCheckVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        CommonUtils.ListenClickToBack(ivBack, this);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //画质选择
        huZhiXuanzeUtils = new HuZhiXuanzeUtils(this, tvAuto, listdata);
        //显示缓存大小
        try {
            // The size string is later compared with "0K" in onViewClicked to decide whether there
            // is anything to clear. If the call throws, the label keeps its layout text.
            String totalCacheSize = ClearCacheUtils.getTotalCacheSize(this);
            tvHuancun.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shadow_line.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_wife, R.id.rl_huazhiselect, R.id.rl_cycle, R.id.rl_auto, R.id.rl_noNet, R.id.rl_traffic, R.id.rl_huancun
            , R.id.rl_check})
    public void onViewClicked(View view) {
        // The "1" to "4" codes passed to changeType choose the preference key: 1 ISWIFE, 2
        // ISCIRCEL, 3 ISAUTO, 4 ISTRAFFIC.
        switch (view.getId()) {
            case R.id.rl_wife:
                changeType(ivWife, "1");
                break;
            case R.id.rl_huazhiselect:
                huZhiXuanzeUtils.showDialog();
                break;
            case R.id.rl_cycle:
                changeType(ivCycle, "2");
                break;
            case R.id.rl_auto:
                changeType(ivAuto, "3");
                break;
            case R.id.rl_noNet:
                Intent intent = new Intent(this, CacheSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_traffic:
                changeType(ivTraffic, "4");
                break;
            case R.id.rl_huancun:
                // The row is made unclickable so repeated taps can't clear again while the
                // one-second message shows. Both branches set the text back to "0K" and re-enable
                // the row after 1000 ms.
                rlHuancun.setClickable(false);
                if ("0K".equals(tvHuancun.getText().toString().trim())) {
                    tvHuancun.setText("没有要清除的缓存");
                    // The Handler is created here, where onViewClicked runs from the view's click
                    // callback, so the delayed reset posts back to this thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvHuancun.setText("0K");
                            rlHuancun.setClickable(true);
                        }
                    }, 1000);
                } else {
                    ClearCacheUtils.clearAllCache(this);
                    tvHuancun.setText("已为您清除缓存");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The label is reset to "0K" without measuring again, so the next tap
                            // takes the nothing-to-clear branch.
                            tvHuancun.setText("0K");
                            rlHuancun.setClickable(true);
                        }
                    }, 1000);
                }
                break;
            case R.id.rl_check:
                checkVersion();
                break;
        }
    }

    private void changeType(ImageButton btn, String type) {
        // Flips the button's background and selected flag, then saves the new value under the key
        // chosen by type. A type outside "1"–"4" changes only the UI and saves nothing.
        if (btn.isSelected()) {
            btn.setBackgroundResource(R.mipmap.switch_normal);
            btn.setSelected(false);
            switch (type) {
                case "1":
                    SharedPreferencesUtil.saveBoolean(this, ISWIFE, false);
                    break;
                //循环播放
                case "2":
                    SharedPreferencesUtil.saveBoolean(this, ISCIRCEL, false);
                    break;
                //自动播放
                case "3":
                    SharedPreferencesUtil.saveBoolean(this, ISAUTO, false);
                    break;
                case "4":
                    SharedPreferencesUtil.saveBoolean(this, ISTRAFFIC, false);
                    break;
            }
        } else {
            btn.setBackgroundResource(R.mipmap.switch_selected);
            btn.setSelected(true);
            switch (type) {
                case "1":
                    SharedPreferencesUtil.saveBoolean(this, ISWIFE, true);
                    break;

                //循环播放，与自动播放互斥
                case "2":
                    // Exclusion is checked against the stored value, not the other button, and it
                    // clears both the ivAuto UI and ISAUTO. Turning loop on while autoplay is on
                    // leaves ISCIRCEL true and ISAUTO false.
                    boolean isauto = SharedPreferencesUtil.getBoolean(SystemSettingActivity.this, ISAUTO, false);
                    if (isauto) {
                        ivAuto.setBackgroundResource(R.mipmap.switch_normal);
                        ivAuto.setSelected(false);
                        SharedPreferencesUtil.saveBoolean(SystemSettingActivity.this, ISAUTO, false);
                    }
                    SharedPreferencesUtil.saveBoolean(this, ISCIRCEL, true);
                    break;
                //自动播放，与循环播放互斥
                case "3":
                    // The mirror rule: turning autoplay on clears a stored loop setting together
                    // with the ivCycle UI.
                    boolean iscircel = SharedPreferencesUtil.getBoolean(SystemSettingActivity.this, ISCIRCEL, false);
                    if (iscircel) {
                        ivCycle.setBackgroundResource(R.mipmap.switch_normal);
                        ivCycle.setSelected(false);
                        SharedPreferencesUtil.saveBoolean(SystemSettingActivity.this, ISCIRCEL, false);
                    }
                    SharedPreferencesUtil.saveBoolean(this, ISAUTO, true);
                    break;
                case "4":
                    SharedPreferencesUtil.saveBoolean(this, ISTRAFFIC, true);
                    break;
            }
        }
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Sends os=android. Each UI change inside the callback is posted through runOnUiThread. On
        // failure the server message is shown as a toast. On success objData's string form is
        // parsed as JSON into AppVersionBean. If parsing, getVersion or getVersion_code throws,
        // the catch block swallows it and nothing is shown.
        Map<String, String> prama = new HashMap<>();
        prama.put("os", "android");
        NetworkInterface.build(this).version(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_FAILED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SystemSettingActivity.this, message);
                        }
                    });
                } else if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    AppVersionBean appVersionBean = null;
                    try {
                        appVersionBean = JSON.parseObject(objData.toString(), AppVersionBean.class);
                        mVersion = appVersionBean.getVersion();
                        // Only version_code is compared with the installed version code; a
                        // nonzero min_version_code does not make the same version newer.
                        final int versionCode = mVersion.getVersion_code();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a strictly higher code offers an update. For example, a
                                // server code of 12 against an installed 11 opens the dialog,
                                // while 11 against 11 shows the up-to-date toast.
                                if (versionCode > ApplicationInfoHelper.getVersionCode(SystemSettingActivity.this)) {
                                    showUpdateDialog();
                                } else {
                                    ToastUtils.showToast(SystemSettingActivity.this, "您的APP版本是最新的");
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * The dialog can't be cancelled, so the user must pick a button. "立即升级" asks for both
     * external-storage permissions and starts the download only if they are granted; otherwise it
     * shows a toast.
     */
    protected void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SystemSettingActivity.this);
        builder.setTitle("发现新版本: ");
        builder.setIcon(R.mipmap.mitao_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //下载新版本
                PermissionsMgr.getInstance().needPermission(SystemSettingActivity.this,
                        new PermissionsMgr.OnPermissionsResultListener() {
                            @Override
                            public void onSucceed() {
                                downloadApk();
                            }

                            @Override
                            public void onFailed() {
                                Toast.makeText(SystemSettingActivity.this, "请打开权限", Toast.LENGTH_SHORT).show();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    protected void downloadApk() {
        // The progress dialog can't be cancelled and closes only through the success or failure
        // callback. ProgressDialog's default maximum is 100, so onDownloading's value is shown as
        // a percentage.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        // The "/halevr/apk" target must stay in step with the path installerApk rebuilds under
        // external storage, or the installer won't find the file.
        DownloadUtil.get(this).download(mVersion.getDownload_link(), "/halevr/apk",
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        SystemSettingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(SystemSettingActivity.this, "下载完成");
                                progressDialog.dismiss();
                                // Blocks the UI thread for 20 ms after the dialog is dismissed and
                                // before installerApk runs.
                                SystemClock.sleep(20);
                                installerApk();
                            }
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        progressDialog.dismiss();
                        ToastUtils.showToast(SystemSettingActivity.this, "下载失败");
                    }
                });
    }

    /**
     * 安装应用操作
     */
    protected void installerApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The file name is the link's last path segment. For example, ".../dl/app.apk" gives
        // "app.apk". Java's split drops trailing empty strings, so a link ending in "/" still
        // gives its last non-empty segment.
        String[] split = mVersion.getDownload_link().split("/");
        ToastUtils.showToast(ACCSManager.mContext, split[split.length - 1]);
        Log.i("----", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/halevr/apk/" + split[split.length - 1])) + "");
        File fil = new File(Environment.getExternalStorageDirectory() + "/halevr/apk/" + split[split.length - 1]);
        // The install stops with a toast unless the downloaded archive carries this app's package
        // name and the same signature set.
        if (!isSignedLikeThisApp(fil)) {
            ToastUtils.showToast(SystemSettingActivity.this, "安装包校验失败");
            return;
        }
        Uri apkUri = null;
        // From Android N on, the file is shared as a content URI through the FileProvider, with a
        // read grant so the installer can open it. FileProvider.getUriForFile throws if no
        // provider is declared under this authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this, "cn.ralralin.android.halevr.fileprovider", fil);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(fil), "application/vnd.android.package-archive");
        }
        // addFlags rather than setFlags, so the read-grant flag set just above on N and later is
        // kept.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, INSTALL_REQUESTCODE);
    }

    /**
     * Returns false when the archive can't be parsed, has no signatures or has a different package
     * name. Otherwise both signature arrays are compared as sets, so order and duplicates don't
     * matter. For example, own {A} against archive {A} is true, and against {A, B} is false. An
     * empty own signature list also gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            Signature[] own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return own != null && own.length > 0
                    && new HashSet<>(Arrays.asList(own)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
