/*
 * Stand-in for the HTTP interface of the update-app library (com.vector.update_app), which no
 * registry serves. The app implements it (utils.UpdateAppHttpUtil) to do the download.
 */
package com.vector.update_app;

import java.io.File;

public interface HttpManager {

    /**
     * Downloads url into the file fileName in the folder path, reporting to callback: onBefore
     * first, then onProgress as bytes arrive, then onResponse with the written file or onError.
     * The callback methods may be called from any thread.
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        /** progress is the fraction done (0 to 1); total is the size in bytes (-1 if unknown). */
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
