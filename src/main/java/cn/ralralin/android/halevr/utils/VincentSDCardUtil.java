/*
 * Builds one SDCardStat for each external storage volume that has an app-specific files directory,
 * recording its path and usable bytes.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * 可用的存储卡列表：下标0为内置存储，下标1为外置SD卡（如有）。
 * rootPath 是应用在该卡上的files目录，无需存储权限即可写入。
 */
public class VincentSDCardUtil {

    public static class SDCardStat {
        public String rootPath;
        public long freeSize;
    }

    public static ArrayList<SDCardStat> getSDCardStats(Context context) {
        ArrayList<SDCardStat> list = new ArrayList<>();
        // 未挂载的卡对应null
        for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
            if (dir != null) {
                SDCardStat stat = new SDCardStat();
                stat.rootPath = dir.getAbsolutePath();
                // getUsableSpace counts the bytes this app can write, which can be less than the
                // volume's total free space.
                stat.freeSize = dir.getUsableSpace();
                list.add(stat);
            }
        }
        return list;
    }
}
