/*
 * Holds public widget fields for several row layouts, grouped by name prefix, so one holder class
 * can serve different adapters. Nothing is initialised here. WlBaseAdapter, for instance, sets
 * only the tv_item_wl fields and leaves every other field null.
 */
package com.example.daji.myapplication.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 多个适配器共用的条目控件持有类
 */

public class ViewHold {
    /**
     * Each group stays null unless the adapter for its layout looks the widgets up; reading a
     * group from another layout's holder gives null.
     */
    public TextView tv_item_car_des, tv_item_car_out, tv_item_car_time,
            tv_item_car_type;
    public ImageView iv_item_expert_user_photo;
    public TextView tv_item_expert_des,tv_item_expert_out,tv_item_expert_text,
        tv_item_expert_time,tv_item_expert_user_name;
    public TextView tv_item_search_count,tv_item_search_title;
    public ImageView iv_item_ing;
    public TextView tv_item_ing_name,tv_item_ing_no;
    public TextView tv_item_my_car_des,tv_item_my_car_line,tv_item_my_car_length,
            tv_item_my_car_name,tv_item_my_car_number,tv_item_my_car_out,
            tv_item_my_car_tel,tv_item_my_car_weight;
    public TextView tv_item_order_car_id,tv_item_order_time,tv_item_order_id,
            tv_item_order_state,tv_item_order_truck_id;
    public Button bt_item_order_state,bt_item_order_close;
    public TextView tv_item_truck_des,tv_item_truck_out,tv_item_truck_time,
            tv_item_truck_type,tv_item_truck_user_name;
    public ImageView iv_item_user_photo;
    public ImageView iv_item_truck_user_photo;
    public TextView tv_item_user_name;
    /**
     * Assigned by WlBaseAdapter.getView when it inflates an item_wl row and written by its init
     * method on every bind.
     */
    public TextView tv_item_wl_business,tv_item_wl_sincerity,tv_item_wl_name, tv_item_wl_content,tv_item_wl_time;

}
