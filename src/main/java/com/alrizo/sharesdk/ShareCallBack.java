package com.alrizo.sharesdk;

import cn.sharesdk.framework.Platform;

/**
 * Results of the share sheet that the screen handles itself.
 */
public interface ShareCallBack {

    /**
     * An item the sheet does not share itself was chosen (the QR code).
     */
    void callBack(ShareType type);

    /**
     * Sharing to a platform failed.
     */
    void onError(Platform platform, int i, Throwable throwable);
}
