/*
 * Shows the details of one freight listing passed in the launching intent and lets a verified
 * carrier accept it. init binds the views and fills them from the TruckSource. It also starts an
 * asynchronous lookup of the user's vehicles and wires two buttons: one dials the listing's phone,
 * and the other runs a chain of checks before opening a car-source picker dialog. The dialog
 * fetches the user's car sources into a spinner, mirrors the selected one's details, and on
 * confirm builds an Order that pairs the listing with that car source and sends it through the
 * shared MyDataConfig.phNetWork. Network callbacks write hasMyCar and carSourceList, and the click
 * handlers read them later.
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
import com.example.daji.myapplication.entity.gr.MyCar;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TruckInfoActivity extends PublicActivity {
    private Button bt_ac_truck_info_order;
    private Button bt_ac_truck_Info_help;

    private TextView tv_ac_truck_info_type;
    private TextView tv_ac_truck_info_time;
    private TextView tv_ac_truck_info_des;
    private TextView tv_ac_truck_info_out;
    private TextView tv_ac_truck_info_people;
    private TextView tv_ac_truck_info_name;
    private TextView tv_ac_truck_info_weight;
    private TextView tv_ac_truck_info_car_type;
    private TextView tv_ac_truck_info_car_length;

    /**
     * The listing shown by this screen, read once from the "truck" intent extra; every later step
     * dereferences it.
     */
    private TruckSource truckSource;
    /**
     * Set only by the getCar callback, and only when it returns a non-empty list; its order
     * matches the spinner entries, so a spinner position indexes straight into it. settingMyCar
     * clears it for each new dialog.
     */
    private List<CarSource> carSourceList;
    /**
     * Starts true and is only ever cleared, so until the getMyCar callback reports an empty or
     * null list, the order button treats the user as owning a vehicle.
     */
    private boolean hasMyCar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_info);

        init();
    }

    private void init() {
        super.settingActionBar("货源详情");
        // Creates the shared network helper lazily if no earlier screen did, because both the
        // vehicle lookup below and the dialog's calls use MyDataConfig.phNetWork without checking
        // it.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }
        truckSource = (TruckSource) getIntent().getSerializableExtra("truck");
        tv_ac_truck_info_type = (TextView) findViewById(R.id.tv_ac_truck_info_type);
        tv_ac_truck_info_time = (TextView) findViewById(R.id.tv_ac_truck_info_time);
        tv_ac_truck_info_des = (TextView) findViewById(R.id.tv_ac_truck_info_des);
        tv_ac_truck_info_out = (TextView) findViewById(R.id.tv_ac_truck_info_out);
        tv_ac_truck_info_people = (TextView) findViewById(R.id.tv_ac_truck_info_people);
        tv_ac_truck_info_name = (TextView) findViewById(R.id.tv_ac_truck_info_name);
        tv_ac_truck_info_weight = (TextView) findViewById(R.id.tv_ac_truck_info_weight);
        bt_ac_truck_info_order = (Button) findViewById(R.id.bt_ac_truck_info_order);
        bt_ac_truck_Info_help = findViewById(R.id.bt_ac_truck_Info_help);
        tv_ac_truck_info_car_type = findViewById(R.id.tv_ac_truck_info_car_type);
        tv_ac_truck_info_car_length = findViewById(R.id.tv_ac_truck_info_car_length);

        bt_ac_truck_Info_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing requires a logged-in user who passes AuthenticationStatus; otherwise
                // only a toast is shown and no intent is started.
                if (MyDataConfig.user == null || !MyDataConfig.AuthenticationStatus(TruckInfoActivity.this)) {
                    Toast.makeText(TruckInfoActivity.this, "未认证，请认证后再联系", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = Uri.parse("tel:" + truckSource.getTel());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
            }
        });




        // Runs asynchronously and only affects hasMyCar, so the fields below are filled without
        // waiting for it. With no user logged in there is nothing to look up, and the order
        // button stops at its authentication check.
        if (MyDataConfig.user != null) {
            MyDataConfig.phNetWork.getMyCar(MyDataConfig.user.getId(), new PhNetWork.OnGetMyCar() {
                @Override
                public void onGetMyCar(List<MyCar> list) {
                    if (list == null || list.size() <= 0) {
                        //没有车辆无法接单，提示添加车辆
                        hasMyCar = false;
                    }
                }
            });
        }

        // Joins the origin levels with "--" and stops at the first null level: a province "A",
        // city "B" and null county give "A--B", and a null province gives the no-data placeholder
        // whatever the lower levels hold.
        String item_Out = null;
        if (truckSource.getOut_type_province_id() == null) {
            item_Out = "暂无数据";
        } else {
            if (truckSource.getOut_type_city_id() == null) {
                item_Out = truckSource.getOut_type_province_id();
            } else {
                if (truckSource.getOut_type_country_id() == null) {
                    item_Out = truckSource.getOut_type_province_id() + "--" + truckSource.getOut_type_city_id();
                } else {
                    item_Out = truckSource.getOut_type_province_id() + "--" + truckSource.getOut_type_city_id() + "--" + truckSource.getOut_type_country_id();
                }
            }
        }

        // Same null-stopping join as the origin, applied to the destination levels.
        String item_Des = null;
        if (truckSource.getDes_type_province_id() == null) {
            item_Des = "暂无数据";
        } else {
            if (truckSource.getDes_type_city_id() == null) {
                item_Des = truckSource.getDes_type_province_id();
            } else {
                if (truckSource.getDes_type_country_id() == null) {
                    item_Des = truckSource.getDes_type_province_id() + "--" + truckSource.getDes_type_city_id();
                } else {
                    item_Des = truckSource.getDes_type_province_id() + "--" + truckSource.getDes_type_city_id() + "--" + truckSource.getDes_type_country_id();
                }
            }
        }

        tv_ac_truck_info_out.setText(item_Out);
        tv_ac_truck_info_des.setText(item_Des);
        tv_ac_truck_info_people.setText(truckSource.getContact());
        tv_ac_truck_info_type.setText(truckSource.getType_goods_id());
        tv_ac_truck_info_name.setText(truckSource.getHuowumingchen());
        // Units are appended as text, so a null weight or length is displayed as "null" followed
        // by the unit.
        tv_ac_truck_info_weight.setText(truckSource.getWeight() + "吨");
        tv_ac_truck_info_time.setText(truckSource.getTime());
        tv_ac_truck_info_car_type.setText(truckSource.getCar_type());
        tv_ac_truck_info_car_length.setText(truckSource.getCar_length() + "米");

        bt_ac_truck_info_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gates run in a fixed order (authentication, member type, pickup time,
                // vehicle ownership), and each one shows its own toast and returns before the
                // dialog opens.
                if (!MyDataConfig.AuthenticationStatus(TruckInfoActivity.this)) {
                    Toast.makeText(TruckInfoActivity.this, "未认证，请认证后再接单", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rejects the two listed member types by exact string match; any other value of
                // getType_member_id passes on to the time check.
                if (MyDataConfig.user.getType_member_id().equals("货主") || MyDataConfig.user.getType_member_id().equals("信息中介")) {
                    Toast.makeText(TruckInfoActivity.this, "只有车主或物流企业才能接受货源订单", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        // The current time is formatted and re-parsed with the same CurrentTime
                        // format, so both sides have the same precision. If that format holds only
                        // a date, a listing dated today gives a difference of 0 and still passes,
                        // and only an earlier day is refused.
                        Date dateTime = MyDataConfig.CurrentTime.parse(truckSource.getTime());
                        String nowDateStr = MyDataConfig.CurrentTime.format(new Date());
                        long nowDate = MyDataConfig.CurrentTime.parse(nowDateStr).getTime();
                        long timeDiff = nowDate - dateTime.getTime();
                        if (timeDiff > 0) {
                            Toast.makeText(TruckInfoActivity.this, "已经超出发货时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        Toast.makeText(TruckInfoActivity.this, "时间格式有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Pauses the current thread for 500 ms before hasMyCar is read; an
                        // interruption is only printed and the flow continues to the check.
                        Thread.currentThread().sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!hasMyCar) {
                        Toast.makeText(TruckInfoActivity.this, "没有车辆无法接订单，请先添加车辆", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showCarSourceDialog(0);
                }
            }
        });
    }

    /**
     * The int parameter is not read; each call inflates a fresh layout and starts a new car-source
     * fetch, so the spinner is filled only after that fetch returns.
     */
    public void showCarSourceDialog(int i) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(TruckInfoActivity.this);
        mBuilder.setTitle("选择车源");

        View mView = LayoutInflater.from(TruckInfoActivity.this).inflate(R.layout.item_car_select, null);
        settingMyCar(mView);
        mBuilder.setView(mView);
        mBuilder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guards against a fetch that has not returned or found nothing, since
                // carSourceList, cleared when this dialog opened, would then still be null.
                if (carSourceList == null || carSourceList.size() < 1) {
                    Toast.makeText(TruckInfoActivity.this, "没有货源，无法接单", Toast.LENGTH_SHORT).show();
                    return;
                }
                Order order = new Order();
                order.setGoods_source_id(truckSource.getId());
                // The selected spinner position maps to the same index in carSourceList because
                // the spinner items were built in list order.
                CarSource carSource=carSourceList.get(sp_item_city_select_carsource.getSelectedItemPosition());
                order.setCar_source_id(carSource.getId());
                // The listing's publisher becomes the checking user and the current user becomes
                // the submitter, each with their own phone number.
                order.setCheck_user_id(truckSource.getData_user_id());
                order.setInfo1(MyDataConfig.user.getUsername());
                order.setInfo4(truckSource.getContact());
                order.setSubmit_user_id(MyDataConfig.user.getId());
                order.setCheck_user_phone(truckSource.getTel());
                order.setSubmit_user_phone(MyDataConfig.user.getPhonenumber());
                // The order is created with status "0", and its remark records the chosen car
                // source's route as out-city-->des-city, for example "X-->Y".
                order.setStatus("0");
                order.setRemark(carSource.getOut_type_city_id()+"-->"+carSource.getDes_type_city_id());
                Log.i("info", "订单数据"+order.toString());
                // Success or failure is reported only through the boolean callback; the dialog has
                // already closed when the result arrives.
                MyDataConfig.phNetWork.sendOrder(order, new NetWork.OnJude() {
                    @Override
                    public void onJude(boolean jude) {
                        if (jude) {
                            Toast.makeText(TruckInfoActivity.this, "接受成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TruckInfoActivity.this, "接受失败。请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        mBuilder.setNegativeButton("取消", null);
        mBuilder.show();

    }


    /**
     * Views inside the dialog layout; settingMyCar rebinds them every time a dialog is opened, so
     * they always point at the newest dialog.
     */
    private Spinner sp_item_city_select_carsource;
    private TextView et_item_publish_car_length;
    private TextView et_item_publish_car_weight;
    private TextView sp_item_publish_car_type;
    private TextView et_item_publish_car_date;

    private void settingMyCar(View mView) {

        sp_item_city_select_carsource = mView.findViewById(R.id.sp_item_city_select_carsource);
        et_item_publish_car_length = mView.findViewById(R.id.et_item_publish_car_length);
        et_item_publish_car_weight = mView.findViewById(R.id.et_item_publish_car_weight);
        sp_item_publish_car_type = mView.findViewById(R.id.sp_item_publish_car_type);
        et_item_publish_car_date = mView.findViewById(R.id.et_item_publish_car_date);

        // Fetches the current user's car sources, passing "1", 0, 50 and nulls for the remaining
        // filters; only a non-empty result replaces carSourceList and fills the spinner with car
        // numbers. The list of an earlier dialog is dropped first, since this spinner holds none.
        carSourceList = null;
        MyDataConfig.phNetWork.getCar(MyDataConfig.user.getId(),"1", new PhNetWork.OnGetCar() {
            @Override
            public void onGetCar(List<CarSource> list) {
                if (list != null && list.size() > 0) {
                    carSourceList = list;
                    List<String> listCarSource = new ArrayList<>();
                    for (int i = 0; i < carSourceList.size(); i++) {
                        listCarSource.add(carSourceList.get(i).getCar_number());
                    }
                    ArrayAdapter arrayAdapterCity = new ArrayAdapter(TruckInfoActivity.this, R.layout.spinner_item, listCarSource);
                    sp_item_city_select_carsource.setAdapter(arrayAdapterCity);
                }
            }
        }, 0, 50, null, null, null, null, null, null,null,null,null);
        // Fills the detail fields whenever the spinner selection changes, including the first
        // selection after the adapter is set, by reading carSourceList at the same position.
        sp_item_city_select_carsource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CarSource carSource = carSourceList.get(position);
                et_item_publish_car_length.setText(carSource.getCar_length() + "米");
                et_item_publish_car_weight.setText(carSource.getCar_weight() + "吨");
                sp_item_publish_car_type.setText(carSource.getType_car());
                et_item_publish_car_date.setText(carSource.getTime());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


}
