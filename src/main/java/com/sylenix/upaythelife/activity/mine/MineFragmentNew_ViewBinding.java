/*
 * Binds the target fragment's views from a source view and stores them in its fields. These
 * include a header with the avatar, settings and message icons, balance and U-money tiles, menu
 * rows, order-status labels, a refresh layout, a scroll view, a banner and an eye checkbox. Every
 * tappable view is routed to the same target.onViewClicked, so that method must branch on the View
 * it receives. Twenty-three tappable views get a private View field, and unbind uses those fields
 * to detach listeners after nulling the fragment's fields. Two of them, mll_help and mll_receive,
 * have no fragment field at all, so the private fields are the only references to them. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.sylenix.upaythelife.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsario.myviews.GradationScrollView;
import com.telsario.myviews.MineLinearLayout;
import com.telsario.myviews.VertivalLinearLayout;
import com.youth.banner.Banner;
import com.sylenix.upaythelife.R;

/**
 * Binds MineFragmentNew's @BindView fields and sends its @OnClick taps to onViewClicked.
 */
public class MineFragmentNew_ViewBinding<T extends MineFragmentNew> implements Unbinder {
  /**
   * Null after unbind; the repeat-call guard in unbind depends on this.
   */
  protected T target;

  /**
   * Each private View field below keeps one clickable view reachable for unbind, because the
   * matching fragment field is nulled before the listeners are removed.
   */
  private View ivHeadView;

  private View ivSetting2View;

  private View ivMineMsg2View;

  private View llMemberRightView;

  private View mllMyShopsView;

  private View vllBallanceView;

  private View vllRedPakageView;

  private View vllUMoneyView;

  private View mllShareView;

  private View mllMybankCardView;

  private View mllMybillRecordView;

  private View mllAddBankCardView;

  private View mllToRealnameView;

  private View mllServiceView;

  private View rlUMoneyView;

  private View rlMineAgentView;

  private View tvToPayView;

  private View tvToSendProductView;

  private View tvToReceiveProductView;

  private View mllProductOrderView;

  private View tvProductReturnView;

  /**
   * This field and mllReceiveView hold views that are bound for clicks only and have no
   * counterpart on the fragment.
   */
  private View mllHelpView;

  private View mllReceiveView;

