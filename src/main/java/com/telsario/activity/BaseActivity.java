/*
 * Base screen for the app's activities: onCreate sets the subclass layout, then initConfig binds
 * views, registers with AppManager and, if asked, with EventBus, passes intent extras to
 * onGetBundle, and only then calls the subclass hooks initActivity and initListener. onDestroy
 * undoes the binding, the AppManager entry and the EventBus registration. Around this lifecycle it
 * offers helpers that subclasses call: activity starts and finishes with set transitions, an Rx
 * transformer tied to the activity lifecycle, title bar setup, list dividers, fragment switching,
 * empty and error tip views, a loading dialog, and screen brightness. getResources is overridden
 * so every resource lookup here pins the font scale to 1.0.
 */
package com.telsario.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsario.R;
import com.telsario.constant.EventCenter;
import com.telsario.dialog.LoadingDialog;
import com.telsario.dialog.TipMyDialog;
import com.telsario.recyclerview.GridLayoutItemDecoration;
import com.telsario.utils.AppManager;
import com.telsario.utils.KeyBoardUtil;
import com.telsario.utils.LogUtil;
import com.telsario.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zackratos.ultimatebar.UltimateBar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Stay 0 until the end of initConfig, which runs after initActivity and initListener, so those
     * hooks still see 0 here.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int SCREEN_BRIGHT = 200;
    /**
     * Cache of the last system brightness read by getScreenBrightness; it keeps its previous
     * value, at first 200, when a read fails.
     */
    public int screenBrightness = 200;
    private Unbinder mUnBinder;
    protected BaseActivity activity;
    public ImageView ivRight;
    private InputMethodManager inputMethodManager;
    public Resources res;
    /**
     * Shared "coming soon" tip dialog built in initConfig; its single button only dismisses it.
     */
    public TipMyDialog developing;
    /**
     * Created in initConfig before initActivity runs, so subclasses may call showProgressDialog
     * from their setup code.
     */
    public LoadingDialog progressDialog;
    /**
     * A value of zero or less makes onCreate skip setContentView, leaving the subclass to set its
     * own content.
     */
    public abstract int getLayoutId();

    public abstract void initActivity(Bundle savedInstanceState);
    public abstract void initListener();

    /**
     * Hook called after the layout is set but before view binding and initActivity.
     */
    protected void initBaseTitleTipActivity() {

    }

    public void refreshData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initConfig, because ButterKnife.bind there looks up
        // views in it.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initBaseTitleTipActivity();
        initConfig(savedInstanceState);
    }

    private void initConfig(Bundle savedInstanceState) {
        activity = this;
        developing = new TipMyDialog(activity, "温馨提示", "即将上线，敬请期待", "", null, "知道了", new TipMyDialog.TipMyDialogOnConfirm() {
            @Override
            public void onConfirm(TipMyDialog dialog) {
                dialog.dismiss();
            }
        });


        // Binding comes before initActivity so fields bound by ButterKnife can be used in the
        // subclass setup; the Unbinder is released in onDestroy.
        mUnBinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(activity);
        // isBindEventBusHere is asked again in onDestroy, so a subclass must return the same value
        // both times, or the unregister step is skipped or runs without a registration.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Runs before initActivity, so extras read here are ready when the subclass builds its
            // screen; it is skipped when the intent has no extras.
            onGetBundle(bundle);
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        initActivity(savedInstanceState);
        initListener();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Assigned last, so the public res field is still null during initActivity and
        // initListener; getResources() can be called directly there.
        res = getResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
        KeyBoardUtil.hideSoftKeyboard(activity);
        AppManager.getInstance().removeActivity(activity);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void finish() {
        super.finish();
    }

    /**
     * The new activity enters with no animation (0) and this one leaves with the push_bottom_out
     * animation.
     */
    public void finishBottom() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    public void finishAlpha() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    public void finishNomal() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void finishResult(Intent intent) {
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void finishResult() {
        this.setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * A null bundle starts the target with no extras; the same rule holds for the other start and
     * finish helpers that take a bundle.
     */
    public void startActivity(Bundle bundle, Class<?> activity) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityNomal(Bundle bundle, Class<?> activity) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void startActivityAlpha(Bundle bundle, Class<?> activity) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, 0);
    }

    public void startActivityBottom(Bundle bundle, Class<?> activity) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    public void startForResult(Bundle bundle, int code, Class<?> activity) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
    }

    @SuppressWarnings("unchecked")
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComing(eventCenter);
        }
    }

    protected void onEventComing(EventCenter eventCenter) {

    }

    /**
     * Return true in a subclass to receive EventBus events through onEventComing.
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    public void showMessage(Object message) {
        ToastUtils.showMessage(message);
    }

    public void onGetBundle(Bundle bundle) {

    }

    /**
     * 描述：设置 titlebar
     */
    protected void setTitleBar(String title) {
        // The back view is used without a null check, so a layout without iv_back throws here; the
        // exception is printed and the click handler is not set.
        try {
            TextView titleView = findViewByid(R.id.tv_title);
            if (titleView != null) {
                titleView.setText(title);
            }
            View backView = findViewByid(R.id.iv_back);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setTitleBar(String title, String rightStr, int rightDrawableRes, boolean hasDivider) {
        try {
            TextView titleView = findViewByid(R.id.tv_title);
            if (titleView != null) {
                titleView.setText(title);
            }
            View backView = findViewByid(R.id.iv_back);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });

            TextView tvRight = findViewByid(R.id.tv_right);
            if (tvRight != null) {
                // The right text view is hidden for a null or empty string and shown with that
                // text otherwise.
                tvRight.setVisibility(TextUtils.isEmpty(rightStr) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(rightStr)) {
                    tvRight.setText(rightStr);
                }
            }
            // Kept in the public field so subclasses can reach the right icon later, for example
            // to attach a click listener.
            ivRight = findViewByid(R.id.iv_right);
            if (ivRight != null) {
                // Any resource id of zero or less hides the icon; a positive id shows it with that
                // drawable.
                ivRight.setVisibility(rightDrawableRes > 0 ? View.VISIBLE : View.GONE);
                if (rightDrawableRes > 0) {
                    ivRight.setImageDrawable(activity.getResources().getDrawable(rightDrawableRes));
                }
            }
            View titleDivider = findViewByid(R.id.divider_title);
            if (titleDivider != null) {
                titleDivider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected TextView getRightTextView() {
        TextView tvRight = null;
        try {
            tvRight = findViewByid(R.id.tv_right);
            if (tvRight == null) {
                return null;
            }
        } catch (Exception e) {
        }
        return tvRight;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // The action bar home button closes the screen; every other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    protected <T extends View> T findViewByid(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException only
        // where the caller assigns the result.
        return (T) findViewById(id);
    }

    /**
     * 描述：设置状态栏颜色
     */
    public void setStatusBarColor() {
        UltimateBar ultimateBar = new UltimateBar(BaseActivity.this);
        ultimateBar.setColorBar(ContextCompat.getColor(BaseActivity.this, R.color.title_bar_color));//设置颜色
    }

    public RecyclerView.ItemDecoration getRecyclerViewDivider(@DrawableRes int drawable) {
        // VERTICAL orientation draws the divider drawable between rows of a vertically scrolling
        // list; the H variant below draws it between columns of a horizontal list.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(drawable));
        return itemDecoration;
    }

    public RecyclerView.ItemDecoration getRecyclerViewDividerH(@DrawableRes int drawable) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(getResources().getDrawable(drawable));
        return itemDecoration;
    }

    public RecyclerView.ItemDecoration getGridLayoutDivider(@DrawableRes int drawable) {
        GridLayoutItemDecoration itemDecoration = new GridLayoutItemDecoration(this, 1);
        itemDecoration.setDrawable(getResources().getDrawable(drawable));
        return itemDecoration;
    }

    protected void replaceFragment(Class cls, @IdRes int contentId) {
        // The class name doubles as the fragment tag, so each fragment class has at most one
        // instance added here, and later calls reuse it.
        String fragmentTag = cls.getName();

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentTag);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment == null) {
            try {
                // Reflection needs a public no-argument constructor; if it fails, the error is
                // printed and nothing is added, but the other fragments are still hidden below.
                currentFragment = (Fragment) Class.forName(fragmentTag).newInstance();
                fragmentTransaction.add(contentId, currentFragment, fragmentTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //全部设置为hide,只显示当前fragment
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragmentTag.equals(fragment.getTag())) {
                    fragmentTransaction.show(fragment);
                } else {
                    fragmentTransaction.hide(fragment);
                }
            }
        }

        fragmentTransaction.commit();
    }



    /**
     * 显示内容
     */
    public void showContent(View clRequestResult, RefreshLayout refreshLayout) {
        // Both finish calls stop whichever spinner is running, so one helper serves after either a
        // pull-to-refresh or a load-more request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        clRequestResult.setVisibility(View.GONE);
    }

    /**
     * 显示网络错误
     */
    public void showNetErro(View clRequestResult, RefreshLayout refreshLayout) {
        // The given view must contain ivNoData and tvNoData, or these lookups give null and the
        // next call throws.
        ImageView imgTip = clRequestResult.findViewById(R.id.ivNoData);
        imgTip.setImageResource(R.drawable.pic_nonet);
        TextView tvTip = clRequestResult.findViewById(R.id.tvNoData);
        tvTip.setText(getResources().getString(R.string.app_no_net_tip));
        clRequestResult.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 显示没有数据提示
     */
    public void showEmpty(View clRequestResult, RefreshLayout refreshLayout) {
        ImageView imgTip = clRequestResult.findViewById(R.id.ivNoData);
        imgTip.setImageResource(R.drawable.pic_nocontent);
        TextView tvTip = clRequestResult.findViewById(R.id.tvNoData);
        tvTip.setText(getResources().getString(R.string.no_datahint_xml));
        clRequestResult.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    public void showEmpty(View clRequestResult, RefreshLayout refreshLayout, String content) {
        ImageView imgTip = clRequestResult.findViewById(R.id.ivNoData);
        imgTip.setImageResource(R.drawable.pic_nocontent);
        TextView tvTip = clRequestResult.findViewById(R.id.tvNoData);
        // A null or empty content string falls back to the default no-data text.
        if (!TextUtils.isEmpty(content)) {
            tvTip.setText(content);
        } else {
            tvTip.setText(getResources().getString(R.string.no_datahint_xml));
        }

        clRequestResult.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    public void showProgressDialog(String progressDialogMsg) {

        // A dialog already on screen is left as it is, so a second call while loading does not
        // change its message.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(TextUtils.isEmpty(progressDialogMsg) ? getResources().getString(R.string.loading) : progressDialogMsg);
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showAlertDialog(AlertDialog alertDialog) {
        // show() must come first: the AlertDialog builds its content views on first show, so these
        // lookups would return null before it. button1 is the positive button and gets the title
        // bar color; button2 is the negative button.
        alertDialog.show();
        TextView titleText = alertDialog.getWindow().findViewById(R.id.alertTitle);
        TextView tvMessage = alertDialog.getWindow().findViewById(android.R.id.message);
        Button button1 = alertDialog.getWindow().findViewById(android.R.id.button1);
        Button button2 = alertDialog.getWindow().findViewById(android.R.id.button2);
        button1.setTextColor(getResources().getColor(R.color.title_bar_color));
        titleText.setTextColor(getResources().getColor(R.color.black));
        button2.setTextColor(getResources().getColor(R.color.black));
        tvMessage.setTextColor(getResources().getColor(R.color.color_666666));
    }

    public void finishResult(Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void startActivityForResult(Bundle bundle, Class<? extends Activity> activity, int requestCode) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        // Unlike startForResult, this overload also plays the slide transition, the new screen
        // entering from the right.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    public void showNetError(RefreshLayout refreshLayout) {
        try {
            // Uses the ll_tip layout of this activity's own content rather than a passed-in view,
            // and catches only Resources.NotFoundException, so a missing view still throws.
            View tipLayout = findViewById(R.id.ll_tip);
            ImageView ivTipImage = tipLayout.findViewById(R.id.iv_tip);
            ivTipImage.setImageResource(R.drawable.pic_nonet);
            TextView tvTipContent = tipLayout.findViewById(R.id.tv_tip);
            tvTipContent.setText(getResources().getString(R.string.tip_network_error));
            tipLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);//恢复下拉刷新
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showEmpty(RefreshLayout refreshLayout, String tipStr, int imageRes) {
        try {
            View tipLayout = findViewById(R.id.ll_tip);
            ImageView ivTipImage = tipLayout.findViewById(R.id.iv_tip);
            // Only a negative imageRes picks the default no-content picture; zero or above is
            // passed on to setImageResource as given.
            if (imageRes < 0) {
                ivTipImage.setImageResource(R.drawable.pic_nocontent);
            } else {
                ivTipImage.setImageResource(imageRes);
            }

            TextView tvTipContent = tipLayout.findViewById(R.id.tv_tip);
            if (!TextUtils.isEmpty(tipStr)) {
                tvTipContent.setText(tipStr);
            } else {
                tvTipContent.setText(getResources().getString(R.string.no_datahint_xml));
            }
            tipLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);//恢复下拉刷新
        } catch (Resources.NotFoundException e) {
            LogUtil.simpleLog(e.getMessage() + "：异常信息");
            e.printStackTrace();
        }
    }

    public void hideSoftInput(EditText editText) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The keyboard is hidden only when this EditText is the view the input method is serving,
        // so calls for other fields have no effect.
        if (inputMethodManager.isActive(editText)) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    //设置亮度模式
    public void setBrightModel() {
        ContentResolver contentResolver = this.getContentResolver();
        try {
            // Writing Settings.System needs the app's write-settings permission; a device already
            // in manual mode is left unchanged.
            int mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            //手动->0自动->1
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setWindowBrightness(int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            // 当screenBrightness的值为BRIGHTNESS_OVERRIDE_NONE时(即为-1)
            // 使用系统默认的屏幕亮度
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Maps the system scale 0 to 255 to the window scale 0.0 to 1.0; for example 200 /
            // 255.0f gives about 0.78. The value applies only to this window.
            lp.screenBrightness = brightness / 255.0f;
        }

        window.setAttributes(lp);
    }

    public void setWindowSystemBrightness() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
    }

    public int getScreenBrightness() {
        try {
            // Reads the system-wide brightness, usually 0 to 255; any failure is swallowed and the
            // cached value is returned.
            screenBrightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return screenBrightness;
    }


    @Override
    public Resources getResources() {
        // The system font size setting is undone on every lookup: fontScale is reset to 1.0 and
        // the configuration updated, so sp-based text keeps its designed size.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        float designFontScale = 1.0f;
        if (config.fontScale != designFontScale) {
            config.fontScale = designFontScale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


}
