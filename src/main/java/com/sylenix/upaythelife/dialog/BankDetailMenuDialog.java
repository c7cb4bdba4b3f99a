/*
 * Shows a bottom sheet with three fixed rows and passes taps to a CallBack. Each bound row view is
 * tagged with its adapter position, and row 0 gets its own background. A tap on row 0 or 1 calls
 * the matching CallBack method, and every tap, including one on row 2, dismisses the dialog.
 */
package com.sylenix.upaythelife.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.CommonDialog;
import com.sylenix.upaythelife.R;

public class BankDetailMenuDialog extends CommonDialog {

    /**
     * This initializer runs after the CommonDialog constructor, so findViewByRootView is called
     * only once super(...) has finished.
     */
    private RecyclerView recyclerView = (RecyclerView) findViewByRootView(R.id.recyclerView);
    /**
     * Read when a row is tapped, not at construction, so setCallBack must run before the user taps
     * row 0 or 1.
     */
    CallBack callBack;
    private BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bank_detail_menu) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
            helper.itemView.setTag(helper.getAdapterPosition());

            switch (helper.getAdapterPosition()) {
                case 0:
                    helper.itemView.setBackgroundResource(R.drawable.selector_home_first_item_bg);
                    break;
                default:
                    helper.itemView.setBackgroundResource(R.drawable.selector_home_nomal_item_bg);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag set during binding holds the adapter position, e.g. 1 for the second
                    // row, which selects onCardMsg.
                    int index = (int) view.getTag();
                    switch (index) {
                        case 0:
                            callBack.onHistroyTask();
                            break;
                        case 1:
                            callBack.onCardMsg();
                            break;
                        default:
                    }
                    dismiss();
                }
            });
        }
    };

    public BankDetailMenuDialog(BaseActivity context) {
        super(context, R.style.dialog_theme_bottom2top, R.layout.dialog_bank_detail_menu, true);

        // Order matters because the click switch maps positions 0 and 1 to these first two
        // strings; position 2 only dismisses.
        adapter.addData("历史任务");
        adapter.addData("信用卡详情");
        adapter.addData("取消");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(context.getRecyclerViewDivider(R.drawable.divider_1h_33c7c7c7));
        recyclerView.setAdapter(adapter);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onHistroyTask();

        void onCardMsg();
    }
}
