/*
 * Lets the user edit a profile signature and send it to the server. `onCreate` inflates the
 * layout, binds the views and then calls `initview`, which wires the two back controls and a live
 * remaining-character counter. A tap on save trims the text and rejects empty input. Otherwise it
 * sends the stored user's uid and the text. On success the stored user profile is updated and the
 * caller receives the new signature with `RESULT_OK` before the screen closes. On failure the
 * screen stays open with an error toast. The `signature` field is the one piece of state shared by
 * the click handler and the later network callback.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.ContainsEmojiEditText;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息更新签名
 *
 */
public class SignatureSettingActivity extends BaseActivity{

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.et_signature)
    ContainsEmojiEditText etSignature;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_count)
    TextView tvCount;
    /**
     * This field is assigned in `onViewClicked` just before `changeSignature` runs, and both
     * network callback branches read it, so it must be set before any request is sent.
     */
    private String signature;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_setting);
        // Binding has to follow `setContentView`, because the required lookups fail if the views
        // are not in the inflated layout yet.
        ButterKnife.bind(this);
        // `initview` dereferences the bound fields, so it must come after the bind.
        initview();
    }

    private void initview() {
        //返回
        CommonUtils.ListenClickToBack(ivBack,this);
        // The image and the text back controls get the same back handling, so either one leaves
        // the screen.
        CommonUtils.ListenClickToBack(tvBack,this);

        etSignature.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is computed from the full current text, not from the changed span.
                // For example, 12 characters gives 50 - 12 = 38.
                int remaining=50 - etSignature.getText().length();
                // Concatenating with an empty string turns the int into a String, so the
                // `setText(CharSequence)` overload is chosen instead of `setText(int)`, which
                // would treat 38 as a resource id.
                tvCount.setText(remaining+"");
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        // `tv_save` is the only id bound to this handler, so it is the only case.
        switch (view.getId()) {
            case R.id.tv_save:
                // The trimmed text is kept in the signature field because the network callback
                // reads it later; input of only whitespace counts as empty and is never sent.
                signature = etSignature.getText().toString().trim();
                if (signature.isEmpty() && TextUtils.isEmpty(signature)) {
                    // Nothing is sent in this branch, and `changeSignature` is never reached with
                    // an empty value.
                    ToastUtils.showToast(this, "您还没有设置呢");
                } else {
                    changeSignature();
                }
                break;
        }
    }

    /**
     * Sends signature with the stored user's uid; the local profile and the caller are updated
     * only when the status is RS_SUCCEED.
     */
    public void changeSignature() {
        // The request parameters are the two string keys `uid` and `signature`.
        Map<String, String> prama = new HashMap<>();
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        // The uid is read from the locally stored user profile and converted to a string by
        // concatenation, whatever its type.
        prama.put("uid", userInfoBean.getUid() + "");
        prama.put("signature", signature);

        // The result comes back through this callback. UI work in it is posted with
        // `runOnUiThread`, which runs at once if already on the main thread and otherwise queues
        // it.
        NetworkInterface.build(this).userChangeSign(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    // Any exception while updating the stored profile is swallowed here, so the
                    // success branch below still runs.
                    try {
                        UserInfoBean userInfoBean1 = UserInforUtils.getUserInfoBean(SignatureSettingActivity.this);
                        userInfoBean1.setSignature(signature);
                        UserInforUtils.saveUserInfor(userInfoBean1, SignatureSettingActivity.this);
                    } catch (Exception e) {

                    }

                    // On the main thread the stored profile is loaded and saved again with the new
                    // signature, then the result is returned.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SignatureSettingActivity.this, "设置成功");
                            UserInfoBean userInfoBean1 = UserInforUtils.getUserInfoBean(SignatureSettingActivity.this);
                            userInfoBean1.setSignature(signature);
                            UserInforUtils.saveUserInfor(userInfoBean1, SignatureSettingActivity.this);
                            // The new text is returned under the `signature` extra, so the calling
                            // screen can show it without reloading the profile.
                            Intent intent = new Intent();
                            intent.putExtra("signature", signature);
                            setResult(Activity.RESULT_OK, intent);
                            // Finishing right after `setResult` delivers `RESULT_OK` and the
                            // intent to the caller.
                            finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity is left open on failure, so the user can tap save again
                            // with the same text.
                            ToastUtils.showToast(SignatureSettingActivity.this, "设置失败");
                            // Concatenating with an empty string makes a null message or data
                            // print as "null".
                            Log.i("123456", "" + message);
                            Log.i("---", "" + objData);
                        }
                    });

                }
            }
        });
    }

}
