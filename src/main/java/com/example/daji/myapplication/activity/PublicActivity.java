/*
 * Declares a large pool of public widget, layout, list and fragment fields that any activity
 * extending this one can fill and read, so many screens share one set of view slots instead of
 * each declaring its own. None of the fields is assigned here, so each stays null until the
 * extending activity sets it. Only two behaviours are implemented. settingActionBar gives the
 * support action bar a title and an up arrow, and onOptionsItemSelected turns a tap on that arrow
 * into finish(). Together they give every screen built on this class an up button that closes it.
 */
package com.example.daji.myapplication.activity;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.daji.myapplication.view.LoadMoreListView;

/**
 * Abstract, so it is never shown by itself; each extending activity supplies its own layout and
 * uses only the fields that layout contains, leaving the rest null.
 */
public abstract class PublicActivity extends AppCompatActivity {

    /**
     * All fields are instance fields, not static, so two open screens never share a view reference
     * through this class.
     */
    public LinearLayout ll_ac_look_info_head, ll_ac_look_info_phone,ll_ac_look_info_ps;
    /**
     * Containers for pictures; a field whose view is missing from the current screen's layout
     * stays null and must not be touched.
     */
    public LinearLayout ly_info_taxregistration_img, ly_info_transoprtpermit_img,
            ly_info_licensenumber_img, ly_info_businesslicense_img,
            ly_info_qualification_img, ly_info_car_photo1,
            ly_info_car_photo2, ly_info_driverlicense_img;
    public ImageView iv_ac_look_info_img1, iv_ac_look_info_img2,
            iv_ac_look_info_head, iv_ac_look_info_taxregistration_img
            , iv_ac_look_info_transoprtpermit_img, iv_ac_look_info_licensenumber_img
            , iv_ac_look_info_businesslicense_img, iv_ac_look_info_qualification_img,
            iv_ac_look_info_car_photo1, iv_ac_look_info_car_photo2,
            iv_ac_look_info_driverlicense_img;

    /**
     * Buttons from several screens share one declaration; being grouped here says nothing about
     * which layout holds them.
     */
    public Button bt_ac_look_info_car_photo1, bt_ac_look_info_car_photo2,
            bt_ac_look_info_img1, bt_ac_look_info_img2,
            bt_ac_look_info_taxregistration_img, bt_ac_look_info_transoprtpermit_img
            , bt_ac_look_info_licensenumber_img
            , bt_ac_look_info_businesslicense_img, bt_ac_look_info_qualification_img,
            bt_ac_look_info_driverlicense_img, bt_ac_look_info_save
            , bt_ac_look_map, bt_ac_add_car_des, bt_ac_add_car_out, bt_ac_add_car;
    /**
     * Go by the declared type, not the prefix: all three are Spinner fields even though two start
     * with et_.
     */
    public Spinner et_ac_add_car_length,et_ac_publish_car_code_sp,
            sp_ac_publish_car_length;
    public EditText et_ac_add_car_line, et_ac_add_car_weight, et_ac_add_car_num,
            et_ac_add_car_hang_num, et_ac_add_car_tel, et_ac_add_car_people;


    public EditText et_ac_publish_car_jian, et_ac_publish_car_weight,
            et_ac_publish_car_people, et_ac_publish_car_length,
            et_ac_publish_car_zhuyinxianlu, et_ac_publish_car_tax,
            et_ac_publish_car_tiji, et_ac_publish_car_huowumingchen,
            et_ac_publish_car_lianxidizhi, et_ac_publish_car_tel,
            et_ac_publish_car_fax, et_ac_publish_car_email,
            et_ac_publish_car_qq, et_ac_publish_car_code;
    public Spinner  sp_ac_publish_car_type;
    /**
     * Both are EditText despite the sp_ and tv_ prefixes, so code reading them gets typed text,
     * not a spinner selection.
     */
    public EditText sp_ac_publish_car_type_edit, tv_ac_publish_car_count;
    public ImageView iv_mg_car_close;
    public EditText et_item_phone_number, et_item_phone_code;
    public Button bt_item_phone_send;
    public ImageView iv_item_user_photo, iv_mg_car_out_close;