  @UiThread
  public MineFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description if source has no such id, so the
    // fragment's layout must contain every id used in this constructor.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    // castView throws IllegalStateException naming the field if the view is not an ImageView.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // Butter Knife's debouncing listener ignores a further tap that arrives before the main thread
    // has handled the previous one, so a fast double tap on any of these views calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting2, "field 'ivSetting2' and method 'onViewClicked'");
    target.ivSetting2 = Utils.castView(view, R.id.iv_setting2, "field 'ivSetting2'", ImageView.class);
    ivSetting2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_msg2, "field 'iv_mine_msg2' and method 'onViewClicked'");
    target.iv_mine_msg2 = Utils.castView(view, R.id.iv_mine_msg2, "field 'iv_mine_msg2'", ImageView.class);
    ivMineMsg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A label with no click handler: it is found and cast in one call and gets no private field.
    target.tv_message_number2 = Utils.findRequiredViewAsType(source, R.id.tv_message_number2, "field 'tv_message_number2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_member_right, "field 'll_member_right' and method 'onViewClicked'");
    target.ll_member_right = Utils.castView(view, R.id.ll_member_right, "field 'll_member_right'", LinearLayout.class);
    llMemberRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a fragment field, with no listener; unbind just nulls it.
    target.ll_title_top_background = Utils.findRequiredViewAsType(source, R.id.ll_title_top_background, "field 'll_title_top_background'", LinearLayout.class);
    // Must be a MineLinearLayout; any other class fails in castView with the field name in the
    // message.
    view = Utils.findRequiredView(source, R.id.mll_my_shops, "field 'mll_my_shops' and method 'onViewClicked'");
    target.mll_my_shops = Utils.castView(view, R.id.mll_my_shops, "field 'mll_my_shops'", MineLinearLayout.class);
    mllMyShopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three tiles below must be VertivalLinearLayout views, or castView throws.
    view = Utils.findRequiredView(source, R.id.vll_ballance, "field 'vll_ballance' and method 'onViewClicked'");
    target.vll_ballance = Utils.castView(view, R.id.vll_ballance, "field 'vll_ballance'", VertivalLinearLayout.class);
    vllBallanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vll_red_pakage, "field 'vll_red_pakage' and method 'onViewClicked'");
    target.vll_red_pakage = Utils.castView(view, R.id.vll_red_pakage, "field 'vll_red_pakage'", VertivalLinearLayout.class);
    vllRedPakageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vll_U_money, "field 'vll_U_money' and method 'onViewClicked'");
    target.vll_U_money = Utils.castView(view, R.id.vll_U_money, "field 'vll_U_money'", VertivalLinearLayout.class);
    vllUMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mll_share, "field 'mll_share' and method 'onViewClicked'");
    target.mll_share = Utils.castView(view, R.id.mll_share, "field 'mll_share'", MineLinearLayout.class);
    mllShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mll_mybank_card, "field 'mll_mybank_card' and method 'onViewClicked'");
    target.mll_mybank_card = Utils.castView(view, R.id.mll_mybank_card, "field 'mll_mybank_card'", MineLinearLayout.class);
    mllMybankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mll_mybill_record, "field 'mll_mybill_record' and method 'onViewClicked'");
    target.mll_mybill_record = Utils.castView(view, R.id.mll_mybill_record, "field 'mll_mybill_record'", MineLinearLayout.class);
    mllMybillRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mll_add_bank_card, "field 'mll_add_bank_card' and method 'onViewClicked'");
    target.mll_add_bank_card = Utils.castView(view, R.id.mll_add_bank_card, "field 'mll_add_bank_card'", MineLinearLayout.class);
    mllAddBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mll_to_realname, "field 'mll_to_realname' and method 'onViewClicked'");
    target.mll_to_realname = Utils.castView(view, R.id.mll_to_realname, "field 'mll_to_realname'", MineLinearLayout.class);
    mllToRealnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mll_service, "field 'mll_service' and method 'onViewClicked'");
    target.mll_service = Utils.castView(view, R.id.mll_service, "field 'mll_service'", MineLinearLayout.class);
    mllServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a bare View, so its layout class is not checked.
    target.view_divider3 = Utils.findRequiredView(source, R.id.view_divider3, "field 'view_divider3'");
    // Cast to SmartRefreshLayout; a layout that uses another refresh view fails here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_u_name = Utils.findRequiredViewAsType(source, R.id.tv_u_name, "field 'tv_u_name'", TextView.class);
    target.tv_u_amount = Utils.findRequiredViewAsType(source, R.id.tv_u_amount, "field 'tv_u_amount'", TextView.class);
    // A RelativeLayout row, unlike the MineLinearLayout rows above, so its castView checks a
    // different class.
    view = Utils.findRequiredView(source, R.id.rl_u_money, "field 'rl_u_money' and method 'onViewClicked'");
    target.rl_u_money = Utils.castView(view, R.id.rl_u_money, "field 'rl_u_money'", RelativeLayout.class);
    rlUMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_agent_name = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tv_agent_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_agent, "field 'rl_mine_agent' and method 'onViewClicked'");
    target.rl_mine_agent = Utils.castView(view, R.id.rl_mine_agent, "field 'rl_mine_agent'", RelativeLayout.class);
    rlMineAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_agent_number = Utils.findRequiredViewAsType(source, R.id.tv_agent_number, "field 'tv_agent_number'", TextView.class);
    target.tv_mine_title = Utils.findRequiredViewAsType(source, R.id.tv_mine_title, "field 'tv_mine_title'", TextView.class);
    // Must be a GradationScrollView; the fragment field has that type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", GradationScrollView.class);
    target.ll_title_top = Utils.findRequiredViewAsType(source, R.id.ll_title_top, "field 'll_title_top'", LinearLayout.class);
    // The banner comes from the com.youth.banner library and is cast to its Banner class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ll_user_grade = Utils.findRequiredViewAsType(source, R.id.ll_user_grade, "field 'll_user_grade'", LinearLayout.class);
    target.tvUserState = Utils.findRequiredViewAsType(source, R.id.tv_user_state, "field 'tvUserState'", TextView.class);
    // Bound with no listener here, so any checked-state handling has to be set up on the fragment
    // itself.
    target.cb_mine_eye = Utils.findRequiredViewAsType(source, R.id.cb_mine_eye, "field 'cb_mine_eye'", CheckBox.class);
    // The three count labels are bound without listeners; taps go to tv_toPay, tv_toSend_product
    // and tv_toReceive_product below.
    target.tv_toPay_num = Utils.findRequiredViewAsType(source, R.id.tv_toPay_num, "field 'tv_toPay_num'", TextView.class);
    target.tv_toSend_product_num = Utils.findRequiredViewAsType(source, R.id.tv_toSend_product_num, "field 'tv_toSend_product_num'", TextView.class);
    target.tv_toReceive_product_num = Utils.findRequiredViewAsType(source, R.id.tv_toReceive_product_num, "field 'tv_toReceive_product_num'", TextView.class);
    // The description names field and method, so a missing id reports that both bindings failed.
    view = Utils.findRequiredView(source, R.id.tv_toPay, "field 'tv_toPay' and method 'onViewClicked'");
    target.tv_toPay = Utils.castView(view, R.id.tv_toPay, "field 'tv_toPay'", TextView.class);
    tvToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toSend_product, "field 'tv_toSend_product' and method 'onViewClicked'");
    target.tv_toSend_product = Utils.castView(view, R.id.tv_toSend_product, "field 'tv_toSend_product'", TextView.class);
    tvToSendProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toReceive_product, "field 'tv_toReceive_product' and method 'onViewClicked'");
    target.tv_toReceive_product = Utils.castView(view, R.id.tv_toReceive_product, "field 'tv_toReceive_product'", TextView.class);
    tvToReceiveProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a bare View with no type check.
    target.mine_shop = Utils.findRequiredView(source, R.id.mine_shop, "field 'mine_shop'");
    view = Utils.findRequiredView(source, R.id.mll_product_order, "field 'mll_product_order' and method 'onViewClicked'");
    target.mll_product_order = Utils.castView(view, R.id.mll_product_order, "field 'mll_product_order'", MineLinearLayout.class);
    mllProductOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_return, "field 'tv_product_return' and method 'onViewClicked'");
    target.tv_product_return = Utils.castView(view, R.id.tv_product_return, "field 'tv_product_return'", TextView.class);
    tvProductReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_product_return_num = Utils.findRequiredViewAsType(source, R.id.tv_product_return_num, "field 'tv_product_return_num'", TextView.class);
    // Bound for the click only: no fragment field is set, so only mllHelpView keeps this view, and
    // unbind reaches it through that field.
    view = Utils.findRequiredView(source, R.id.mll_help, "method 'onViewClicked'");
    mllHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like mll_help, this row exists only for its click and has no fragment field.
    view = Utils.findRequiredView(source, R.id.mll_receive, "method 'onViewClicked'");
    mllReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one sets this.target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Forty-two fragment fields are nulled here; mll_help and mll_receive are absent because they
    // were never stored on the fragment.
    target.ivHead = null;
    target.ivSetting2 = null;
    target.iv_mine_msg2 = null;
    target.tv_message_number2 = null;
    target.ll_member_right = null;
    target.ll_title_top_background = null;
    target.mll_my_shops = null;
    target.vll_ballance = null;
    target.vll_red_pakage = null;
    target.vll_U_money = null;
    target.mll_share = null;
    target.mll_mybank_card = null;
    target.mll_mybill_record = null;
    target.mll_add_bank_card = null;
    target.mll_to_realname = null;
    target.mll_service = null;
    target.view_divider3 = null;
    target.refreshLayout = null;
    target.tv_u_name = null;
    target.tv_u_amount = null;
    target.rl_u_money = null;
    target.tv_agent_name = null;
    target.rl_mine_agent = null;
    target.tv_agent_number = null;
    target.tv_mine_title = null;
    target.scrollView = null;
    target.ll_title_top = null;
    target.banner = null;
    target.tvPhone = null;
    target.ll_user_grade = null;
    target.tvUserState = null;
    target.cb_mine_eye = null;
    target.tv_toPay_num = null;
    target.tv_toSend_product_num = null;
    target.tv_toReceive_product_num = null;
    target.tv_toPay = null;
    target.tv_toSend_product = null;
    target.tv_toReceive_product = null;
    target.mine_shop = null;
    target.mll_product_order = null;
    target.tv_product_return = null;
    target.tv_product_return_num = null;

    // Listeners are removed after the fragment's fields are nulled, using the private references
    // that are still set.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivSetting2View.setOnClickListener(null);
    ivSetting2View = null;
    ivMineMsg2View.setOnClickListener(null);
    ivMineMsg2View = null;
    llMemberRightView.setOnClickListener(null);
    llMemberRightView = null;
    mllMyShopsView.setOnClickListener(null);
    mllMyShopsView = null;
    vllBallanceView.setOnClickListener(null);
    vllBallanceView = null;
    vllRedPakageView.setOnClickListener(null);
    vllRedPakageView = null;
    vllUMoneyView.setOnClickListener(null);
    vllUMoneyView = null;
    mllShareView.setOnClickListener(null);
    mllShareView = null;
    mllMybankCardView.setOnClickListener(null);
    mllMybankCardView = null;
    mllMybillRecordView.setOnClickListener(null);
    mllMybillRecordView = null;
    mllAddBankCardView.setOnClickListener(null);
    mllAddBankCardView = null;
    mllToRealnameView.setOnClickListener(null);
    mllToRealnameView = null;
    mllServiceView.setOnClickListener(null);
    mllServiceView = null;
    rlUMoneyView.setOnClickListener(null);
    rlUMoneyView = null;
    rlMineAgentView.setOnClickListener(null);
    rlMineAgentView = null;
    tvToPayView.setOnClickListener(null);
    tvToPayView = null;
    tvToSendProductView.setOnClickListener(null);
    tvToSendProductView = null;
    tvToReceiveProductView.setOnClickListener(null);
    tvToReceiveProductView = null;
    mllProductOrderView.setOnClickListener(null);
    mllProductOrderView = null;
    tvProductReturnView.setOnClickListener(null);
    tvProductReturnView = null;
    // mll_help and mll_receive are reached only through these private fields, so this is the one
    // place their listeners are detached.
    mllHelpView.setOnClickListener(null);
    mllHelpView = null;
    mllReceiveView.setOnClickListener(null);
    mllReceiveView = null;

    // Cleared last, so the guard at the top of unbind rejects any later call.
    this.target = null;
  }
}
