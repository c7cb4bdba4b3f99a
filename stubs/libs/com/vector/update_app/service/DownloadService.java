/*
 * Stand-in for DownloadService of the update-app library (com.vector.update_app), which no
 * registry serves. Only its callback interface is used; UpdateAppManager does the download.
 */
package com.vector.update_app.service;

import java.io.File;

public final class DownloadService {

    private DownloadService() {
    }

    /** Called on the main thread. */
    public interface DownloadCallback {
        void onStart();

        /** progress is the fraction done (0 to 1). */
        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** The return value is not used: nothing installs the file here. */
        boolean onFinish(File file);

        void onError(String msg);

        /** Not called here: nothing installs the file. */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
