/*
 * Shows one line listing handed over by the list screen and lets the user edit or delete it. init
 * reads the ExpertLine from the "expert" extra and binds every view. It builds the location,
 * price, payment and tax text from the entity and wires the two buttons. Update hands the same
 * entity to the edit screen. Delete removes the line through the shared MyDataConfig.phNetWork and
 * closes this screen on success, after which the list screen reloads on resume. All text is set
 * once in init, so later changes to the record show only when the screen is opened again.
 */
package com.example.daji.myapplication.activity.gr.expertmanage;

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
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

public class MyExpertInfoActivity extends PublicActivity{
    private TextView tv_ac_expert_info_des,  //目的地
            tv_ac_expert_info_out,  //出发地
            tv_ac_expert_info_tel,   //出发地联系电话
            tv_ac_expert_info_people,    //出发地联系人
            tv_ac_expert_info_company,   //出发地公司
            tv_ac_expert_info_address,   //出发地地址
            tv_ac_expert_info_people_des,    //目的地联系人
            tv_ac_expert_info_tel2,  //目的地联系电话
            tv_ac_expert_info_company_des,   //目的公司
            tv_ac_expert_info_address_des,   //目的地址
            tv_ac_expert_info_price,     //价格
            tv_ac_expert_info_pricez,    //重货运费
            tv_ac_expert_info_priceq,    //轻货运费
            tv_ac_expert_truck_type,     //车型
            tv_ac_expert_pay_type,   //付款
            tv_ac_expert_tax;    //VAT
    private Button
            bt_my_expert_Info_delete,    //删除
            bt_my_expert_info_update;    //修改
    /**
     * Required: every view binding below dereferences it without a null check, so this screen must
     * be started with an "expert" extra.
     */
    private ExpertLine expertLine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_info_my);
        init();
    }
    private void init() {
        super.settingActionBar("专线详情");
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }
        // This key must match the one the list screen's item click puts.
        expertLine = (ExpertLine) getIntent().getSerializableExtra("expert");
        tv_ac_expert_info_des = (TextView) findViewById(R.id.tv_ac_expert_info_des);
        tv_ac_expert_info_out = (TextView) findViewById(R.id.tv_ac_expert_info_out);
        tv_ac_expert_info_tel = (TextView) findViewById(R.id.tv_ac_expert_info_tel);
        tv_ac_expert_info_people = (TextView) findViewById(R.id.tv_ac_expert_info_people);
        tv_ac_expert_info_company = (TextView) findViewById(R.id.tv_ac_expert_info_company);
        tv_ac_expert_info_address = (TextView) findViewById(R.id.tv_ac_expert_info_address);
        tv_ac_expert_info_people_des = (TextView) findViewById(R.id.tv_ac_expert_info_people_des);
        tv_ac_expert_info_tel2 = (TextView) findViewById(R.id.tv_ac_expert_info_tel2);
        tv_ac_expert_info_company_des = (TextView) findViewById(R.id.tv_ac_expert_info_company_des);
        tv_ac_expert_info_address_des = (TextView) findViewById(R.id.tv_ac_expert_info_address_des);
        tv_ac_expert_info_price = (TextView) findViewById(R.id.tv_ac_expert_info_price);
        tv_ac_expert_info_pricez = (TextView) findViewById(R.id.tv_ac_expert_info_pricez);
        tv_ac_expert_info_priceq = (TextView) findViewById(R.id.tv_ac_expert_info_priceq);
        tv_ac_expert_truck_type = (TextView) findViewById(R.id.tv_ac_expert_truck_type);
        tv_ac_expert_pay_type = (TextView) findViewById(R.id.tv_ac_expert_pay_type);
        tv_ac_expert_tax = (TextView) findViewById(R.id.tv_ac_expert_tax);
        bt_my_expert_Info_delete = (Button) findViewById(R.id.bt_my_expert_Info_delete);
        bt_my_expert_info_update = (Button) findViewById(R.id.bt_my_expert_info_update);
        // Payment labels are indexed by the numeric pay_type string, so their order must match the
        // stored codes; for example, a pay_type of "3" shows the fourth label.
        String[] pays = {"现付", "提付", "回单付", "月结", "短欠", "两笔付"};
        // Builds the origin text from province, city and country, joined with "--" and stopping at
        // the first null level. For example, province "A", city "B" and a null country give
        // "A--B". A null province shows the no-data text even if the lower levels are set.
        String item_Out;
        if (expertLine.getOut_type_province_id() == null) {
            item_Out = "暂无数据";
        } else if (expertLine.getOut_type_city_id() == null) {
            item_Out = expertLine.getOut_type_province_id();
        } else if (expertLine.getOut_type_country_id() == null) {
            item_Out = expertLine.getOut_type_province_id() + "--" + expertLine.getOut_type_city_id();
        } else {
            item_Out = expertLine.getOut_type_province_id() + "--" + expertLine.getOut_type_city_id() + "--" + expertLine.getOut_type_country_id();
        }
        // Same rule as the origin, applied to the destination's province, city and country.
        String item_Des;
        if (expertLine.getDes_type_province_id() == null) {
            item_Des = "暂无数据";
        } else if (expertLine.getDes_type_city_id() == null) {
            item_Des = expertLine.getDes_type_province_id();
        } else if (expertLine.getDes_type_country_id() == null) {
            item_Des = expertLine.getDes_type_province_id() + "--" + expertLine.getDes_type_city_id();
        } else {
            item_Des = expertLine.getDes_type_province_id() + "--" + expertLine.getDes_type_city_id() + "--" + expertLine.getDes_type_country_id();
        }

        tv_ac_expert_info_out.setText(item_Out);
        tv_ac_expert_info_des.setText(item_Des);
        tv_ac_expert_info_tel.setText(expertLine.getTel());
        tv_ac_expert_info_people.setText(expertLine.getOut_contact());
        tv_ac_expert_info_company.setText(expertLine.getOut_company());
        tv_ac_expert_info_address.setText(expertLine.getOut_address());

        tv_ac_expert_info_people_des.setText(expertLine.getDes_contact());
        tv_ac_expert_info_tel2.setText(expertLine.getTel2());
        tv_ac_expert_info_company_des.setText(expertLine.getDes_company());
        tv_ac_expert_info_address_des.setText(expertLine.getDes_address());
        // Each price line is the value followed directly by its unit, with no separator, skipping
        // whichever part is null. Value "120" and unit "/t" give "120/t", and if both are null the
        // view is empty.
        String pricestr = "";
        if (expertLine.getPrice() != null) {
            pricestr += expertLine.getPrice();
        }
        if (expertLine.getPrice_unit() != null) {
            pricestr += expertLine.getPrice_unit();
        }
        tv_ac_expert_info_price.setText(pricestr);
        String zpricestr = "";
        if (expertLine.getPrice_heavy() != null) {
            zpricestr += expertLine.getPrice_heavy();
        }
        if (expertLine.getPrice_heavy_unit() != null) {
            zpricestr += expertLine.getPrice_heavy_unit();
        }
        tv_ac_expert_info_pricez.setText(zpricestr);
        String qpricestr = "";
        if (expertLine.getPrice_light() != null) {
            qpricestr += expertLine.getPrice_light();
        }
        if (expertLine.getPrice_light_unit() != null) {
            qpricestr += expertLine.getPrice_light_unit();
        }
        tv_ac_expert_info_priceq.setText(qpricestr);
        tv_ac_expert_truck_type.setText(expertLine.getTruck_type());


        // A null or empty pay_type falls back to index 0, the first label. Any other value is
        // parsed as an integer and used directly as the array index.
        int num = 0;
        if (expertLine.getPay_type() != null && !expertLine.getPay_type().equals("")) {
            num = Integer.parseInt(expertLine.getPay_type());
        }
        tv_ac_expert_pay_type.setText(pays[num]);
        String tax = expertLine.getTax();
        // Both a real null and the literal text "null" count as missing, so the view shows "0%"; a
        // tax of "6" shows "6%".
        if (tax == null || tax.equals("null")) {
            tax = "0";
        }
        tv_ac_expert_tax.setText(tax + "%");

        // Passes the same "code" and "car" extras as the list screen's long-press edit, so the
        // edit screen sees the same input from both places.
        bt_my_expert_info_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyExpertInfoActivity.this, PublishExpertActivity.class);
                intent.putExtra("code", 1);
                intent.putExtra("car", expertLine);
                startActivity(intent);
            }
        });
        bt_my_expert_Info_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyExpertInfoActivity.this, "删除", Toast.LENGTH_SHORT).show();
                // Deletes by id through the shared network helper. Success finishes this screen,
                // and the list screen's onResume then reloads without the deleted row. Failure
                // keeps this screen open with its data unchanged.
                MyDataConfig.phNetWork.delExpert(expertLine.getId(), new NetWork.OnJude() {
                    @Override
                    public void onJude(boolean isSuccess) {
                        if (isSuccess) {
                            Toast.makeText(MyExpertInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(MyExpertInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
