/*
 * Lets the user create a new delivery address, or edit or delete an existing one, depending on
 * whether open received an AddressDto. In edit mode the fields are prefilled and a delete action
 * appears in the title bar behind a confirm dialog. The region is chosen in SelectAddressActivity,
 * whose result arrives as a SELECT_ADDRESS event holding the picked levels in order; these fill
 * list and the area text. Saving validates the fields and builds a parameter map. Its region codes
 * come from list or, if nothing was picked, from the address being edited, and the map is sent
 * through addAddress. A successful save or delete posts CHANGE_ADDRESS_SECCESS so the address list
 * refreshes, then closes this screen.
 */
package com.sylenix.upaythelife.activity.minesnew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.StringUtil;
import com.telsario.widget.PhoneEditText;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.dialog.CardInfoMenuDialog;
import com.sylenix.upaythelife.dto.AddressDto;
import com.sylenix.upaythelife.dto.AreaDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * （新增，编辑）收货地址
 */
public class ReceiveAddrActivity extends BaseTitleTipActivity {
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public PhoneEditText etPhone;
    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.ll_area)
    public LinearLayout llArea;
    @BindView(R.id.et_addr)
    public EditText etAddr;
    @BindView(R.id.btn_save)
    public TextView btnSave;
    /**
     * Null means add mode and non-null means edit mode. It is read from the launch bundle in
     * onGetBundle and used for the prefill, the delete request and the addressId sent on save.
     */
    AddressDto addressDto;
    private String name;
    private String phone;
    private String area;
    private String addr;
    /**
     * Built on the first delete tap and reused for every later one.
     */
    CardInfoMenuDialog deleteAddressDialog;
    /**
     * Region levels picked in SelectAddressActivity, in the order province, city, county, street.
     * It stays empty until a SELECT_ADDRESS event arrives, and each new event replaces its whole
     * contents.
     */
    private List<AreaDto> list = new ArrayList<>();

    /**
     * 地址对象,如果为空则是新增,否则是编辑修改
     *
     * @param activity
     * @param addressDto
     */
    public static void open(BaseActivity activity, AddressDto addressDto) {
        // A null addressDto is still put into the bundle, so onGetBundle reads null and the screen
        // opens in add mode.
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressDto", addressDto);
        activity.startActivity(bundle, ReceiveAddrActivity.class);
    }


    @Override
    public void onGetBundle(Bundle bundle) {
        addressDto = (AddressDto) bundle.getSerializable("addressDto");
    }
