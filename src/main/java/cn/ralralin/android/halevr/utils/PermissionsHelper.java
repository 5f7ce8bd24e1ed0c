/*
 * Requests Android runtime permissions for an activity or fragment and reports the outcome through
 * a listener. needPermission reports success at once when no runtime check applies or when every
 * permission is already held. Otherwise it asks only for the missing permissions and stores the
 * listener under the request code. The host must forward its onRequestPermissionsResult to this
 * singleton, which finds the listener by that code, calls one callback and forgets it.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 这是一个专门处理危险权限管理的单例模板
 */
public class PermissionsHelper {
    protected static PermissionsHelper instance;
    /**
     * Pending listeners, keyed by the decimal string of their request code.
     */
    protected HashMap<String, OnPermissionsResultListener> mResultListener;

    protected PermissionsHelper() {
        mResultListener = new HashMap<>();
    }

    /**
     * synchronized keeps two threads from creating separate instances, which would split the
     * listener map between them.
     */
    public static synchronized PermissionsHelper getInstance() {
        if (instance == null) {
            instance = new PermissionsHelper();
        }
        return instance;
    }

    /**
     * 用于activity中请求权限
     *
     * @param activity
     * @param listener
     * @param permissions
     */
    public void needPermission(Activity activity, OnPermissionsResultListener listener, String... permissions) {
        // Below Android 6.0 permissions are granted at install time, and with no permissions named
        // there is nothing to ask, so both cases report success at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0) {
            // The cast to int happens before the modulo, so the remainder lies in -65534..65534
            // and abs brings it to 0..65534, which fits in 16 bits. For example, a truncated value
            // of -70000 gives -4465, then 4465.
            int requestCode = Math.abs((int) System.currentTimeMillis() % 65535);
            ArrayList<String> permissionsList = new ArrayList<>(permissions.length);
            // Only permissions not yet granted are requested, so the system never asks again for
            // ones already held.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                }
            }
            if (permissionsList.size() > 0) {
                String[] temps = new String[permissionsList.size()];
                for (int i = 0; i < permissionsList.size(); i++) {
                    temps[i] = permissionsList.get(i);
                }
                // With a null listener nothing is stored, so the later result for this code is
                // ignored.
                if (listener != null) {
                    mResultListener.put(String.valueOf(requestCode), listener);
                }
                ActivityCompat.requestPermissions(activity, temps, requestCode);
            } else {
                // Everything is already granted: success is reported before needPermission
                // returns, and no system request is made.
                if (listener != null) {
                    listener.onSucceed();
                }
            }
        } else {
            if (listener != null) {
                listener.onSucceed();
            }
        }
    }

    /**
     * 用在fragment中请求权限
     *
     * @param fragment
     * @param listener
     * @param permissions
     */
    public void needPermission(Fragment fragment, OnPermissionsResultListener listener, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0) {
            int requestCode = Math.abs((int) System.currentTimeMillis() % 65535);
            ArrayList<String> permissionsList = new ArrayList<>(permissions.length);
            for (String permission : permissions) {
                // The check uses the fragment's host activity, but the request is made on the
                // fragment itself, so the result arrives in the fragment's
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                }
            }
            if (permissionsList.size() > 0) {
                String[] temps = new String[permissionsList.size()];
                for (int i = 0; i < permissionsList.size(); i++) {
                    temps[i] = permissionsList.get(i);
                }
                if (listener != null) {
                    mResultListener.put(String.valueOf(requestCode), listener);
                }
                fragment.requestPermissions(temps, requestCode);
            } else {
                if (listener != null) {
                    listener.onSucceed();
                }
            }
        } else {
            if (listener != null) {
                listener.onSucceed();
            }
        }
    }

    /**
     * 在调用请求权限的activity中的onRequestPermissionsResult 中调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes with no stored listener are ignored. An empty grantResults array (an interrupted
        // request) counts as not granted.
        String key = String.valueOf(requestCode);
        OnPermissionsResultListener listener = mResultListener.get(key);
        if (listener != null) {
            int length = grantResults.length;
            boolean allGranted = length > 0;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                listener.onSucceed();
            } else {
                listener.onFailed();
            }
            // The entry is dropped after its callback runs, so a second delivery with the same
            // code is ignored.
            mResultListener.remove(key);
        }
    }

    public interface OnPermissionsResultListener {
        /**
         * 成功
         */
        void onSucceed();

        /**
         * 失败
         */
        void onFailed();
    }
}
