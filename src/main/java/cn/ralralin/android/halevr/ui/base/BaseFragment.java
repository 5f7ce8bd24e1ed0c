/*
 * Base for the app's fragments. It gives each one a logging tag and a context slot for subclasses,
 * makes sure it has an arguments bundle, opens activities with the app's transition, and forwards
 * permission results to PermissionsMgr.
 */
package cn.ralralin.android.halevr.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.utils.PermissionsMgr;

/**
 * 所有碎片的基类
 */
public class BaseFragment extends Fragment {
    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    /**
     * 保证碎片带有参数 Bundle，返回同一个对象（单例碎片每次切换都会调用）
     */
    public static <T extends BaseFragment> T getArgsFrag(T fragment) {
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }
        return fragment;
    }

    /**
     * 带切换动画打开页面
     */
    public void startActivityWitnAnim(Intent intent) {
        startActivity(intent);
        // This must come right after startActivity. getActivity() is null once the fragment is
        // detached, so call this only while it is attached.
        getActivity().overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
