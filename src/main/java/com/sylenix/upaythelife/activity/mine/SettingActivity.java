/*
 * Personal settings screen. initActivity fills labels from HawkUtil storage and shows the cache
 * size and app version. The @OnClick handler routes each row to password screens, a version check,
 * avatar picking, cache clearing, logout or address management. A new avatar flows from
 * onImagePathCallBack through Base64 encoding to the presenter's upload, and the resulting URL
 * comes back as a USER_HEAD_UPDATE event handled in onEventComing, which stores it and reloads the
 * image. Cache clearing runs on an IO thread, while a separate one-second timer closes the
 * progress dialog and reports completion.
 */
package com.sylenix.upaythelife.activity.mine;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BasePhotoActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.myviews.MineLinearLayout;
import com.telsario.utils.CacheCleanUtil;
import com.telsario.utils.DeviceUtil;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.PermissionUtil;
import com.telsario.utils.StringUtil;
import com.telsario.widget.CircleImageView;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.ConfirLoginPwdActivity;
import com.sylenix.upaythelife.activity.auth.ConfirmPhoneActivity;
import com.sylenix.upaythelife.activity.minesnew.AddressManagerActivity;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.base.AppApplication;
import com.sylenix.upaythelife.presenter.IMinePresenter;
import com.sylenix.upaythelife.presenter.impl.MinePresenterImpl;
import com.sylenix.upaythelife.presenter.impl.UpNewVersionImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述:    个人设置
 */

