/*
 * Stand-in for UpdateAppManager of the update-app library (com.vector.update_app), which no
 * registry serves. download() fetches the APK through the bean's HttpManager into the target
 * folder, naming the file after the last part of the URL, and reports to the callback on the
 * main thread. As the library does, a finished file is handed to the package installer when
 * onFinish answers true and onInstallAppAndAppOnForeground false (here by a file: URI).
 */
package com.vector.update_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {

    public static void download(final Activity activity, UpdateAppBean bean, final DownloadService.DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        String url = bean.getApkFileUrl();
        HttpManager httpManager = bean.getHttpManager();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(bean.getTargetPath()) || httpManager == null) {
            post(main, new Runnable() {
                @Override
                public void run() {
                    callback.onError("下载地址、保存目录或下载工具为空");
                }
            });
            return;
        }
        File folder = new File(bean.getTargetPath());
        folder.mkdirs();
        httpManager.download(url, folder.getAbsolutePath(), fileName(url), new HttpManager.FileCallback() {
            private long max = -2;

            @Override
            public void onBefore() {
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }

            @Override
            public void onProgress(final float progress, final long total) {
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        if (total != max) {
                            max = total;
                            callback.setMax(total);
                        }
                        callback.onProgress(progress, total);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onResponse(final File file) {
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.getApplicationContext().startActivity(install);
                        }
                    }
                });
            }
        });
    }

    /** "http://host/dir/app-1.2.apk?x=1" gives "app-1.2.apk"; a URL ending in '/' gives "update.apk". */
    static String fileName(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "update.apk" : name;
    }

    private static void post(Handler main, Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }
}
