/*
 * Shows one truck source passed in from MyTruckActivity under the "car" extra and lets the user
 * edit or delete it. init reads the item once, builds the origin and destination texts from its
 * province, city and county fields, and fills the text views. Update hands the same object to
 * PublishTrucksActivity. A successful delete closes this screen, so MyTruckActivity.onResume
 * reloads its list.
 */
package com.example.daji.myapplication.activity.gr.truckmanag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

public class MyTruckInfoActivity extends PublicActivity {

    private TextView tv_ac_truck_info_type, tv_ac_truck_info_des, tv_ac_truck_info_out, tv_ac_truck_info_tel;
    private TextView tv_ac_truck_info_people, tv_ac_truck_info_name, tv_ac_truck_info_weight, tv_ac_truck_info_time;
    private TextView tv_ac_truck_info_car_type, tv_ac_truck_info_car_length;
    private Button bt_my_truck_Info_delete, bt_my_truck_info_update;


    /**
     * Set once in init from the intent and used by both button handlers; nothing here reloads it
     * from the server.
     */
    private TruckSource truckSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_info_my);
        init();
    }

    private void init() {

        super.settingActionBar("货源详情");
        // Creates the shared helper here too, because this screen can be the first to use it.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }

        // Expects a TruckSource under "car", the same key MyTruckActivity and the update button
        // use.
        truckSource = (TruckSource) getIntent().getSerializableExtra("car");

        tv_ac_truck_info_type = (TextView) findViewById(R.id.tv_ac_truck_info_type);
        tv_ac_truck_info_des = (TextView) findViewById(R.id.tv_ac_truck_info_des);
        tv_ac_truck_info_out = (TextView) findViewById(R.id.tv_ac_truck_info_out);
        tv_ac_truck_info_tel = (TextView) findViewById(R.id.tv_ac_truck_info_tel);
        tv_ac_truck_info_people = (TextView) findViewById(R.id.tv_ac_truck_info_people);
        tv_ac_truck_info_name = (TextView) findViewById(R.id.tv_ac_truck_info_name);
        tv_ac_truck_info_weight = (TextView) findViewById(R.id.tv_ac_truck_info_weight);
        tv_ac_truck_info_time = (TextView) findViewById(R.id.tv_ac_truck_info_time);
        bt_my_truck_Info_delete = (Button) findViewById(R.id.bt_my_truck_Info_delete);
        bt_my_truck_info_update = (Button) findViewById(R.id.bt_my_truck_info_update);
        tv_ac_truck_info_car_type = (TextView) findViewById(R.id.tv_ac_truck_info_car_type);
        tv_ac_truck_info_car_length = (TextView) findViewById(R.id.tv_ac_truck_info_car_length);

        String item_Out;
        // Builds the place text from the most specific level present: with province A, city B and
        // no county the text is "A--B". A null province gives the no-data text, whatever the lower
        // levels hold.
        if (truckSource.getOut_type_province_id() == null) {
            item_Out = "暂无数据";
        } else if (truckSource.getOut_type_city_id() == null) {
            item_Out = truckSource.getOut_type_province_id();
        } else if (truckSource.getOut_type_country_id() == null) {
            item_Out = truckSource.getOut_type_province_id() + "--"
                    + truckSource.getOut_type_city_id();
        } else {
            item_Out = truckSource.getOut_type_province_id() + "--"
                    + truckSource.getOut_type_city_id() + "--"
                    + truckSource.getOut_type_country_id();
        }
        String item_Des;
        // Same rule as the origin text, applied to the destination fields.
        if (truckSource.getDes_type_province_id() == null) {
            item_Des = "暂无数据";
        } else if (truckSource.getDes_type_city_id() == null) {
            item_Des = truckSource.getDes_type_province_id();
        } else if (truckSource.getDes_type_country_id() == null) {
            item_Des = truckSource.getDes_type_province_id() + "--"
                    + truckSource.getDes_type_city_id();
        } else {
            item_Des = truckSource.getDes_type_province_id() + "--"
                    + truckSource.getDes_type_city_id() + "--"
                    + truckSource.getDes_type_country_id();
        }

        tv_ac_truck_info_out.setText(item_Out);
        tv_ac_truck_info_des.setText(item_Des);
        tv_ac_truck_info_people.setText(truckSource.getContact());
        tv_ac_truck_info_type.setText(truckSource.getType_goods_id());
        tv_ac_truck_info_tel.setText(truckSource.getTel());
        tv_ac_truck_info_name.setText(truckSource.getHuowumingchen());
        // Weight and length get a unit suffix by string concatenation, so a null value shows as
        // the text "null" followed by the unit.
        tv_ac_truck_info_weight.setText(truckSource.getWeight() + "吨");
        tv_ac_truck_info_time.setText(truckSource.getTime());
        tv_ac_truck_info_car_type.setText(truckSource.getCar_type());
        tv_ac_truck_info_car_length.setText(truckSource.getCar_length() + "米");

        bt_my_truck_info_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyTruckInfoActivity.this,
                        PublishTrucksActivity.class);
                intent.putExtra("code", 1);
                // Passes the same code 1 and "car" key as the list screen's long-press update, so
                // the publish screen gets the same input from both.
                intent.putExtra("car", truckSource);
                startActivity(intent);
            }
        });

        bt_my_truck_Info_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MyTruckInfoActivity.this, "删除",
                        Toast.LENGTH_SHORT).show();
                // Sends the delete by id; the result comes back through the NetWork.OnJude
                // callback as a single success flag.
                MyDataConfig.phNetWork.delTruck(truckSource.getId(),
                        new NetWork.OnJude() {
                            @Override
                            public void onJude(boolean isSucc) {
                                if (isSucc) {

                                    Toast.makeText(MyTruckInfoActivity.this,
                                            "删除成功", Toast.LENGTH_SHORT).show();
                                    // Closing on success returns to MyTruckActivity, whose
                                    // onResume calls getData, so the deleted item drops out of the
                                    // list; on failure the screen stays open.
                                    finish();
                                } else {
                                    Toast.makeText(MyTruckInfoActivity.this,
                                            "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

    }
}
