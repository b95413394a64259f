/*
 * Stand-in for com.zhy.view.flowlayout.TagAdapter of the flowlayout library (com.zhy:flowlayout-lib),
 * which no registry reached here serves: the items of a TagFlowLayout and the view of each.
 */
package com.zhy.view.flowlayout;

import android.view.View;

public abstract class TagAdapter<T> {
    private final T[] mTagDatas;

    public TagAdapter(T[] datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.length;
    }

    public T getItem(int position) {
        return mTagDatas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
