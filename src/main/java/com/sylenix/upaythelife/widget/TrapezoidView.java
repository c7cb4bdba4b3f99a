/*
 * TextView that fills a trapezoid behind its text: full width at the top, inset by the slant
 * distance on each side at the bottom. The fill color comes from the trapezoidColor attribute, and
 * TrapezoidLayout supplies the slant through setDistance during its own measure pass.
 */
package com.sylenix.upaythelife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylenix.upaythelife.R;

public class TrapezoidView extends TextView {

    /**
     * Replaced in initView by the attribute value or its default, so this initial value is never
     * drawn.
     */
    private int bgColor = Color.parseColor("#ff0000");
    private Paint paint;
    private int distance;

    public TrapezoidView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public TrapezoidView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public TrapezoidView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void setDistance(int distance) {
        // No redraw is requested here; the new slant shows on the next draw.
        this.distance = distance;
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Reading through the theme with defStyleAttr lets a style or theme supply trapezoidColor
        // when the XML does not.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TrapezoidView, defStyleAttr, 0);
        bgColor = a.getColor(R.styleable.TrapezoidView_trapezoidColor, Color.parseColor("#f05b48"));
        a.recycle();

        paint = new Paint();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only EXACTLY specs give a size, so width and height must be fixed or match_parent;
        // otherwise the dimension is 0.
        int wSize = 0, hSize = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                wSize = widthSize;
                break;
            default:
                break;
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                hSize = heightSize;
                break;
            default:
                break;
        }
        setMeasuredDimension(wSize, hSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int witdh = getMeasuredWidth();
        int height = getMeasuredHeight();

        // fill the trapezoid background, then draw the text over it
        Path path = new Path();
        // For width 600, height 100 and slant 60 the corners are (0,0), (600,0), (540,100) and
        // (60,100).
        path.moveTo(0, 0);
        path.lineTo(witdh, 0);
        path.lineTo(witdh - distance, height);
        path.lineTo(distance, height);
        path.close();
        canvas.drawPath(path, paint);

        // The save and restore around super.onDraw leave the canvas state unchanged for anything
        // drawn afterwards.
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();
    }
}
