/*
 * Scans codes with the zxing CaptureFragment placed in this screen's frame layout. A successful
 * decode posts the result text on the default EventBus under SCAN_SUCCESS and closes the screen. A
 * failed decode only shows a toast. On Android M and above, camera permission is requested first
 * and the camera-init error callback is registered only when it is granted; on older versions it
 * is registered directly.
 */
package com.sylenix.upaythelife.activity.upays;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.telsario.activity.BaseActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.utils.PermissionUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;

public class MyCaptureActivity extends BaseActivity {

    private CaptureFragment captureFragment;
    private FrameLayout framlayout;

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_capture;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        framlayout = findViewByid(R.id.framlayout);
        captureFragment = new CaptureFragment();
        // The decode callback must be set before the fragment is attached, so that the first scan
        // reports here.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.framlayout,
                captureFragment).commit();

        // Runtime permission requests apply only from API 23, so earlier versions skip straight to
        // the callback setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 代码申请权限
            PermissionUtil.openCameraPermission(activity,new PermissionUtil.PermissionCallBack() {
                @Override
                public void success() {
                    setCameraCallBack();
                }

                // The settings and denial outcomes take no action here.
                @Override
                public void onSetting() {

                }

                @Override
                public void fail() {

                }
            });
        } else {
            setCameraCallBack();
        }
    }


    public void setCameraCallBack() {
        // Any exception raised while the camera starts is shown to the user as its message.
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {

            @Override
            public void callBack(Exception e) {
                if (e != null) {
                    showMessage(e.getMessage());
                }
            }
        });
    }


    /**
     * Created when the field is initialized, so it already exists when initActivity hands it to
     * the fragment.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Subscribers listening for SCAN_SUCCESS receive the decoded text, and the scanner
            // closes right after posting.
            EventBus.getDefault().post(new EventCenter<>(EventBusConst.SCAN_SUCCESS, result.toString()));
            MyCaptureActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtil.show("扫描失败");
        }
    };
}
