/*
 * Screen for signing in with a phone number and password, with links to registration, code login
 * and third-party login. A login tap first validates the inputs in confim, then needDeviceId asks
 * for the phone-state permission. Once it is granted, the device id is read into udid, and either
 * request sends the password login or LoginUtils runs the third-party flow. When a password login
 * succeeds, the returned user is parsed and saved, a toast shows the server message and the screen
 * closes.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralralin.android.halevr.MyApplication;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.DeviceHelper;
import cn.ralralin.android.halevr.utils.LoginUtils;
import cn.ralralin.android.halevr.utils.PermissionsMgr;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;
import cn.ralralin.android.halevr.utils.Utils;
import cn.ralralin.android.halevr.utils.WanningUtil;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号+密码登录，入口到快速注册、验证码登录，QQ/微信登录；登录成功后回到打开本页的页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etPassword;
    private TextView login;
    private LoginUtils loginUtils;
    private String phone;
    /**
     * phone and password are written by confim and read by request, so request must only run after
     * confim has succeeded.
     */
    private String password;
    /**
     * Starts empty and is filled only after the permission is granted.
     */
    private String udid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        CommonUtils.ListenClickToBack(findViewById(R.id.iv_Back), this);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        login = findViewById(R.id.login);
        login.setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
        findViewById(R.id.tv_codelogin).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        // Made once per screen and reused for every third-party attempt.
        loginUtils = new LoginUtils(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Invalid input makes the button shake; confim has already shown a toast naming
                // the problem.
                if (confim()) {
                    needDeviceId(null);
                } else {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    login.startAnimation(shake);
                }
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.tv_codelogin:
                // 不带 type，CodeLoginActivity 为验证码登录模式
                startActivity(new Intent(this, CodeLoginActivity.class));
                break;
            case R.id.tv_qq:
                // The third-party buttons skip confim, since they need neither a phone number nor
                // a password.
                needDeviceId(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_weixin:
                needDeviceId(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * 设备号作为 udid 上传，需要 READ_PHONE_STATE；platform 为 null 时密码登录，否则第三方登录
     */
    private void needDeviceId(final SHARE_MEDIA platform) {
        PermissionsMgr.getInstance().needPermission(this, new PermissionsMgr.OnPermissionsResultListener() {
            @Override
            public void onSucceed() {
                udid = DeviceHelper.getDeviceId(LoginActivity.this);
                if (platform == null) {
                    request();
                } else {
                    // 成功后 LoginUtils 保存用户信息并关闭本页
                    loginUtils.login(platform, udid);
                }
            }

            @Override
            public void onFailed() {
                // When the permission is denied, no login of any kind is sent; only the dialog is
                // shown.
                new WanningUtil().showSelectDialog(LoginActivity.this);
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    //确认
    public boolean confim() {
        boolean isSuccess = false;
        // Inputs are trimmed first, so an entry of only spaces counts as empty.
        phone = etPhone.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure: empty phone, then empty
        // password, then phone format. Example: with both fields blank, only the empty-phone
        // message is shown.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "手机号码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "密码不能为空");
        } else if (!Utils.isPhoneNum(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    //密码登录
    public void request() {
        Map<String, String> prama = new HashMap<>();
        prama.put("udid", "" + udid);
        prama.put("phone", phone);
        prama.put("password", password);
        prama.put("devices", "phone");
        // The push registration id is sent along with the login.
        prama.put("push_id", MyApplication.registId);
        NetworkInterface.build(this).userLogin(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(final RequestBase.RequestStatus code, final String message, Object objData) {
                // Parsing and saving run on the callback's thread before any UI work; the toast
                // and finish are posted to the UI thread.
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        UserInfoBean userInfoBean = JSONObject.parseObject(objData.toString(), UserInfoBean.class);
                        if (userInfoBean != null) {
                            UserInforUtils.saveUserInfor(userInfoBean, LoginActivity.this);
                        }
                    } catch (Exception e) {

                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server message is shown on both success and failure, but the screen
                        // closes only on success.
                        ToastUtils.showToast(LoginActivity.this, message);
                        if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without forwarding the result to UMShareAPI, the third-party login started through
        // LoginUtils would not receive its authorization answer.
        super.onActivityResult(requestCode, resultCode, data);
        // QQ/微信授权结果
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
