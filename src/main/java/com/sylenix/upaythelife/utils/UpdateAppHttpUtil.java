/*
 * Carries out the update library's download by fetching the URL asynchronously with a shared
 * OkHttpClient and streaming the body into path/fileName. The callback gets onBefore first, then
 * onProgress while bytes arrive, then either onResponse with the file or onError with a message.
 * An HTTP error status, a failed request or an I/O error while copying ends in onError and no
 * onResponse.
 */
package com.sylenix.upaythelife.utils;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Download for the update library, over OkHttp. The callback is called on OkHttp's thread; the
 * library hands it on to the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * One client for every download, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Saves url to path/fileName, reporting progress once per percent as a fraction 0..1 of the
     * total size (when the server tells it).
     */
    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        callback.onBefore();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("HTTP " + response.code());
                    return;
                }
                ResponseBody body = response.body();
                // contentLength is -1 when the server sends no length; then total > 0 fails below
                // and no progress is reported at all.
                long total = body.contentLength();
                File file = new File(path, fileName);
                try (InputStream in = body.byteStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Reports only when the whole percent changes. With total 1,000,000 the
                        // first 8192-byte read gives percent 0, which differs from the starting -1
                        // and is reported as 0.008192; the next report waits until done reaches
                        // 10,000.
                        if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                            lastPercent = (int) (done * 100 / total);
                            callback.onProgress(done / (float) total, total);
                        }
                    }
                    out.close();
                    in.close();
                } catch (IOException e) {
                    callback.onError(String.valueOf(e.getMessage()));
                    return;
                }
                // Reached only after the whole body is written and both streams are closed.
                callback.onResponse(file);
            }
        });
    }
}
