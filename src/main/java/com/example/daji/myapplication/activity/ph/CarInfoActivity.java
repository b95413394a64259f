/*
 * Shows one vehicle offer passed in through the launching Intent and lets a logged-in,
 * authenticated user either dial its owner or place an order for it. init reads the CarSource,
 * fills the detail views and wires two buttons. The order button checks member type and departure
 * time before calling showTruckSourceDialog, whose view settingMyTurck fills with the user's own
 * cargo listings. The confirm button then builds an Order from the chosen listing and the vehicle,
 * sends it through the shared MyDataConfig.phNetWork, and closes the screen on success.
 */
package com.example.daji.myapplication.activity.ph;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.Order;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarInfoActivity extends PublicActivity {
    /**
     * Set once in init from the "car" extra and read by every view and by the order, so the
     * launching Intent must carry a CarSource under that key.
     */
    private CarSource carSource;
    private TextView tv_ac_car_info_weight;
    private TextView tv_ac_car_info_length;
    private TextView tv_ac_car_info_number;
    private TextView tv_ac_car_info_type;
    private TextView tv_ac_car_info_des;
    private TextView tv_ac_car_info_out;
    private TextView tv_ac_car_info_time;
    private TextView tv_ac_car_info_people;
    private Button bt_ac_car_info_order;
    private Button bt_ac_car_Info_help;
    /**
     * This spinner and the text views below belong to the dialog layout, not the activity, and are
     * rebound each time settingMyTurck runs on a new dialog view.
     */
    private Spinner sp_item_city_select_carsource;
    private TextView et_item_publish_car_length;
    private TextView et_item_publish_car_weight;
    private TextView sp_item_publish_car_type;
    private TextView et_item_publish_car_date;
    private TextView sp_item_city_select_carsource_title;
    private TextView et_item_publish_car_length_title;

    private TextView et_item_publish_car_weight_title;

    private TextView et_item_publish_car_date_title;
  /**
   * Only the getTruck callback fills this, and only with a non-empty list. Spinner positions index
   * into it, so it must stay in step with the adapter's items. settingMyTurck clears it for each new
   * dialog, and it stays null until then, which the confirm button checks.
   */
  private     List<TruckSource> truckSourceList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        init();
    }

    private void init() {
        super.settingActionBar("车源详情");
        // The network helper is shared through MyDataConfig; creating it here when absent gives
        // sendOrder and getTruck an instance to use later.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);

        }
        carSource = (CarSource) getIntent().getSerializableExtra("car");
        bt_ac_car_info_order = (Button) findViewById(R.id.bt_ac_car_info_order);
        tv_ac_car_info_weight = (TextView) findViewById(R.id.tv_ac_car_info_weight);
        tv_ac_car_info_length = (TextView) findViewById(R.id.tv_ac_car_info_length);
        tv_ac_car_info_number = (TextView) findViewById(R.id.tv_ac_car_info_number);
        tv_ac_car_info_type = (TextView) findViewById(R.id.tv_ac_car_info_type);
        tv_ac_car_info_des = (TextView) findViewById(R.id.tv_ac_car_info_des);
        tv_ac_car_info_out = (TextView) findViewById(R.id.tv_ac_car_info_out);
        tv_ac_car_info_time = (TextView) findViewById(R.id.tv_ac_car_info_time);
        tv_ac_car_info_people = (TextView) findViewById(R.id.tv_ac_car_info_people);
        bt_ac_car_Info_help = (Button) findViewById(R.id.bt_ac_car_Info_help);

        // Only a logged-in user who passes the authentication check reaches the dialer.
        // ACTION_DIAL opens it with the number filled in but does not place the call.
        bt_ac_car_Info_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyDataConfig.user != null && MyDataConfig.AuthenticationStatus(CarInfoActivity.this)) {
                    Uri uri = Uri.parse("tel:" + carSource.getTel());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);//android.intent.action.DIAL
                    startActivity(intent);
                } else {
                    Toast.makeText(CarInfoActivity.this, "未认证，请认证后再联系", Toast.LENGTH_SHORT).show();
                }


            }
        });
        tv_ac_car_info_weight.setText(carSource.getCar_weight() + "吨");
        tv_ac_car_info_length.setText(carSource.getCar_length() + "米");
        tv_ac_car_info_type.setText(carSource.getType_car());
        tv_ac_car_info_number.setText(carSource.getCar_number());
        // Origin text uses each level up to the first null. Province "A", city "B" and a null
        // county give "A--B". A null city hides the county even if it is set, and a null province
        // shows the no-data text.
        String item_Out;
        if (carSource.getOut_type_province_id() == null) {
            item_Out = "暂无数据";
        } else if (carSource.getOut_type_city_id() == null) {
            item_Out = carSource.getOut_type_province_id();
        } else if (carSource.getOut_type_country_id() == null) {
            item_Out = carSource.getOut_type_province_id() + "--" + carSource.getOut_type_city_id();
        } else {
            item_Out = carSource.getOut_type_province_id() + "--" + carSource.getOut_type_city_id() + "--" + carSource.getOut_type_country_id();
        }
        // Destination text follows the same stop-at-first-null rule as the origin.
        String item_Des;
        if (carSource.getDes_type_province_id() == null) {
            item_Des = "暂无数据";
        } else if (carSource.getDes_type_city_id() == null) {
            item_Des = carSource.getDes_type_province_id();
        } else if (carSource.getDes_type_country_id() == null) {
            item_Des = carSource.getDes_type_province_id() + "--" + carSource.getDes_type_city_id();
        } else {
            item_Des = carSource.getDes_type_province_id() + "--" + carSource.getDes_type_city_id() + "--" + carSource.getDes_type_country_id();
        }
        tv_ac_car_info_out.setText(item_Out);
        tv_ac_car_info_des.setText(item_Des);
        tv_ac_car_info_people.setText(carSource.getContact());
        tv_ac_car_info_time.setText(carSource.getTime());
        bt_ac_car_info_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order flow runs three gates in order: authentication, member type, then
                // departure time. Only if all pass does the cargo dialog open.
                if (!MyDataConfig.AuthenticationStatus(CarInfoActivity.this)) {
                    Toast.makeText(CarInfoActivity.this, "未认证，请认证后再接单", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Members whose type is exactly "车主" are turned away here, before any time parsing
                // or dialog work.
                if(MyDataConfig.user.getType_member_id().equals("车主"))
                {
                    Toast.makeText(CarInfoActivity.this, "只有货主、中介、物流公司能接受车源订单", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Both times go through the same MyDataConfig.CurrentTime format. The current
                    // time is formatted and parsed again so it keeps only the precision that
                    // format holds. A departure time equal to now at that precision still passes;
                    // only a strictly later now is rejected.
                    Date addDate = MyDataConfig.CurrentTime.parse(carSource.getTime());

                    String date = MyDataConfig.CurrentTime.format(new Date());
                    Date dateNew = MyDataConfig.CurrentTime.parse(date);
                    if (dateNew.getTime() - addDate.getTime() > 0) {
                        Toast.makeText(CarInfoActivity.this, "已经超出发车时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    Toast.makeText(CarInfoActivity.this, "时间格式有误", Toast.LENGTH_SHORT).show();
                    return;
                }

                showTruckSourceDialog(1);
            }
        });
    }

    /**
     * Builds a new cargo-selection dialog on every call. settingMyTurck must run on the inflated
     * view before setView, so the spinner fields point at this dialog's widgets when the confirm
     * button reads them.
     */
    public void showTruckSourceDialog(int type) {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(CarInfoActivity.this);
        mBuilder.setTitle("选择货源");
        View mView = LayoutInflater.from(this).inflate(R.layout.item_car_select, null);
        settingMyTurck(mView);
        mBuilder.setView(mView);
        mBuilder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Authentication is checked again at confirm time. A null user skips this test and
                // goes on to the order code.
                if (MyDataConfig.user != null && !MyDataConfig.AuthenticationStatus(CarInfoActivity.this)) {
                    Toast.makeText(CarInfoActivity.this, "未认证，请认证后再接单", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An order is built only when the cargo callback delivered at least one listing;
                // otherwise the user is told there is nothing to order with.
                if (truckSourceList != null && truckSourceList.size() >= 1) {
                    Order order = new Order();
                    order.setCar_source_id(carSource.getId());
                    // The spinner's selected position picks the listing directly, relying on the
                    // adapter having been built from this same list in the same order.
                    TruckSource truckSource = truckSourceList.get(sp_item_city_select_carsource.getSelectedItemPosition());
                    order.setGoods_source_id(truckSource.getId());
                    // The vehicle's publisher becomes the checking side and the current user the
                    // submitting side, each with their phone. The order starts with status "0" and
                    // a remark of the chosen cargo's origin city, "-->", then its destination
                    // city.
                    order.setCheck_user_id(carSource.getData_user_id());
                    order.setInfo4(carSource.getContact());
                    order.setInfo1(MyDataConfig.user.getUsername());
                    order.setSubmit_user_id(MyDataConfig.user.getId());
                    order.setCheck_user_phone(carSource.getTel());
                    order.setSubmit_user_phone(MyDataConfig.user.getPhonenumber());
                    order.setStatus("0");
                    order.setRemark(truckSource.getOut_type_city_id() + "-->" + truckSource.getDes_type_city_id());
                    Log.i("info", "订单数据" + order.toString());
                    // sendOrder reports a boolean. Success closes this screen; failure shows a
                    // message and leaves the screen open for another try.
                    MyDataConfig.phNetWork.sendOrder(order, new NetWork.OnJude() {
                        @Override
                        public void onJude(boolean jude) {
                            if (jude) {
                                Toast.makeText(CarInfoActivity.this, "接受成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(CarInfoActivity.this, "接受失败。请检查网络", Toast.LENGTH_SHORT).show();


                            }
                        }
                    });
                } else {
                    Toast.makeText(CarInfoActivity.this, "没有车辆，无法接单", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mBuilder.setNegativeButton("取消", null);
        mBuilder.show();
    }

    /**
     * Binds the dialog's widgets and relabels the layout's titles for cargo fields. It then asks
     * for the user's cargo listings and updates the detail texts whenever the selection changes.
     */
    private void settingMyTurck(View view) {
        sp_item_city_select_carsource = (Spinner) view.findViewById(R.id.sp_item_city_select_carsource);
        et_item_publish_car_length = (TextView) view.findViewById(R.id.et_item_publish_car_length);
        et_item_publish_car_weight = (TextView) view.findViewById(R.id.et_item_publish_car_weight);
        sp_item_publish_car_type = (TextView) view.findViewById(R.id.sp_item_publish_car_type);
        et_item_publish_car_date = (TextView) view.findViewById(R.id.et_item_publish_car_date);
        sp_item_city_select_carsource_title= (TextView)view.findViewById(R.id.sp_item_city_select_carsource_title);
        sp_item_city_select_carsource_title.setText("货物类型:");
        et_item_publish_car_length_title= (TextView)view.findViewById(R.id.et_item_publish_car_length_title);
        et_item_publish_car_length_title.setText("货源体积:");
        et_item_publish_car_weight_title= (TextView)view.findViewById(R.id.et_item_publish_car_weight_title);
        et_item_publish_car_weight_title.setText("货源重量:");
        et_item_publish_car_date_title= (TextView)view.findViewById(R.id.et_item_publish_car_date_title);
        et_item_publish_car_date_title .setText("发货时间:");
        // Requests listings for the current user with fixed paging and filter arguments. Only a
        // non-null, non-empty result replaces truckSourceList and fills the spinner with each
        // listing's goods type; an empty result leaves the spinner with no items. The list of an
        // earlier dialog is dropped first, since this dialog's spinner holds none of it.
        truckSourceList = null;
        MyDataConfig.phNetWork.getTruck(MyDataConfig.user.getId(), "1", new PhNetWork.OnGetTruck() {
            @Override
            public void onGetTruck(List<TruckSource> list) {
                if (list != null && list.size() > 0) {
                    truckSourceList = list;
                    List<String> listCarSource = new ArrayList<>();
                    for (int i = 0; i < truckSourceList.size(); i++) {
                        listCarSource.add(truckSourceList.get(i).getType_goods_id());
                    }
                    ArrayAdapter arrayAdapterCity = new ArrayAdapter(CarInfoActivity.this, R.layout.spinner_item, listCarSource);
                    sp_item_city_select_carsource.setAdapter(arrayAdapterCity);

                }
            }
        }, 0, 50, null, null, null, null, null, null, null, null, null);
        // Each selection shows that listing's volume, weight, vehicle type and time. A missing
        // volume, either null or the text "null", shows as "0m³".
        sp_item_city_select_carsource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TruckSource truckSource = truckSourceList.get(position);
                String tiji = truckSource.getTiji();
                if (tiji == null || tiji.equals("null")) {
                    tiji = "0";
                }
                et_item_publish_car_length.setText(tiji + "m³");
                et_item_publish_car_weight.setText(truckSource.getWeight() + "吨");
                sp_item_publish_car_type.setText(truckSource.getCar_type());
                et_item_publish_car_date.setText(truckSource.getTime());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
