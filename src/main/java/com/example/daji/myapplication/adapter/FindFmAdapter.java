/*
 * Feeds the discovery page's ViewPager. Pages and their count come straight from the given
 * fragment list, and titles come by position from a fixed three-entry array, so fragment i carries
 * title i and a position of 3 or more has no title and throws.
 */
package com.example.daji.myapplication.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

//发现页的标签适配器：诚信、招标、指数价格
public class FindFmAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] titles = new String[]{"诚信排行", "招标信息", "指数价格"};

    public FindFmAdapter(FragmentManager fm, List<Fragment> mFragments) {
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
