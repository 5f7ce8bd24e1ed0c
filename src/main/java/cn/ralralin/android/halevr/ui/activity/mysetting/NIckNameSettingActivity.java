/*
 * Edits the user's nickname with a text field, a remaining-character counter, a clear button and a
 * save action. Save trims and validates the text and then sends the uid and new name to the
 * server. On success the stored user info gets the new nickname, and the name is returned to the
 * caller under the extra "name" before the screen finishes. UI work inside the network callback is
 * posted through runOnUiThread.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class NIckNameSettingActivity extends BaseActivity {

    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.et_name)
    ContainsEmojiEditText etName;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.tv_count)
    TextView tvCount;
    int length;
    /**
     * Set from the trimmed text when save is tapped, and read later by the request, the local save
     * and the result intent.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        CommonUtils.ListenClickToBack(ivBack, this);
        CommonUtils.ListenClickToBack(tvBack, this);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is 10 minus the current untrimmed length. Seven characters show "3",
                // and a 12-character entry would show "-2".
                int length = 10 - etName.getText().length();
                tvCount.setText(length + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_save, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Validation uses the trimmed text while the counter does not. For "  abc  " the
                // counter shows 3, and "abc" is what gets saved.
                name = etName.getText().toString().trim();
                // Empty or whitespace-only input only shows a hint, and no request is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(this, "您还没有设置呢");
                } else if (name.length() > 10) {
                    ToastUtils.showToast(this, "昵称为1-10个字符");
                } else {
                    changeNicname();
                }
                break;
            case R.id.iv_delete:
                // Clearing the text fires onTextChanged, so the counter goes back to 10.
                etName.setText("");
                break;
        }
    }

    public void changeNicname() {
        Map<String, String> prama = new HashMap<>();
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(NIckNameSettingActivity.this);
        // The uid is turned into a string by concatenating it with an empty string.
        prama.put("uid", userInfoBean.getUid() + "");
        prama.put("nickname", name);
        NetworkInterface.build(this).userChangeUsername(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    // A failure while updating the stored user info is swallowed, so the success
                    // toast, result and finish still happen.
                    try {
                        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(NIckNameSettingActivity.this);
                        userInfoBean.setNickname(name);
                        UserInforUtils.saveUserInfor(userInfoBean, NIckNameSettingActivity.this);
                    } catch (Exception e) {

                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(NIckNameSettingActivity.this, "设置成功");
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            // The caller receives the new name through RESULT_OK and the "name"
                            // extra.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    // On failure the server's message is shown and the screen stays open for
                    // another try.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(NIckNameSettingActivity.this, message);
                        }
                    });
                }
            }
        });
    }
}
