/*
 * Inflates a row layout into itself and fills its title, icon, right-hand text and trailing arrow
 * from the MineLinearLayout XML attributes. The two constructors that take attributes call
 * initView, which reads the attributes, finds the inflated child views and applies the values.
 * Afterwards, setTextContent and getContent_right let callers change the title or reach the
 * right-hand TextView.
 */
package com.telsario.myviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsario.R;

/**
 * 个人中心功能列表
 */
public class MineLinearLayout extends LinearLayout {

    private TextView textContent;
    private ImageView titleImage;
    private String titleStr;
    private Drawable imageDrawable;
    private Drawable iv_next_drawable;
    private String contentRight = "";
    private int contentRightColor = 0;//字体颜色
    private int itemHeight = 0;//外部linearLayout的高
    private ImageView iv_next;
    private LinearLayout ll_out;
    private TextView content_right;


    /**
     * Builds the layout without inflating the row or reading attributes, so every child-view field
     * stays null.
     */
    public MineLinearLayout(Context context) {
        super(context);
    }

    public MineLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MineLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_linearlayout, this);
        // Every attribute is copied into a field and the TypedArray is recycled before any child
        // view is looked up.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineLinearLayout);
        imageDrawable = typedArray.getDrawable(R.styleable.MineLinearLayout_titleImage);
        titleStr = typedArray.getString(R.styleable.MineLinearLayout_textContent);
        contentRight = typedArray.getString(R.styleable.MineLinearLayout_textRight);
        iv_next_drawable = typedArray.getDrawable(R.styleable.MineLinearLayout_ivNext);
        itemHeight = typedArray.getInteger(R.styleable.MineLinearLayout_itemHeight, 0);
        contentRightColor = typedArray.getColor(R.styleable.MineLinearLayout_contentRightColor,
                this.getResources().getColor(R.color.text_737373));
        typedArray.recycle();
        textContent = findViewById(R.id.tv_title);
        titleImage = findViewById(R.id.title_image);
        iv_next = findViewById(R.id.iv_next);
        ll_out = findViewById(R.id.ll_out);
        content_right = findViewById(R.id.content_right);
        // A value of 0, which is the default when the attribute is absent, keeps the height from
        // the inflated layout. The cast assumes ll_out sits inside a LinearLayout. For example,
        // itemHeight 50 on a density-3.0 display becomes 150 px.
        if (itemHeight > 0) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_out.getLayoutParams();
            linearParams.height = (int) dp2px(itemHeight);
            ll_out.setLayoutParams(linearParams);
        }
        textContent.setText(titleStr);
        if (imageDrawable != null) {
            titleImage.setImageDrawable(imageDrawable);
        } else {
            titleImage.setVisibility(View.GONE);
        }
        // Without the attribute, the arrow keeps whatever image the inflated layout gives it.
        if (iv_next_drawable != null) {
            iv_next.setImageDrawable(iv_next_drawable);
        }
        // An empty or missing right-hand text leaves the inflated TextView's own text in place.
        if (!TextUtils.isEmpty(contentRight)) {
            content_right.setText(contentRight);
            if (contentRightColor != 0) {
            }
        }
    }


    public void setTextContent(String titleContent) {
        textContent.setText(titleContent);
    }


    /**
     * Exposes the right-hand TextView so callers can change its text or style after inflation.
     */
    public TextView getContent_right() {
        return content_right;
    }

    /**
     * Uses the system display density, not the context's resources. For example, 20 dp at density
     * 2.0 gives 40.0, returned without rounding.
     */
    public float dp2px(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.density * dp;
    }

}
