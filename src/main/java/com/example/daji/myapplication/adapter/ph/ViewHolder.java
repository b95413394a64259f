/*
 * Holds the views of one car row, looked up by id once when the holder is created, so that an
 * adapter can fill each row without searching the layout on every bind.
 */
package com.example.daji.myapplication.adapter.ph;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.daji.myapplication.R;

class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each field is null if the inflated layout has no view with the matching id.
     */
    public TextView tv_item_car_out,tv_item_car_des,tv_item_car_type,tv_item_car_time,tv_item_user_name;
    public ImageView iv_item_car_tel,iv_item_user_photo;


    public ViewHolder(View itemView) {
        super(itemView);
        tv_item_car_out = (TextView) itemView.findViewById(R.id.tv_item_car_out);
        tv_item_car_des = (TextView) itemView.findViewById(R.id.tv_item_car_des);
        tv_item_car_type = (TextView) itemView.findViewById(R.id.tv_item_car_type);
        tv_item_car_time = (TextView) itemView.findViewById(R.id.tv_item_car_time);
        tv_item_user_name = (TextView) itemView.findViewById(R.id.tv_item_user_name);
        iv_item_car_tel = (ImageView) itemView.findViewById(R.id.iv_item_car_tel);
        iv_item_user_photo=itemView.findViewById(R.id.iv_item_user_photo);
    }
}
