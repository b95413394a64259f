/*
 * Shows the details of one rail-road freight item passed in the "train" extra and lets the user
 * open the phone dialer with its number. init reads the extra first, then binds the text views and
 * fills each from the item's getters. The dial button reads railway only when clicked, so it
 * always uses the item read in init.
 */
package com.example.daji.myapplication.activity.ph;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.entity.ph.RailwayGoods;

/*
* 公铁详情
* */
public class TrainInfoActivity extends PublicActivity {
    /**
     * Set once in init from the launching intent; every text view and the dial button read from
     * it.
     */
    RailwayGoods railway;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_info);
        init();
    }

    private void init() {
        super.settingActionBar("公铁详情");
        // Cast from the serializable extra named "train", which the launching screen must put
        // there as a RailwayGoods.
        railway= (RailwayGoods) getIntent().getSerializableExtra("train");
        tv_ac_train_info_people=(TextView)findViewById(R.id.tv_ac_train_info_people);
        tv_ac_train_info_tel=(TextView)findViewById(R.id.tv_ac_train_info_tel);
        tv_ac_train_info_out=(TextView)findViewById(R.id.tv_ac_train_info_out);
        tv_ac_train_info_des=(TextView)findViewById(R.id.tv_ac_train_info_des);
        tv_ac_train_info_carType=(TextView)findViewById(R.id.tv_ac_train_info_carType);
        tv_ac_train_info_type=(TextView)findViewById(R.id.tv_ac_train_info_type);
        tv_ac_train_info_weight=(TextView)findViewById(R.id.tv_ac_train_info_weight);
        tv_ac_train_info_volume=(TextView)findViewById(R.id.tv_ac_train_info_volume);
        tv_ac_train_info_addtime=(TextView)findViewById(R.id.tv_ac_train_info_addtime);
        bt_ac_train_info_tel=(Button)findViewById(R.id.bt_ac_train_info_tel);
        bt_ac_train_info_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打联系电话
                Uri uri=Uri.parse("tel:" + railway.getTel());
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // confirms the call and no call permission is needed.
                Intent it=new Intent(Intent.ACTION_DIAL,uri);
                TrainInfoActivity.this.startActivity(it);
            }
        });
        tv_ac_train_info_people.setText(railway.getContact());
        tv_ac_train_info_tel.setText(railway.getTel());
        tv_ac_train_info_out.setText(railway.getOutStreetDetail());
        tv_ac_train_info_des.setText(railway.getDesStreetDetail());
        // The vehicle type view is filled from the item's name field.
        tv_ac_train_info_carType.setText(railway.getName());
        tv_ac_train_info_type.setText(railway.getTypegoods());
        tv_ac_train_info_weight.setText(railway.getWeight());
        tv_ac_train_info_volume.setText(railway.getVolume());
        tv_ac_train_info_addtime.setText(railway.getAddtime());
    }
}
