/*
 * Builds the freight-matching page: a TabLayout over a ViewPager whose pages are four child list
 * fragments, in the order car, truck, expert, train. init creates the pages, hands them to
 * MFragmentPagerAdapter on the child fragment manager, and links the tabs to the pager. It then
 * opens the page whose index the hosting activity's intent passes as code. onActivityResult stores
 * a logged-in user in MyDataConfig the same way the list fragments do.
 */
package com.example.daji.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.adapter.ph.MFragmentPagerAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.fragment.ph.CarListFragment;
import com.example.daji.myapplication.fragment.ph.ExpertListFragment;
import com.example.daji.myapplication.fragment.ph.TrainListFragment;
import com.example.daji.myapplication.fragment.ph.TruckListFragment;
import com.example.daji.myapplication.net.PhNetWork;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 配货页面
 */

public class PhFragment extends PublicFragment {

    /**
     * Kept as public fields so these page instances stay reachable after init; the train page is
     * created inline and not kept.
     */
    public CarListFragment car;
    public ExpertListFragment expert;
    public TruckListFragment truck;

    private Gson gson = new Gson();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ph, container, false);
        init(view);

        return view;
    }

    private void init(View view) {
        tl_fm_ph_title = (TabLayout) view.findViewById(R.id.tl_fm_ph_title);
        //设置下划线
        tl_fm_ph_title.setSelectedTabIndicatorHeight(7);
        vp_fm_ph_content = (ViewPager) view.findViewById(R.id.vp_fm_ph_content);
        //判空
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(getActivity());
        }
        car = new CarListFragment();
        expert = new ExpertListFragment();
        truck = new TruckListFragment();
        //所有fragment添加到链表中
        List<Fragment> mFragments = new ArrayList<>();
        // The order of additions fixes each page's index: car 0, truck 1, expert 2, train 3. The
        // code extra below uses these indexes.
        mFragments.add(car);
        mFragments.add(truck);
        mFragments.add(expert);
        mFragments.add(new TrainListFragment());
        //fragment适配MFragmentPagerAdapter
        FragmentPagerAdapter mFragPa = new MFragmentPagerAdapter(
                getChildFragmentManager(), mFragments);
        //给ViewPager设置适配器
        vp_fm_ph_content.setAdapter(mFragPa);
        //ViewPager和TabLayout联动
        tl_fm_ph_title.setupWithViewPager(vp_fm_ph_content);
        //接收跳转Intent
        int code = getActivity().getIntent().getIntExtra("code",-1);
        // -1 is the default when the intent has no code, which leaves the pager on its first page;
        // a code of 2, for example, opens the expert list.
        if (code != -1) {
            vp_fm_ph_content.setCurrentItem(code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same handling as the list fragments: request 0 with result 1 stores the returned User
        // globally.
        if (requestCode == 0 && resultCode == 1) {
            MyDataConfig.user = (User) data.getSerializableExtra("user");
            Log.i("info", "回调数据" + MyDataConfig.user.toString());
        }
    }
}
