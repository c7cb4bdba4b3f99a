/*
 * Compound row that inflates a title, a right-hand text and a trailing image into itself and fills
 * them from XML attributes. Only the two constructors that take attributes call initView, so a row
 * built from a Context alone has no children looked up. After setup, callers change the title
 * through setTextContent or reach the right text and image through the getters.
 */
package com.sylenix.upaythelife.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylenix.upaythelife.R;

public class DetailCardLayout2 extends LinearLayout {

    private TextView textContent;
    private ImageView titleImage;
    private TextView content_right;
    private Drawable imageDrawable;
    private String titleStr;
    private ImageView iv_next;
    private Drawable iv_next_drawable;
    private String contentRight = "";
    private int contentRightColor = 0;
    private LinearLayout ll_out;
    private int itemHeight=0;

    public DetailCardLayout2(Context context) {
        super(context);
    }
    public DetailCardLayout2(Context context, @Nullable AttributeSet attrs){
        super(context,attrs);
        initView(context,attrs);
    }

    public DetailCardLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView(context,attrs);
    }


    public void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.item_detail_card,this);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.DetailCardLayout2);
        titleStr=typedArray.getString(R.styleable.DetailCardLayout2_textContent);
        contentRight=typedArray.getString(R.styleable.DetailCardLayout2_textRight);
        iv_next_drawable=typedArray.getDrawable(R.styleable.DetailCardLayout2_ivNext);
        // itemHeight is read as a plain number of dp; 0, the default, keeps the height from the
        // inflated layout.
        itemHeight=typedArray.getInteger(R.styleable.DetailCardLayout2_itemHeight,0);
        contentRightColor=typedArray.getColor(R.styleable.DetailCardLayout2_contentRightColor,getResources().getColor(R.color.text_737373));
        // The styled values are copied into fields first because the array may not be read after
        // recycle.
        typedArray.recycle();

        textContent= findViewById(R.id.tv_title);
        iv_next= findViewById(R.id.iv_next);
        ll_out= findViewById(R.id.ll_out);
        content_right= findViewById(R.id.content_right);

        if (itemHeight>0) {
            // The cast holds only while ll_out sits in a LinearLayout parent. For example
            // itemHeight 48 on a density 3 screen gives a height of 144 px.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_out.getLayoutParams();
            linearParams.height = (int) dp2px(itemHeight);
            ll_out.setLayoutParams(linearParams);
        }

        textContent.setText(titleStr);

        if (iv_next_drawable != null) {
            iv_next.setImageDrawable(iv_next_drawable);
        }

        // An empty or missing textRight attribute leaves whatever text the inflated layout gives
        // content_right.
        if (!TextUtils.isEmpty(contentRight)) {

            content_right.setText(contentRight);

            if (contentRightColor != 0) {
            }
        }

    }

    public void setTextContent(String titleContent) {
        textContent.setText(titleContent);
    }

    public TextView getContent_right() {
        return content_right;
    }

    public View getRightImageView() {
        return iv_next;
    }
    /**
     * dp to px
     *
     * @param dpValue
     * @return
     */
    public float dp2px(float dpValue) {
        // Uses the system display density rather than the view's context, so 10 dp on a density
        // 2.0 screen returns 20.0 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dpValue * scale;
    }
}
