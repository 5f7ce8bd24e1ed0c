/*
 * Keeps a static json cache directory that CreatFile sets up. CreatFileText and getFileContent
 * write and read named UTF-8 text files in it; until CreatFile has run, writes do nothing and
 * reads return null. CreatFile also creates an apk folder under the app directory on the external
 * storage root when storage is mounted.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用在外部存储上的目录，以及接口数据的本地缓存文件（断网时先显示上次的数据）。
 */
public class SDCardUtil {

    // 外部存储上的应用目录，新版本APK下载到其下的apk目录
    private static final String APP_DIR = "halevr";
    /**
     * Null until CreatFile runs; being static, it is shared by all callers in the process.
     */
    private static File jsonDir;

    public static boolean isExternaSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // 建立应用目录；缓存文件放在应用的外部缓存目录（无需权限，清除缓存时一并清掉）
    public static void CreatFile(Context context) {
        if (isExternaSD()) {
            new File(Environment.getExternalStorageDirectory(), APP_DIR + "/apk").mkdirs();
        }
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            // getExternalCacheDir returns null when external storage is unavailable, so the
            // internal cache is used instead.
            cacheDir = context.getCacheDir();
        }
        jsonDir = new File(cacheDir, "json");
        jsonDir.mkdirs();
    }

    // 写入（覆盖）缓存文件，先写临时文件再改名，读的一方不会读到半个文件
    public static void CreatFileText(String content, String fileName) {
        if (jsonDir == null || content == null) {
            return;
        }
        // Recreates the directory in case the cache was cleared after CreatFile ran.
        jsonDir.mkdirs();
        File tmp = new File(jsonDir, fileName + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(content.getBytes("UTF-8"));
            // Closed before the rename so all bytes are written first; out is then nulled so
            // finally does not close it again.
            out.close();
            out = null;
            tmp.renameTo(new File(jsonDir, fileName));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    // 读取缓存文件，文件不存在或读取失败时返回null
    public static String getFileContent(String fileName) {
        if (jsonDir == null) {
            return null;
        }
        File file = new File(jsonDir, fileName);
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            // Decoded as UTF-8 to match how CreatFileText encodes the content.
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
