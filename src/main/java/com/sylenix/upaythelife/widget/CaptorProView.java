/*
 * Circular progress ring: a grey full circle with an orange arc drawn over it from the top,
 * clockwise. setPro turns a 0 to 100 value into the arc's sweep, reports the value to an optional
 * callback and schedules a redraw. ProgressAnimation computes the same sweep scaled by animation
 * time, so the arc grows from zero when that animation runs.
 */
package com.sylenix.upaythelife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.telsario.utils.BigDecimalUtil;
import com.telsario.utils.DisplayUtil;

public class CaptorProView extends View {

    private int mOutRingColor = Color.parseColor("#e5e5e5");
    private int mProColor = Color.parseColor("#f7ac41");

    private int mRingWith;
    private Paint mOutRingPaint;
    private Paint mProPaint;
    private RectF rectF;
    private int curPro;
    private float mSweepAngle;
    private ProgressAnimation mSweepAnim;
    CallBack callBack;

    public interface CallBack {
        void onPercentCallBack(int curPro);
    }

    public CaptorProView(Context context) {
        this(context, null);
    }

    public CaptorProView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptorProView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Both paints share this 5 dp stroke width, which measurement also uses to inset the arc
        // bounds.
        mRingWith = DisplayUtil.dip2px(getContext(), 5.0f);

        mOutRingPaint = new Paint();
        mOutRingPaint.setStrokeWidth(mRingWith);
        mOutRingPaint.setColor(mOutRingColor);
        mOutRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mOutRingPaint.setAntiAlias(true);
        mOutRingPaint.setStyle(Paint.Style.STROKE);

        mProPaint = new Paint();
        mProPaint.setStrokeWidth(mRingWith);
        mProPaint.setColor(mProColor);
        mProPaint.setStrokeCap(Paint.Cap.ROUND);
        mProPaint.setAntiAlias(true);
        mProPaint.setStyle(Paint.Style.STROKE);

        mSweepAnim = new ProgressAnimation();
        mSweepAnim.setDuration(1000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only an EXACTLY spec gives a size; AT_MOST and UNSPECIFIED leave the dimension 0, so the
        // view shows only with fixed or match_parent sizes.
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
        float withOfHalf = mRingWith / 2.0f;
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
        // The arc bounds are inset by half the stroke so the stroke stays inside the view; with a
        // 10 px stroke on a 200 px square view the rect runs from 5 to 195.
        rectF = new RectF(withOfHalf, withOfHalf, wSize - withOfHalf, hSize - withOfHalf);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The circle radius equals half the inset width, so on a square view the grey circle and
        // the arc share one path.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() - mRingWith) / 2.0f, mOutRingPaint);
        // 270 degrees is the top of the oval; positive sweeps go clockwise.
        canvas.drawArc(rectF, 270f, mSweepAngle, false, mProPaint);
    }

    public void setPro(int curPro) {
        this.curPro = curPro;
        // 计算圆弧所占的角度
        float percent = BigDecimalUtil.div((float) this.curPro, 100.0f);
        // For example curPro 75 gives 0.75 and a sweep of 270 degrees; values above 100 sweep past
        // a full turn.
        mSweepAngle = BigDecimalUtil.mul(percent, 360.0f);
        if (null != callBack) {
            callBack.onPercentCallBack(curPro);
        }

        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public class ProgressAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // 计算圆弧所占的角度
            float percent = BigDecimalUtil.div((float) curPro, 100.0f);
            // At interpolatedTime 0.5 with curPro 75 the sweep is 135 degrees; the callback still
            // receives the target value, not the animated one.
            mSweepAngle = BigDecimalUtil.mul(interpolatedTime, BigDecimalUtil.mul(percent, 360.0f));
            if (null != callBack) {
                callBack.onPercentCallBack(curPro);
            }

            postInvalidate();
        }
    }

}
