/*
 * Turns a list of ShareDto items into RecyclerView cells. onCreateViewHolder builds each cell's
 * views in code and hands the icon and label to a ViewHolder. onBindViewHolder fills them from the
 * item at the position and wires the tap, and getItemCount sets how many rows there are. The list
 * is kept as the same reference the caller passed, so the caller's later edits show once the usual
 * RecyclerView notify calls are made.
 */
package com.alrizo.sharesdk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Cells of the share grid: icon over name. A click runs the item's own click action. The cell is
 * built in code, so it needs no layout.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private final Context context;
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private final List<ShareDto> datas;

    public ShareAdapter(Context context, List<ShareDto> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are given in dp and turned into pixels by multiplying by density and truncating.
        // At density 2.0 the padding is 24px, the icon 96px square and the label margin 12px. At
        // density 1.33 the 12dp padding gives 15.96, which is cut to 15.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        int iconSize = (int) (48 * density);

        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, padding, 0, padding);
        // The cell is the item root that RecyclerView attaches, so it takes
        // RecyclerView.LayoutParams. Full width lets the centered gravity center the icon and
        // label in their column.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(context);
        cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView name = new TextView(context);
        // Sp units make the label follow the user's font size setting, unlike the dp sizes above.
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(0xFF333333);
        name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = (int) (6 * density);
        cell.addView(name, nameParams);
        return new ViewHolder(cell, icon, name);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShareDto dto = datas.get(position);
        holder.icon.setImageResource(dto.icon);
        holder.name.setText(dto.name);
        // The listener is set on every bind, not once at creation, because a recycled cell must
        // run the action of the item it now shows. An item with no action makes the tap do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dto.onClickListener != null) {
                    dto.onClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
