/*
 * Fixed settings for reaching the push message broker: host, port held as a string, virtual host,
 * login and channel name.
 */
package com.sylenix.upaythelife.pushs;

public class Constants {
    public static final String HOST_NAME = "203.0.113.10";
    public static final String PORT = "5672";
    public static final String VIRTUAL_HOST = "Ulife";
    public static final String USER_NAME = "admin";
    public static final String PASSWORD = "YOUR_PASSWORD";
    public static final String CHANNEL = "platform.topic";
}
