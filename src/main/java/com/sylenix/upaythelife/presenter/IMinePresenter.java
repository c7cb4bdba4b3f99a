/*
 * Declares four requests (photo upload, user info, advert content and order count) plus the
 * inherited teardown hook.
 */
package com.sylenix.upaythelife.presenter;

import java.util.Map;

public interface IMinePresenter extends IBasePresenter {
    void uploadPhoto(Map<String, String> header, Map<String, String> data);
    void getUserInfo();
    void getAdvertContent();
    void getOrderCount();
}
