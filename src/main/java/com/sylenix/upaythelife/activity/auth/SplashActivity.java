/*
 * Acts as the launch screen, choosing between a three-page guide and a plain splash layout. On
 * first run the guide pager shows, and its button appears only on the last page. Tapping that
 * button clears the first-run flag and requests permissions with no delay. Later runs show the
 * splash layout and request permissions with a one-second delay. Once permissions succeed, or on
 * Android versions below M, a timer opens `MainActivity` if logged in, or `LoginActivity`
 * otherwise, and finishes this screen.
 */
package com.sylenix.upaythelife.activity.auth;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.activity.BaseActivity;
import com.telsario.adapter.GuidePageAdapter;
import com.telsario.utils.HawkUtil;
import com.telsario.utils.PermissionUtil;
import com.sylenix.upaythelife.R;
import com.sylenix.upaythelife.activity.MainActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.btn_experience)
    Button btnExperience;

    @BindView(R.id.iv_splash)
    ImageView iv_splash;

    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;

    @BindView(R.id.tv_splash_title)
    TextView tv_splash_title;

    private GuidePageAdapter adapter;

    /**
     * The guide pages are built from these drawables in order, and the adapter's count decides
     * where the last page is.
     */
    private int[] guideImage = new int[]{R.drawable.guidepage_1, R.drawable.guidepage_2, R.drawable.guidepage_3};

    /**
     * Set when the permission flow sends the user to settings, so `onResume` can retry once they
     * come back.
     */
    private boolean canRequestPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    private void initViewPager() {
        adapter = new GuidePageAdapter(this, guideImage);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button shows only on the page at `getCount() - 1`; for example, with a count
                // of 3 it is visible at position 2 and hidden at 0 and 1.
                if (adapter.getCount() - 1 == position) {
                    btnExperience.setVisibility(View.VISIBLE);
                } else {
                    btnExperience.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_experience})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_experience:
                // The first-run flag is cleared before permissions are requested, so even if that
                // request fails and the screen finishes, the next launch takes the splash path.
                HawkUtil.setFirstIn(false);
                openBasePermission(0);
                break;
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The pager is set up on every launch, even when it will stay hidden.
        initViewPager();

        if (HawkUtil.isFirstIn()) {
            viewPager.setVisibility(View.VISIBLE);
            ll_splash.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            ll_splash.setVisibility(View.VISIBLE);

            openBasePermission(1);
        }
    }

    @Override
    public void initListener() {


    }

    //权限申请
    private void openBasePermission(final int delayTime) {
        // Runtime permissions are requested only on M and above; older versions go straight to the
        // timed skip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil.openBasePermission(activity, new PermissionUtil.PermissionCallBack() {
                @Override
                public void success() {
                    skipToAct(delayTime);
                }

                @Override
                public void onSetting() {
                    canRequestPermission = true;
                }

                @Override
                public void fail() {
                    // If permission is refused, the screen just finishes without opening any other
                    // screen.
                    finish();
                }
            });
        } else {
            skipToAct(delayTime);
        }
    }

    private void skipToAct(int delayTime) {
        // `timer` emits once after `delayTime` seconds, so 0 from the guide button moves on at
        // once and 1 from the splash path waits a second.
        Observable.timer(delayTime, TimeUnit.SECONDS)
                .compose(applySchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        skip();
                    }
                });
    }

    private void skip() {
        // The login state is read when the timer fires, not when the screen was created.
        if (HawkUtil.isLogin()) {
            MainActivity.open(activity);
        } else {
            LoginActivity.open(activity);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset after the retry, so each trip to settings leads to exactly one new
        // request, and `onSetting` can set it again.
        if (canRequestPermission) {
            openBasePermission(1);
            canRequestPermission = false;
        }
    }
}
