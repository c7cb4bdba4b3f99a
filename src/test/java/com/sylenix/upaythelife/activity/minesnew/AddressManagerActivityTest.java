/*
 * Tests the address list. An address added through the form and area picker is listed as the
 * default. Tapping another row's checkbox moves the default on the server. In pick mode (extra
 * type "1"), a tapped row or checkbox hands the address back as JSON and the list closes. add
 * creates addresses through the API, row waits until the list shows a receiver name, and text
 * reads a TextView even when the parent or view is missing. ReceiveAddrActivityTest reuses all
 * three helpers.
 */
package com.sylenix.upaythelife.activity.minesnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sylenix.upaythelife.AppHost;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.mine.SettingActivity;
import com.telsario.utils.HawkUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {
  @Test
  public void addressAddedWithTheAreaPickerIsListedAsTheDefault() {
    String mobile = AppHost.register("abc12345");
    AppHost.login(mobile, "abc12345");
    // Settings is built directly on the logged-in session, without going through the main screen.
    SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    AppHost.click(setting.findViewById(R.id.mll_address));
    AddressManagerActivity manager = AppHost.next();
    // The add entry is an item inside the list itself, so it is found by its text.
    AppHost.clickText(manager.recyclerView, "+ 新增收货地址");
    ReceiveAddrActivity form = AppHost.next();
    form.etName.setText("张三");
    form.etPhone.setText(mobile);
    AppHost.click(form.llArea);
    SelectAddressActivity picker = AppHost.next();
    // Each tap moves down one level; the picker finishes after the fourth level is chosen.
    for (String area : new String[] {"广东省", "深圳市", "南山区", "粤海街道"}) {
      AppHost.clickText(picker.recyclerview, area);
    }
    AppHost.waitUntil(picker::isFinishing);
    // The area text is the four chosen names joined with no separator.
    assertEquals("广东省深圳市南山区粤海街道", form.tvArea.getText().toString());
    form.etAddr.setText("科技园1号");
    AppHost.click(form.btnSave);
    AppHost.waitUntil(form::isFinishing);
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

    // The manager is still open underneath, so row waits until its list shows the new entry.
    View row = row(manager.recyclerView, "张三");
    assertEquals("广东省深圳市南山区粤海街道科技园1号", text(row, R.id.tv_receiver_address));
    // As the only address, it is checked as the default.
    assertTrue(((CheckBox) row.findViewById(R.id.cb_default_address)).isChecked());
  }

  @Test
  public void checkingAnAddressMakesItTheDefaultAndPickModeReturnsIt() {
    String mobile = AppHost.register("abc12345");
    AppHost.login(mobile, "abc12345");
    add("李四", mobile);
    add("王五", mobile);
    AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
    // Checking the second address moves it to the top of the reloaded list.
    AppHost.click(row(manager.recyclerView, "王五").findViewById(R.id.cb_default_address));
    AppHost.waitUntil(() -> "王五".equals(text(manager.recyclerView.getChildAt(0), R.id.tv_receiver_name)));
    // the reloaded rows send nothing more: the server's default stays the address tapped
    long settled = System.currentTimeMillis() + 1000;
    AppHost.waitUntil(() -> System.currentTimeMillis() > settled);
    assertEquals("王五", AppHost.api("getDefault", HawkUtil.getToken(), Map.of()).getJSONObject("data").getString("linkname"));
    // The previous default's checkbox is cleared in the reloaded list.
    assertFalse(((CheckBox) row(manager.recyclerView, "李四").findViewById(R.id.cb_default_address)).isChecked());

    // from the order screen (type "1"): a tapped row is handed back and the list closes
    Intent pick = new Intent().putExtra("type", "1");
    AddressManagerActivity picking = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
    AppHost.click(row(picking.recyclerView, "李四").findViewById(R.id.ll_top));
    // The tap finishes the list straight away, so no wait is needed here.
    assertTrue(picking.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picking).getResultCode());
    // The result extra "address" is the row's JSON with the server's field names, such as
    // linkname.
    assertEquals("李四", JSON.parseObject(shadowOf(picking).getResultIntent().getStringExtra("address")).getString("linkname"));

    // checking the default there hands that address back as well
    picking = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
    AppHost.click(row(picking.recyclerView, "李四").findViewById(R.id.cb_default_address));
    // Here the list closes only after the server call, so the test waits.
    AppHost.waitUntil(picking::isFinishing);
    assertEquals("李四", JSON.parseObject(shadowOf(picking).getResultIntent().getStringExtra("address")).getString("linkname"));
    // The checkbox in pick mode also makes the address the default on the server.
    assertEquals("李四", AppHost.api("getDefault", HawkUtil.getToken(), Map.of()).getJSONObject("data").getString("linkname"));
  }

  /** Adds an address (天河区五山街道) for the logged-in user on the server. */
  static void add(String name, String mobile) {
    // An empty addressId creates a new address; the edit form in ReceiveAddrActivityTest shows the
    // area text and street code of this record.
    AppHost.api("addAddress", HawkUtil.getToken(), Map.of("addressId", "", "linkName", name, "linkMobile", mobile,
        "provinceCode", "440000", "cityCode", "440100", "countyCode", "440106", "streetCode", "440106001", "address", "科华街1号"));
  }

  /** The list row that shows the receiver's name, once the list has loaded it. */
  static View row(RecyclerView list, String name) {
    // A one-element array, because the lambda cannot assign a local variable.
    View[] found = new View[1];
    // Scans only the children currently attached, and polls until a laid-out row shows the name.
    AppHost.waitUntil(() -> {
      for (int i = 0; i < list.getChildCount(); i++) {
        if (name.equals(text(list.getChildAt(i), R.id.tv_receiver_name))) {
          found[0] = list.getChildAt(i);
          return true;
        }
      }
      return false;
    });
    // The row found by the scan that ended the wait.
    return found[0];
  }

  static String text(View parent, int id) {
    // A null parent or missing view gives null rather than an exception, so it can be polled
    // before the rows exist.
    TextView view = parent == null ? null : parent.findViewById(id);
    return view == null ? null : view.getText().toString();
  }
}
