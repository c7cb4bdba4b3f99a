/*
 * Shows a two-tab payment screen. initFragment pairs the two titles from getVideoGroupModels with
 * the two child fragments from getFragments in a pager adapter, links the tab strip to the pager
 * and then styles the strip. getFragments also stores both child fragments in fields, which
 * onVisibilityChanged and refreshPersonalCharge later reach, so initFragment has to run before
 * either of them. The scan button opens MyCaptureActivity, behind a camera permission request on
 * Android M and later.
 */
package com.sylenix.upaythelife.activity.upays;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.activity.BaseFragment;
import com.telsario.adapter.MyPagerAdapter;
import com.telsario.bean.VideoGroupModel;
import com.telsario.myviews.PagerSlidingTabStrip;
import com.telsario.utils.PermissionUtil;
import com.sylenix.upaythelife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费fragment
 */

public class UpayFragment extends BaseFragment {
  @BindView(R.id.pager)
  public ViewPager pager;
  @BindView(R.id.tabs)
  public PagerSlidingTabStrip tabs;
  /**
   * Built in initFragment. Title i goes with fragment i, so the lists from getVideoGroupModels and
   * getFragments must keep the same order and length.
   */
  public MyPagerAdapter myPagerAdapter;
  PayToMerchantFragment payToMerchantFragment;
  @BindView(R.id.tv_scan)
  TextView tv_scan;
  PersonalChargeFragment personalChargeFragment;

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_u_pay;
  }


  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void initFragment(Bundle savedInstanceState) {
    try {
      // The cast holds because getVideoGroupModels builds an ArrayList. Any exception here or in
      // the pager setup below is rethrown as an IllegalArgumentException with a fixed message.
      myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), (ArrayList<VideoGroupModel>) getVideoGroupModels(), getFragments());
      pager.setAdapter(myPagerAdapter);
      // The strip is linked to a pager that already has its adapter, and initPager styles the
      // strip only after that link.
      tabs.setViewPager(pager);
      initPager();
      pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });
    } catch (Exception e) {
      throw new IllegalArgumentException("请传入正确的fragment和videoModel");
    }


  }

  /**
   * Passes the shown state to both child fragments. The two fields are only set by getFragments,
   * so this relies on initFragment having run first.
   */
  @Override
  protected void onVisibilityChanged(boolean isShown) {
    super.onVisibilityChanged(isShown);
      payToMerchantFragment.onFragmentVisibilityChanged(isShown);
      personalChargeFragment.onFragmentVisibilityChanged(isShown);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }


  @OnClick(R.id.tv_scan)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_scan:
        // From Android M on, camera access needs a runtime grant, so the scanner only opens from
        // the permission callback's success. On older versions the install-time grant is enough
        // and it opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          PermissionUtil.openCameraPermission(activity, new PermissionUtil.PermissionCallBack() {
            @Override
            public void success() {
              Intent i = new Intent(activity, MyCaptureActivity.class);
              startActivity(i);
            }

            @Override
            public void onSetting() {

            }

            @Override
            public void fail() {

            }
          });

        } else {
          Intent i = new Intent(activity, MyCaptureActivity.class);
          startActivity(i);
        }
        break;
    }
  }

  private void initPager() {
    tabs.setShouldExpand(true);
    tabs.setFadeEnabled(true);
    tabs.setZoomMax(0.3f);
  }

  /**
   * Creates new child fragments on each call and keeps them in the fields. List order gives tab 0
   * to payToMerchantFragment and tab 1 to personalChargeFragment.
   */
  protected List<Fragment> getFragments() {
    List<Fragment> listFragments = new ArrayList<>();
    payToMerchantFragment=new PayToMerchantFragment();
     personalChargeFragment=new PersonalChargeFragment();
    listFragments.add(payToMerchantFragment);
    listFragments.add(personalChargeFragment);
    return listFragments;
  }

  /**
   * Does nothing until getFragments has created the personal charge fragment, and any exception
   * from the refresh is ignored.
   */
  public void refreshPersonalCharge(){
      try {
          if(personalChargeFragment!=null){
              personalChargeFragment.reFreshContent();
          }
      }catch (Exception e){

      }
  }
  /**
   * Tab titles with ids "1" and "2", in the same order as the fragments from getFragments.
   */
  public List<VideoGroupModel> getVideoGroupModels() {
    List<VideoGroupModel> groupList = new ArrayList<>();
    groupList.add(new VideoGroupModel("1", "付钱码"));
    groupList.add(new VideoGroupModel("2", "收钱码"));
    return groupList;
  }
}
