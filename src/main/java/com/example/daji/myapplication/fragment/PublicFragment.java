/*
 * Abstract base for the app's fragments that only declares view references, grouped by the screen
 * that uses them; it has no methods of its own. Each subclass assigns its own group with
 * findViewById in its init. Fields that a subclass does not look up stay null in its instances.
 */
package com.example.daji.myapplication.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.daji.myapplication.view.LoadMoreListView;

public abstract class PublicFragment extends Fragment {
    /*主页fragment*/
    public ImageView iv_fm_home_point_one,iv_fm_home_point_two,iv_fm_home_point1_one,iv_fm_home_point1_two,iv_fm_home_point2_one,iv_fm_home_point2_two;

    public LinearLayout ll_fm_home_illegal,ll_fm_home_ig,ll_fm_home_indexprice,ll_fm_home_restaurant,ll_fm_home_insurance,ll_fm_home_live;

    public LinearLayout ll_fm_home_come,ll_fm_home_parking,ll_fm_home_weather,ll_fm_home_out_truck,ll_fm_home_out_expert;

    public LinearLayout ll_fm_home_query_truck,ll_fm_home_out_car,ll_fm_home_query_car,ll_fm_home_query_expert,ll_fm_home_out_train,ll_fm_home_query_train,ll_fm_home_help;

    public ViewPager vp_fm_home_one,vp_fm_home_two;
    /*配货fragment*/
    public Button bt_fm_car_state;

    public Button bt_fm_truck_state,bt_fm_expert_state,bt_fm_train_state;
    public LinearLayout  ll_fm_car_state,ll_fm_truck_state,ll_fm_expert_state,ll_fm_train_state;
    public TabLayout tl_fm_ph_title;
    public ViewPager vp_fm_ph_content;
    public Button bt_fm_car_login,bt_fm_truck_login,bt_fm_expert_login,ph_btn_train_source,ph_btn_car_source,ph_btn_truck_source,ph_btn_expert_source;
    public LinearLayout ll_car_filter,ll_truck_filter,ll_expert_filter;
    public LinearLayout ll_truck_descity,ll_truck_outcity,ll_car_descity,ll_car_outcity,ll_expert_descity,ll_expert_outcity;
    public TextView tv_fm_ph_out,tv_fm_ph_des,tv_item_truck_count;
    public RecyclerView lv_fm_car_item, lv_fm_truck_item,lv_fm_expert_item,lv_fm_train_item;

    public SwipeRefreshLayout srl_fm_car_refresh,srl_fm_truck_refresh,srl_fm_expert_refresh,srl_fm_train_refresh;
    /**
     * Input fields and a send button for an item layout, declared alongside the freight-matching
     * group.
     */
    public EditText et_item_ps_number,et_item_ps_code;
    public Button bt_item_ps_send;
    /*个人fragment*/
    public ImageView iv_fm_gr_head, iv_item_gr,iv_fm_gr_off;
    public TextView tv_fm_gr_user_phone,tv_fm_gr_type,tv_fm_gr_status,tv_fm_gr_name,tv_fm_gr_user_credit;
    public LinearLayout ll_fm_gr_layout;
    /*招标fragment*/
    public Button bt_fm_tender_state;
    public  LinearLayout ll_fm_tender_state;
    public RecyclerView lv_fm_tender_item;
    public SwipeRefreshLayout srl_fm_tender_refresh;
    /*货运fragment*/
    public TextView tv_center_search, tv_right_search, tv_left_search;
    public RelativeLayout bt_fm_ph_search;
    public TabLayout tl_fm_find_title;
    public ViewPager vp_fm_find_content;
    public LoadMoreListView lv_fm_ing_item;
    public SwipeRefreshLayout srl_fm_ing_refresh;
    public Button bt_fm_ing_state;
    public LinearLayout ll_fm_ing_state;
    public TextView tv_category_title;
    /*物流fragment*/
    public SwipeRefreshLayout srl_fm_wl_refresh;
    public ListView lv_fm_wl_item;
    public Button bt_fm_wl_state;
    public LinearLayout ll_fm_wl_state;
    /*指数价格fragment*/
    public  LinearLayout ll_fm_price_state;
    public SwipeRefreshLayout srl_fm_price_refresh;
    public RecyclerView lv_fm_price_item;
    public Button bt_fm_price_state;


}
