/*
 * Sets up a two-tab pager screen titled with the user's circle name. Tab labels from
 * getVideoGroupModels and fragments from getFragments are paired by list position, so both lists
 * must keep the same order and length.
 */
package com.sylenix.upaythelife.activity.operateanalysis;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telsario.activity.BasePagerSlidActivity;
import com.telsario.bean.VideoGroupModel;
import com.telsario.utils.HawkUtil;

import java.util.ArrayList;
import java.util.List;

public class AgentGroupActivityNew extends BasePagerSlidActivity {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);

        setTitleBar("我的" + HawkUtil.getTitle_UcircleName(), "", -1, true);

    }

    @Override
    public List<VideoGroupModel> getVideoGroupModels() {
        ArrayList<VideoGroupModel> groupList = new ArrayList<>();
        // Index 0 pairs with AgentGroupMembersFragment and index 1 with MyTeamFragment in
        // getFragments.
        groupList.add(new VideoGroupModel("1", "我的圈友"));
        groupList.add(new VideoGroupModel("2", "我的团队"));

        return groupList;
    }

    @Override
    protected List getFragments() {
        ArrayList<Fragment> listFragments = new ArrayList<>();
        listFragments.add(new AgentGroupMembersFragment());
        listFragments.add(new MyTeamFragment());
        return listFragments;
    }

    @Override
    protected void initPager() {
        super.initPager();
    }
}
