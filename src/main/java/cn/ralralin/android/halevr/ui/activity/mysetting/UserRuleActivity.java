/*
 * Static screen that shows the user agreement layout under its title bar, with a back button and
 * no other logic.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.CommonUtils;

/**
 * 用户协议（注册页的协议链接打开）
 */
public class UserRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rule);
        ((TextView) findViewById(R.id.tv_title)).setText("用户协议");
        // The back icon is wired through the same shared helper that LoginActivity uses.
        CommonUtils.ListenClickToBack(findViewById(R.id.iv_Back), this);
    }
}
