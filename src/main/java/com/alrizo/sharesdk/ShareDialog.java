/*
 * Shows a bottom-anchored share sheet whose grid lists WeChat, Moments, optionally QQ, and a QR
 * code entry, and sends the chosen share through ShareSDK. The constructor copies a logo from
 * assets to external storage, builds the list and fills it via initData. Callers set title, link,
 * text and image through show(...), and optionally a bitmap or share type, before the user taps.
 * Each entry's listener reads those fields at click time, calls the matching share method and
 * dismisses the dialog. Share errors and the QR code tap are passed to the ShareCallBack given to
 * setShareCall.
 */
package com.alrizo.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telsario.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog {
    /**
     * Receives the QR code tap and share errors forwarded by actionListener; while null, both are
     * dropped.
     */
    private ShareCallBack callBack;
    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to shareAdapter, so initData clears and refills it in place
     * rather than replacing it.
     */
    private List<ShareDto> datas;
    private ShareAdapter shareAdapter;
    /**
     * These four values are set by show(String, String, String, String) and read by the grid
     * listeners only when an entry is tapped.
     */
    public String title;
    public String shareUrl;
    public String content;
    public String imageUrl;

    private ShareInterface shareInterface;

    /**
     * Copy of the asset logo in external storage; its path is the default image for the QQ, QZone,
     * WeChat and Moments shares.
     */
    private File logoFile;
    /**
     * Static, so each new dialog's constructor overwrites the value seen by every instance.
     */
    public static String appTitle = "越付钱越多";
    /**
     * When non-null, the QQ, WeChat and Moments shares switch to an image share carrying this
     * bitmap instead of a webpage with the logo.
     */
    private Bitmap bitmap;

    /**
     * Read only in initData; the empty default does not match TYPE_PRODUCT, so the QQ and QR code
     * entries are kept.
     */
    private String shareType="";

    public String TYPE_PRODUCT = "product";

    public interface ShareInterface{
        void toDimenCode();
    }

    public ShareDialog(Context context) {
        super(context);
        // The layout must be set before findViewById below, or recyclerView would be null.
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);

        //文案
        appTitle = String.format("%1$s--越付钱越多", getContext().getString(R.string.app_name));


        // 按应用名称选择 logo
        String logo;
        // Both the logo asset name and, below, the logo's file name depend on whether the app name
        // resource equals this exact string.
        if(getContext().getResources().getString(R.string.app_name).equals("U付生活")){
            logo = "icon_logo_u.png";
        }else{
            logo = "icon_logo_yue.png";
        }

        // The folder is named after the app and is created when absent, so the copy below has a
        // parent directory.
        File appDir = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.app_name));
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        logoFile = new File(appDir, logo);

        // 将 assets 中的 logo 复制到外部存储
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // Copies one byte at a time; the buffered streams keep that cheap. Any failure is only
            // printed, so construction carries on and logoFile may be missing or partial.
            bis = new BufferedInputStream(context.getAssets().open(logo));
            bos = new BufferedOutputStream(new FileOutputStream(logoFile));
            int b;
            while ((b = bis.read()) != -1) {
                bos.write(b);
            }

            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Each stream is closed in its own try, so a failure closing the output stream still
            // lets the input stream be closed.
            try {
                if(null!=bos) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if(null!=bis) {

                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        recyclerView = findViewById(R.id.recyclerView);
        datas = new ArrayList<>();
        shareAdapter = new ShareAdapter(context, datas);
        // Five columns per row; the at most four entries from initData fit on one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(shareAdapter);

        // At this point shareType is still empty, so a later setShareType call changes the entries
        // only after initData is called again.
        initData();

    }

    /**
     * Rebuilds the entries in order WeChat, Moments, QQ, QR code. Example: with shareType
     * "product", only WeChat and Moments remain, whatever the app name.
     */
    public void initData(){
        if(null != datas && datas.size() > 0){
            datas.clear();
        }

        ShareDto wechatDto = new ShareDto(R.drawable.icon_share_wechat, "微信", ShareType.Wechat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so values passed to show(...) after
                // construction are the ones shared.
                shareWechat(title,shareUrl,content,imageUrl);
                dismiss();
            }
        });
        datas.add(wechatDto);


        ShareDto wechatMomentDto = new ShareDto(R.drawable.icon_share_pyq, "朋友圈", ShareType.WechatMoment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWechatMoment(title,shareUrl,content,imageUrl);
                dismiss();
            }
        });
        datas.add(wechatMomentDto);


        String appName = getContext().getString(R.string.app_name);

        // QQ is offered only when the app name matches this string and shareType is not
        // TYPE_PRODUCT.
        if("U付生活".equals(appName)){

            ShareDto qqDto = new ShareDto(R.drawable.icon_share_qq, "QQ", ShareType.QQ, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareQQ(title,shareUrl,content,imageUrl);
                    dismiss();
                }
            });
            if(!TYPE_PRODUCT.equals(shareType)) {
                datas.add(qqDto);
            }
        }

        //二维码
        ShareDto twoCodeDto = new ShareDto(R.drawable.qrcode, "二维码", ShareType.TwoCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes only when a callback exists; without one, the tap leaves it
                // open and does nothing.
                if(null != callBack){
                    callBack.callBack(ShareType.TwoCode);
                    dismiss();
                }

            }
        });

        if(!TYPE_PRODUCT.equals(shareType)) {
            datas.add(twoCodeDto);
        }





        //刷新适配器
        if(null != shareAdapter){
            shareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        // Runs each time the dialog starts: bottom gravity and the slide animation, full display
        // width with content height, and a transparent window background so only the layout's own
        // drawing shows.
        window.setGravity(Gravity.BOTTOM); //底部居中显示
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style); //从底部弹出
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setShareCall(ShareCallBack call){
        callBack = call;
    }

    /**
     * Listener attached by the QQ, QZone, WeChat and Moments shares; only errors are acted on, by
     * passing them to callBack.
     */
    private PlatformActionListener actionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            String  message  = throwable+"";

            //判断是否是微信未安装异常

            if(message.contains("WechatClientNotExistException")){
            }

            if(null != callBack){
                callBack.onError(platform,i,throwable);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };


    public void shareSina(String title,String url,String content,Bitmap bitmap){

        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setShareType(1);

        sp.setTitle(title);

        sp.setTitleUrl(url);

        sp.setText(content+url);

        sp.setImagePath(logoFile.getPath());

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(actionListener);
        qq.share(sp);

    }

    /**
     * Webpage share with a title link and the logo; a set bitmap turns it into an image share of
     * that bitmap.
     */
    public void shareQQ(String title,String url,String content,String imgUrl){

        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(title);

        sp.setTitleUrl(url);

        sp.setText(content);

        sp.setImagePath(logoFile.getPath());

        if(null != bitmap){
            // The logo path is replaced and the bitmap data supplied, so the bitmap is the image
            // sent.
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImagePath("");
            sp.setImageData(bitmap);
        }

        //QQ
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(actionListener);
        qq.share(sp);

    }

    /**
     * No bitmap branch here, so QZone always receives the logo file as its image.
     */
    public void shareQZone(String title,String url,String content,String imgUrl){

        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title); //分享标题
        sp.setTitleUrl(url); // 分享的网站地址
        sp.setText(content);  //分享文本
        sp.setImagePath(logoFile.getPath());  //图片的绝对路径
        sp.setSite("发布分享的网站名称");
        sp.setSiteUrl(url);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(actionListener);
        qzone.share(sp);

    }

    /**
     * Like shareQQ, but the link goes through setUrl, the field WeChat's webpage share uses.
     */
    public void shareWechat(String title,String url,String content,String imgUrl){

        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);

        sp.setImagePath(logoFile.getPath());
        sp.setUrl(url);

        if(null != bitmap){
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImagePath("");
            sp.setImageData(bitmap);
        }

        //微信
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(actionListener);
        wechat.share(sp);

    }

    /**
     * Builds WeChat parameters but sends them through the Moments platform, with the same bitmap
     * switch as shareWechat.
     */
    public void shareWechatMoment(String title,String url,String content,String imgUrl){
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);

        sp.setImagePath(logoFile.getPath());
        sp.setUrl(url);
        if(null != bitmap){
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImagePath("");
            sp.setImageData(bitmap);
        }

        //朋友圈
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(actionListener);
        wechatMoments.share(sp);

    }

    /**
     * Stores the share values for the grid listeners before showing; they stay set for later taps
     * until replaced.
     */
    public void show(String title,String shareUrl,String content,String imageUrl){
        this.title = title;
        this.shareUrl = shareUrl;
        this.content = content;
        this.imageUrl = imageUrl;
        show();
    }

    //二次确认
    public interface OnCheckCallBack{
        void onCheckCallBack();
    }

    private OnCheckCallBack onCheckCallBack;

    public void setOnCheckCallBack(OnCheckCallBack onCheckCallBack) {
        this.onCheckCallBack = onCheckCallBack;
    }

    /**
     * 分享带图片的文字到微信
     *
     * @param shareTitle       到微信平台上后微信分享消息标题
     * @param shareContent     分享的内容，同微信一起的文字说明。
     * @param shareUrl         到微信上后的网页地址
     * @param shareImgNamePath 需要分享图片的路径，为 null 时使用 assets 中的 logo
     */
    public void shareImage2WeiChart(String shareTitle,
                                    String shareContent, String shareUrl, String shareImgNamePath
    ) {
        // A null or empty title becomes the default title text; the content and link are passed on
        // unchanged.
        String mTitle = TextUtils.isEmpty(shareTitle) ? "分享" : shareTitle;    // 分享信息的标题
        String mText = shareContent;                // 分享的内容信息
        String mUrl = shareUrl;                     // 分享的地址
        String mSitName = FileUtil.context.getString(R.string.app_name);                // 分享到网址的名称
        File imageFile;
        // Without a path, the bundled logo is copied into the app directory and a webpage share is
        // sent; with a path, that file is sent as an image share.
        if (shareImgNamePath == null) {
            String mSharePictureName = "icon_logo.png";
            imageFile = new File(FileUtil.fileToAppDir(), mSharePictureName);
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(FileUtil.context.getAssets().open(mSharePictureName));
                bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                int b;
                while ((b = bis.read()) != -1) {
                    bos.write(b);
                }
                bos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != bos) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (null != bis) {
                        bis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else {
            imageFile = new File(shareImgNamePath);
        }


        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams weChatSp = new Wechat.ShareParams();

        // The same null test as above picks the share type, keeping the image file and the share
        // type in step.
        weChatSp.setShareType(shareImgNamePath == null ? Platform.SHARE_WEBPAGE : Wechat.SHARE_IMAGE);

        weChatSp.setImagePath(imageFile.getPath());
        weChatSp.setTitle(mTitle);
        weChatSp.setTitleUrl(mUrl);
        weChatSp.setText(mText);
        weChatSp.setSite(mSitName);
        weChatSp.setSiteUrl(mUrl);
        weChatSp.setUrl(mUrl);
        weChatSp.setSiteUrl(mUrl);
        weChatSp.setComment(mText);

        // This call installs its own listener instead of actionListener, so errors from this share
        // never reach callBack.
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                switch (throwable.toString()) {
                    // 未安装微信
                    case "cn.sharesdk.wechat.utils.WechatClientNotExistException":
                        break;
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        weChat.share(weChatSp);

    }


    /**
     * Affects the next QQ, WeChat and Moments shares; setting null returns them to webpage shares
     * with the logo.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Call initData afterwards for a new value to change the grid entries.
     */
    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
