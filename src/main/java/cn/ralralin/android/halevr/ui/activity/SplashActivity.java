/*
 * Runs the launch screen: it spins a loader image, loads the stored URL list, creates the app's SD
 * card files and, after 1800 ms, opens the home screen. The URL list is read from the local
 * database into UrlListManage first. It is then refetched from the network only when no fetch time
 * is stored or the last fetch is more than an hour old, and the current map is written back to the
 * database. Before the home screen opens, a stored login is checked with the server, and the
 * stored user info is deleted if that check fails.
 */
package cn.ralralin.android.halevr.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.http.DataBase;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.http.SettingConfig;
import cn.ralralin.android.halevr.http.UrlListManage;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.SDCardUtil;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;
import cn.ralralin.android.halevr.utils.Utils;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.splash_load)
    ImageView mSplashLoad;
    // Holds the delayed start of the home screen, which is dropped if the splash is destroyed first.
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If this splash is not the root of its task, the app is already running. A launcher start
        // then finishes here and returns to the running task instead of laying out a second
        // splash.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initView();
        InitUrlLsit();
        SDCardUtil.CreatFile(this);
    }

    private void initView() {
        // The rotation animation uses a linear interpolator so the loader spins at a constant
        // speed with no easing at the ends.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mSplashLoad.setAnimation(operatingAnim);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterHome();
            }
        }, 1800L);
    }

    /**
     * The order matters: the database copy fills UrlListManage before the debug flag is set and
     * the JSON file is loaded. Only after that is a network refresh considered.
     */
    private void InitUrlLsit()
    {
        //初始化数据库模块
        DataBase dbt = DataBase.getInstance(this);
        UrlListManage.setUrllistData(dbt.ReadUrlList());
        //判断是否测试环境
        UrlListManage.isDebug = Utils.isApkInDebug(this);
        //加载urlJson文件
        if (!UrlListManage.urlMapIsEmpty()) {
            UrlListManage.InitUrlJsonFile(this);
        }
        boolean bUpdate = false;
        //读取更新url信息
        SettingConfig sc = SettingConfig.getInstance();
        if(sc != null) {
            final String strUpdateUrlTimeTag = "updateUrlListTime";
            Long MaxSpaceTime = 60 * 60 * 1000L;
            Long lastUrlTimer = sc.getLong(strUpdateUrlTimeTag);
            // A stored time of zero or less counts as never fetched and forces a refresh.
            if (lastUrlTimer <= 0) {
                bUpdate = true;
            } else {
                Long nowTime = System.currentTimeMillis();
                // For example, a stored time of 1000000 and a current time of 4700000 differ by
                // 3700000 ms, which is more than the 3600000 ms hour, so the list is fetched
                // again.
                if (nowTime - lastUrlTimer > MaxSpaceTime) {
                    bUpdate = true;
                }
            }
            if (bUpdate) {
                UrlListManage.getInstance();
                UrlListManage.StartGetUrlList(this);
                // The fetch time is saved as soon as the fetch starts, so another launch within
                // the hour skips the fetch.
                sc.setLong(strUpdateUrlTimeTag, System.currentTimeMillis());
            }
            if (UrlListManage.urlMap != null && UrlListManage.urlMap.size() > 0)
                dbt.writeUrlList(UrlListManage.urlMap);
        }
    }

    /**
     * AutoLogin only starts its request; the home screen opens and the splash finishes without
     * waiting for the answer.
     */
    protected void enterHome() {
        AutoLogin();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in_anim, R.anim.alpha_in_anim_back);
        finish();
    }

    /**
     * Runs only when a user is stored. Any reply other than success deletes the stored user info
     * after a failure toast, so the app then treats the user as logged out.
     */
    private void AutoLogin() {
        if (UserInforUtils.isLogin(SplashActivity.this)) {
            NetworkInterface.build(SplashActivity.this).verifVerifyLogin(null, new DataInterfaceCallback() {
                @Override
                public void onDataResult(final RequestBase.RequestStatus code, final String message, Object objData) {
                    if (code != RequestBase.RequestStatus.RS_SUCCEED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(SplashActivity.this, "自动登录失败");
                                UserInforUtils.deleteUserInfor(SplashActivity.this);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Stops the spinning loader, drops the pending start of the home screen and releases the
     * bound views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSplashLoad != null) {
            mSplashLoad.clearAnimation();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ButterKnife.unbind(this);
    }
}
