/*
 * Shows a barcode for a string passed in through open. initActivity shows a progress dialog,
 * blocks taps on the image, and waits for the first pre-draw so the image view has a real width.
 * It then renders the barcode at that width and 100dp high, and shows the content with spaces
 * added. Tapping the commit label hides the hint panel and makes the image tappable, and tapping
 * the image then closes the screen.
 */
package com.sylenix.upaythelife.activity.upays;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.activity.BaseActivity;
import com.telsario.utils.StringUtil;
import com.telsario.utils.ZXingUtils;
import com.sylenix.upaythelife.R;

public class OneDimensionCodeActivity extends BaseActivity {


    @BindView(R.id.ll_hint)
    public LinearLayout ll_hint;
    @BindView(R.id.iv_one_dimension_code)
    public ImageView iv_one_dimension_code;
    @BindView(R.id.tv_code_content)
    public TextView tv_code_content;
    @BindView(R.id.tv_commit)
    public TextView tv_commit;
    /**
     * Read from the bundle's "content" key in onGetBundle and used for both the barcode and the
     * text below it.
     */
    String content;
    public static void open(BaseActivity activity,String content){
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        activity.startActivity(bundle,OneDimensionCodeActivity.class);
    }
    @Override
    public void onGetBundle(Bundle bundle) {
        content = bundle.getString("content");
    }

    @Override
    public void initListener() {

    }


    @OnClick({R.id.iv_one_dimension_code,R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This branch can fire only after the commit label has made the image clickable.
            case R.id.iv_one_dimension_code://关闭界面
                finish();
                break;

            case R.id.tv_commit://确认自己已经提交

                // Alpha 0 hides the hint panel but keeps its place in the layout.
                ll_hint.setAlpha(0f);
                iv_one_dimension_code.setClickable(true);
                break;

        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_one_dimension_code;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        showProgressDialog("正在生成条形码");

        iv_one_dimension_code.setClickable(false);
        // Before layout the view's width is 0, so drawing waits until the pre-draw pass, when it
        // has been measured.
        iv_one_dimension_code.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the barcode is generated only on the first pre-draw.
                iv_one_dimension_code.getViewTreeObserver().removeOnPreDrawListener(this);

                try {
                    // The height of 100dp is converted to pixels, and the width follows the view,
                    // for example 1080px on a view that spans a 1080px screen.
                    Bitmap oneDimensionCodeBitmap = ZXingUtils.createBarcode(content,iv_one_dimension_code.getWidth(),(int) StringUtil.dp2px(100),false);
                    iv_one_dimension_code.setImageBitmap(oneDimensionCodeBitmap);
                    tv_code_content.setText(StringUtil.addNumberSpace(content));

                } catch (Exception e) {

                    closeProgressDialog();
                }

                closeProgressDialog();
                // Returning false cancels this drawing pass, and the bitmap set above shows on the
                // next one.
                return false;
            }
        });

    }
}