    /**
     * All of these are plain TextView fields despite their et_ and sp_ prefixes, so there is no
     * spinner selection to read from the sp_ ones.
     */
    public TextView et_item_publish_car_length, et_item_publish_car_weight, et_item_publish_car_date, sp_item_publish_car_type, et_item_publish_car_length_title, sp_item_publish_car_type_title, et_item_publish_car_date_title, et_item_publish_car_weight_title;
    public TextView sp_item_city_select_carsource_title;
    public Spinner sp_item_city_select_carsource, sp_item_city_select_city, sp_item_city_select_province,
            sp_item_city_select_country, sp_two_item_city_select_city_out,
            sp_two_item_city_select_city_des,
            sp_two_item_city_select_country_out,
            sp_two_item_city_select_country_des,
            sp_two_item_city_select_province_out,
            sp_two_item_city_select_province_des;

    /**
     * A DrawerLayout field and a RelativeLayout field with matching suffixes; nothing here links
     * them, so any pairing is up to the code that assigns them.
     */
    public DrawerLayout dl_mg_car;
    public RelativeLayout rl_mg_car;

    /**
     * A pull-to-refresh wrapper next to a plain ListView. The other list screens below use
     * LoadMoreListView or RecyclerView instead, so list code written for one type cannot be
     * assumed to fit the others.
     */
    public SwipeRefreshLayout srl_ac_mg_car_refresh;
    public ListView lv_ac_mg_car_item;


    public DrawerLayout dl_my_car,dl_my_expert,dl_my_truck,dl_my_train;
    public RelativeLayout rl_my_car,rl_my_expert,rl_my_truck,rl_my_train;


    public SwipeRefreshLayout srl_ac_my_car_refresh, srl_ac_my_truck_refresh
            , srl_ac_my_expert_refresh, srl_ac_my_train_refresh, srl_ac_order_info_refresh, srl_ac_tender_refresh;
    /**
     * LoadMoreListView comes from the application's own view package, so these four differ in type
     * from the ListView fields despite sharing the lv_ prefix.
     */
    public LoadMoreListView lv_ac_my_car_item, lv_ac_my_truck_item, lv_ac_my_expert_item, lv_ac_order_info_item;
    /**
     * Declared as RecyclerView despite the lv_ prefix, so they need a RecyclerView adapter and a
     * layout manager rather than a ListView adapter.
     */
    public RecyclerView lv_ac_my_train_item, lv_ac_tender_item;

    public TextView tv_ac_goods_info_type, tv_ac_tender_info_name, tv_ac_tender_info_qq,
            tv_ac_tender_info_tel, tv_ac_tender_info_contact, tv_ac_tender_info_data7
            , tv_ac_tender_info_contact_address, tv_ac_tender_info_invalid_time
            , tv_ac_tender_info_data3, tv_ac_tender_info_data2, tv_ac_tender_info_data1;


    public TextView tv_ac_train_info_pack, tv_ac_train_info_volume, tv_ac_train_info_weight
            , tv_ac_train_info_size, tv_ac_train_info_people, tv_ac_train_info_tel, tv_ac_train_info_type
            , tv_ac_train_info_des, tv_ac_train_info_out, tv_ac_truck_info_carType
            , tv_ac_train_info_carType, tv_ac_train_info_addtime, tv_ac_train_info_invalidTime;


    public TextView tv_ac_truck_info_name, tv_ac_truck_info_tel, tv_ac_truck_info_des
            , tv_ac_truck_info_people, tv_ac_truck_info_time, tv_ac_truck_info_address
            , tv_ac_truck_info_car_count, tv_ac_truck_info_car_length, tv_ac_truck_info_car_type,
            tv_ac_truck_info_jian, tv_ac_truck_info_out, tv_ac_truck_info_pay_type
            , tv_ac_truck_info_weight, tv_ac_truck_info_volume, tv_ac_truck_info_type;

