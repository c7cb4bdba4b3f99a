/*
 * Shows a list of area JSON objects by their areaname and hands the tapped object to the
 * AreaSelectCallBack set through setAreaSelectCallBack. Taps are ignored while no callback is set
 * or when the row's object is null.
 */
package com.sylenix.upaythelife.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenix.upaythelife.R;

import java.util.List;

//区域地址
public class AreaAddressAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {


    public AreaAddressAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    public interface AreaSelectCallBack {
        void areaCallBack(JSONObject area);
    }

    public AreaSelectCallBack areaSelectCallBack;

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        final TextView tv_area = helper.getView(R.id.tv_area);
        // A null item leaves the text that the recycled view already had. Its click listener is
        // still replaced below, so a tap on that row reports nothing.
        if (item != null) {
            tv_area.setText(item.getString("areaname"));
        }
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaSelectCallBack != null) {
                    if (item != null) {
                        areaSelectCallBack.areaCallBack(item);
                    }
                }
            }
        });


    }

    public void setAreaSelectCallBack(AreaSelectCallBack areaSelectCallBack) {
        this.areaSelectCallBack = areaSelectCallBack;
    }

}
