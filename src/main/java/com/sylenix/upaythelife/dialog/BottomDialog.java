/*
 * Builds a bottom sheet from a caller-supplied string array plus a fixed cancel footer. Each array
 * entry becomes a BottomDialogDto carrying its index. A tap on an entry reports its adapter
 * position to the BottomDialogCallBack and dismisses, while the footer only dismisses. The
 * callback comes from the constructor and can be replaced through the setter.
 */
package com.sylenix.upaythelife.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsario.activity.BaseActivity;
import com.telsario.dialog.CommonDialog;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.adapter.BottomDialogAdapter;
import com.sylenix.upaythelife.dtos.BottomDialogDto;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends CommonDialog {
    private View footerView;
    private List<BottomDialogDto> list = new ArrayList<>();
    private BaseActivity activity;
    private RecyclerView recyclerView;
    private BottomDialogAdapter adapter;
    private BottomDialogCallBack bottomDialogCallBack;

    public BottomDialog(BaseActivity context, String[] arr, BottomDialogCallBack callBack) {
        // Reuses the dialog_bank_detail_menu layout; only its recyclerView is looked up here.
        super(context, R.style.dialog_theme_bottom2top, R.layout.dialog_bank_detail_menu, true);
        activity = context;
        bottomDialogCallBack = callBack;
        recyclerView = (RecyclerView) findViewByRootView(R.id.recyclerView);
        adapter = new BottomDialogAdapter(context, list);
        // An empty array leaves only the footer row. For {"A","B"} the Dtos are ("A", 0) and ("B",
        // 1).
        for (int i = 0; i < arr.length; i++) {
            adapter.addData(new BottomDialogDto(arr[i], i));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(context.getRecyclerViewDivider(R.drawable.divider_1h_33c7c7c7));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks report to the callback given to the constructor or the setter. With none,
                // a click only dismisses the dialog.
                if (bottomDialogCallBack != null) {
                    // No header view is added, so for an entry row the position equals the tapped
                    // string's index in arr, e.g. 1 for the second entry.
                    bottomDialogCallBack.bottomCallBack(position);
                }

                dismiss();
            }
        });

        // Must come after the adapter is created, because initFooterView adds the footer to it.
        initFooterView("取消");

    }

    /*
    底部dialog的取消按钮
     */
    private void initFooterView(String bottomStr) {
        // Inflated with no parent; the adapter then hosts it as a footer below the entries.
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_bottom_dialog, null);
        // Only this footer copy of item_bottom_dialog gets view_top shown and view_bottom_line
        // hidden.
        footerView.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);
        ((TextView) footerView.findViewById(R.id.tv_item_content)).setText(bottomStr);

        // A tap here dismisses without calling bottomCallBack, so cancelling reports no position
        // to the caller.
        footerView.findViewById(R.id.tv_item_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter.addFooterView(footerView);
    }

    public void setBottomDialogCallBack(BottomDialogCallBack bottomDialogCallBack) {
        this.bottomDialogCallBack = bottomDialogCallBack;
    }

    public interface BottomDialogCallBack {
        void bottomCallBack(int position);
    }
}
