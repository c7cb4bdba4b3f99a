/*
 * Shows a full-width window anchored to the bottom of the screen in which the user picks an
 * address one level at a time: province, city, county, then street. Each tapped list item is
 * stored as the choice for the level named by currentItem, currentItem moves down one level, and
 * getData loads that item's child areas into the list. Tapping a level's header clears that level
 * and every deeper one, then reloads that level's options from its parent's code. The pick ends
 * when an item has an empty areacode or the server returns no child areas; sendAddress then posts
 * the chosen levels over EventBus and closes the window.
 */
package com.sylenix.upaythelife.activity.minesnew;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.telsario.adapter.CommonPagerAdapter;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.myviews.PagerSlidingTabStrip;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.adapter.AreaAddressAdapter;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dto.AreaDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class SelectAddressActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.tv_city)
    public TextView tv_city;
    @BindView(R.id.tv_county)
    public TextView tv_county;
    @BindView(R.id.tv_street)
    public TextView tv_street;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindView(R.id.tv_province)
    TextView tv_province;
    public CommonPagerAdapter<AreaDto> pagerAdapter;
    private AreaAddressAdapter adapter;
    private Display display;
    /**
     * The chosen item for each level, or null until it is picked; sendAddress includes only the
     * non-null ones.
     */
    private JSONObject provinceDto, cityDto, countyDto, streetDto;
    /**
     * Items the adapter starts with; each successful getData response assigns a newly parsed array
     * to it.
     */
    List<JSONObject> list = new ArrayList<>();
    List<Fragment> listFragments = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside closes the window without calling sendAddress, so no address event is
        // posted.
        setFinishOnTouchOutside(true);
        Window window = getWindow();
        // Anchors the window to the bottom edge and sets its width to the screen width in pixels,
        // keeping the height from the current layout params.
        window.setGravity(Gravity.BOTTOM);
        //获得手机屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = window.getWindowManager();
        Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setLayout(dm.widthPixels, attributes.height);//设置窗口的高宽
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AreaAddressAdapter(R.layout.item_select_area, list);
        // Handles a tap on a list item. The item fills the level named by currentItem, its name
        // goes on that level's header, the next header shows the prompt, and currentItem advances.
        // At level 3 currentItem stays 3, so a later street pick replaces streetDto. For example,
        // with currentItem 1 a tapped city becomes cityDto, currentItem becomes 2, and getData
        // with the city's areacode loads its counties.
        adapter.setAreaSelectCallBack(new AreaAddressAdapter.AreaSelectCallBack() {
            @Override
            public void areaCallBack(JSONObject item) {
                listAreas.add(new AreaDto(item.getString("areacode"), item.getString("areaname")));
                if (currentItem == 0) {
                    currentItem = 1;
                    provinceDto = item;
                    tv_province.setText(item.getString("areaname"));
                    tv_city.setText("请选择");
                } else if (currentItem == 1) {
                    currentItem = 2;
                    cityDto = item;
                    tv_city.setText(item.getString("areaname"));
                    tv_county.setText("请选择");
                } else if (currentItem == 2) {
                    currentItem = 3;
                    countyDto = item;
                    tv_county.setText(item.getString("areaname"));
                    tv_street.setText("请选择");
                } else if (currentItem == 3) {
                    streetDto = item;
                    tv_street.setText(item.getString("areaname"));
                }
                // With an empty areacode there is no further level to load, so the choices made so
                // far are sent.
                String code = item.getString("areacode");
                if (!StringUtil.isEmpty(code)) {
                    getData(code);
                } else {
                    sendAddress();
                }
            }
        });
        recyclerview.setAdapter(adapter);
        // -1 is the parent code for the province level; the province header reset uses the same
        // value.
        getData("-1");
    }

    /**
     * Level to be picked next: 0 province, 1 city, 2 county, 3 street.
     */
    private int currentItem = 0;
    List<AreaDto> listAreas = new ArrayList<>();

    /**
     * Each header sets currentItem to its own level and clears its own choice and every deeper
     * one. It shows the prompt on its own header, blanks the deeper headers, and reloads that
     * level's options from the parent's areacode. For example, tapping the county header keeps
     * province and city, nulls county and street, and calls getData with the city's code.
     */
    @OnClick({R.id.tv_sure, R.id.tv_province, R.id.tv_city, R.id.tv_county, R.id.tv_street})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                currentItem = 0;
                provinceDto = null;
                cityDto = null;
                countyDto = null;
                streetDto = null;
                tv_province.setText("请选择");
                tv_city.setText("");
                tv_county.setText("");
                tv_street.setText("");
                getData("-1");
                break;
            case R.id.tv_city:
                currentItem = 1;
                cityDto = null;
                countyDto = null;
                streetDto = null;
                tv_city.setText("请选择");
                tv_county.setText("");
                tv_street.setText("");
                // Without a chosen parent nothing is reloaded, and the list keeps the items it
                // already shows.
                if (provinceDto != null) {
                    String areaCode = provinceDto.getString("areacode");
                    if (!StringUtil.isEmpty(areaCode)) {
                        getData(areaCode);
                    } else {
                        sendAddress();
                    }
                }
                break;
            case R.id.tv_county:
                currentItem = 2;
                countyDto = null;
                streetDto = null;
                tv_county.setText("请选择");
                tv_street.setText("");
                if (cityDto != null) {
                    String areaCode = cityDto.getString("areacode");
                    if (!StringUtil.isEmpty(areaCode)) {
                        getData(areaCode);
                    } else {
                        sendAddress();
                    }
                }
                break;
            case R.id.tv_street:
                currentItem = 3;
                streetDto = null;
                tv_street.setText("请选择");
                if (countyDto != null) {
                    String areaCode = countyDto.getString("areacode");
                    if (!StringUtil.isEmpty(areaCode)) {
                        getData(areaCode);
                    } else {
                        sendAddress();
                    }
                }
                break;
            case R.id.tv_sure:
                break;
        }
    }

    //获取地区
    private void getData(String preCode) {
        // Requests the child areas of preCode by sending a JSON object with a single preCode key,
        // and shows a progress dialog until a callback runs. A null data object leaves everything
        // unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("preCode", preCode);
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).getArea(JsonUtil.toJson(map))
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject data, String msg) throws JSONException {
                        closeProgressDialog();
                        if (data != null) {
                            JSONArray jsonArray = data.getJSONArray("area");
                            // A non-empty area array becomes the new list. An empty or missing
                            // array means the last picked level has no children, so the selection
                            // is sent.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                list.clear();
                                list = JSON.parseArray(jsonArray.toJSONString(), JSONObject.class);
                                // The adapter's own item list is cleared and refilled, because
                                // list now refers to the newly parsed array.
                                adapter.getData().clear();
                                adapter.addData(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                sendAddress();
                            }
                        }
                    }

                    @Override
                    public void fail(String errCode, String errMsg) {
                        // On failure the dialog is closed and the server message is shown. The
                        // selection state is not touched, so the items already listed stay on
                        // screen.
                        closeProgressDialog();
                        showMessage(errMsg);
                    }
                });
    }

    private void sendAddress() {
        // Rebuilds listAreas from the four stored levels and skips null ones, so the order is
        // province, city, county, street with no gaps. For example, a pick that stops at county
        // yields three entries. The list is posted under SELECT_ADDRESS, and then the window
        // closes.
        listAreas.clear();
        if (provinceDto != null) {
            listAreas.add(new AreaDto(provinceDto.getString("areacode"), provinceDto.getString("areaname")));
        }
        if (cityDto != null) {
            listAreas.add(new AreaDto(cityDto.getString("areacode"), cityDto.getString("areaname")));
        }
        if (countyDto != null) {
            listAreas.add(new AreaDto(countyDto.getString("areacode"), countyDto.getString("areaname")));
        }
        if (streetDto != null) {
            listAreas.add(new AreaDto(streetDto.getString("areacode"), streetDto.getString("areaname")));
        }
        EventBus.getDefault().post(new EventCenter<>(EventBusConst.SELECT_ADDRESS, listAreas));
        finishBottom();
    }

    private void initPager() {
        // Styles the tab strip: tabs expand to fill the width, the underline is hidden, the
        // indicator height is 3, and the indicator and selected text are black.
        tabs.setShouldExpand(true);
        tabs.setUnderlineHeight(0);
        tabs.setUnderlineColor(getResources().getColor(R.color.transparent));
        tabs.setFadeEnabled(true);
        tabs.setZoomMax(0);
        tabs.setIndicatorColor(getResources().getColor(R.color.black));
        tabs.setIndicatorHeight(3);
        tabs.setSelectedTextColor(getResources().getColor(R.color.black));
    }
}
