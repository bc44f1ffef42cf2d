package com.zalsavel.sameeraestates.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard tabs: one fragment per module, titled with the module's name.
 */
public class DashBoardPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public DashBoardPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * The module id is accepted for the caller's sake; the tabs are told apart by position.
     */
    public void addFrag(Fragment fragment, String id, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
