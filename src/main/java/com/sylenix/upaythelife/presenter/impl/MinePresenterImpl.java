/*
 * Sends four AuthInfoApi requests for a host BaseActivity. Most results go to subscribers as
 * EventCenter events on the default EventBus, carrying the response as a JSON string. Each request
 * serializes its parameters, applies the activity's schedulers and reacts in the
 * RequestCallBackStr success or fail callback. Subscribers must tell outcomes apart by payload: a
 * user-info failure posts the success code with null, an advert failure posts an empty string, and
 * an order-count failure posts nothing. The photo upload also stores the new photo URL through
 * HawkUtil before announcing it.
 */
package com.sylenix.upaythelife.presenter.impl;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dtos.CommonDto;
import com.sylenix.upaythelife.presenter.IMinePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class MinePresenterImpl implements IMinePresenter {
    /**
     * Host for dialogs, toasts and schedulers; it must be alive when the callbacks run.
     */
    private BaseActivity activity;
    private SmartRefreshLayout refreshLayout;

    public MinePresenterImpl(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void uploadPhoto(Map<String, String> header, Map<String, String> data) {
        // The data map is sent as JSON. The response is bound to CommonDto, and only its photo
        // field is used.
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).uploadPhoto(JsonUtil.toJson(data))
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBackStr<CommonDto>() {
                    @Override
                    public void success(CommonDto dto, String msg) {
                        // Closes a progress dialog the caller is expected to have opened, since
                        // this method opens none.
                        activity.closeProgressDialog();
                        // An empty or missing photo URL leaves both the stored head URL and
                        // subscribers untouched.
                        if (!StringUtil.isEmpty(dto.getPhoto())) {
                            HawkUtil.setUserHeadUrl(dto.getPhoto());
                            // The URL is stored before USER_HEAD_UPDATE is posted, so any
                            // subscriber that reads storage already sees the new value.
                            EventBus.getDefault().post(new EventCenter<>(EventBusConst.USER_HEAD_UPDATE, dto.getPhoto()));
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        activity.closeProgressDialog();
                        new TipDialog(activity, "温馨提示", errStr, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, "知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }
                });
    }

    @Override
    public void getUserInfo() {
        // No parameters are needed; an empty map is serialized as the request body.
        Map<String, String> map = new HashMap<>();
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getUserInfo(JsonUtil.toJson(map))
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject, String msg) {
                        activity.closeProgressDialog();
                        if (jsonObject != null) {
                            // The whole object is serialized back to a string for the event
                            // payload.
                            EventBus.getDefault().post(new EventCenter<>(EventBusConst.GET_USERINFO_SUCCESS, jsonObject.toJSONString()));
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        activity.closeProgressDialog();
                        // Posts the same GET_USERINFO_SUCCESS code with a null payload, so
                        // subscribers must null-check to tell failure from success.
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.GET_USERINFO_SUCCESS, null));
                        activity.showMessage(errStr);
                    }
                });
    }

    @Override
    public void getAdvertContent() {
        JSONObject paramJson = new JSONObject();
        // Requests the advert slot named APP_MYCENTER.
        paramJson.put("adCid", "APP_MYCENTER");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getAdvertContent(paramJson.toJSONString())
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject, String msg) throws JSONException {
                        // A null object on success posts nothing.
                        if (jsonObject != null) {
                            EventBus.getDefault().post(new EventCenter<>(EventBusConst.GET_ADVERT_CONTENT, jsonObject.toJSONString()));
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // Failure posts an empty-string payload, unlike success, whose payload is
                        // always serialized JSON.
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.GET_ADVERT_CONTENT, ""));
                    }
                });
    }

    @Override
    public void getOrderCount() {
        // The order count request sends an empty string, not an empty JSON object.
        String paramJson = "";
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getOrderCount(paramJson)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject, String msg) throws JSONException {
                        if (jsonObject != null) {
                            EventBus.getDefault().post(new EventCenter<>(EventBusConst.GET_ORDER_COUNT, jsonObject.toJSONString()));
                        }
                    }

                    // Failure is silent: no event is posted and no message is shown, so
                    // subscribers receive nothing for this request.
                    @Override
                    public void fail(String errCode, String errStr) {

                    }
                });
    }
}
