package cn.ralralin.android.halevr.ui.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享的入口
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
