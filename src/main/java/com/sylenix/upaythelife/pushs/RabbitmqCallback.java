/*
 * Callback through which a listener is told that the push connection needs its parameters.
 */
package com.sylenix.upaythelife.pushs;

public interface RabbitmqCallback {
    void noticeWantPushConnectParam();
}
