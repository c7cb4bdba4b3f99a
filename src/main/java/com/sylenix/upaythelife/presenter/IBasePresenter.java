/*
 * Base contract shared by the auth and mine presenters, holding one teardown hook.
 */
package com.sylenix.upaythelife.presenter;

public interface IBasePresenter {

    /**
     * 页面销毁的时候调用的方法
     */
    void onDestroy();
}
