/*
 * Holds the views of one truck row, found by id once in the constructor so that
 * TruckReAdapter.onBindViewHolder can set them on every bind without searching the layout again.
 */
package com.example.daji.myapplication.adapter.ph;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.daji.myapplication.R;

class TruckViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the adapter in the same package writes to them directly; a field is null if
     * item_truck has no view with that id.
     */
    public TextView tv_item_truck_out,tv_item_truck_des,tv_item_truck_type,tv_item_truck_time,tv_item_truck_user_name;
    public ImageView iv_item_truck_tel,iv_item_truck_user_photo;

    public TruckViewHolder(View itemView) {
        super(itemView);
        tv_item_truck_des = (TextView) itemView.findViewById(R.id.tv_item_truck_des);
        tv_item_truck_out = (TextView) itemView.findViewById(R.id.tv_item_truck_out);
        tv_item_truck_type = (TextView) itemView.findViewById(R.id.tv_item_truck_type);
        tv_item_truck_time = (TextView) itemView.findViewById(R.id.tv_item_truck_time);
        tv_item_truck_user_name = (TextView) itemView.findViewById(R.id.tv_item_truck_user_name);
        iv_item_truck_tel = (ImageView) itemView.findViewById(R.id.iv_item_truck_tel);
        iv_item_truck_user_photo=itemView.findViewById(R.id.iv_item_truck_user_photo);
    }
}
