/*
 * Runs third-party sign-in through the Umeng social SDK and passes the result to the app's server.
 * login asks the SDK for the user's platform profile. authListenerinfor receives it, turns the
 * data map into JSON and calls request, which posts it with the device udid and push id to
 * userThirdLogin. On success the returned user is saved and the activity is closed. On failure the
 * server message is shown as a toast. cancel removes the WeChat and QQ authorisations and reports
 * only errors and cancellations.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.ralralin.android.halevr.MyApplication;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登陆
 */
public class LoginUtils {

    private Activity activity;
    private UserInfoBean userInfoBean;
    private String udid;

    public LoginUtils(Activity activity) {
        this.activity = activity;

    }


    /**
     * 第三方登陆
     *
     * @param type
     */
    public void login(SHARE_MEDIA type, String udid) {
        UMShareAPI.get(activity).getPlatformInfo(activity, type, authListenerinfor);
        // request sends the udid stored here most recently, or null if login has never been
        // called.
        this.udid = udid;
    }

    /**
     * 取消授权
     */
    public void cancel() {
        // Both platforms are revoked on every call, whichever one was used to sign in.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, authListener);
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * Passed by cancel to deleteOauth. Start and success do nothing here, while an error or a
     * cancellation raises a long toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @param platform 平台名称
         * @desc 授权开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @param data     用户资料返回
         * @desc 授权成功的回调
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {


        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @param t        错误原因
         * @desc 授权失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(activity, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @desc 授权取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(activity, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    UMAuthListener authListenerinfor = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // QQ data is sent with its uid value copied under unionid. WeChat data is serialized
            // unchanged. Any other platform sends nothing.
            if (platform == SHARE_MEDIA.QQ) {
                String qqToken = data.get("uid");
                data.put("unionid", qqToken);
                String jsonString = JSON.toJSONString(data);
                request(jsonString, "qq");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                String jsonString = JSON.toJSONString(data);
                request(jsonString, "wx");
            }
        }

        // A failed or cancelled profile fetch produces no message and no server request.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };




    /**
     * 三方登陆申请
     *
     * @param json
     * @param platform
     */
    public void request(String json, String platform) {
        // The token field carries the whole platform data map as a JSON string, and platform is
        // "qq" or "wx" when called from authListenerinfor.
        Map<String, String> prama = new HashMap<>();
        prama.put("platform", platform);
        prama.put("token", json);
        prama.put("udid", udid);
        prama.put("devices", "phone");
        Log.i("platform", platform);
        prama.put("push_id", MyApplication.registId);
        NetworkInterface.build(activity).userThirdLogin(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                Log.i("123456", message + "");
                Log.i("objData.toString()", objData.toString() + "");
                // On success the server data is parsed into UserInfoBean and stored through
                // UserInforUtils. A parse failure is swallowed, yet the activity still finishes.
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    Log.i("123456", "成功");
                    try {
                        userInfoBean = JSONObject.parseObject(objData.toString(), UserInfoBean.class);
                        if (userInfoBean != null) {
                            UserInforUtils.saveUserInfor(userInfoBean, activity);
                        }
                    } catch (Exception e) {

                    }
                    activity.finish();
                } else {
                    // runOnUiThread makes the toast run on the main thread, whichever thread
                    // delivers this callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, message);
                        }
                    });

                }
            }
        });
    }
}
