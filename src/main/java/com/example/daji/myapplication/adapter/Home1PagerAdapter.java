/*
 * Reuses HomePagerAdapter unchanged for a second list of carousel views.
 */
package com.example.daji.myapplication.adapter;

import android.view.View;

import java.util.List;

//首页第二组轮播图适配器，与第一组相同
public class Home1PagerAdapter extends HomePagerAdapter {

    public Home1PagerAdapter(List<View> list) {
        super(list);
    }
}
