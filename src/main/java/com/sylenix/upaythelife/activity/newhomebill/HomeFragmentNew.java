/*
 * Shows the user's saved cards on the home screen as a pull-to-refresh list, with a header for
 * shortcuts and the total bill and a footer that opens the bill screen. Each refresh calls the
 * card-list API, replaces the adapter rows with the parsed cards and writes the total bill into
 * the header. Card taps, no-bill taps and delete requests come back from the adapter through one
 * callback object and lead to other screens or a delete request. Delete success, and event-bus
 * messages about card updates, start a new refresh. Logout and token errors empty the list.
 */
package com.sylenix.upaythelife.activity.newhomebill;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseFragment;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.RequestCallBackStr;
import com.telsario.myviews.alertdialog.AlertView;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.cards.SetCalcAccountActivity;
import com.sylenix.upaythelife.activity.mail.BillSRCActivity;
import com.sylenix.upaythelife.activity.receive.ReceiveActivity;
import com.sylenix.upaythelife.activity.shops.TBSWebViewActivity;
import com.sylenix.upaythelife.adapter.HomeAdapter2;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.api.H5Api;
import com.sylenix.upaythelife.dto.CardDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Fragment whose views are bound by ButterKnife and whose adapter, header and footer are built in
 * initFragment before the first load.
 */
