/*
 * Tracks runtime permission requests from activities and fragments, and turns the system's answer
 * into a single success or failure callback. The request is skipped and success is reported at
 * once when the platform predates runtime permissions, when no permissions are named, or when all
 * are already granted. Otherwise the missing permissions are requested under a code derived from
 * the clock. The listener waits in a map until the forwarded result for that code arrives, is
 * checked and removed.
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
 * 【权限管理】
 * <p/>
 * 用于activity或fragment中请求权限：
 * PermissionsMgr.getInstance().needPermission(this, new PermissionsMgr.OnPermissionsResultListener() {
 *
 * @Override public void onSucceed() {
 * <p/>
 * }
 * @Override public void onFailed() {
 * <p/>
 * }
 * }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
 * <p/>
 * 在调用请求权限的activity或fragment中的onRequestPermissionsResult 中调用：
 * @Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
 * PermissionsMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
 * }
 */
public class PermissionsMgr
{
    /**
     * Created lazily on first access and shared by every caller, so its listener map is shared as
     * well.
     */
    protected static PermissionsMgr instance;
    /**
     * Maps a request code, written as a decimal string, to the listener awaiting it. An entry
     * exists only between a request and its forwarded result.
     */
    protected HashMap<String, OnPermissionsResultListener> mResultListener;

    protected PermissionsMgr()
    {
        mResultListener = new HashMap<>();
    }

    /**
     * synchronized keeps concurrent first calls from building two instances with separate listener
     * maps.
     */
    public static synchronized PermissionsMgr getInstance()
    {
        if (instance == null)
        {
            instance = new PermissionsMgr();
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
    public void needPermission(Activity activity, OnPermissionsResultListener listener, String... permissions)
    {
        // Before Android 6.0 there is no runtime grant to ask for, and an empty permission list
        // needs no request, so either case goes straight to onSucceed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0)
        {
            // The millisecond clock is truncated to int first, then reduced modulo 65535 and made
            // non-negative, giving 0..65534. For example, a truncated value of 131075 gives 131075
            // % 65535 = 5.
            int requestCode = Math.abs((int) System.currentTimeMillis() % 65535);
            ArrayList<String> permissionsList = new ArrayList<>(permissions.length);
            // Permissions already granted are left out, so the request carries only what is still
            // missing.
            for (String permission : permissions)
            {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(permission);
                }
            }
            if (permissionsList.size() > 0)
            {
                // The missing permissions are copied into an array because both request APIs take
                // String[].
                String[] temps = new String[permissionsList.size()];
                for (int i = 0; i < permissionsList.size(); i++)
                {
                    temps[i] = permissionsList.get(i);
                }
                // A null listener is not stored, so whatever the user answers produces no
                // callback.
                if (listener != null)
                {
                    mResultListener.put(String.valueOf(requestCode), listener);
                }
                ActivityCompat.requestPermissions(activity, temps, requestCode);
            } else
            {
                // No permission is missing, so success is reported synchronously and the system
                // dialog never appears.
                if (listener != null)
                {
                    listener.onSucceed();
                }
            }
        } else
        {
            if (listener != null)
            {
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
    public void needPermission(Fragment fragment, OnPermissionsResultListener listener, String... permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0)
        {
            int requestCode = Math.abs((int) System.currentTimeMillis() % 65535);
            ArrayList<String> permissionsList = new ArrayList<>(permissions.length);
            for (String permission : permissions)
            {
                // The fragment must be attached to an activity, since the check goes through
                // getActivity().
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(permission);
                }
            }
            if (permissionsList.size() > 0)
            {
                String[] temps = new String[permissionsList.size()];
                for (int i = 0; i < permissionsList.size(); i++)
                {
                    temps[i] = permissionsList.get(i);
                }
                if (listener != null)
                {
                    mResultListener.put(String.valueOf(requestCode), listener);
                }
                // Requesting through the fragment routes the result to the fragment's own
                // onRequestPermissionsResult, which must forward it here.
                fragment.requestPermissions(temps, requestCode);
            } else
            {
                if (listener != null)
                {
                    listener.onSucceed();
                }
            }
        } else
        {
            if (listener != null)
            {
                listener.onSucceed();
            }
        }
    }

    /**
     * 在调用请求权限的activity或fragment中的onRequestPermissionsResult 中调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        String key = String.valueOf(requestCode);
        OnPermissionsResultListener listener = mResultListener.get(key);
        if (listener != null)
        {
            int length = grantResults.length;
            boolean allGranted = length > 0;
            // Any single denial fails the whole request. An empty array (an interrupted request)
            // counts as not granted.
            for (int i = 0; i < length; i++)
            {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                {
                    allGranted = false;
                    break;
                }
            }
            // Exactly one of the two callbacks runs for each stored request.
            if (allGranted)
            {
                listener.onSucceed();
            } else
            {
                listener.onFailed();
            }
            // Removal after the callback means the same code cannot trigger the listener twice.
            mResultListener.remove(key);
        }
    }

    public interface OnPermissionsResultListener
    {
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
