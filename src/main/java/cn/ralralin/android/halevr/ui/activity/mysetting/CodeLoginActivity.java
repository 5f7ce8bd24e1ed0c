/*
 * Takes a phone number and an SMS code, asks the server to send a code, then verifies it and
 * either opens the password-setting screen or logs the user in. Taps arrive at onViewClicked.
 * iscode and confim validate the input and store the trimmed text in the phone and code fields,
 * which requestcode, verifySmsCode and codeLogin read when they build their request maps. After
 * the server accepts a code, setdata branches on mode. Mode 1 hands the code to
 * SettingPasswordActivity. Any other mode asks for the phone-state permission, stores the device
 * id in udid and sends codeLogin. Network callbacks post their toasts and view changes through
 * runOnUiThread.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.MyApplication;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.HomeActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.CountDownTimerUtils;
import cn.ralralin.android.halevr.utils.DeviceHelper;
import cn.ralralin.android.halevr.utils.PermissionsMgr;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;
import cn.ralralin.android.halevr.utils.Utils;
import cn.ralralin.android.halevr.utils.WanningUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone and SMS-code screen with two modes, chosen by the "type" extra and kept in field mode.
 * Mode 1 checks the stored account phone before a password change. Any other value logs the user
 * in by code.
 */
public class CodeLoginActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.tv_show)
    TextView tvShow;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.rl_changepassword)
    RelativeLayout rlChangepassword;
    private boolean isWaiting;
    private int type;
    private int mode;
    private String phone;
    private String code;
    /**
     * Filled from DeviceHelper in setdata's permission-granted branch, right before codeLogin
     * reads it. That branch is the only caller of codeLogin in this class.
     */
    private String udid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        // Binding needs the layout inflated by setContentView, and it must finish before initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvGetcode.setTag("canClick");
        CommonUtils.ListenClickToBack(ivBack, this);
        CommonUtils.ListenClickToBack(tvBack, this);
        CommonUtils.ListenClickToBack(ivLeft, this);
        // Every later branch reads mode. A missing extra falls back to 0, which is the login mode.
        mode = getIntent().getIntExtra("type", 0);
        if (1 == mode) {
            tvTitle.setText("手机验证");
            login.setText("验证");
            rlChangepassword.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.INVISIBLE);
            tvShow.setVisibility(View.GONE);
        } else {
            tvTitle.setText("验证码登录");
            rlChangepassword.setVisibility(View.GONE);
            ivLeft.setVisibility(View.VISIBLE);
            tvShow.setVisibility(View.VISIBLE);
        }
        // A View keeps only its last click listener, so this finish() listener is the one ivLeft
        // ends up with after the ListenClickToBack call above.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @OnClick({R.id.tv_getcode, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // iscode stores phone and shows its own toast on failure, so a false result needs
                // no further handling here.
                if (iscode()) {

                    if (mode == 1) {//验证手机号码
                        phone = etPhone.getText().toString().trim();
                        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
                        // In mode 1, a code is only sent to the account's stored mobile. For
                        // example, a typed " 13800000000 " is trimmed and matches a stored
                        // "13800000000". A stored null never matches, so the mismatch toast is
                        // shown.
                        if (phone.equals(userInfoBean.getMobile())) {
                            requestcode("change_psw");
                        } else {
                            ToastUtils.showToast(this, "手机号码有误，请重新输入");
                        }
                    } else {//获取验证码登陆
                        requestcode("auth");
                    }
                }
                break;
            case R.id.login:
                // On failure, confim has already shown a toast. The shake is added on top of it as
                // visual feedback on the button.
                if (confim()) {
                    if (mode == 1) {
                        // The type sent for checking matches the one used when the code was
                        // requested: "change_psw" in mode 1, "auth" otherwise.
                        verifySmsCode("change_psw");
                    } else {
                        verifySmsCode("auth");
                    }
                } else {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    login.startAnimation(shake);
                }
                break;
        }
    }


    //确认
    public boolean confim() {
        // Checks run in order and only the first failure is reported. With both fields empty, only
        // the empty-phone toast appears. phone and code are overwritten even when this returns
        // false.
        boolean isdo = false;
        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "手机号码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "验证码不能为空");
        } else {
            if (!(Utils.isPhoneNum(phone))) {
                ToastUtils.showToast(this, "请输入正确的手机号");
            } else {
                isdo = true;
            }
        }
        return isdo;
    }

    //验证手机号是否正确
    public boolean iscode() {
        // Like confim but without the code field. It runs before a code is requested, when the
        // code box is usually still empty.
        boolean isdo = false;
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
        } else {
            if (!(Utils.isPhoneNum(phone))) {
                ToastUtils.showToast(this, "请输入正确的手机号");
            } else {
                isdo = true;
            }
        }
        return isdo;

    }

    //请求验证码
    public void requestcode(String type) {
        // phone is not read from the field again here. It was stored by iscode just before this
        // call in onViewClicked.
        Map<String, String> prama = new HashMap<>();
        prama.put("type", type);
        prama.put("phone", phone);
        NetworkInterface.build(this).verifySendSmsCode(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, final Object objData) {
                // The server message is shown for every status. On success it is shown a second
                // time, together with the countdown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(CodeLoginActivity.this, message);
                        Log.i("123456", message + "");
                        Log.i("---", objData.toString() + "");
                    }
                });
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(CodeLoginActivity.this, message);
                                // The countdown runs on the get-code view for 2 * 60 * 1000 =
                                // 120000 ms with a 1000 ms step, that is, 120 steps.
                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tvGetcode, 2 * 60 * 1000, 1000);
                                mCountDownTimerUtils.start();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    //验证码登录
    public void codeLogin() {

        // Builds the login request from the phone and code stored by confim, the udid from setdata
        // and the push id held in MyApplication.
        Map<String, String> prama = new HashMap<>();
        prama.put("udid", "" + udid);
        prama.put("phone", phone);
        prama.put("code", code);
        prama.put("devices", "phone");
        prama.put("type", "auth");
        prama.put("push_id", MyApplication.registId);
        NetworkInterface.build(this).userLoginWithCode(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, final Object objData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(CodeLoginActivity.this, message);
                    }
                });
                // Parse or save errors are swallowed, so on RS_SUCCEED HomeActivity opens even if
                // the user info was not stored. Other statuses only show the toast.
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        UserInfoBean userInfoBean = JSONObject.parseObject(objData.toString(), UserInfoBean.class);
                        if (userInfoBean != null) {
                            UserInforUtils.saveUserInfor(userInfoBean, CodeLoginActivity.this);
                        }
                    } catch (Exception e) {

                    }
                    Intent intent = new Intent(CodeLoginActivity.this, HomeActivity.class);
                    CodeLoginActivity.this.startActivity(intent);
                }
            }
        });
    }

    //核对验证码
    public void verifySmsCode(String type) {
        // Sends the phone and code that confim stored. The result decides whether setdata runs or
        // the fixed error toast is shown.
        Map<String, String> prama = new HashMap<>();
        prama.put("type", type);
        prama.put("phone", phone);
        prama.put("code", code);
        NetworkInterface.build(this).verifVerifySmsCode(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                Log.i("123456", "" + message);
                Log.i("---", "" + objData.toString());
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        // Any exception from setdata, including from starting an activity or
                        // asking for the permission, is caught and dropped here.
                        setdata();
                    } catch (Exception e) {

                    }
                } else {
                    // Every non-success status shows this fixed message instead of the server's
                    // message.
                    CodeLoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(CodeLoginActivity.this, "验证码错误，请重新获取");
                        }
                    });
                }
            }
        });
    }

    /**
     * Called only after the server accepts the code. Mode 1 passes the verified code on as an
     * extra, so the next screen can use it without asking again.
     */
    private void setdata() {
        if (mode == 1) {
            Intent intent = new Intent(this, SettingPasswordActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("code", code);
            startActivity(intent);
        } else {
            Log.i("1234","---");
            // The device id is only read once READ_PHONE_STATE is granted. If the permission is
            // refused, a dialog is shown and no login request is sent.
            PermissionsMgr.getInstance().needPermission(this, new PermissionsMgr.OnPermissionsResultListener() {
                @Override
                public void onSucceed() {
                    udid = DeviceHelper.getDeviceId(CodeLoginActivity.this);
                    codeLogin();
                }

                @Override
                public void onFailed() {
                    new WanningUtil().showSelectDialog(CodeLoginActivity.this);
                }
            }, "android.permission.READ_PHONE_STATE");
        }
    }

}
