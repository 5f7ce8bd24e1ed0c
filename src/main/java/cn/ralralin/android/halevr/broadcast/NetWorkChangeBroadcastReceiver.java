/*
 * Turns system connectivity changes into an in-app broadcast that carries a simple network code.
 */
package cn.ralralin.android.halevr.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ralralin.android.halevr.utils.NetworkUtil;

/**
 * 网络变化时发出应用内广播 "net_change"，net_type：1 WiFi，2 移动网络，0 无网络
 * （由 MyApplication 在运行时注册 CONNECTIVITY_ACTION）
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The code starts at 0 and changes only if a check passes. WiFi is tested first, so it
        // wins when both checks would pass.
        int netType = 0;
        if (NetworkUtil.isWifi(context)) {
            netType = 1;
        } else if (NetworkUtil.isMobileNet(context)) {
            netType = 2;
        }
        Intent netIntent = new Intent("net_change");
        netIntent.putExtra("net_type", netType);
        // Setting the package limits delivery to receivers inside this app.
        netIntent.setPackage(context.getPackageName());
        context.sendBroadcast(netIntent);
    }
}
