/*
 * Sets a first password or changes an existing one; the int extra "type" picks the mode, with 1
 * meaning change. initview reads the mode and a code from the intent and sets up the title and the
 * back or skip controls. The confirm click checks the password, then calls changePassword or
 * setPassword. Each sends the saved uid and the password, and opens HomeActivity on success.
 * RegistActivity opens this screen with no extras, so after registration it starts in set mode.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.HomeActivity;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;
import cn.ralralin.android.halevr.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码 / 修改密码
 */
public class SettingPasswordActivity extends BaseActivity {

    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_confim)
    TextView tvConfim;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_righttext)
    TextView tvRighttext;
    /**
     * Defaults to 0 when the intent has no "type" extra, which selects set mode.
     */
    private int type;//1 表示修改
    /**
     * getStringExtra returns null when the extra is absent, so this empty default is overwritten
     * with null in that case.
     */
    private String code="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        type = getIntent().getIntExtra("type", 0);
        code = getIntent().getStringExtra("code");
        // Change mode shows a back arrow that closes the screen. Set mode hides it and labels the
        // right text "skip", so the title bar offers only skipping to home.
        if (type == 1) {
            tvTitle.setText("修改密码");
            ivRight.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            tvTitle.setText("设置密码");
            tvRighttext.setText("跳过");
            ivRight.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.tv_confim,R.id.tv_righttext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confim://确认
                // The password is not trimmed, so spaces count toward the 6-character minimum. An
                // empty field only shakes the button. Otherwise the checks run in order: "abc12"
                // (5 characters) fails on length, an all-digit entry fails the Utils.isNumer
                // check, and only after both pass does the mode pick the request.
                if (!TextUtils.isEmpty(etPassword.getText().toString())){
                    if (etPassword.getText().toString().length() < 6) {
                        //判断输入框的字符数是否小于6
                        ToastUtils.showToast(SettingPasswordActivity.this, "密码必须大于等于6位");
                    } else if (Utils.isNumer(etPassword.getText().toString())) {
                        //判断输入的是否是纯数字
                        ToastUtils.showToast(SettingPasswordActivity.this, "密码不能为纯数字");
                    }else
                    if (type==1){
                        changePassword();
                    }else {
                        setPassword();
                    }
                }else {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    tvConfim.startAnimation(shake);
                }

                break;
            case R.id.tv_righttext:
                // Skip goes to HomeActivity without setting a password; this screen is not
                // finished.
                Intent intent = new Intent(this,HomeActivity.class);
                startActivity(intent);
                break;
        }
    }

    //下一步||设置密码
    public void setPassword() {
        // If no user info is saved, the map has no uid and the request goes out anyway.
        Map<String, String> prama = new HashMap<>();
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        if (userInfoBean != null) {
            prama.put("uid",userInfoBean.getUid()+"");
        }
        prama.put("password",etPassword.getText().toString());

        NetworkInterface.build(this).userSetPwd(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, final Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    // The success toast and the move to home are posted to the UI thread together.
                    SettingPasswordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SettingPasswordActivity.this, "设置成功");
                            Intent intent = new Intent(SettingPasswordActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    });

                } else {
                    SettingPasswordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SettingPasswordActivity.this, message);
                            Log.i("123456",""+message);
                            Log.i("---",""+objData.toString());

                        }
                    });
                }
            }
        });
    }
    //修改密码
    public void changePassword() {
        // Same form as setPassword, plus the code taken from the intent, which is null when the
        // opener passed none.
        Map<String, String> prama = new HashMap<>();
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        if (userInfoBean != null) {
            prama.put("uid", userInfoBean.getUid() + "");
        }
        prama.put("password", etPassword.getText().toString());
        prama.put("code",code);
        NetworkInterface.build(SettingPasswordActivity.this).userChangePwd(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                if (code== RequestBase.RequestStatus.RS_SUCCEED){
                    SettingPasswordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SettingPasswordActivity.this, "修改成功");
                            Intent intent = new Intent(SettingPasswordActivity.this, HomeActivity.class);
                            // On success this opens HomeActivity and, like set mode, leaves this
                            // screen on the back stack.
                            startActivity(intent);
                        }
                    });

                }else {
                    SettingPasswordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SettingPasswordActivity.this, message);

                        }
                    });
                }
            }
        });
    }

}
