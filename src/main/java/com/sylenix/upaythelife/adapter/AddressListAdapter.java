/*
 * Lists delivery addresses in one row layout, showing contact name, phone and the joined address,
 * and reports user actions through a single CallBack. The default checkbox, the edit button and
 * the row header each call onAddressDtoCallBack with the bound address and the view that was
 * touched, so the receiver tells them apart by that view. Only the checkbox passes a real checked
 * state; the other two pass false. Nothing is reported until setCallBack has been called.
 */
package com.sylenix.upaythelife.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.dto.AddressDto;

import java.util.List;

/**
 * 收货地址列表
 */

public class AddressListAdapter extends BaseMultiItemQuickAdapter<AddressDto, BaseViewHolder> {

  /**
   * Null until setCallBack is called. Each listener reads it at click time, so a callback set
   * after rows are bound still gets later events.
   */
  CallBack callBack;

  public interface CallBack {
    void onAddressDtoCallBack(AddressDto dto,View view,boolean isChecked);
  }

  private BaseActivity baseActivity;

  public AddressListAdapter(BaseActivity baseActivity, List<AddressDto> data) {
    super(data);
    this.baseActivity=baseActivity;
    // Registers the row layout for view type 0, the only type this adapter sets up.
    addItemType(0, R.layout.item_manager_address);
  }

  /**
   * Empties the adapter's data list and redraws, leaving an empty list on screen.
   */
  public void clear(){
    mData.clear();
    notifyDataSetChanged();
  }

  @Override
  protected void convert(final BaseViewHolder helper, final AddressDto item) {
    helper.setText(R.id.tv_receiver_name,item.getLinkname());
    helper.setText(R.id.tv_receiver_phone,item.getLinkmobile());
    // Joins province, city, county, street and detail address with no separator, so the parts A,
    // B, C, D and E show as ABCDE.
    helper.setText(R.id.tv_receiver_address, String.format("%1$s%2$s%3$s%4$s%5$s",
            item.getProvincename(),item.getCityname(),item.getCountyname(),item.getStreetname(),
            item.getAddress()));

    // A recycled row keeps the last checkbox state, so it is set on every bind, after the row's
    // old listener is dropped so that it does not fire for the address shown before. "1" marks
    // the default address.
    ((CheckBox) helper.getView(R.id.cb_default_address)).setOnCheckedChangeListener(null);
    if("1".equals(item.getIsdefault())){
      ((CheckBox) helper.getView(R.id.cb_default_address)).setChecked(true);
    }else{
      ((CheckBox) helper.getView(R.id.cb_default_address)).setChecked(false);
    }

    ((CheckBox) helper.getView(R.id.cb_default_address)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is attached after this bind's setChecked call, so it fires only on later
        // changes such as a user tap.
        if (callBack != null) {
          callBack.onAddressDtoCallBack(item, helper.getView(R.id.cb_default_address),isChecked);
        }
      }
    });
    //编辑
    helper.getView(R.id.tv_edit_address).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (callBack != null) {
          callBack.onAddressDtoCallBack(item, helper.getView(R.id.tv_edit_address),false);
        }
      }
    });
    helper.getView(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (callBack != null) {
          callBack.onAddressDtoCallBack(item,helper.getView(R.id.ll_top),false);
        }
      }
    });

  }


  public void setCallBack(CallBack callBack) {
    this.callBack = callBack;
  }
}
