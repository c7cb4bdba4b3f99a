/*
 * Shows the user's saved mailing addresses in a list with a footer row for adding one. It either
 * manages them or, when opened with type "1", hands a tapped address back to the caller as a
 * result. getData loads the list from AuthInfoApi.getAddress and replaces the adapter contents.
 * Row callbacks lead to selection, to the default-address toggle, or to ReceiveAddrActivity for
 * editing, and the footer opens that same screen with no address. A CHANGE_ADDRESS_SECCESS event,
 * which ReceiveAddrActivity posts after a save or delete, triggers a refresh of the list.
 */
package com.sylenix.upaythelife.activity.minesnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.CommitOrderActivity;
import com.sylenix.upaythelife.adapter.AddressListAdapter;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.base.BaseTitleTipActivity;
import com.sylenix.upaythelife.dto.AddressDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 邮寄地址列表
 */
public class AddressManagerActivity extends BaseTitleTipActivity {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    List<AddressDto> listAddressDtos = new ArrayList<>();

    private View footerView;
    private AddressListAdapter adapter;

    /**
     * Set just before setDefaultAddress so that its asynchronous success callback knows which
     * address to return in selection mode; a later toggle overwrites it.
     */
    private AddressDto selectedAddressDto;//要设为默认的地址

    /**
     * Replaced in onGetBundle by the launcher's "type" extra; if the bundle lacks that key it
     * becomes null, and then neither the "0" nor the "1" branch in setDefaultAddress runs.
     */
    private String type="0";//默认是管理 传值为1时选中后返回

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setTitleBar("地址管理");
        showContent();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressListAdapter(activity, listAddressDtos);
        recyclerView.setAdapter(adapter);

        initFooter();

        adapter.setCallBack(new AddressListAdapter.CallBack() {
            @Override
            public void onAddressDtoCallBack(AddressDto addressDto, View view, boolean isCheck) {
                switch (view.getId()){
                    case R.id.ll_top:
                        selectAddress(addressDto);
                        break;
                    case R.id.cb_default_address:
                        Map<String, String> params = new HashMap<>();
                        params.put("addressId", addressDto.getAddressid());
                        // A checked box sends isDefault "1" and an unchecked box sends "2".
                        if (isCheck){
                            params.put("isDefault", "1");
                        }else{
                            params.put("isDefault", "2");
                        }
                        selectedAddressDto = addressDto;
                        setDefaultAddress(params,isCheck);

                        break;
                    case R.id.tv_edit_address:
                        ReceiveAddrActivity.open(activity, addressDto);
                        break;
                }
            }
        });
    }

    /**
     * Acts only in selection mode: the address is serialized to JSON under the "address" extra and
     * returned with RESULT_OK, which closes this screen. In management mode, or for a null
     * address, tapping the row does nothing.
     */
    private void selectAddress(AddressDto addressDto) {
        if (addressDto != null) {
            if ("1".equals(type)){
                Intent intent = new Intent(AddressManagerActivity.this, CommitOrderActivity.class);
                intent.putExtra("address", JSON.toJSONString(addressDto));
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }


    @Override
    public void onGetBundle(Bundle bundle) {
        type = bundle.getString("type");
    }


    @Override
    protected void update() {
        getData();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void initListener() {

    }

    /**
     * 底部添加按钮
     */
    private void initFooter() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_add_address, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null address makes ReceiveAddrActivity open in add mode.
                ReceiveAddrActivity.open(activity, null);

            }
        });
        adapter.addFooterView(footerView);
    }

    /**
     * 获取信息
     */
    private void getData() {
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getAddress("")
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject result, String msg) throws JSONException {
                // The refresh indicator is stopped on both the success and the failure path.
                refreshLayout.finishRefresh();

                // Starts empty, so a null result or a missing or empty "address" array clears the
                // shown rows instead of keeping stale ones.
                List<AddressDto> addressdtos = new ArrayList<>();

                if (result != null) {
                    JSONArray addressArray = result.getJSONArray("address");
                    if (addressArray != null && addressArray.size() > 0) {
                        addressdtos.clear();
                        addressdtos = JSON.parseArray(addressArray.toJSONString(), AddressDto.class);
                    }
                }
                adapter.getData().clear();
                adapter.getData().addAll(addressdtos);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void fail(String errorCode, String msg) {
                refreshLayout.finishRefresh();
                showMessage(msg);
            }
        });
    }



    /**
     * 设置默认地址
     */
    private void setDefaultAddress(Map<String, String> params, final boolean isChecked) {
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).updateDefault(JsonUtil.toJson(params))
                .compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject result, String msg) throws JSONException {

                // In management mode the list is reloaded so the checkboxes show the server's
                // default. In selection mode, checking an address also picks it and returns it to
                // the caller, while unchecking leaves the screen open.
                if ("0".equals(type)){
                    getData();
                }else if ("1".equals(type)){
                    if (isChecked && selectedAddressDto != null){
                        selectAddress(selectedAddressDto);
                    }
                }

            }

            @Override
            public void fail(String errorCode, String msg) {
                closeProgressDialog();
                showMessage(msg);
                // Reloading after a failure puts the rows back to the server's state, undoing the
                // checkbox change the user made.
                getData();
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // 19: 地址列表需要刷新
        if (eventCenter.getEventCode() == EventBusConst.CHANGE_ADDRESS_SECCESS) {
            // Asks the refresh layout to refresh; this runs when an address was added, edited or
            // deleted elsewhere.
            refreshLayout.autoRefresh();
        }
    }
}
