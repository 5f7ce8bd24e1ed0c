/*
 * Downloads one URL per call on OkHttp's background threads, streaming the body to a file and
 * reporting progress in whole percentages. One shared instance, created lazily in get, owns a
 * single OkHttpClient, so all downloads share its dispatcher and connection pool. Failures,
 * whether from a malformed URL, a network error, a non-success status or a write error, go to
 * onDownloadFailed.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到外部存储的 saveDir 目录下，文件名取链接的最后一段。回调在下载线程中。
 */
public class DownloadUtil {

    /**
     * Created lazily; get is synchronized, so concurrent first calls create only one instance.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess();

        // 下载进度 0-100
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static synchronized DownloadUtil get(Context context) {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request;
        try {
            // The builder throws IllegalArgumentException for a malformed URL; this failure is
            // reported at once on the caller's thread, unlike the others.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed();
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    if (!response.isSuccessful()) {
                        // A non-success status is sent through the same catch as I/O errors, so it
                        // is reported as a failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The path is relative to the external storage root, for example a saveDir of
                    // "halevr/apk".
                    File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                    dir.mkdirs();
                    // The last path segment becomes the file name, so ".../app.apk" is saved as
                    // "app.apk".
                    File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                    // contentLength is -1 when unknown; progress then stays 0 throughout.
                    long total = response.body().contentLength();
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    int lastProgress = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The product is computed in long, so large files do not overflow. For
                        // example, with total 20000, the first 8192-byte buffer gives 819200 /
                        // 20000 = 40.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // Reports only when the percentage changes, so the listener sees each
                        // value once rather than once per buffer.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                    // Returning here keeps a failed download from also reporting success; finally
                    // still runs.
                    return;
                } finally {
                    closeQuietly(is);
                    closeQuietly(fos);
                    // Closing the response releases its connection back to OkHttp.
                    response.close();
                }
                // Runs after finally, so the streams are closed before the listener hears of
                // success.
                listener.onDownloadSuccess();
            }
        });
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
