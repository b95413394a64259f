/*
 * Shows a LineBreakLayout filled with seven fixed labels in onCreate, then asks the layout for its
 * selected labels. A second group of fields refers to send-data icons and captions, and only init
 * looks those up.
 */
package com.example.daji.myapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.view.LineBreakLayout;

import java.util.ArrayList;
import java.util.List;

public class OutCity extends Activity{
    private RelativeLayout rl_ac_send_data;
    private ImageView iv_ac_send_data_car;
    private ImageView iv_ac_send_data_truck;
    private ImageView iv_ac_send_data_expert;
    private ImageView iv_ac_send_data_train;
    private ImageView iv_ac_send_data_tender;
    private TextView tv_ac_send_data_car;
    private TextView tv_ac_send_data_truck;
    private TextView tv_ac_send_data_expert;
    private TextView tv_ac_send_data_train;
    private TextView tv_ac_send_data_tender;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_city);

        // The cast assumes activity_out_city holds a LineBreakLayout with this id; if it does not,
        // findViewById returns null and setLables throws NullPointerException.
        LineBreakLayout lineBreakLayout = (LineBreakLayout)findViewById(R.id.lineBreakLayout);
        // The labels are handed to setLables in the order they are added here.
        List<String> lables = new ArrayList<>();
        lables.add("经济");
        lables.add("娱乐");
        lables.add("八卦");
        lables.add("小道消息");
        lables.add("政治中心");
        lables.add("彩票");
        lables.add("情感");
        //设置标签
        lineBreakLayout.setLables(lables,true);
        //获取选择的标签
       lineBreakLayout.getSelectedLables();
    }
    /**
     * Looks up the send-data views in the current content view. It must run after setContentView,
     * with a layout that has these ids, since each missing id leaves its field null.
     */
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
    }

}
