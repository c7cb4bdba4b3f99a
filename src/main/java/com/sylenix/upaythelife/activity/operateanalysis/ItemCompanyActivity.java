/*
 * Opens a two-tab pager for one role. open packs a title and roleId into the bundle, and
 * onGetBundle reads them back under the same keys. getFragments builds one ItemCompanyFragment per
 * tab, with type "1" or "2" and the same roleId. The tab labels from getVideoGroupModels must
 * follow the same order as the fragments: direct first, then indirect.
 */
package com.sylenix.upaythelife.activity.operateanalysis;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telsario.activity.BaseActivity;
import com.telsario.activity.BasePagerSlidActivity;
import com.telsario.bean.VideoGroupModel;
import com.sylenix.upaythelife.R;

import java.util.ArrayList;
import java.util.List;

public class ItemCompanyActivity extends BasePagerSlidActivity {
    private String title, roleId;

    public static void open(BaseActivity activity,String title, String roleId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("roleId", roleId);
        activity.startActivity(bundle,ItemCompanyActivity.class);
    }

    @Override
    public void onGetBundle(Bundle bundle) {
        title = bundle.getString("title");
        roleId = bundle.getString("roleId");
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
        // title is filled in by onGetBundle, so that has to have run before this line.
        setTitleBar(title,"",-1,true);
    }

    @Override
    public List<VideoGroupModel> getVideoGroupModels() {
        List<VideoGroupModel> list = new ArrayList<>();
        // Tab ids "1" and "2" match the type strings handed to the two fragments below.
        list.add(new VideoGroupModel("1","直接推广"));
        list.add(new VideoGroupModel("2","间接推广"));
        return list;
    }

    @Override
    protected List getFragments() {
        List<Fragment> list = new ArrayList<>();
        // Each fragment gets its own bundle; only type differs between them, roleId is the same.
        ItemCompanyFragment fragment = new ItemCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type","1");
        bundle.putString("roleId",roleId);
        fragment.setArguments(bundle);
        list.add(fragment);
        ItemCompanyFragment fragment2 = new ItemCompanyFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("roleId",roleId);
        bundle2.putString("type","2");
        fragment2.setArguments(bundle2);
        list.add(fragment2);
        return list;
    }

    @Override
    protected void initPager() {
        super.initPager();
        // The divider colour is changed after the base pager setup has run.
        tabs.setDividerColor(getResources().getColor(R.color.white));
    }
}
