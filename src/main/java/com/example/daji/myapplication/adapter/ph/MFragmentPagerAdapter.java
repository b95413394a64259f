/*
 * Pages the given fragments in list order and titles them by position from a fixed four-entry
 * array, so fragment i shows title i. A list longer than four has no title past position 3, and
 * getPageTitle throws there.
 */
package com.example.daji.myapplication.adapter.ph;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 配货页的ViewPager适配器：车源、货源、专线、公铁各一页
 */

public class MFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] titles = {"车源", "货源", "专线", "公铁"};

    public MFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
