/*
 * Lists bottom dialog options by name in one row layout and hides the divider under the last
 * option.
 */
package com.sylenix.upaythelife.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.dtos.BottomDialogDto;

import java.util.List;

/**
 *
 * 自定义的adapter
 */

public class BottomDialogAdapter extends BaseMultiItemQuickAdapter<BottomDialogDto, BaseViewHolder> {
    private BaseActivity baseActivity;
    private List<BottomDialogDto> list;

    public BottomDialogAdapter(BaseActivity baseActivity, List<BottomDialogDto> data) {
        super(data);
        this.baseActivity=baseActivity;
        addItemType(0, R.layout.item_bottom_dialog);
        // The same list that is passed to super, kept for the size check in convert.
        this.list=data;

    }

    @Override
    protected void convert(BaseViewHolder helper, BottomDialogDto item) {
        helper.setText(R.id.tv_item_content,item.getName());
        // Compares the position stored in the item, not the adapter position, with the size of the
        // constructor's list. With three items, only the item whose stored position is 2 loses its
        // divider.
        if(item.getPosition()==list.size()-1){
            helper.getView(R.id.view_bottom_line).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.view_bottom_line).setVisibility(View.VISIBLE);
        }



    }
}
