/*
 * Shows a full-width picker anchored to the bottom of the screen and reports which business option
 * the user taps. open packs a JSON array string and the currently selected actid into the bundle.
 * onGetBundle parses the array into JSONObjects, and initActivity sizes the window and fills the
 * list, marking the row whose actid matches. A tap posts that row as a JSON string on the EventBus
 * under SET_BUSINESS_TYPE and closes the picker. The close icon or a touch outside only closes it.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * _______description 金融选择自定义弹窗
 */
public class BusinessSelectActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_dismiss)
    ImageView iv_dismiss;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<JSONObject> list;
    protected BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;
    private String actidSelected;

    /**
     * data is read as a JSON array of objects with actname, rate, remark and actid fields.
     * actidSelected should be non-null, because row binding calls equals on it.
     */
    public static void open(BaseActivity activity, String data, String actidSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("actidSelected", actidSelected);
        activity.startActivityBottom(bundle, BusinessSelectActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        String data = bundle.getString("data");
        // A null or empty string leaves list null, and the picker opens with no rows.
        if (!StringUtil.isEmpty(data)) {
            list = JSON.parseArray(data, JSONObject.class);
        }
        actidSelected = bundle.getString("actidSelected");
    }

    @Override
    public void initListener() {
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishBottom();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_select;
    }


    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Lets a touch outside the window close the activity.
        setFinishOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(d);
        // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the full screen width and keeps whatever height the window already has.
        window.setLayout(d.widthPixels, lp.height);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_business_select) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                try {
                    helper.setText(R.id.tv_business_name, item.getString("actname"));
                    helper.setText(R.id.tv_business_content, item.getString("rate"));
                    helper.setText(R.id.tv_business_mark, item.getString("remark"));
                    // Hides the remark line when the remark is empty, so rows without one
                    // collapse.
                    helper.getView(R.id.tv_business_mark).setVisibility(StringUtil.isEmpty(item.getString("remark")) ? View.GONE : View.VISIBLE);
                    // Only the row whose actid equals the passed-in selection shows the check
                    // mark.
                    if (actidSelected.equals(item.getString("actid"))) {
                        helper.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_selected).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any binding failure, such as a view id missing from item_business_select,
                    // surfaces as an IllegalArgumentException.
                    throw new IllegalArgumentException("检查下setItemData中使用的控件id在item布局中是否存在");
                }

            }
        };
        adapter.setOnItemClickListener(this);
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Sends the whole row object, not just its actid, so listeners also receive the name,
            // rate and remark.
            String itemSelected = ((JSONObject) adapter.getData().get(position)).toJSONString();
            EventBus.getDefault().post(new EventCenter<String>(EventBusConst.SET_BUSINESS_TYPE, itemSelected));
            // If reading or posting throws, the exception is dropped and the picker stays open.
            finishBottom();
        } catch (Exception e) {
        }
    }

    /**
     * 监控/拦截/响应所有的点击事件
     *
     * @param ev
     * @return true代表不在向下传递 false向下传递
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (MotionEvent.ACTION_OUTSIDE == ev.getAction()) {
            // Closes on an outside touch but still hands the event to super.
            finishBottom();
        }
        return super.dispatchTouchEvent(ev);
    }

}
