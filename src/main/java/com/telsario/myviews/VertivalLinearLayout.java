/*
 * Inflates a two-line item layout into itself and shows a number and a class name taken from the
 * VerticalLinearLayout XML attributes. The constructors that take attributes store the context
 * before calling initView, because initView inflates and reads attributes through it. The setters
 * then change the shown text or swap the TextView used for the class name.
 */
package com.telsario.myviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsario.R;
import com.telsario.utils.StringUtil;

/**
 * 个人中心功能列表
 */
public class VertivalLinearLayout extends LinearLayout {
    private TextView tv_number,tv_class_name;
    private String number,className;
    private Context context;

    /**
     * Does not store the context or inflate the layout, so both TextView fields remain null.
     */
    public VertivalLinearLayout(Context context) {
        super(context);
    }

    public VertivalLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(attrs);
    }

    public VertivalLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(attrs);
    }

    private void initView(AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.item_vertical, this);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.VerticalLinearLayout);
        number=typedArray.getString(R.styleable.VerticalLinearLayout_number);
        className=typedArray.getString(R.styleable.VerticalLinearLayout_className);
        typedArray.recycle();

        tv_number= findViewById(R.id.tv_number);
        tv_class_name= findViewById(R.id.tv_class_name);

        // An empty or missing attribute leaves the layout's own default text in each TextView.
        if(!TextUtils.isEmpty(number)) {
            tv_number.setText(number);
        }
        if(!TextUtils.isEmpty(className)) {
            tv_class_name.setText(className);
        }
    }

    public void setTv_number(String number) {
        // Writes the text without an empty check, unlike the constructor path; tv_number must
        // already be inflated.
        this.number=number;
        this.tv_number.setText(number);
    }

    /**
     * Only replaces the reference: the inflated view keeps its text, and later setClassName calls
     * write into the given view instead.
     */
    public void setTv_class_name(TextView tv_class_name) {
        this.tv_class_name = tv_class_name;
    }

    public void setClassName(String className) {
        // Does nothing when there is no class-name view or when the name is empty according to
        // StringUtil.isEmpty.
        if(this.tv_class_name!=null&&!StringUtil.isEmpty(className)) {
            this.tv_class_name.setText(className);
        }
    }
}
