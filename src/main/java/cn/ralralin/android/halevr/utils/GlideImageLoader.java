/*
 * Supplies the banner widget with a Glide-backed image loader that passes each path through
 * HttpHelper.loadImg and loads the result into the view at high priority.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import cn.ralralin.android.halevr.http.HttpHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    private FragmentManager mFragmentManager;

    public GlideImageLoader(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        if (!mFragmentManager.isDestroyed()) {
            Glide.with(context).load(HttpHelper.loadImg((String) path)).priority(Priority.HIGH).into(imageView);
        }
    }

}
