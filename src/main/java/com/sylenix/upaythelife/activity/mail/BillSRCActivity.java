/*
 * Offers three ways to add a credit card bill as fixed rows in a list: mail import, online-banking
 * import and manual entry. initRecyclerView builds each row once as an ItemDto that carries its
 * own click listener, and setItemData binds that listener to the row's button. Refresh and
 * load-more are disabled and their hooks are empty. The mail option registers this activity with
 * AppManager before leaving, which is why both the back key and the back icon go through
 * finishActivity.
 */
package com.sylenix.upaythelife.activity.mail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.activity.BaseRecyclerViewActivity;
import com.telsario.utils.AppManager;
import com.telsario.utils.HawkUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.activity.cards.SetCalcAccountActivity;

/**
 * 添加信用卡账单：选择导入方式（邮箱导入、网银导入、手动添加）
 */
public class BillSRCActivity extends BaseRecyclerViewActivity<BillSRCActivity.ItemDto> {


    /**
     * @param activity 父活动
     */
    public static void open(@NonNull BaseActivity activity) {
        //没登录
        if (!HawkUtil.isLogin()) {
            // Users who are not logged in go to the login screen instead.
            activity.startActivityBottom(null, LoginActivity.class);
        } else {
            activity.startActivity(null, BillSRCActivity.class);
        }
    }

    @Override
    public void onGetBundle(Bundle bundle) {

    }

    @Override
    public void initRefreshLayout() {
        // The list is fixed in code, so pull-to-refresh and load-more are both turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        recyclerView.addItemDecoration(getRecyclerViewDivider(R.drawable.divider_1h_33c7c7c7));
        // Registering with AppManager lets later mail screens close this activity by class;
        // finishActivity clears that registration on exit.
        adapter.addData(new ItemDto("通过邮箱导入", "登录您的账单邮箱", "邮箱导入", R.drawable.import_email, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getInstance().addActivity(activity);
                startActivity(null, SelectMailTypeActivity.class);
            }
        }));
        adapter.addData(new ItemDto("通过网银导入", "支持银行卡、手机号等多种方式", "网银导入", R.drawable.import_silver, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The online-banking option only shows the developing dialog.
                developing.show();
            }
        }));
        adapter.addData(new ItemDto("手动添加信用卡", "添加信用卡直接还款", "手动添加", R.drawable.import_manual, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual entry opens the account-setup screen with an empty string argument.
                SetCalcAccountActivity.openSetCalcAccount(activity,"");
            }
        }));
    }

    @Override
    protected void setItemData(BaseViewHolder helper, ItemDto item) {
        // The listener is bound to tv_click, not to the whole row; onItemClick is empty, so
        // tapping elsewhere on a row does nothing.
        helper.setImageResource(R.id.iv_logo, item.getImageSrc())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_des, item.getDes())
                .setText(R.id.tv_click, item.getClickName())
                .setOnClickListener(R.id.tv_click, item.getListener())
        ;
    }

    @Override
    protected int setItemId() {
        return R.layout.item_bill_src;
    }

    @Override
    protected String setTitle() {
        return "添加信用卡账单";
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore(int mPageNum) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillSRCActivity.this.finishActivity() ;
            }
        });
    }


    @Override
    public void onBackPressed() {
        finishActivity() ;
    }

    /**
     * Closes any BillSRCActivity that AppManager holds, then finishes this instance directly. That
     * covers both the registered case after mail import and the unregistered case.
     */
    private void finishActivity(){
        if (AppManager.getInstance().containActivity(BillSRCActivity.class)){
            AppManager.getInstance().finishActivity(BillSRCActivity.class);
        }
        this.finish() ;
    }


    /**
     * Row model holding the title, description, button label, drawable resource id and button
     * listener. It is a non-static inner class, so it is created inside the activity in
     * initRecyclerView.
     */
    public class ItemDto {


        private String name;
        private String des;
        private String clickName;
        private int imageSrc;
        private View.OnClickListener listener;

        public ItemDto(String name, String des, String clickName, int imageSrc, View.OnClickListener listener) {
            this.name = name;
            this.des = des;
            this.clickName = clickName;
            this.imageSrc = imageSrc;
            this.listener = listener;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getClickName() {
            return clickName;
        }

        public void setClickName(String clickName) {
            this.clickName = clickName;
        }

        public int getImageSrc() {
            return imageSrc;
        }

        public void setImageSrc(int imageSrc) {
            this.imageSrc = imageSrc;
        }
    }
}
