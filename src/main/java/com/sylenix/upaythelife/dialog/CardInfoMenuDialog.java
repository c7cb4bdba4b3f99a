/*
 * Presents a two-row bottom sheet whose first row triggers a delete callback. The adapter tags
 * each row view with its position and gives row 0 its own text color and background. Any tap
 * dismisses the dialog; before that, a tap on row 0 calls OnDelCallBack.onDel, and row 1 only
 * dismisses.
 */
package com.sylenix.upaythelife.dialog;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.CommonDialog;
import com.sylenix.upaythelife.R;

public class CardInfoMenuDialog extends CommonDialog {
    /**
     * Set from the constructor argument and replaceable through setOnDelCallBack. It is read only
     * when row 0 is tapped.
     */
    private OnDelCallBack onDelCallBack;
    /**
     * Runs after the CommonDialog constructor but before the constructor body below, so the list
     * view is already found when the adapter is attached.
     */
    private RecyclerView recyclerView = (RecyclerView) findViewByRootView(R.id.recyclerView);
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    public CardInfoMenuDialog(BaseActivity context, final OnDelCallBack del) {
        super(context, R.style.dialog_theme_bottom2top, R.layout.dialog_bank_detail_menu, true);
        this.onDelCallBack = del;
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bank_detail_menu) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
                helper.itemView.setTag(helper.getAdapterPosition());

                switch (helper.getAdapterPosition()) {
                    case 0:
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#e84646"));
                        helper.itemView.setBackgroundResource(R.drawable.selector_home_first_item_bg);
                        break;
                    default:
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#323232"));
                        helper.itemView.setBackgroundResource(R.drawable.selector_home_nomal_item_bg);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position tag from binding: 0 for the first row, which calls onDel; 1
                        // falls to default and only dismisses.
                        int index = (int) view.getTag();
                        switch (index) {
                            case 0:
                                onDelCallBack.onDel();
                                break;
                            default:
                        }
                        dismiss();
                    }
                });
            }
        };

        // The order fixes the mapping: position 0 is this first string, which binding colors apart
        // and the click switch treats as delete.
        adapter.addData("删除");
        adapter.addData("取消");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(context.getRecyclerViewDivider(R.drawable.divider_1h_33c7c7c7));
        recyclerView.setAdapter(adapter);

    }

    public void setOnDelCallBack(OnDelCallBack onDelCallBack) {
        this.onDelCallBack = onDelCallBack;
    }

    public interface OnDelCallBack {
        void onDel();
    }
}
