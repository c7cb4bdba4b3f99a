/*
 * Callbacks for connection state and for pushes sent or received through RabbitmqConnect.
 */
package com.sylenix.upaythelife.pushs;

public interface RabbitmqHandler {
    void onConnectionSuccessful();

    void onConnectionLost();

    void onMessageSend(int msgtype, String to, String message);

    void onMessageReceived(int msgtype, String from, String token, String message);

    void onServiceClosing();

}