@Override
    public void initRefreshLayout() {
        // Pull-to-refresh is turned off; this form has nothing to reload, and update is empty.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_receive_addr;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setTitleBar("收货地址");
        showContent();
        if (addressDto != null) {
            // The right-hand title action is shown only when editing, since a new address has
            // nothing to delete.
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("删除");

            etName.setText(addressDto.getLinkname());
            etPhone.setText(addressDto.getLinkmobile());
            // The four region names are joined with no separator, the same way onEventComing
            // builds this text from freshly picked areas.
            tvArea.setText(String.format("%1$s%2$s%3$s%4$s", addressDto.getProvincename(), addressDto.getCityname(), addressDto.getCountyname(), addressDto.getStreetname()));
            etAddr.setText(addressDto.getAddress());
        }
    }

    @Override
    public void initListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteAddressDialog == null){
                    deleteAddressDialog = new CardInfoMenuDialog(activity, new CardInfoMenuDialog.OnDelCallBack() {
                        @Override
                        public void onDel() {
                            Map<String, String> params = new HashMap<>();
                            // addressDto is non-null here because the delete action is made
                            // visible only in edit mode.
                            params.put("addressId",addressDto.getAddressid());
                            deleteAddress(params);
                            deleteAddressDialog.dismiss();
                        }
                    });
                }

                deleteAddressDialog.show();
            }
        });
    }

    @Override
    protected void update() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btn_save, R.id.ll_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Values are trimmed before the checks, so a name or address made only of spaces
                // counts as empty.
                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                area = tvArea.getText().toString().trim();
                addr = etAddr.getText().toString().trim();
                // The checks run in the order name, phone, area, address. The first one that fails
                // shows its message, which is mostly the field's hint, and the save stops.
                if (TextUtils.isEmpty(name)) {
                    showMessage(etName.getHint());
                    return;
                }
                // The phone is judged by PhoneEditText.isRight rather than by emptiness alone.
                if (!etPhone.isRight()) {
                    showMessage(etPhone.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(area)) {
                    showMessage("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(addr)) {
                    showMessage(etAddr.getHint().toString());
                    return;
                }
                Map<String, String> params = new HashMap<>();
                if (addressDto != null){
                    params.put("addressId",addressDto.getAddressid());
                }else {
                    // An empty addressId marks the request as a new address; the existing id makes
                    // it an edit.
                    params.put("addressId","");
                }
                params.put("linkName",name);
                params.put("linkMobile",phone);
                // Each level present adds its code. A list of two areas, for example, sends
                // provinceCode and cityCode only, and no county or street code.
                if (list != null && list.size() > 0) {
                    if (list.size() >= 1) {
                        AreaDto p = list.get(0);
                        if (p != null) {
                            String provinceCode = p.getAreacode();
                            if (StringUtil.isEmpty(provinceCode)) {
                                showMessage("选择省份失败");
                                // This break leaves the whole switch, so addAddress is never
                                // called when a picked level has no code.
                                break;
                            }
                            params.put("provinceCode", provinceCode);
                        }
                    }
                    if (list.size() >= 2) {
                        AreaDto c = list.get(1);
                        if (c != null) {
                            String cityCode = c.getAreacode();
                            if (StringUtil.isEmpty(cityCode)) {
                                showMessage("选择市失败");
                                break;
                            }
                            params.put("cityCode", cityCode);
                        }
                    }
                    if (list.size() >= 3) {
                        AreaDto q = list.get(2);
                        if (q != null) {
                            String countyCode = q.getAreacode();
                            if (StringUtil.isEmpty(countyCode)) {
                                showMessage("选择县失败");
                                break;
                            }
                            params.put("countyCode", countyCode);
                        }
                    }
                    if (list.size() >= 4) {
                        AreaDto s = list.get(3);
                        if (s != null) {
                            String streetCode = s.getAreacode();
                            if (StringUtil.isEmpty(streetCode)) {
                                showMessage("选择街道失败");
                                break;
                            }
                            params.put("streetCode", streetCode);
                        }
                    }
                }else if (addressDto != null){
                    params.put("provinceCode", addressDto.getProvincecode());
                    params.put("cityCode", addressDto.getCitycode());
                    params.put("countyCode", addressDto.getCountycode());
                    params.put("streetCode", addressDto.getStreetcode());
                }
                params.put("address",addr);
                addAddress(params);
                break;
            case R.id.ll_area:
                // No area list is passed here; the choice comes back through the SELECT_ADDRESS
                // event handled in onEventComing.
                activity.startActivity(null,SelectAddressActivity.class);
                break;
        }
    }


    /**
     * 新增 / 编辑 地址
     *
     * @param params
     */
    private void addAddress(Map<String, String> params) {
        // The progress dialog is closed in both the success and the failure callback.
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).addAddress(JsonUtil.toJson(params))
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject result, String msg) throws JSONException {
                closeProgressDialog();
                showMessage(msg);
                // 19: 通知地址列表刷新
                EventBus.getDefault().post(new EventCenter<>(EventBusConst.CHANGE_ADDRESS_SECCESS));
                finish();
            }

            @Override
            public void fail(String errorCode, String msg) {
                closeProgressDialog();
                showMessage(msg);
            }
        });
    }

    /**
     * 删除地址
     *
     * @param params
     */
    private void deleteAddress(Map<String, String> params) {
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).deleteAddress(JsonUtil.toJson(params))
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject result, String msg) throws JSONException {
                closeProgressDialog();
                showMessage(msg);
                // The same event is posted after a delete so the list drops the removed address.
                EventBus.getDefault().post(new EventCenter<>(EventBusConst.CHANGE_ADDRESS_SECCESS));
                finish();
            }
            @Override
            public void fail(String errorCode, String msg) {
                closeProgressDialog();
                showMessage(msg);
            }
        });
    }



    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // 18: 地区选择结果
        if (eventCenter.getEventCode() == EventBusConst.SELECT_ADDRESS) {
            // The event data is cast to ArrayList<AreaDto>. Its area names, for example a province
            // followed by a city, are concatenated in order into the area text, which also lets
            // the area check in the save path pass.
            list.clear();
            list.addAll((ArrayList<AreaDto>) eventCenter.getData());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getAreaname());
            }
            tvArea.setText(sb);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
