/*
 * Shows a chooser of publish targets, each one an icon with a label, and hides or wires the icons
 * according to the member type read from MyDataConfig.user. Tapping a wired icon starts the
 * matching publish activity, and most of these taps also finish the chooser, so back returns past
 * it. Tapping the surrounding layout just closes the chooser. The tender icon is wired for every
 * member type. A type matching none of the checked values keeps all icons visible, but only tender
 * responds.
 */
package com.example.daji.myapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.gr.carmanag.PublishCarActivity;
import com.example.daji.myapplication.activity.gr.expertmanage.PublishExpertActivity;
import com.example.daji.myapplication.activity.gr.tendermanage.PublicTender;
import com.example.daji.myapplication.activity.gr.trainmanage.PublishTrainActivity;
import com.example.daji.myapplication.activity.gr.truckmanag.PublishTrucksActivity;
import com.example.daji.myapplication.config.MyDataConfig;

/**
 * Extends the platform Activity, not PublicActivity, so it has no action-bar handling and keeps
 * its own view fields.
 */
public class SendData extends Activity {

    private RelativeLayout rl_ac_send_data;
    private ImageView iv_ac_send_data_car, iv_ac_send_data_truck,
            iv_ac_send_data_expert, iv_ac_send_data_train, iv_ac_send_data_tender;
    private TextView tv_ac_send_data_car, tv_ac_send_data_truck, tv_ac_send_data_expert,
            tv_ac_send_data_train, tv_ac_send_data_tender;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init() runs, since findViewById searches the content view
        // and would otherwise return null.
        setContentView(R.layout.activity_send_data);
        init();
    }

    private void init() {
        rl_ac_send_data = (RelativeLayout) findViewById(R.id.rl_ac_send_data);
        iv_ac_send_data_car = (ImageView) findViewById(R.id.iv_ac_send_data_car);
        iv_ac_send_data_truck = (ImageView) findViewById(R.id.iv_ac_send_data_truck);
        iv_ac_send_data_expert = (ImageView) findViewById(R.id.iv_ac_send_data_expert);
        iv_ac_send_data_train = (ImageView) findViewById(R.id.iv_ac_send_data_train);
        iv_ac_send_data_tender = (ImageView) findViewById(R.id.iv_ac_send_data_tender);
        tv_ac_send_data_car = (TextView) findViewById(R.id.tv_ac_send_data_car);
        tv_ac_send_data_truck = (TextView) findViewById(R.id.tv_ac_send_data_truck);
        tv_ac_send_data_expert = (TextView) findViewById(R.id.tv_ac_send_data_expert);
        tv_ac_send_data_train = (TextView) findViewById(R.id.tv_ac_send_data_train);
        tv_ac_send_data_tender = (TextView) findViewById(R.id.tv_ac_send_data_tender);
        // Read once when the screen is built, so a later change to the user's type does not update
        // visibility or listeners. MyDataConfig.user is dereferenced here, so it must already be
        // set when this activity starts.
        String name = MyDataConfig.user.getType_member_id();
        // The checks are separate ifs, but the compared values differ, so at most one block runs.
        // With "车主", only the car and tender icons stay visible.
        if(name.equals("车主")){
            iv_ac_send_data_truck.setVisibility(View.GONE);
            tv_ac_send_data_truck.setVisibility(View.GONE);
            iv_ac_send_data_expert.setVisibility(View.GONE);
            tv_ac_send_data_expert.setVisibility(View.GONE);
            iv_ac_send_data_train.setVisibility(View.GONE);
            tv_ac_send_data_train.setVisibility(View.GONE);
            iv_ac_send_data_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SendData.this, PublishCarActivity.class));
                    finish();
                }
            });
        }
        // With "货主", only the truck and tender icons remain. This truck tap starts
        // PublishTrucksActivity without finishing, so back returns to the chooser.
        if(name.equals("货主")){
            iv_ac_send_data_car.setVisibility(View.GONE);
            tv_ac_send_data_car.setVisibility(View.GONE);
            iv_ac_send_data_train.setVisibility(View.GONE);
            tv_ac_send_data_train.setVisibility(View.GONE);
            iv_ac_send_data_expert.setVisibility(View.GONE);
            tv_ac_send_data_expert.setVisibility(View.GONE);
            iv_ac_send_data_truck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SendData.this, PublishTrucksActivity.class));
                }
            });
        }
        // Both "物流企业" and "信息中介" keep every icon visible and wire all five targets. The truck tap
        // again leaves the chooser open, while car, expert and train finish it.
        if(name.equals("物流企业")||name.equals("信息中介")){
            iv_ac_send_data_truck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SendData.this, PublishTrucksActivity.class));
                }
            });
            iv_ac_send_data_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SendData.this, PublishCarActivity.class));
                    finish();
                }
            });
            iv_ac_send_data_expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SendData.this, PublishExpertActivity.class));
                    finish();
                }
            });
            iv_ac_send_data_train.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SendData.this, PublishTrainActivity.class));
                    finish();
                }
            });
        }
        // Wired outside the member-type checks, so it works for every type, including unmatched
        // ones.
        iv_ac_send_data_tender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SendData.this, PublicTender.class));
                finish();
            }
        });
        // Taps on the outer layout close the chooser. An ImageView with no listener is not
        // clickable, so a tap on a hidden-type icon left unwired falls through here and closes the
        // chooser too.
        rl_ac_send_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
