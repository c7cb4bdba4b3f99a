/*
 * Gauge drawn as a 220 degree ring open at the bottom with a row of 23 dots inside it, each in a
 * dim and a bright layer. setIntegral stores a current and total value and, when the ratio is
 * usable, starts SweepAnimation, which on each frame grows the bright arc's sweep and the count of
 * bright dots toward that ratio and redraws. Measurement sets the ring's square bounds from the
 * width while the dots are centred on the height, so arc and dots line up only when height equals
 * width.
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
import com.telsario.utils.LogUtil;

import java.math.BigDecimal;

public class IntegralView extends View {
    /**
     * Dot radius, ring stroke and the gap from the view's edge to the outer side of each dot, all
     * in raw pixels rather than dp.
     */
    private int mCircleHalfRadius = 5;
    private int mRingWidth = 6;
    private int mRingCircleDistance = 30;

    private int mUnProRingColor = Color.parseColor("#5b6980");
    private int mProRingColor = Color.parseColor("#ffffff");
    private int mUnProCircleColor = Color.parseColor("#5b6980");
    private int mProCircleColor = Color.parseColor("#ffffff");

    private int curIntegral = 0;
    private int totalIntegral = 0;

    private Paint mUnProRingPaint;
    private Paint mProRingPaint;
    private Paint mUnProCirclePaint;
    private Paint mProCirclePaint;
    private RectF mRingRect;
    private float mSweepAngle;
    float centerX;
    private int mProCircleNum = 0;
    private SweepAnimation mSweepAnim;
    CallBack callBack;

    public interface CallBack {
        void onPercentCallBack(float curPro);
    }

    public IntegralView(Context context) {
        this(context, null);
    }

    public IntegralView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegralView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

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
        // centerX comes from the spec size even when the width mode is not EXACTLY, so the ring
        // bounds can differ from the measured width.
        centerX = widthSize / 2.0f;
        initRectF();
        setMeasuredDimension(wSize, hSize);
    }

    private void initView() {
        initPaint();

        mSweepAnim = new SweepAnimation();
        mSweepAnim.setDuration(1000);
    }

    private void initPaint() {
        mUnProRingPaint = new Paint();
        mUnProRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mUnProRingPaint.setAntiAlias(true);
        mUnProRingPaint.setColor(mUnProRingColor);
        mUnProRingPaint.setStrokeWidth(mRingWidth);
        mUnProRingPaint.setStyle(Paint.Style.STROKE);

        mProRingPaint = new Paint();
        mProRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mProRingPaint.setAntiAlias(true);
        mProRingPaint.setColor(mProRingColor);
        mProRingPaint.setStrokeWidth(mRingWidth);
        mProRingPaint.setStyle(Paint.Style.STROKE);

        mUnProCirclePaint = new Paint();
        mUnProCirclePaint.setAntiAlias(true);
        mUnProCirclePaint.setColor(mUnProCircleColor);
        mUnProCirclePaint.setStyle(Paint.Style.FILL);

        mProCirclePaint = new Paint();
        mProCirclePaint.setAntiAlias(true);
        mProCirclePaint.setColor(mProCircleColor);
        mProCirclePaint.setStyle(Paint.Style.FILL);
    }

    private void initRectF() {
        float leftOrTop = 0 + mRingWidth / 2.0f;
        // Both corners use the width, giving a square inset by half the stroke; width 400 gives a
        // rect from 3 to 397 on each axis.
        float rightOrBottom = centerX * 2 - mRingWidth / 2.0f;
        mRingRect = new RectF(leftOrTop, leftOrTop, rightOrBottom, rightOrBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // From 160 degrees a 220 degree sweep ends at 380, that is 20 degrees, leaving a 140
        // degree gap centred at the bottom.
        canvas.drawArc(mRingRect, 160, 220, false, mUnProRingPaint);
        canvas.restore();

        // 23 dots along the inner arc, one every 10 degrees
        canvas.save();
        // Each dot is drawn on the negative x axis, at 180 degrees; the -30 start plus 10 before
        // every dot puts dot i at 160 + 10i degrees, so the 23 dots span 160 to 380 like the ring.
        canvas.translate(getWidth() / 2.0f, getHeight() / 2.0f);
        canvas.rotate(-30.0f);
        for (int i = 0; i < 23; i++) {
            canvas.rotate(10);
            canvas.drawCircle(-(getWidth() / 2.0f - mRingCircleDistance - mCircleHalfRadius), 0.0f, mCircleHalfRadius, mUnProCirclePaint);
        }
        canvas.restore();

        canvas.save();
        canvas.drawArc(mRingRect, 160, mSweepAngle, false, mProRingPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(getWidth() / 2.0f, getHeight() / 2.0f);
        canvas.rotate(-30.0f);
        // The bright dots reuse the same rotation, so the first mProCircleNum dots are repainted
        // over the dim ones.
        for (int i = 0; i < mProCircleNum; i++) {
            canvas.rotate(10);
            canvas.drawCircle(-(getWidth() / 2.0f - mRingCircleDistance - mCircleHalfRadius), 0.0f, mCircleHalfRadius, mProCirclePaint);
        }
        canvas.restore();
    }

    public void setIntegral(int curIntegral, int totalIntegral) {
        this.curIntegral = curIntegral;
        LogUtil.simpleLog("setIntegral="+this.curIntegral);
        this.totalIntegral = totalIntegral;

        // A zero total or a current above the total returns before the animation, leaving the
        // previous sweep and dot count on screen; the values are still stored.
        if (totalIntegral == 0 || curIntegral > totalIntegral) {
            return;
        }
        startAnimation(mSweepAnim);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public class SweepAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // For 50 of 100 the ratio is 0.5, so the final sweep is 110 degrees and the dot count
            // round(11.5) is 12; halfway through it is 55 degrees and round(5.75) is 6 dots.
            float percent = BigDecimalUtil.div((float) curIntegral, (float) totalIntegral);
            mSweepAngle = BigDecimalUtil.mul(interpolatedTime, BigDecimalUtil.mul(percent, 220));
            mProCircleNum = (int) Math.round(new BigDecimal(interpolatedTime)
                    .multiply(new BigDecimal(BigDecimalUtil.mul(percent, 23))).doubleValue());

            if (null != callBack) {
                // The callback gets the animation progress from 0 to 1, not the integral ratio.
                callBack.onPercentCallBack(interpolatedTime);
            }

            postInvalidate();
        }
    }

}
