/*
 * Collects photos of both sides of an identity card, sends them for verification and then submits
 * real-name authentication. Tapping a card frame records which side is being captured in
 * curImageType and opens the card capture screen. The image comes back through onActivityResult,
 * or as a picked file through onImagePathCallBack, and that side is stored as Base64 and shown.
 * The next button stays disabled until both Base64 strings are filled; pressing it posts both to
 * verifyImage. A successful check opens a confirmation dialog whose confirm button calls
 * realNameAuth, which saves the status, posts an event and closes the screen.
 */
package com.sylenix.upaythelife.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.activity.BaseActivity;
import com.telsario.activity.BasePhotoActivity;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.TipMyDialog;
import com.telsario.http.Httpbuid;
import com.telsario.http.JsonUtil;
import com.telsario.http.RequestCallBackStr;
import com.telsario.utils.AuthEnum;
import com.telsario.utils.GlideUtil;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.PermissionUtil;
import com.telsario.utils.PhotoUtil;
import com.telsario.utils.StringUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.api.AuthInfoApi;
import com.sylenix.upaythelife.dialog.RealNameConfirmDialog;
import com.sylenix.upaythelife.dtos.CommonDto;
import com.sylenix.upaythelife.dtos.RealNameDto;
import com.sylenix.upaythelife.utils.ToastUtil;
import com.payolk.ocrlib.situ.SampleIdcardCaptorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AutoRealNameActivity extends BasePhotoActivity {
    /**
     * Shared request code for both card sides. Front and back return under the same code, so
     * onActivityResult relies on curImageType to decide which side the returned image belongs to.
     */
    private static final int REQUEST_CODE_IDCARD = 112;//身份证ocr




    @BindView(R.id.fl_zheng_mian)
    FrameLayout flZhengMian;
    @BindView(R.id.fl_fan_mian)
    FrameLayout flFanMian;
    @BindView(R.id.iv_zheng_mian)
    ImageView ivZhengMian;
    @BindView(R.id.iv_fan_mian)
    ImageView ivFanMian;
    @BindView(R.id.iv_zheng_mian_camera)
    ImageView ivZhengMianCamera;
    @BindView(R.id.iv_fan_mian_camera)
    ImageView ivFanMianCamera;
    @BindView(R.id.tv_zheng_mian_text)
    TextView tvZhengMianText;
    @BindView(R.id.tv_fan_mian_text)
    TextView tvFanMianText;
    @BindView(R.id.btn_next)
    TextView btnNext;

    /**
     * Last result from a successful verifyImage call, kept after the confirmation dialog is shown.
     */
    private RealNameDto realNameDto;
    private String idCardFontUrl;//身份证正面URL
    private String idCardBackUrl;//身份证反面URL

    /**
     * Resource id of the frame last tapped, used as the side selector. It starts on the front, so
     * a result that arrives before any tap is stored as the front.
     */
    private int curImageType = R.id.fl_zheng_mian;
    private byte[] idCardFontByteArray;//HardWare 身份证正面
    private byte[] idCardBackByteArray;//HardWare 身份证反面
    /**
     * Base64 text of each side. Empty or null means that side is still missing, which keeps the
     * next button disabled and lets exitTip close without asking.
     */
    private String zhengmianBase64;//正面
    private String fanmianBase64;//反面
    private boolean isUsed = false;
    @BindView(R.id.ll_name_idcard)
    LinearLayout llNameIdcard;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private RealNameConfirmDialog realNameConfirmDialog;

    /**
     * Starts this screen with no extras, since it reads no input from the caller.
     */
    public static void open(BaseActivity activity) {
        activity.startActivity(null,AutoRealNameActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_real_name;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("实名认证");
        // The dialog is built once and reused. Its confirm button is the only path into
        // realNameAuth, so submission happens only after the user has seen the recognised name and
        // card number.
        realNameConfirmDialog = new RealNameConfirmDialog(this);
        realNameConfirmDialog.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameConfirmDialog.dismiss();
                realNameAuth();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onImagePathCallBack(String filePath) {   //图片回调
        // A missing file is ignored silently, leaving both sides and the button state untouched.
        File file = new File(filePath);
        if (file.exists()) {
            // Files over 1,024,000 bytes are rejected with a dialog and nothing is stored, so a
            // 1.2 MB photo leaves the current side as it was.
            if (file.length() > 1024 * 1000) {//文件大于1m
                new TipMyDialog(activity, "温馨提示", "", "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
                    @Override
                    public void onConfirm(TipMyDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                // The side filled here is whichever frame was tapped last; hiding its camera icon
                // and hint marks that side as captured.
                switch (curImageType) {
                    case R.id.fl_fan_mian:
                        ivFanMianCamera.setVisibility(View.INVISIBLE);
                        tvFanMianText.setVisibility(View.INVISIBLE);
                        fanmianBase64 = PhotoUtil.imageFileToEcode(filePath);
                        GlideUtil.loadPicture(filePath, ivFanMian);
                        break;
                    case R.id.fl_zheng_mian:
                        ivZhengMianCamera.setVisibility(View.INVISIBLE);
                        tvZhengMianText.setVisibility(View.INVISIBLE);
                        zhengmianBase64 = PhotoUtil.imageFileToEcode(filePath);
                        GlideUtil.loadPicture(filePath, ivZhengMian);
                        break;
                }

                // The button is enabled only when both sides hold data. The final disable below is
                // reached only from the first branch, because the enable branch returns.
                if (StringUtil.isEmpty(zhengmianBase64) || StringUtil.isEmpty(fanmianBase64)) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                    return;
                }
                btnNext.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.fl_zheng_mian, R.id.fl_fan_mian, R.id.btn_next, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_zheng_mian:
                curImageType = R.id.fl_zheng_mian;
                // From Android 6.0 the camera permission is granted at run time, so capture starts
                // only from the success callback, and a denial or a trip to settings starts
                // nothing. Older versions grant it at install, so the capture screen is launched
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.openCameraPermission(activity, new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void onSetting() {

                        }

                        @Override
                        public void success() {
                            SampleIdcardCaptorActivity.openFont(activity, REQUEST_CODE_IDCARD);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    SampleIdcardCaptorActivity.openFont(activity, REQUEST_CODE_IDCARD);
                }
                break;
            case R.id.fl_fan_mian:
                // Same flow as the front, but openBack asks the capture screen for the reverse
                // side.
                curImageType = R.id.fl_fan_mian;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.openCameraPermission(activity, new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void onSetting() {

                        }

                        @Override
                        public void success() {
                            SampleIdcardCaptorActivity.openBack(activity, REQUEST_CODE_IDCARD);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    SampleIdcardCaptorActivity.openBack(activity, REQUEST_CODE_IDCARD);
                }

                break;

            case R.id.btn_next:
                // These checks repeat the button's enable rule and tell the user which side to
                // scan again if one is empty.
                if (StringUtil.isEmpty(zhengmianBase64)) {
                    showMessage("身份证正面获取失败，请再次扫描");
                    return;
                }
                if (StringUtil.isEmpty(fanmianBase64)) {
                    showMessage("身份证反面获取失败，请再次扫描");
                    return;
                }
                // Both images go out as one JSON object, with the front as the first pair and the
                // back as the second, each named .png.
                Map<String, String> map = new HashMap<>();
                map.put("fileName1", ".png");
                map.put("base64Data1", zhengmianBase64);
                map.put("fileName2", ".png");
                map.put("base64Data2", fanmianBase64);
                String mapJson = JsonUtil.toJson(map);
                verifyImage(mapJson);

                break;
            case R.id.iv_back:
                exitTip();
                break;
        }
    }

    /**
     * Back presses go through the same exit check as the back icon, so captured images are not
     * dropped without a confirmation.
     */
    @Override
    public void onBackPressed() {
        exitTip();
    }

    private void exitTip() {
        // With nothing captured there is nothing to lose, so the screen closes at once; otherwise
        // a dialog lets the user cancel or leave.
        if (StringUtil.isEmpty(zhengmianBase64) && StringUtil.isEmpty(fanmianBase64)) {
            finish();
        } else {
            new TipMyDialog(activity, "温馨提示", "退出将不保存信息,您确定要退出吗？", "取消", null, "退出", new TipMyDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyDialog dialog) {
                    dialog.dismiss();
                    AutoRealNameActivity.this.finish();
                }
            }).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored, so any image already shown for that side stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IDCARD:
                    switch (curImageType) {
                        case R.id.fl_fan_mian:
                            idCardBackUrl = null;
                            // The capture screen returns the image bytes under the byteDataIdCard
                            // extra. They are decoded for display and Base64-encoded with NO_WRAP,
                            // which gives a single line with no line breaks inside the JSON body.
                            idCardBackByteArray = data.getExtras().getByteArray("byteDataIdCard");
                            ivFanMian.setImageBitmap(BitmapFactory.decodeByteArray(idCardBackByteArray, 0, idCardBackByteArray.length));
                            ivFanMianCamera.setVisibility(View.INVISIBLE);
                            tvFanMianText.setVisibility(View.INVISIBLE);
                            fanmianBase64 = Base64.encodeToString(idCardBackByteArray, Base64.NO_WRAP);

                            break;
                        case R.id.fl_zheng_mian:
                            idCardFontUrl = null;
                            idCardFontByteArray = data.getExtras().getByteArray("byteDataIdCard");
                            zhengmianBase64 = Base64.encodeToString(idCardFontByteArray, Base64.NO_WRAP);
                            ivZhengMian.setImageBitmap(BitmapFactory.decodeByteArray(idCardFontByteArray, 0, idCardFontByteArray.length));
                            ivZhengMianCamera.setVisibility(View.INVISIBLE);
                            tvZhengMianText.setVisibility(View.INVISIBLE);
                            break;

                    }
                    break;


            }
            // Same enable rule as in onImagePathCallBack, checked again after every successful
            // capture.
            if (StringUtil.isEmpty(zhengmianBase64) || StringUtil.isEmpty(fanmianBase64)) {
                btnNext.setEnabled(false);
            } else {
                btnNext.setEnabled(true);
                return;
            }
            btnNext.setEnabled(false);
        }
    }

    private void verifyImage(String mapJson) {
        // The progress dialog stays up for the request, and both callbacks close it first.
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).verifyImage(mapJson).compose(this.<RealNameDto>applySchedulers()).subscribe(
                new RequestCallBackStr<RealNameDto>() {
                    @Override
                    public void success(RealNameDto dto, String msg) {
                        closeProgressDialog();
                        // A null result closes the progress dialog but shows nothing, leaving the
                        // captured images in place.
                        if (dto != null) {
                            realNameDto = dto;
                            realNameConfirmDialog.show(dto.getRealname(), dto.getIdcard());
                        }
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        // On failure both sides are reset to their placeholder images and hint
                        // texts, and both Base64 strings are emptied, so the user has to capture
                        // both sides again.
                        closeProgressDialog();
                        ivZhengMian.setImageDrawable(getResources().getDrawable(R.drawable.id_card));
                        zhengmianBase64 = "";
                        ivZhengMianCamera.setImageDrawable(getResources().getDrawable(R.drawable.camera));
                        ivZhengMianCamera.setVisibility(View.VISIBLE);
                        tvZhengMianText.setText("请添加身份证人像面");
                        tvZhengMianText.setVisibility(View.VISIBLE);
                        ivFanMian.setImageDrawable(getResources().getDrawable(R.drawable.back));
                        fanmianBase64 = "";
                        ivFanMianCamera.setImageDrawable(getResources().getDrawable(R.drawable.camera));
                        ivFanMianCamera.setVisibility(View.VISIBLE);
                        tvFanMianText.setText("请添加身份证国徽面");
                        tvFanMianText.setVisibility(View.VISIBLE);
                        showMessage("验证失败，请重新上传");
                    }
                });
    }

    /**
     * Reached only from the confirmation dialog, after verifyImage has succeeded.
     */
    private void realNameAuth() {
        showProgressDialog("");
        Httpbuid.httpbuid.createApi(AuthInfoApi.class).realnameAuth("").compose(this.<CommonDto>applySchedulers()).subscribe(
                new RequestCallBackStr<CommonDto>() {
                    @Override
                    public void success(CommonDto dto, String msg) {
                        closeProgressDialog();
                        // Shows the server message when there is one, otherwise a fixed success
                        // text.
                        if (!StringUtil.isEmpty(msg)) {
                            ToastUtil.show(msg);
                        } else {
                            ToastUtil.show("认证成功。");
                        }
                        // The isauth value is parsed as an integer and mapped to an AuthEnum
                        // before it is stored, so it has to be a numeric string. Status and name
                        // are saved before the event is posted, so any listener that reads them
                        // sees the new values.
                        HawkUtil.setRealNameStatus(AuthEnum.getEnumByCode(Integer.parseInt(dto.getIsauth())));
                        HawkUtil.setRealName(dto.getRealname());
                        EventBus.getDefault().post(new EventCenter<>(EventBusConst.REAL_NAME_SUCCESS));
                        finish();
                    }

                    @Override
                    public void fail(String errCode, String errStr) {
                        closeProgressDialog();
                        showMessage(errStr);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the views of this activity.
        ButterKnife.bind(this);

    }




    /**
     * Restores the front frame's placeholder image, camera icon and hint. Unlike the failure path
     * in verifyImage, it leaves zhengmianBase64 unchanged.
     */
    private void clearZhengmian() {
        ivZhengMian.setImageDrawable(getResources().getDrawable(R.drawable.id_card));
        ivZhengMianCamera.setVisibility(View.VISIBLE);
        tvZhengMianText.setVisibility(View.VISIBLE);
    }


    /**
     * Reads the file into a bitmap, compresses it as lossless PNG, where the quality value has no
     * effect, and encodes the bytes with java.util.Base64, which needs API 26, hence the
     * annotation. If encoding throws, the result stays an empty string.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public String imageFileToEcode(String imageFile) {
        Bitmap bm = BitmapFactory.decodeFile(imageFile);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String imgcode = "";             //返回的base64字符
        try {
            byte[] byteArray = baos.toByteArray();       //储存到byte
            imgcode = java.util.Base64.getEncoder().encodeToString(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imgcode;
    }
}
