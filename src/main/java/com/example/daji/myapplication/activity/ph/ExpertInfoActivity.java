/*
 * Shows the details of one dedicated freight line, received as an ExpertLine through the launching
 * Intent, and lets the user dial its contact number. init binds every view and formats the origin
 * and destination, the three price texts, the payment type and the tax, all from that single
 * object. showMyDialog offers three ways to reach customer service, titled with the line's id so
 * the user can quote it.
 */
package com.example.daji.myapplication.activity.ph;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.MessageActivity;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.ExpertLine;

public class ExpertInfoActivity extends PublicActivity {
    /**
     * Set once in init from the "expert" extra. All view text is read from it, so the launching
     * Intent must carry an ExpertLine under that key.
     */
    private ExpertLine expertLine;
    private TextView tv_ac_expert_info_des;
    private TextView tv_ac_expert_info_out;
    private TextView tv_ac_expert_info_tel;
    private TextView tv_ac_expert_info_people;
    private TextView tv_ac_expert_info_company;
    private TextView tv_ac_expert_info_address;
    private TextView tv_ac_expert_info_people_des;
    private TextView tv_ac_expert_info_tel2;
    private TextView tv_ac_expert_info_company_des;
    private TextView tv_ac_expert_info_address_des;
    private TextView tv_ac_expert_info_price;
    private TextView tv_ac_expert_info_pricez;
    private TextView tv_ac_expert_info_priceq;
    private TextView tv_ac_expert_truck_type;
    private TextView tv_ac_expert_pay_type;
    private TextView tv_ac_expert_tax;
    private Button bt_ac_expert_info_help;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_info);
        init();
    }

    private void init() {
        super.settingActionBar("专线详情");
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
        bt_ac_expert_info_help = (Button) findViewById(R.id.bt_ac_expert_info_help);
        // Payment-type labels, indexed by the numeric pay_type value, so that value must lie
        // between 0 and 5.
        String[] pays = new String[]{"现付", "提付", "回单付", "月结", "短欠", "两笔付"};
        // Dials the line's phone with no authentication check, unlike the vehicle detail screen.
        // ACTION_DIAL only fills in the dialer.
        bt_ac_expert_info_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("tel:" + expertLine.getTel());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);//android.intent.action.DIAL
                startActivity(intent);

            }
        });

        // Origin text stops at the first null level. Province "A" with a null city gives just "A",
        // and a null province gives the no-data text.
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
        // Destination text follows the same stop-at-first-null rule as the origin.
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
        // Each price text joins value and unit, skipping whichever is null. Price "2.5" with unit
        // "元/吨" gives "2.5元/吨", and if both are null the view stays empty.
        String pricestr = "";
        if (expertLine.getPrice() != null) {
            pricestr += expertLine.getPrice();
        }
        if (expertLine.getPrice_unit() != null) {
            pricestr += expertLine.getPrice_unit();
        }
        tv_ac_expert_info_price.setText(pricestr);

        // The heavy and light price texts follow the same value-then-unit rule as the base price.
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
        // A null or empty pay_type falls back to index 0, the first label. Otherwise the text is
        // parsed as an int, so "3" shows "月结". Non-numeric text makes parseInt throw, and a number
        // outside 0 to 5 falls outside the array.
        int num = 0;
        if (expertLine.getPay_type() != null && !expertLine.getPay_type().equals("")) {
            num = Integer.parseInt(expertLine.getPay_type());
        }
        tv_ac_expert_pay_type.setText(pays[num]);
        // Tax is shown as a percentage, and null or the literal text "null" becomes "0%".
        String tax = expertLine.getTax();
        if (tax == null || tax.equals("null")) {
            tax = "0";
        }
        tv_ac_expert_tax.setText(tax + "%");

    }

    /**
     * Lists three contact options under a title that carries the line's id; the chosen index picks
     * the action below.
     */
    public void showMyDialog() {
        String[] strings = {"在线客服", "电话联系", "客服留言"};

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("序号:"+ expertLine.getId()+"(请向客服提供序号)");
        mBuilder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The chat URI is started only when isQQClientAvailable reports the client
                        // present; otherwise a toast asks the user to install it.
                        if (MyDataConfig.isQQClientAvailable(ExpertInfoActivity.this)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000&version=1")));
                        }else {
                            Toast.makeText(ExpertInfoActivity.this, "请安装qq后再联系客服", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // Opens the dialer filled in with a fixed service number.
                        Uri uri = Uri.parse("tel:" + "10000000000");
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);//android.intent.action.DIAL
                        startActivity(intent);
                        break;
                    case 2:
                        // Opens MessageActivity so the user can leave a message.
                        startActivity(new Intent(ExpertInfoActivity.this,MessageActivity.class));
                        break;
                    default:
                        break;
                }

            }
        });
        mBuilder.show();
    }
}
