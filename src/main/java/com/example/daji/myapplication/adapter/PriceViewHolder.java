/*
 * Looks up the five TextViews of an item_price row once, when the holder is created, so
 * PriceAdapter can fill them on each bind without searching the view tree again.
 */
package com.example.daji.myapplication.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.daji.myapplication.R;

class PriceViewHolder extends RecyclerView.ViewHolder {
    /**
     * PriceAdapter.onBindViewHolder fills these with the origin, destination, type label, price
     * and add time.
     */
    public TextView tv_item_price_out, tv_item_price_des, tv_item_price_type,
            tv_item_price_count, tv_item_price_time;

    public PriceViewHolder(View itemView) {
        super(itemView);

        tv_item_price_out = (TextView) itemView.findViewById(R.id.tv_item_price_out);
        tv_item_price_des = (TextView) itemView.findViewById(R.id.tv_item_price_des);
        tv_item_price_type = (TextView) itemView.findViewById(R.id.tv_item_price_type);
        tv_item_price_count = (TextView) itemView.findViewById(R.id.tv_item_price_count);
        tv_item_price_time = (TextView) itemView.findViewById(R.id.tv_item_price_time);
    }
}
