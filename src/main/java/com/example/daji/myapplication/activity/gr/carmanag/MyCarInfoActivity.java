/*
 * Shows one car source passed in from the list screen, formats its fields and lets the user edit
 * or delete it. init reads the CarSource from the "car" extra, fills the TextViews and wires both
 * buttons. Delete goes through the shared PhNetWork and closes this screen on success, so
 * MyCarActivity reloads in its onResume.
 */
package com.example.daji.myapplication.activity.gr.carmanag;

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
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

public class MyCarInfoActivity extends PublicActivity {

    private CarSource carSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_my);
        init();

    }
    private void init() {
        super.settingActionBar("车源详情");
        if (MyDataConfig.phNetWork == null){
            MyDataConfig.phNetWork = new PhNetWork(MyCarInfoActivity.this);
        }
        // The "car" extra must be present, because every getter below dereferences carSource
        // without a check.
        carSource = (CarSource) getIntent().getSerializableExtra("car");

        bt_my_car_info_update = (Button) findViewById(R.id.bt_my_car_info_update);
        bt_my_car_Info_delete = (Button) findViewById(R.id.bt_my_car_Info_delete);
        tv_ac_car_info_weight= (TextView) findViewById(R.id.tv_ac_car_info_weight);
        tv_ac_car_info_length= (TextView) findViewById(R.id.tv_ac_car_info_length);
        tv_ac_car_info_number= (TextView) findViewById(R.id.tv_ac_car_info_number);
        tv_ac_car_info_type= (TextView) findViewById(R.id.tv_ac_car_info_type);
        tv_ac_car_info_des = (TextView) findViewById(R.id.tv_ac_car_info_des);
        tv_ac_car_info_out = (TextView) findViewById(R.id.tv_ac_car_info_out);
        tv_ac_car_info_tel = (TextView) findViewById(R.id.tv_ac_car_info_tel);
        tv_ac_car_info_people = (TextView) findViewById(R.id.tv_ac_car_info_people);
        tv_ac_car_info_time = (TextView) findViewById(R.id.tv_ac_car_info_time);

        // Weight and length are shown with unit suffixes appended to the raw values.
        tv_ac_car_info_weight.setText(carSource.getCar_weight()+"吨");
        tv_ac_car_info_length.setText(carSource.getCar_length()+"米");
        tv_ac_car_info_type.setText(carSource.getType_car());
        tv_ac_car_info_number.setText(carSource.getCar_number());
        String item_Out;
        // Builds the origin text from province, city and country joined by "--", stopping at the
        // first null level; a null province shows the placeholder. For example, province P, city C
        // and a null country give "P--C". A null city hides the country even when the country is
        // set.
        if(carSource.getOut_type_province_id() == null){
            item_Out = "暂无数据";
        }else{
            if(carSource.getOut_type_city_id() == null){
                item_Out = carSource.getOut_type_province_id();
            }else{
                if(carSource.getOut_type_country_id() == null){
                    item_Out = carSource.getOut_type_province_id()+"--"+carSource.getOut_type_city_id();
                }else{
                    item_Out = (carSource.getOut_type_province_id()+"--"+
                            carSource.getOut_type_city_id()+"--"+carSource.getOut_type_country_id());
                }
            }
        }
        // The destination follows the same rules as the origin, using the des_type fields.
        String item_Des;
        if(carSource.getDes_type_province_id() == null){
            item_Des = "暂无数据";
        }else{
            if(carSource.getDes_type_city_id() == null){
                item_Des = carSource.getDes_type_province_id();
            }else{
                if(carSource.getDes_type_country_id() == null){
                    item_Des = carSource.getDes_type_province_id()+"--"+carSource.getDes_type_city_id();
                }else{
                    item_Des = (carSource.getDes_type_province_id()+"--"
                            +carSource.getDes_type_city_id()+"--"+carSource.getDes_type_country_id());
                }
            }
        }
        tv_ac_car_info_out.setText(item_Out);
        tv_ac_car_info_des.setText(item_Des);

        tv_ac_car_info_tel.setText(carSource.getTel());
        tv_ac_car_info_people.setText(carSource.getContact());
        tv_ac_car_info_time.setText(carSource.getTime());

        bt_my_car_info_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same code 1 and "car" keys that MyCarActivity's edit option uses. This
                // screen stays open and fills its views only in onCreate, so after editing it
                // still shows the values it received.
                Intent intent = new Intent(MyCarInfoActivity.this,PublishCarActivity.class);
                intent.putExtra("code",1);
                intent.putExtra("car",carSource);
                startActivity(intent);

            }
        });
        bt_my_car_Info_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyCarInfoActivity.this,"删除",Toast.LENGTH_SHORT).show();
                // Deletes by id. On success the screen closes and returns to the list; on failure
                // it stays open.
                MyDataConfig.phNetWork.delCar(carSource.getId(), new NetWork.OnJude() {
                    @Override
                    public void onJude(boolean jude) {
                        if (jude){
                            Toast.makeText(MyCarInfoActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(MyCarInfoActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }
}
