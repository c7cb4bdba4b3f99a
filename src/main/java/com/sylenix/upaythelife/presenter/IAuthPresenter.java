/*
 * Adds two auth requests, each taking header and data maps, to the base teardown hook.
 */
package com.sylenix.upaythelife.presenter;

import java.util.Map;

public interface IAuthPresenter extends IBasePresenter {
    void sendMessage(Map<String, String> header, Map<String, String> data);

    void updateLoginPwd(Map<String, String> header, Map<String, String> data);
}
