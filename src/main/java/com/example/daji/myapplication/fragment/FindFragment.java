/*
 * Builds a three-page tabbed screen: a ViewPager filled with three child fragments, tabs bound to
 * it, and a starting page chosen from an int extra named "code" in the host activity's Intent.
 */
package com.example.daji.myapplication.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.adapter.FindFmAdapter;

import java.util.ArrayList;
import java.util.List;

//发现fragment
public class FindFragment extends PublicFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        //初始化
        init(view);
        return view;
    }

    private void init(View view) {
        // These fields are not declared in this class, so they come from a superclass.
        tl_fm_find_title = (TabLayout) view.findViewById(R.id.tl_fm_find_title);
        vp_fm_find_content = (ViewPager) view.findViewById(R.id.vp_fm_find_content);
        //适配器
        List<Fragment> mFragments = new ArrayList<>();
        // List order fixes the page indexes: 0 IgFragment, 1 TenderFragment, 2 IndexPriceFragment.
        mFragments.add(new IgFragment());
        mFragments.add(new TenderFragment());
        mFragments.add(new IndexPriceFragment());

        // The child fragment manager is used because the pages are nested inside this fragment.
        FindFmAdapter find = new FindFmAdapter(getChildFragmentManager(), mFragments);
        vp_fm_find_content.setAdapter(find);
        //关联TabLayout和ViewPager
        tl_fm_find_title.setupWithViewPager(vp_fm_find_content);

        //设置活动跳转时，fragment指向
        int code = getActivity().getIntent().getIntExtra("code", -1);
        // Code 5 opens page 1, 6 opens page 2, 7 opens page 0; the default -1 or any other value
        // leaves the pager on page 0.
        if (code == 5) {
            vp_fm_find_content.setCurrentItem(1);
        }
        if (code == 6) {
            vp_fm_find_content.setCurrentItem(2);
        }
        if (code == 7) {
            vp_fm_find_content.setCurrentItem(0);
        }
    }
}
