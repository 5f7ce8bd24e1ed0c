/*
 * Keeps the logged-in user as a JSON string in shared preferences under a single key. Saving
 * serializes the bean, deleting stores an empty string, and reading parses the string back. An
 * empty stored string means there is no user, so getUserInfoBean then returns null and isLogin
 * returns false.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;

import cn.ralralin.android.halevr.bean.UserInfoBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * 用户信息
 */
public class UserInforUtils {
    private static final String SETTING = "setting";
    private static final String USERINFOR = "userinfor";

    /**
     * 保存用户信息到本地shareperfra
     *
     * @param userInfor
     */
    public static void saveUserInfor(UserInfoBean userInfor, Context context) {

        // WriteMapNullValue writes null fields as explicit nulls instead of leaving them out of
        // the JSON.
        String uerjson = JSON.toJSONString(userInfor, SerializerFeature.WriteMapNullValue);
        SharedPreferencesUtil.saveString(context, USERINFOR, uerjson);
    }

    /**
     * 清除本地保存的用户信息
     *
     */
    public static void deleteUserInfor(Context context) {
        SharedPreferencesUtil.saveString(context, USERINFOR, "");
    }

    /**
     * 取出用户信息
     *
     * @return
     */
    public static String getUserInfor(Context context) {
        String uerjson = SharedPreferencesUtil.getString(context, USERINFOR, "");
        return uerjson;
    }


    public static UserInfoBean getUserInfoBean(Context context) {


        UserInfoBean infoBean = null;
        // The empty-string default also marks a logged-out state, so parsing is skipped for it and
        // null is returned.
        if (!"".equals(getUserInfor(context))) {
            infoBean = JSONObject.parseObject(getUserInfor(context), UserInfoBean.class);
        }
        return infoBean;
    }

    /**
     * 判断是否登入，true 登录
     *
     * @return
     */
    public static Boolean isLogin(Context context) {
        if (getUserInfor(context).equals("") || getUserInfor(context) == null) {
            return false;
        }
        return true;
    }
}
