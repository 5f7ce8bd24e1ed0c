// Stand-in for the Umeng push SDK (com.umeng.message): register() gives this device's token (made once
// and kept in SharedPreferences); a message handed to deliverMessage() goes to the handler that the app
// set, as a pushed message would.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.accs.ACCSManager;
import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
            ACCSManager.mContext = instance.context;
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = preferences.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }

    // Counts app starts for the push statistics, which are not kept.
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void deliverMessage(UMessage message) {
        if (messageHandler != null) {
            messageHandler.handleMessage(context, message);
        }
    }
}