public class SettingActivity extends BasePhotoActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.mll_address)
    MineLinearLayout MineLinearLayout;
    @BindView(R.id.mll_clear_cache)
    MineLinearLayout mll_clear_cache;

    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;

    JSONObject apkInfoJson = new JSONObject();

    @BindView(R.id.tv_aqnumber)
    TextView tv_aqnumber;

    @BindView(R.id.tv_website)
    TextView tv_website;

    @BindView(R.id.tv_reset_pwd)
    MineLinearLayout tv_reset_pwd;

    @BindView(R.id.tv_version)
    MineLinearLayout tv_version;

    @BindView(R.id.tv_addr)
    MineLinearLayout tvAddr;

    @BindView(R.id.btn_out)
    TextView btnOut;

    @BindView(R.id.tv_modify_pay_pwd)
    MineLinearLayout tvModifyPayPwd;

    /**
     * 头像图片的 Base64 编码
     */
    private String imageCode;
    /**
     * Created in initActivity, and it carries out the avatar upload; the upload's result arrives
     * through the event bus.
     */
    private IMinePresenter minePresenter;

    /**
     * Created in initActivity with the activity, and tapping the version row triggers its download
     * of the config file.
     */
    private UpNewVersionImpl upNewVersion;

    private boolean isGetNewVersion = false;

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        upNewVersion = new UpNewVersionImpl(activity);
        setTitleBar("设置");

        tv_aqnumber.setText(HawkUtil.getTitle_Aqno());
        tv_website.setText(HawkUtil.getTitle_Website() + "  版权所有");

        HawkUtil.getUserHeadUrl();
        GlideUtil.loadHead(HawkUtil.getUserHeadUrl(), ivHead);
        minePresenter = new MinePresenterImpl(activity);

        // Only the two realname states shown set the header text, and any other status leaves the
        // layout's text in place.
        switch (HawkUtil.getRealNameStatus()) {
            case 未实名:
                tvHead.setText("未实名");
                break;
            case 已实名:
                tvHead.setText(HawkUtil.getRealName());
                break;
        }
        // The size text read here is the same string clearCache later compares with "0KB".
        mll_clear_cache.getContent_right().setText(CacheCleanUtil.getTotalCacheSize(this));
        // In debug builds the label gets the "测试版本" prefix so test builds are easy to tell apart.
        if (Httpbuid.isDebug) {
            tv_version.getContent_right().setText("测试版本 " + DeviceUtil.getVersionName(activity));
        } else {
            tv_version.getContent_right().setText("版本 " + DeviceUtil.getVersionName(activity));
        }
    }

    @Override
    public void onImagePathCallBack(String filePath) {

        // If encoding the picked file yields an empty string, no upload is attempted.
        imageCode = imageFileToEcode(filePath);

        if (!StringUtil.isEmpty(imageCode)) {
            uploadImageBase64(imageCode);
        }
    }


    @OnClick({
            R.id.tv_reset_pwd,
            R.id.rl_user_info,
            R.id.mll_clear_cache,
            R.id.tv_modify_pay_pwd,
            R.id.btn_out, R.id.tv_version, R.id.mll_address, R.id.tv_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_pwd:
                ConfirLoginPwdActivity.open(activity);

                break;
            case R.id.tv_version:

                // When there is no newer version, the result shows up as a VERSION_NUMBER event,
                // and onEventComing then shows "没有新版本".
                upNewVersion.downLoad(H5Api.upConfigFile);

                break;
            case R.id.rl_user_info:

                // From Android M on, the camera permission is requested at runtime before opening
                // the picker, and older versions go straight to getImage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.openCameraPermission(activity, new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void success() {
                            getImage(true);
                        }

                        // When the user is sent to settings or refuses, nothing more happens and
                        // the picker stays closed.
                        @Override
                        public void onSetting() {

                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    getImage(true);
                }
                break;
            case R.id.mll_clear_cache:
                clearCache();
                break;
            case R.id.btn_out:
                AppApplication.logout(activity);
                break;
            case R.id.mll_address:
                // A null bundle starts the address screen with no extras.
                activity.startActivity(null, AddressManagerActivity.class);
                break;


            case R.id.tv_addr:
                developing.show();
                break;

            case R.id.tv_modify_pay_pwd:
                // The "1" argument is passed to ConfirmPhoneActivity to pick the pay-password flow
                // there.
                ConfirmPhoneActivity.open(activity,"1");
                break;
        }
    }

    /**
     * 修改用户头像
     *
     * @param base64Data
     */
    private void uploadImageBase64(String base64Data) {
        // The dialog is shown here but not closed in this method.
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        // Only the extension is sent as the file name, with the image itself in base64Data.
        map.put("fileName", ".jpg");
        map.put("base64Data", base64Data);
        if (!StringUtil.isEmpty(JsonUtil.toJson(map))) {
            // The login token from HawkUtil is turned into request headers for the upload.
            minePresenter.uploadPhoto(Httpbuid.getHeaderMap(HawkUtil.getToken()), map);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true subscribes this screen to the event bus, which onEventComing depends on
        // for avatar and version results.
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);

        if (eventCenter.getEventCode() == EventBusConst.USER_HEAD_UPDATE) {
            Log.e("photo", HawkUtil.getUserHeadUrl());
            // The event's payload is taken as the new avatar URL and saved, so other screens
            // reading HawkUtil get it too.
            String headUrl = eventCenter.getData().toString();
            HawkUtil.setUserHeadUrl(headUrl);

            // R.mipmap.head_2 is passed as an extra image resource alongside the URL.
            GlideUtil.loadHead(headUrl, ivHead, R.mipmap.head_2);

        } else if (eventCenter.getEventCode() == EventBusConst.VERSION_NUMBER) {
            showMessage("没有新版本");
        }

    }


    /**
     * 清理缓存
     */
    private void clearCache() {
        // The check is an exact string match, so only the text "0KB" counts as already empty.
        if (CacheCleanUtil.getTotalCacheSize(this).equals("0KB")) {
            showMessage("不需要清理");
        } else {
            showProgressDialog("正在清理");
            // The observable emits no items: it clears the cache on subscription and then
            // completes.
            Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    CacheCleanUtil.clearAllCache(SettingActivity.this);
                    subscriber.onCompleted();
                }
            });

            // subscribeOn moves the clearing to an IO thread, and observeOn delivers onCompleted
            // on the main thread so the label can be updated.
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // Only the label is reset here, and the next click recomputes the size
                            // from disk.
                            mll_clear_cache.getContent_right().setText("0KB");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });

            // This timer does not wait for the clearing, so after one second the dialog closes and
            // "清理完成" shows even if clearing is still running.
            Observable.timer(1, TimeUnit.SECONDS)
                    .compose(applySchedulers())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            closeProgressDialog();
                            showMessage("清理完成");
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                        }
                    });
        }
    }
}