public class HomeFragmentNew extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_add_card)
    ImageView iv_add_card;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    private HomeAdapter2 homeAdapter;
    private AlertView alertView;
    private View footerView;
    private View headView;
    /**
     * Measured height of the header banner in pixels. It is written once, after the banner's first
     * layout pass.
     */
    private int headViewHeigh;
    private int totalDy;
    private ImageView ivHeadHead;
    private TextView tvHeadLevel;
    private TextView tv_totalAmmount;
    private CardDto curCardDto;                     //当前需要操作的列表 item 对象
    /**
     * Holds the most recently parsed card list. Each successful load clears it and may assign a
     * new list object.
     */
    private List<CardDto> listCards = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        tv_home_title.setText(HawkUtil.getTitle_UcenterName());
        initRecyclerView();
        initHead();
        initFooter();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCardList();
            }
        });
        smartRefreshLayout.autoRefresh();
        // Makes the host activity's status bar translucent on API 19 and up. This flag affects the
        // whole window, not only this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @OnClick({R.id.iv_add_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_card://添加银行卡
                // Opens the add-card screen with an empty string argument.
                SetCalcAccountActivity.openSetCalcAccount(activity,"");
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initRecyclerView() {
        // The adapter starts empty. Rows are added later through getData() in getCardList.
        homeAdapter = new HomeAdapter2(activity, new ArrayList<CardDto>());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        homeAdapter.setCallBack(new HomeAdapter2.CallBack() {
            @Override
            public void onCardDtoCallBack(CardDto dto, View view) {
                curCardDto = dto;
                // Only cards with daytype "2" react to a tap. For example, daytype "2" with
                // isbillsyn "1" opens CreditCardBillActivity in mode 0, while daytype "2" with any
                // other isbillsyn opens BillSRCActivity. Other daytypes do nothing.
                if ("2".equals(dto.getDaytype())) {
                    if ("1".equals(dto.getIsbillsyn())) {
                        CreditCardBillActivity.open(activity, curCardDto, 0);
                    } else {
                        BillSRCActivity.open(activity);
                    }
                }
            }

            @Override
            public void onCardMoreCallBack(final CardDto cardDto) {
                // The no-bill repayment prompt opens the same bill activity as a card tap, but
                // passes mode 1 instead of 0.
                new TipMyDialog(activity, "提示", "无账单还款？", "取消", new TipMyDialog.TipMyDialogOnCancel() {
                    @Override
                    public void onCancel(TipMyDialog tipMyDialog) {
                        tipMyDialog.dismiss();
                    }
                }, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog tipMyDialog) {
                        tipMyDialog.dismiss();
                        CreditCardBillActivity.open(activity, cardDto, 1);
                    }
                }).show();
            }

            @Override
            public void onItemDeleted(final CardDto cardDto) {
                // The prompt shows the card's short number, taken from getShortno, inside the
                // message.
                new TipMyDialog(activity, "提示", String.format("删除银行卡 (尾号%1$s)", cardDto.getShortno()), "取消", new TipMyDialog.TipMyDialogOnCancel() {
                    @Override
                    public void onCancel(TipMyDialog tipMyDialog) {
                        tipMyDialog.dismiss();
                        // Cancel sends nothing to the server. It rebinds every row, so the item is
                        // drawn again from unchanged data.
                        homeAdapter.notifyDataSetChanged();
                    }
                }, "确定", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog tipMyDialog) {
                        tipMyDialog.dismiss();
                        // The row is not removed locally; the list reloads only after the server
                        // confirms the delete.
                        deleteCard(cardDto);
                    }
                }).show();
            }
        });
        recyclerView.setAdapter(homeAdapter);
        // Declares that item changes do not change the RecyclerView's own size, so layout can skip
        // resizing it.
        recyclerView.setHasFixedSize(true);
    }

    private void initHead() {
        // Inflated without a parent because the view is attached as an adapter header, not placed
        // in the fragment layout.
        headView = LayoutInflater.from(activity).inflate(R.layout.head_home_fragment_new, null);
        headView.findViewById(R.id.tv_head_receive_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceiveActivity.open(activity);
            }
        });
        headView.findViewById(R.id.tv_head_borrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TBSWebViewActivity.openUrl(activity, "我要借贷", H5Api.WO_YAO_JIE_DAI, true);
            }
        });
        headView.findViewById(R.id.tv_head_get_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TBSWebViewActivity.openUrl(activity, "我要办卡", H5Api.WO_YAO_BAN_KA, true);
            }
        });
        headView.findViewById(R.id.tv_head_upate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillSRCActivity.open(activity);
            }
        });
        final View headBanner = headView.findViewById(R.id.cl_head_banner);
        ViewTreeObserver vto = headBanner.getViewTreeObserver();
        // The height is zero until layout has run, so it is read in the first global layout
        // callback. The listener then removes itself so later layouts do not overwrite the value.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headViewHeigh = headBanner.getMeasuredHeight();
                headBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Kept so setHeadView can update the total-bill text without looking the view up again.
        tv_totalAmmount = headView.findViewById(R.id.tv_total_ammount);
        homeAdapter.addHeaderView(headView);
    }

    private void initFooter() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer2_home_fragment, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillSRCActivity.open(activity);
            }
        });
        homeAdapter.addFooterView(footerView);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    private void getCardList() {
        // Fetches the card list with an empty string argument. The response carries "cardlist" and
        // "totalbill".
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).uCenterCarlist("").compose(applySchedulers()).subscribe(new RequestCallBackStr<JSONObject>() {
            @Override
            public void success(JSONObject response, String msg) throws JSONException {
                // The refresh spinner is stopped in both success and fail, before any parsing.
                smartRefreshLayout.finishRefresh();
                listCards.clear();
                if (response != null) {
                    // The adapter is cleared only when a response object exists. If the response
                    // is null, the rows already shown stay on screen.
                    homeAdapter.clear();
                    JSONArray jsonArray = response.getJSONArray("cardlist");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        // fastjson maps each array element to a CardDto. The parsed cards are
                        // appended straight into the adapter's backing list, and one notify
                        // redraws them.
                        listCards = JSON.parseArray(jsonArray.toJSONString(), CardDto.class);
                        if (listCards != null && listCards.size() > 0) {
                            homeAdapter.getData().addAll(listCards);
                        }
                        homeAdapter.notifyDataSetChanged();
                    }
                    String totalbill = response.getString("totalbill");
                    // An empty or missing totalbill leaves the header's previous amount unchanged.
                    if (!StringUtil.isEmpty(totalbill)) {
                        setHeadView(totalbill);
                    }
                }
            }

            @Override
            public void fail(String errCode, String errStr) {
                smartRefreshLayout.finishRefresh();
                // The server's error text is shown to the user as is.
                showMessage(errStr);
            }
        });
    }

    private void setHeadView(String totalbill) {
        // Sets only the header amount text and does no formatting.
        tv_totalAmmount.setText(totalbill);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == EventBusConst.CARD_UPDATE) {
            // Clears the rows, then autoRefresh fires onRefresh, which calls getCardList to load
            // them again from the server.
            homeAdapter.clear();
            smartRefreshLayout.autoRefresh();
        } else if (eventCenter.getEventCode() == EventBusConst.USER_INFO_UPDATE) {
            // nothing to do for this event
        } else if (eventCenter.getEventCode() == EventBusConst.LOGIN_OUT) {
            // Logout and token errors empty the list and do not reload it.
            homeAdapter.clear();
            homeAdapter.notifyDataSetChanged();
        } else if (eventCenter.getEventCode() == EventBusConst.TOKEN_ERROR) {
            homeAdapter.clear();
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a JSON body of the form {"cardId": id} with the card id from getCardid. A progress
     * dialog covers the request and is closed in both outcomes.
     */
    private void deleteCard(CardDto cardDto) {
        String cardId = cardDto.getCardid();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardId", cardId);
        activity.showProgressDialog("正在删除...");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).cardDelette(jsonObject.toJSONString())
                .compose(applySchedulers())
                .subscribe(new RequestCallBackStr<JSONObject>() {
                    @Override
                    public void success(JSONObject response, String msg) throws JSONException {
                        activity.closeProgressDialog();
                        // Reloading through autoRefresh takes both the card list and the total
                        // bill from the server, so no local list editing is needed.
                        smartRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        activity.closeProgressDialog();
                        // The dialog gets an empty cancel label and a null cancel listener. Its
                        // confirm action only dismisses it, so the list stays as it was.
                        new TipMyDialog(activity, "温馨提示", errStr, "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                            @Override
                            public void onConfirm(TipMyDialog tipMyDialog) {
                                tipMyDialog.dismiss();
                            }
                        }).show();
                    }
                });
    }
}
