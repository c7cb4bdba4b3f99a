package com.sylenix.upaythelife.activity.mail;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseRecyclerViewActivity;
import com.sylenix.upaythelife.R;

/**
 * Mailbox choice (选择邮箱), the first step of importing credit-card bills from a mailbox
 * (opened from BillSRCActivity). The server offers no mailbox import call, so picking a mailbox shows the developing dialog,
 * like the online-banking import of BillSRCActivity.
 */
public class SelectMailTypeActivity extends BaseRecyclerViewActivity<String> {

    @Override
    public void onGetBundle(Bundle bundle) {

    }

    @Override
    public void initRefreshLayout() {
        // A fixed list: no refresh, no load more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        recyclerView.addItemDecoration(getRecyclerViewDivider(R.drawable.divider_1h_33c7c7c7));
        adapter.addData("QQ邮箱");
        adapter.addData("163邮箱");
        adapter.addData("126邮箱");
        adapter.addData("139邮箱");
        adapter.addData("新浪邮箱");
        adapter.addData("Outlook邮箱");
    }

    @Override
    protected void setItemData(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }

    @Override
    protected int setItemId() {
        return R.layout.item_bank_detail_menu;
    }

    @Override
    protected String setTitle() {
        return "选择邮箱";
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore(int mPageNum) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        developing.show();
    }
}
