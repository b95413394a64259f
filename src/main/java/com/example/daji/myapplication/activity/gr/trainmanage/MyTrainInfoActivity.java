/*
 * Shows one published rail-road entry read from the "train" intent extra and offers edit and
 * delete buttons. The text views are filled once in init from that entry, so the screen does not
 * redraw itself after an edit. Deleting goes through the shared PhNetWork and closes the screen on
 * success, after which MyTrainActivity reloads its list because it started this screen for a
 * result.
 */
package com.example.daji.myapplication.activity.gr.trainmanage;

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
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

/**
 * 公铁详情
 */

public class MyTrainInfoActivity extends PublicActivity {

    /**
     * Supplied by MyTrainActivity; init reads its getters straight away, so the extra must be
     * present.
     */
    RailwayGoods railway;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_info_my);
        init();
    }

    private void init() {
        super.settingActionBar("公铁详情");
        // Same lazy creation of the shared network helper as the list screen, so the delete call
        // has a helper even if this screen is the first to need one.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }
        Intent intent=getIntent();
        // The "train" extra is required; every setText below reads from this object.
        railway = (RailwayGoods) intent.getSerializableExtra("train");
        tv_ac_train_info_people=(TextView)findViewById(R.id.tv_ac_train_info_people);
        tv_ac_train_info_tel=(TextView)findViewById(R.id.tv_ac_train_info_tel);
         tv_ac_train_info_out =  (TextView)findViewById(R.id.tv_ac_train_info_out);
        tv_ac_train_info_des=(TextView)findViewById(R.id.tv_ac_train_info_des);
        tv_ac_train_info_carType=(TextView)findViewById(R.id.tv_ac_train_info_carType);
        tv_ac_train_info_type=(TextView)findViewById(R.id.tv_ac_train_info_type);
        tv_ac_train_info_weight=(TextView)findViewById(R.id.tv_ac_train_info_weight);
        tv_ac_train_info_volume=(TextView)findViewById(R.id.tv_ac_train_info_volume);
        tv_ac_train_info_addtime=(TextView)findViewById(R.id.tv_ac_train_info_addtime);
        bt_my_train_Info_delete=(Button)findViewById(R.id.bt_my_train_Info_delete);
        bt_my_train_info_update  =(Button)findViewById(R.id.bt_my_train_info_update);
        tv_ac_train_info_people.setText(railway.getContact());
        tv_ac_train_info_tel.setText(railway.getTel());
        tv_ac_train_info_out.setText(railway.getOutStreetDetail());
        tv_ac_train_info_des.setText(railway.getDesStreetDetail());
        tv_ac_train_info_carType.setText(railway.getName());
        tv_ac_train_info_type.setText(railway.getTypegoods());
        tv_ac_train_info_weight.setText(railway.getWeight());
        tv_ac_train_info_volume.setText(railway.getVolume());
        tv_ac_train_info_addtime.setText(railway.getAddtime());

        bt_my_train_info_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same extras MyTrainActivity uses for editing: code 1 puts the publish
                // screen in update mode with the entry prefilled. It is started without a result,
                // so this screen keeps showing the old values after an update.
                Intent intent = new Intent(MyTrainInfoActivity.this, PublishTrainActivity.class);
                intent.putExtra("code",1);
                intent.putExtra("rails",railway);
                startActivity(intent);
            }
        });
        bt_my_train_Info_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toast appears before the request completes; the outcome toasts follow in
                // the callback.
                Toast.makeText(MyTrainInfoActivity.this,"删除",Toast.LENGTH_SHORT).show();
                MyDataConfig.phNetWork.delMyTrain(railway.getId(), new NetWork.OnJude() {
                    @Override
                    public void onJude(boolean jude) {
                        if (jude){
                            Toast.makeText(MyTrainInfoActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                            // Finishing returns to MyTrainActivity, whose onActivityResult for
                            // request code 0 fetches the list again, so the deleted entry
                            // disappears there.
                            finish();
                        }else {
                            Toast.makeText(MyTrainInfoActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }




}
