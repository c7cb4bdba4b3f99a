package com.telsario.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines: every cell gets the drawable along its right and bottom edges (its intrinsic width
 * for the vertical lines, its intrinsic height for the horizontal ones).
 */
public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    /**
     * @param orientation kept for the callers; the lines run both ways in either case
     */
    public GridLayoutItemDecoration(Context context, int orientation) {
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, lineWidth(), lineHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Bottom line, running under the vertical line as well so the corners join.
            divider.setBounds(left, bottom, right + lineWidth(), bottom + lineHeight());
            divider.draw(c);
            // Right line.
            divider.setBounds(right, top, right + lineWidth(), bottom);
            divider.draw(c);
        }
    }

    private int lineWidth() {
        return Math.max(divider.getIntrinsicWidth(), 1);
    }

    private int lineHeight() {
        return Math.max(divider.getIntrinsicHeight(), 1);
    }
}