    public TextView tv_ac_ig_info_people, tv_ac_ig_info_type, tv_ac_ig_info_score
            , tv_ac_ig_info_email, tv_ac_ig_info_qq, tv_ac_ig_info_tel, tv_ac_ig_info_location;

    public TextView tv_ac_expert_info_people, tv_ac_expert_info_tel, tv_ac_expert_info_out,
            tv_ac_expert_info_type, tv_ac_expert_info_company, tv_ac_expert_info_des,
            tv_ac_expert_info_state, tv_ac_expert_pay_type, tv_ac_expert_tax, tv_ac_expert_truck_type,
            tv_ac_expert_info_address, tv_ac_expert_info_company_des, tv_ac_expert_info_tel2
            , tv_ac_expert_info_people_des, tv_ac_expert_info_address_des, tv_ac_expert_info_price,
            tv_ac_expert_info_priceq, tv_ac_expert_info_pricez;


    public TextView tv_ac_car_info_people, tv_ac_car_info_number, tv_ac_car_info_type
            , tv_ac_car_info_hang_number, tv_ac_car_info_tel, tv_ac_car_info_time
            , tv_ac_car_info_weight, tv_ac_car_info_length, tv_ac_car_info_address
            , tv_ac_car_info_des, tv_ac_car_info_pay_type, tv_ac_car_info_tax;

    public TextView tv_ac_deta_info_code, tv_ac_deta_info_time, tv_ac_deta_info_state;
    /**
     * A FrameLayout, not a TextView, despite its tv_ prefix; code must treat it as a container.
     */
    public FrameLayout tv_ac_deta_info_framelayout;
    public TextView tv_ac_deta_check, tv_ac_deta_submit;

    public TextView tv_ac_wl_with_info_name, tv_ac_wl_with_info_time, tv_ac_wl_with_info_location,
            tv_ac_wl_with_info_content, tv_ac_wl_with_info_link_address;

    public ExpandableListView el_ac_search_item;
    public LinearLayout ll_ac_order_info, ll_truck_info, ll_car_info, ll_train_info, ll_ac_home_add
            , ll_ac_index, ll_ac_home_PH, ll_ac_home_WL, ll_ac_home_GR, ll_ac_home_ig;
    public TextView tv_ac_home_PH, tv_ac_home_WL, tv_ac_home_GR,
            tv_ac_home_ig, tv_ac_car_info_truck_type, tv_ac_car_info_main_line, tv_ac_car_info_out;
    public ImageView iv_ac_home_ig, iv_ac_home_PH, iv_ac_home_GR, iv_ac_home_WL;


    /**
     * rg_yaoqingma is an EditText like the other fields on this line.
     */
    public EditText et_ac_register_phone, et_ac_register_password, et_ac_register_password_r,
            et_ac_register_code, rg_yaoqingma;
    public TextView tv_ac_register_where;
    public Button bt_ac_register_send_sms, bt_ac_register;
    public Spinner sp_ac_register_type;

    public EditText et_ac_login_user, et_ac_login_password;
    public Button bt_ac_login;
    public TextView tv_ac_login_register, tv_ac_login_forget_password;

    public TextView tv_ac_help_people, tv_ac_help_phone, tv_ac_help_message;
    public ListView lv_ac_message_reply;
    /**
     * The names mix Info and info in their case. Java treats these as distinct identifiers, so
     * every reference must match the spelling exactly.
     */
    public Button bt_my_car_info_update, bt_my_car_Info_delete,
            bt_my_truck_info_update, bt_my_truck_Info_delete,
            bt_my_expert_info_update, bt_my_expert_Info_delete,
            bt_my_train_info_update, bt_my_train_Info_delete,
            bt_my_tender_info_update, bt_my_tender_Info_delete;

