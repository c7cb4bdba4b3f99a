package com.telsario.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telsario.bean.VideoGroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pages with tab titles; groups.get(i) titles fragments.get(i).
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<VideoGroupModel> groups;
    private final List<? extends Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, ArrayList<VideoGroupModel> groups, List<? extends Fragment> fragments) {
        super(fm);
        this.groups = groups;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).getName();
    }
}
