/*
 * Covers the address form. Save checks its fields in a fixed order and shows one toast for the
 * first one missing. Editing an existing address keeps its stored area and street code, and delete
 * removes the address after a confirm dialog. Saving an address that no longer exists shows the
 * server's error and keeps the form open. Addresses and rows come from the add and row helpers of
 * AddressManagerActivityTest.
 */
package com.sylenix.upaythelife.activity.minesnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.telsario.utils.HawkUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiveAddrActivityTest {
  @Test
  public void saveChecksNamePhoneAreaAndAddressInTurn() {
    String mobile = AppHost.register("abc12345");
    AppHost.login(mobile, "abc12345");
    ReceiveAddrActivity form = Robolectric.buildActivity(ReceiveAddrActivity.class).setup().get();
    AppHost.click(form.btnSave);
    // With the form empty, the name check fails first.
    assertEquals("收货人姓名", ShadowToast.getTextOfLatestToast());
    form.etName.setText("张三");
    // A ten-digit number is refused by the phone check once the name is filled.
    form.etPhone.setText("1380013800");
    AppHost.click(form.btnSave);
    assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    form.etPhone.setText(mobile);
    AppHost.click(form.btnSave);
    // A valid phone moves the failure on to the area.
    assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

    AppHost.click(form.llArea);
    SelectAddressActivity picker = AppHost.next();
    for (String area : new String[] {"广东省", "广州市", "越秀区", "北京街道"}) {
      AppHost.clickText(picker.recyclerview, area);
    }
    AppHost.waitUntil(picker::isFinishing);
    AppHost.click(form.btnSave);
    // With the area chosen, only the detailed address is left missing.
    assertEquals("详细地址", ShadowToast.getTextOfLatestToast());
    // A failed check keeps the form open.
    assertFalse(form.isFinishing());
  }

  @Test
  public void editKeepsTheStoredAreaAndDeleteRemovesTheAddress() {
    String mobile = AppHost.register("abc12345");
    AppHost.login(mobile, "abc12345");
    AddressManagerActivityTest.add("张三", mobile);
    AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
    AppHost.click(AddressManagerActivityTest.row(manager.recyclerView, "张三").findViewById(R.id.tv_edit_address));
    ReceiveAddrActivity form = AppHost.next();
    // Edit mode shows the delete action on the right.
    assertEquals("删除", form.tvRight.getText().toString());
    assertEquals(View.VISIBLE, form.tvRight.getVisibility());
    // The area text is rebuilt from the stored address, not typed in again.
    assertEquals("广东省广州市天河区五山街道", form.tvArea.getText().toString());
    form.etName.setText("张三丰");
    AppHost.click(form.btnSave);
    AppHost.waitUntil(form::isFinishing);
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    JSONObject stored = AppHost.api("getDefault", HawkUtil.getToken(), Map.of()).getJSONObject("data");
    // Changing only the name keeps the street code the address was created with.
    assertEquals("440106001", stored.getString("streetcode"));

    AppHost.click(AddressManagerActivityTest.row(manager.recyclerView, "张三丰").findViewById(R.id.tv_edit_address));
    ReceiveAddrActivity edit = AppHost.next();
    AppHost.click(edit.tvRight);
    // The confirm dialog's button carries the same label as the action.
    AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
    AppHost.waitUntil(edit::isFinishing);
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    AppHost.waitUntil(() -> manager.recyclerView.getAdapter().getItemCount() == 1); // the add footer only

    // an address deleted meanwhile (on another phone): the server's refusal shows, the form stays
    ReceiveAddrActivity stale = Robolectric.buildActivity(ReceiveAddrActivity.class, edit.getIntent()).setup().get();
    AppHost.click(stale.btnSave);
    AppHost.waitUntil(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
    // A server refusal keeps the form open, as a failed field check does.
    assertFalse(stale.isFinishing());
  }
}
