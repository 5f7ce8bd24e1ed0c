/*
 * Sets up process-wide services when the app starts. It keeps the application context in a static
 * field, then builds the network and settings singletons and the file downloader with that
 * context. It registers for push messages and listens for connectivity changes. The push callback
 * fills registId once registration succeeds. Each incoming push message is stored and then
 * announced through EventBus so that open screens can refresh.
 */
package cn.ralralin.android.halevr;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.ralralin.android.halevr.broadcast.NetWorkChangeBroadcastReceiver;
import cn.ralralin.android.halevr.db.UMMessageDB;
import cn.ralralin.android.halevr.event.MessageNotice;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.SettingConfig;

import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

public class MyApplication extends Application {
    /**
     * 推送设备号，登录/注册时作为 push_id 上传；注册成功前为 ""
     */
    public static String registId = "";
    /**
     * Set in onCreate, so getMyAppContext returns null if it is called before the Application has
     * been created.
     */
    private static Context mAppContext;

    public static Context getMyAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that every build and setup call below can already reach it through
        // getMyAppContext.
        mAppContext = getApplicationContext();
        // 首次启动时 UrlListManage 直接用 NetworkInterface.getInstance()
        NetworkInterface.build(mAppContext);
        SettingConfig.build(mAppContext);
        FileDownloader.setup(mAppContext);
        initPush();
        // Android 7.0 起清单里静态注册收不到网络变化广播，这里动态注册
        registerReceiver(new NetWorkChangeBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        // Registration completes asynchronously, so registId keeps its initial value until
        // onSuccess runs.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                registId = deviceToken;
            }
        });
        // 收到的推送消息存入消息表，并通知“我的”页和消息页刷新
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void handleMessage(Context context, UMessage msg) {
                super.handleMessage(context, msg);
                // The message is stored before the event is posted, so a subscriber that reloads
                // from the table already sees it.
                UMMessageDB.getInstance().insertData(context, msg, msg.msg_id);
                EventBus.getDefault().post(new MessageNotice(1));
            }
        });
    }
}
