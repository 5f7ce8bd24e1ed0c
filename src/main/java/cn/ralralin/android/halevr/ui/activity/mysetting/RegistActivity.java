/*
 * Runs phone-number registration. The user asks for an SMS code, then registers with the phone and
 * code, and is sent on to set a password. All clicks arrive in onViewClicked. The get-code path
 * checks the phone and calls requestcode, which starts a two-minute countdown on the button after
 * a successful send. The register path checks both fields, asks for READ_PHONE_STATE to fill udid,
 * and then has verifVerifySmsCode check the code with the server; only if that succeeds does
 * request() submit the registration. Server callbacks post their toasts through runOnUiThread.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 快速注册
 */
public class RegistActivity extends BaseActivity {

    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_xieyi)
    TextView tvXieYi;
    /**
     * Trimmed phone text, captured by iscode or confim just before a request; the network methods
     * read this field rather than the edit text, so they send the value from the last check.
     */
    private String phone;
    private String code ;
    private UserInfoBean userInfoBean;
    /**
     * Stays empty until the permission callback fills it; if registration somehow ran before that,
     * the server would receive an empty udid.
     */
    private String udid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        initView();
        Log.i("--",MyApplication.registId);
    }

    private void initView() {
        CommonUtils.ListenClickToBack(ivBack,this);
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("快速注册");
        // The left icon closes the screen without any confirmation.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One handler serves all three views wired in the view binder; it branches on the clicked
     * view's id.
     */
    @OnClick({R.id.tv_getcode, R.id.login,R.id.tv_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // The phone is checked before any network call, and iscode also stores it in the
                // phone field that requestcode reads.
                if (iscode()) {//获取验证码
                    requestcode("register");
                }
                break;
            case R.id.login://注册
       // confim stores the trimmed phone and code in fields and shows a toast for the first
       // problem it finds; on failure only the shake below runs.
       if (confim()){
           PermissionsMgr permissionsMgr = PermissionsMgr.getInstance();
           permissionsMgr.needPermission(this, new PermissionsMgr.OnPermissionsResultListener() {
               @Override
               public void onSucceed() {
                   // The device id is read only after the phone-state permission is granted, so
                   // udid stays empty whenever permission is refused.
                   udid = DeviceHelper.getDeviceId(RegistActivity.this);
                   // Registration is not sent here: the code is first checked with the server, and
                   // request() runs only from that check's success callback.
                   verifVerifySmsCode();

               }

               @Override
               public void onFailed() {
                   WanningUtil wanningUtil = new WanningUtil();
                   // When the permission is refused, a dialog is shown and no request is sent.
                   wanningUtil.showSelectDialog(RegistActivity.this);
               }
           },Manifest.permission.READ_PHONE_STATE);

       }else {
           // The shake adds a visual cue on the register button; confim has already shown the
           // toast saying which field is wrong.
           Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
           login.startAnimation(shake);
       }
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, UserRuleActivity.class);
                startActivity(intent);
                break;
        }
    }
    //注册
    public void request(){
        // Sends the phone and code captured by confim, udid from the permission step, and the
        // app-wide registId as push_id.
        Map<String, String> prama = new HashMap<>();
        prama.put("udid",""+udid);
        prama.put("devices","phone");
        prama.put("phone",phone);
        prama.put("code",code);
        prama.put("platform","android");
        prama.put("push_id", MyApplication.registId);
        NetworkInterface.build(RegistActivity.this)
                .userRegister(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                Log.i("123456",""+message);
                Log.i("---",""+objData.toString());
                if (code== RequestBase.RequestStatus.RS_SUCCEED){
                    try {
                        RegistActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The server's message is shown as given and posted to the UI
                                // thread.
                                ToastUtils.showToast(RegistActivity.this, message);
                            }
                        });
                        // Any exception from parsing or saving is swallowed, and the password
                        // screen below still opens. That screen receives no extras, so it starts
                        // in its set-password mode.
                        userInfoBean = JSONObject.parseObject(objData.toString(), UserInfoBean.class);
                        UserInforUtils.saveUserInfor(userInfoBean, RegistActivity.this);
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent(RegistActivity.this,SettingPasswordActivity.class);
                    startActivity(intent);
                }else {
                    RegistActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(RegistActivity.this, message);
                        }
                    });
                }
            }
        });
    }


    //确认
    public boolean confim(){
        // Checks run in a fixed order and stop at the first failure, so only one toast appears.
        // For example, with both fields empty, only the empty-phone message is shown.
        boolean isSuccess = false;
        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast(this,"手机号码不能为空");
        }
        else if (TextUtils.isEmpty(code)){
            ToastUtils.showToast(this,"验证码不能为空");
        }
        else if (!Utils.isPhoneNum(phone)){
            ToastUtils.showToast(this,"请输入正确的手机号");
        }else {
            isSuccess =true;
        }
        return isSuccess;
    }

    //判断获取验证码的手机号
    public boolean iscode(){
        // A lighter form of confim for the get-code button: only the phone is needed, since no
        // code exists yet.
        boolean isSuccess = false;
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast(this,"请输入手机号");
        }else if (!Utils.isPhoneNum(phone)){
            ToastUtils.showToast(this,"请输入正确的手机号");
        }else {
            isSuccess = true;
        }
        return  isSuccess;
    }

    //获取验证码
    public void requestcode(String type){
        Map<String, String> prama = new HashMap<>();
        // type tells the server what the code is for; this screen passes "register", and
        // verifVerifySmsCode checks against that same type.
        prama.put("type",type);
        prama.put("phone",phone);
        NetworkInterface.build(this).verifySendSmsCode(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                Log.i("123456",""+message);
                Log.i("---",""+objData.toString());
                if (code== RequestBase.RequestStatus.RS_SUCCEED) {
                    try {

                        RegistActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(RegistActivity.this,"发送成功");
                                // The countdown is given the button, with 2*60*1000 = 120000 ms in
                                // total and a 1000 ms step, which is two minutes at one tick per
                                // second.
                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tvGetcode, 2*60*1000, 1000);
                                mCountDownTimerUtils.start();
                            }
                        });

                    } catch (Exception e) {

                    }

                }else {
                    RegistActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the server's message is ignored and a fixed retry text is
                            // shown instead.
                            ToastUtils.showToast(RegistActivity.this,"发送失败，请稍后再试");
                        }
                    });
                }

            }
        });
    }

    //验证验证码输入对不对
public void verifVerifySmsCode(){
    Map<String, String> prama = new HashMap<>();
    // Must match the type used when the code was requested ("register"), or the server would be
    // checking a code sent for a different purpose.
    prama.put("type","register");
    prama.put("phone",phone);
    prama.put("code",code);
    NetworkInterface.build(this).verifVerifySmsCode(prama, new DataInterfaceCallback() {
        @Override
        public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
            Log.i("123456",""+message);
            Log.i("---",""+objData.toString());
            if (code== RequestBase.RequestStatus.RS_SUCCEED) {
                try {

                    // The registration request starts straight from this callback, and any
                    // exception it throws is silently dropped.
                    request();

                } catch (Exception e) {

                }

            }else {
                RegistActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure, including a network failure, is reported as a wrong code,
                        // with a hint to request a new one.
                        ToastUtils.showToast(RegistActivity.this,"验证码错误，请重新获取");
                    }
                });
            }

        }
    });
    }
}
