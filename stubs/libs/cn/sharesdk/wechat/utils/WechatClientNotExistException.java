/*
 * Stand-in for the "WeChat not installed" error of ShareSDK (cn.sharesdk), which no registry
 * serves. Its toString() is its class name, which the app checks.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
