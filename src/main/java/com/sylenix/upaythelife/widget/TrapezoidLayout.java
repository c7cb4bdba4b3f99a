/*
 * Linear layout whose children each get a width two slant distances narrower than the previous
 * one, and whose TrapezoidView children get that slant, so a stack of them forms one tapering
 * shape.
 */
package com.sylenix.upaythelife.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylenix.upaythelife.R;

public class TrapezoidLayout extends LinearLayout {

    private int layoutWidth;
    private int distance = 30;

    public TrapezoidLayout(Context context) {
        super(context);
    }

    public TrapezoidLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrapezoidLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The slant is reread from the x60 dimension on every measure, replacing the initial 30.
        distance = getContext().getResources().getDimensionPixelOffset(R.dimen.x60);

        // each child is narrower than the one above by the slant on both sides
        layoutWidth = getMeasuredWidth();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child must be a TextView or the cast throws.
            TextView childView = (TextView) getChildAt(i);
            ViewGroup.LayoutParams params = childView.getLayoutParams();
            // With a 600 px layout and a 60 px slant the widths are 600, 480 and 360 for the first
            // three children.
            params.width = layoutWidth - distance * i * 2;

            if (childView instanceof TrapezoidView) {
                TrapezoidView trapezoidView = ((TrapezoidView) childView);
                trapezoidView.setDistance(distance);
            }

            childView.setLayoutParams(params);
        }
    }


}
