/*
 * Checks for a newer app version and offers it to the user. downLoad reads an INI-style update
 * file over HTTP on an IO thread and packs its fields into a JSON object. On the main thread it
 * compares that version with the installed one through hasNewVersion and shows a forced or
 * optional dialog. Confirming the dialog logs out and downloads the APK with a progress dialog.
 * installNewApk takes version JSON that has already been fetched and opens its URL in a browser
 * instead. The isLoading flag and the tipMyLeftDialog field are shared across these calls to keep
 * update prompts from overlapping.
 */
package com.sylenix.upaythelife.presenter.impl;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyLeftDialog;
import com.telsario.utils.DeviceUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.IntentUtil;
import com.telsario.utils.LogUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.updateUtils.HProgressDialogUtils;
import com.sylenix.upaythelife.updateUtils.IniFile;
import com.sylenix.upaythelife.utils.UpdateAppHttpUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpNewVersionImpl {
    /**
     * Hosting screen, used for dialogs, messages, storage directories and the installed version
     * name.
     */
    public BaseActivity activity;
    /**
     * Holds the last update dialog built by downLoad, so that a later check can see if one is
     * still on screen.
     */
    private TipMyLeftDialog tipMyLeftDialog;
    /**
     * Set to true when the APK download starts and back to false on finish, error or install;
     * onNext reads it to refuse a second update prompt.
     */
    private boolean isLoading = false;
    String TAG = "UpNewVersionImple";
    public UpNewVersionImpl(BaseActivity baseActivity){
        this.activity = baseActivity;
    }

    /**
     * 文件下载
     */
    public void downLoad(final String path) {
        try {
            // Skips a new check while the previous update dialog is still visible. On the first
            // call the field is still null, so the exception is caught and the check goes ahead.
            if (tipMyLeftDialog.isShowing()) {
                return;
            }
        } catch (Exception e) {

        }
        // A single object is filled inside the background task and handed to onNext.
        final JSONObject jsonObject = new JSONObject();
        Observable<JSONObject> observable = Observable.create(new Observable.OnSubscribe<JSONObject>() {//创建被监听者
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                HttpURLConnection con = null;
                InputStream is = null;
                try {
                    URL url = new URL(path);
                    con = (HttpURLConnection) url.openConnection();
                    con.setReadTimeout(5000);
                    con.setConnectTimeout(5 * 1000);
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestMethod("GET");

                    // Any status other than 200 emits no event at all, so neither onNext nor
                    // onError runs and the user sees nothing.
                    if (con.getResponseCode() == 200) {
                        // 获得文件转化成的流
                        is = con.getInputStream();
                        IniFile iniFile = new IniFile(is);
                        // The defaults apply when a key is missing: a missing enable counts as
                        // "1", so checking stays on, and a missing forceUpdate counts as "0", so
                        // the update is optional.
                        String enable = iniFile.get("updatectrl", "enable", "1").toString();
                        String forceUpdate = iniFile.get("updatectrl", "forceUpdate", "0").toString();
                        // Version, URL and description are read from the section with this fixed
                        // name, while enable and forceUpdate come from the shared updatectrl
                        // section.
                        String appFlavor = "sylenix";
                        String version = iniFile.get(appFlavor, "version", "1.0.0").toString();
                        String downurl = iniFile.get(appFlavor, "downurl", "").toString();
                        // A pipe in the INI value marks a line break, so "1. a|2. b" is shown as
                        // two lines.
                        String description = iniFile.get(appFlavor, "description", "1. 修复bug。").toString().replace("|", "\n");
                        jsonObject.put("enable", enable);
                        jsonObject.put("forceUpdate", forceUpdate);
                        jsonObject.put("version", version);
                        jsonObject.put("downurl", downurl);
                        jsonObject.put("description", description);
                        subscriber.onNext(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        });

        // The HTTP read and INI parsing run off the main thread, while the dialogs in onNext need
        // the main thread.
        observable.subscribeOn(Schedulers.io())                          //事件产生的线程,即call( )执行的线程
                .observeOn(AndroidSchedulers.mainThread())              //事件消费的线程,即call（）执行完成后将事件传到的线程
                .subscribe(new Subscriber<JSONObject>() {                      //开始交互，并且传递事件
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure in the fetch or parse ends up here, including a malformed
                        // URL or a timeout after 5 seconds.
                        activity.showMessage("app更新失败");
                    }

                    @Override
                    public void onNext(JSONObject appInfoJson) {
                        if (isLoading) {
                            activity.showMessage("正在升级中");
                            return;
                        }
                        String enable = appInfoJson.getString("enable");
                        // Any value other than "1" turns the prompt off without a message.
                        if (!enable.equals("1")) {
                            return;
                        }
                        String forceUpdate = appInfoJson.getString("forceUpdate");
                        String version = appInfoJson.getString("version");
                        // Wraps the version under the key "versionno" because hasNewVersion reads
                        // that key.
                        JSONObject jsonVersion = new JSONObject();
                        final String description, downurl;
                        jsonVersion.put("versionno", version);
                        if (hasNewVersion(jsonVersion)) {
                            downurl = appInfoJson.getString("downurl");
                            description = appInfoJson.getString("description");
                            // With forceUpdate "1" the dialog offers only the update button, and
                            // touches outside it are set not to cancel it.
                            if ("1".equals(forceUpdate)) {
                                tipMyLeftDialog = new TipMyLeftDialog(activity, "温馨提示", description, "", null, "立即更新", new TipMyLeftDialog.TipMyDialogOnConfirm() {
                                    @Override
                                    public void onConfirm(TipMyLeftDialog dialog) {
                                        dialog.dismiss();
                                        logOutForNewVersion(downurl);
                                    }
                                });
                                tipMyLeftDialog.setCanceledOnTouchOutside(false);
                                tipMyLeftDialog.show();
                            } else {
                                tipMyLeftDialog = new TipMyLeftDialog(activity, "温馨提示", description, "暂不更新", new TipMyLeftDialog.TipMyDialogOnCancel() {
                                    @Override
                                    public void onCancel(TipMyLeftDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, "立即更新", new TipMyLeftDialog.TipMyDialogOnConfirm() {
                                    @Override
                                    public void onConfirm(TipMyLeftDialog dialog) {
                                        dialog.dismiss();
                                        logOutForNewVersion(downurl);
                                    }
                                });
                                tipMyLeftDialog.show();
                            }
                        } else {
                            // When there is no newer version, an empty JSON object ("{}") is
                            // posted under VERSION_NUMBER for other parts of the app to react to.
                            JSONObject versionJson = new JSONObject();
                            EventBus.getDefault().post(new EventCenter(EventBusConst.VERSION_NUMBER, versionJson.toJSONString()));
                        }
                    }

                });
    }

    /**
     * Runs HawkUtil.logOut before the APK download starts.
     */
    private void logOutForNewVersion(String downurl) {
        HawkUtil.logOut();
        updateApp(downurl);
    }

    private void updateApp(String downurl) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(downurl);
        String path = "";
        //设置apk存储路径
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {//SD卡可用
            try {
                // getExternalCacheDir can fail here, which leaves path empty so that the public
                // Downloads folder is used instead.
                path = activity.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            // With no usable external storage, the APK is saved to the app's internal cache.
            path = activity.getCacheDir().getAbsolutePath();
        }
        updateAppBean.setTargetPath(path);
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());
        //直接下载
        UpdateAppManager.download(activity, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                // The progress dialog and isLoading are set when the download actually starts, not
                // when the user confirms.
                HProgressDialogUtils.showHorizontalProgressDialog(activity, "下载进度", false);
                isLoading = true;
                Log.d("", "onStart() called");
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // Progress arrives as a fraction, so 0.456 is shown as 46.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
                Log.d(TAG, "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize + "]");
            }

            @Override
            public void setMax(long totalSize) {
                Log.d(TAG, "setMax() called with: totalSize = [" + totalSize + "]");

            }

            @Override
            public boolean onFinish(File file) {
                // Clearing isLoading here and in onError lets the next check show a prompt again.
                isLoading = false;
                HProgressDialogUtils.cancel();
                Log.d(TAG, "onFinish() called with: file = [" + file.getAbsolutePath() + "]");
                return true;
            }

            @Override
            public void onError(String msg) {
                isLoading = false;
                HProgressDialogUtils.cancel();
                Log.e(TAG, "onError() called with: msg = [" + msg + "]");
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                isLoading = false;
                Log.d(TAG, "onInstallAppAndAppOnForeground() called with: file = [" + file + "]");
                return false;
            }
        });
    }


    public void installNewApk(final JSONObject apkDto) {
        // Reads downurl, versiondesc, upgradetype and versionno from the same object.
        final String downUrl = apkDto.getString("downurl");
        String describe;
        try {
            // versiondesc may be Base64-encoded. If decoding throws, the raw text is shown.
            describe = StringUtil.base64ToString(apkDto.getString("versiondesc"));
        } catch (Exception e) {
            describe = apkDto.getString("versiondesc");
        }
        //有新版本则弹框
        if (hasNewVersion(apkDto)) {//如果有最新版本即提示用户升级
            String upgradetype = apkDto.getString("upgradetype");
            String cancelStr = "";
            // Upgrade type "1" labels the cancel button "取消". Type "2", or any other value, passes
            // an empty label.
            if ("1".equals(upgradetype)) {
                cancelStr = "取消";
            } else if ("2".equals(upgradetype)) {
                cancelStr = "";
            }
            TipMyLeftDialog tipMyLeftDialog;
            tipMyLeftDialog = new TipMyLeftDialog(activity, "发现新版本", describe, cancelStr, new TipMyLeftDialog.TipMyDialogOnCancel() {
                @Override
                public void onCancel(TipMyLeftDialog dialog) {
                    dialog.dismiss();
                }
            }, "确定", new TipMyLeftDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyLeftDialog dialog) {
                    // Confirming logs out, opens the download URL in a browser and closes the
                    // current activity, in that order.
                    AppApplication.logout(activity);
                    IntentUtil.turn2Brower(downUrl, activity);
                    dialog.dismiss();
                    activity.finish();
                }
            });
            tipMyLeftDialog.show();
            tipMyLeftDialog.setCancelable(false);

        }
    }

    private void updateApk() {
    }

    /**
     * 此方法描述的是：检测当前版是否有新版本
     */

    public boolean hasNewVersion(JSONObject androidDto) {
        // The version may be dotted text such as "1.2.3" or a plain integer code. An empty or
        // missing value means there is no update.
        String versionStr = androidDto.getString("versionno");
        if (TextUtils.isEmpty(versionStr)) {
            return false;
        } else if (versionStr.contains(".")) {
            // Expects at least three numeric parts on both sides; fewer parts or non-numeric text
            // throws an exception instead of returning a result.
            String[] serverVersion = versionStr.split("\\.");
            int serverVersion0 = Integer.parseInt(serverVersion[0]);
            int serverVersion1 = Integer.parseInt(serverVersion[1]);
            int serverVersion2 = Integer.parseInt(serverVersion[2]);
            String[] curVersion = DeviceUtil.getVersionName(activity).split("\\.");
            int curVersion0 = Integer.parseInt(curVersion[0]);
            int curVersion1 = Integer.parseInt(curVersion[1]);
            int curVersion2 = Integer.parseInt(curVersion[2]);
            LogUtil.simpleLog("服务器版本号0：" + serverVersion0 + ",当前版本号：" + curVersion0);
            LogUtil.simpleLog("服务器版本号1：" + serverVersion1 + ",当前版本号：" + curVersion1);
            LogUtil.simpleLog("服务器版本号2：" + serverVersion2 + ",当前版本号：" + curVersion2);
            LogUtil.simpleLog("服务器版本号：" + versionStr + ",当前版本号：" + DeviceUtil.getVersionName(activity));
            boolean hasNewVesion = false;
            // Compares the parts in order, major then minor then patch. For example, server 1.2.0
            // against installed 1.1.9 gives equal majors and 2 > 1, so the result is true. Equal
            // versions give false.
            if (serverVersion0 > curVersion0) {
                hasNewVesion = true;
            } else if (serverVersion0 == curVersion0 && serverVersion1 > curVersion1) {
                hasNewVesion = true;
            } else if (serverVersion0 == curVersion0 && serverVersion1 == curVersion1 && serverVersion2 > curVersion2) {
                hasNewVesion = true;
            }
            return hasNewVesion;
        } else {
            // Without a dot the value is compared with the installed version code as integers, so
            // "35" against 34 returns true.
            int serverVersionCode = Integer.parseInt(versionStr);
            int curVersionCode = DeviceUtil.getVesion(activity);
            LogUtil.simpleLog("服务器版本号：" + serverVersionCode + ",当前版本号：" + curVersionCode);
            return serverVersionCode > curVersionCode;
        }

    }
}