    public TextView tv_ac_look_info_show_phone, tv_ac_look_info_show_ps
            ,tv_ac_look_info_type, tv_ac_main_net_state;
    public Spinner sp_ac_publish_pay_type, sp_ac_publish_pay_type_z,
            sp_ac_publish_pay_type_q, sp_ac_publish_train_type, sp_ac_publish_train_des,
            sp_ac_publish_train_out,sp_ac_publish_tender_type, sp_ac_publish_tender_area, sp_ac_publish_tender_line
            ,sp_ac_publish_truck_type, sp_ac_publish_truck_type_qb,sp_ac_publish_truck_transport_type;
    public EditText et_ac_publish_train_name, et_ac_publish_train_length
            , et_ac_publish_train_height, et_ac_publish_train_width,
            et_ac_publish_train_pack, et_ac_publish_train_volume, et_ac_publish_train_weight,
            et_ac_publish_train_people, et_ac_publish_train_tel,
            et_ac_publish_truck_people, et_ac_publish_truck_tel;

    public EditText et_ac_publish_tender_name, et_ac_publish_tender_tel, et_ac_publish_tender_address,
            et_ac_publish_tender_qq, et_ac_publish_tender_email, et_ac_publish_tender_content,
            et_ac_publish_tender_people;
    public TextView tv_ac_publish_tender_start_time, tv_ac_publish_tender_invalid_time,
            tv_ac_publish_tender_time;

    public EditText et_ac_publish_expert_company, et_ac_publish_expert_company_des,
            et_ac_publish_expert_people, et_ac_publish_expert_people_des, et_ac_publish_expert_tel,
            et_ac_publish_expert_tel_des, et_ac_publish_expert_company_address
            , et_ac_publish_expert_company_address_des, et_ac_publish_expert_text
            , et_ac_publish_expert_qprice, et_ac_publish_expert_zprice, et_ac_publish_expert_qbprice;

    public EditText et_ac_look_info_id_card, et_ac_look_info_realname, et_ac_look_info_name;

    public EditText et_ac_forget_phone, et_ac_forget_code, et_ac_forget_ps;
    public Button bt_ac_forget_send_sms, bt_ac_forget_send_ps;

    public Button bt_ac_train_info_tel, bt_ac_publish_car, bt_ac_publish_car_out_location,
            bt_ac_publish_car_des_location, bt_ac_mg_car_add, bt_ac_my_car_add,bt_ac_publish_truck,
            bt_ac_publish_truck_out,bt_ac_publish_truck_des,bt_ac_publish_expert,bt_ac_publish_expert_out,
            bt_ac_publish_expert_des,bt_ac_publish_train,bt_ac_publish_tender,bt_ac_my_truck_add,bt_ac_my_expert_add
            ,bt_ac_my_train_add,bt_ac_car_info_order,bt_ac_truck_info_order,bt_ac_car_Info_help,
            bt_ac_truck_Info_help,bt_ac_expert_info_help,bt_ac_ig_Info_help,bt_ac_publish_add_mycar;

    public TextView tv_ac_look_map_des,tv_ac_look_map_location;

    /**
     * The up arrow shown here reports the android.R.id.home item, which onOptionsItemSelected
     * answers with finish(). getSupportActionBar returns null when the activity's theme provides
     * no action bar, so callers need a theme with one.
     */
    public void settingActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Delegates unchanged, so no menu is inflated here; an extending activity that wants menu
     * items overrides this.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow reports once settingActionBar enables it.
        // Finishing pops this activity so the previous one shows again, without any
        // parent-activity lookup, and returning true marks the event consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item id goes to the superclass's default handling.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Declared after the methods but still ordinary instance fields, starting null like the rest.
     */
    public ScrollView scrollview_truck_info,scrollview_car_info;
    public BottomNavigationView bng_ac_home;
    /**
     * Typed as plain View, so any widget fits, but code must cast before using type-specific
     * methods.
     */
    public View tv_ac_deta_info_intruck,tv_ac_deta_info_incar;
    /**
     * These use the support library's Fragment class, matching AppCompatActivity's support
     * fragment manager; a platform android.app.Fragment cannot be stored in them.
     */
    public Fragment mPhFragment, mGrFragment, mWlFragment, mIgFragment;
}
