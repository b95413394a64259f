/*
 * Shows one tender taken from the "tender" intent extra and offers editing or deleting it. init
 * reads the extra, fills the text views and wires two buttons. The update button hands the same
 * tender to PublicTender in update mode. The delete button removes the tender on the server and
 * closes this screen on success. The tender is read only once, in init, and MyTender reloads its
 * own list when it resumes.
 */
package com.example.daji.myapplication.activity.gr.tendermanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.Tender;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

public class MyTenderInfoActivity extends PublicActivity{

    /**
     * Set from the intent in init and used by both button handlers; the extra must be present,
     * because every field shown below is read from it.
     */
    Tender tender;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_info_my);
        init();
    }

    private void init() {

        super.settingActionBar("招标详情");

        // Shared network helper, created here only when no earlier screen has created it.
        if(MyDataConfig.phNetWork == null){
            MyDataConfig.phNetWork = new PhNetWork(this);
        }


        //取得数据
        tender = (Tender) getIntent().getSerializableExtra("tender");
        tv_ac_tender_info_name = (TextView) findViewById(R.id.tv_ac_tender_info_name);
        tv_ac_tender_info_data1 = (TextView) findViewById(R.id.tv_ac_tender_info_data1);
        tv_ac_tender_info_data2 = (TextView) findViewById(R.id.tv_ac_tender_info_data2);
        tv_ac_tender_info_data3 = (TextView) findViewById(R.id.tv_ac_tender_info_data3);
        tv_ac_tender_info_contact = (TextView) findViewById(R.id.tv_ac_tender_info_contact);
        tv_ac_tender_info_tel = (TextView) findViewById(R.id.tv_ac_tender_info_tel);
        tv_ac_tender_info_qq = (TextView) findViewById(R.id.tv_ac_tender_info_qq);
        tv_ac_tender_info_contact_address = (TextView) findViewById(R.id.tv_ac_tender_info_contact_address);
        tv_ac_tender_info_data7 = (TextView) findViewById(R.id.tv_ac_tender_info_data7);
        tv_ac_tender_info_invalid_time = (TextView) findViewById(R.id.tv_ac_tender_info_invalid_time);
        //删除和修改按钮
        bt_my_tender_Info_delete = (Button)findViewById(R.id.bt_my_tender_Info_delete);
        bt_my_tender_info_update = (Button)findViewById(R.id.bt_my_tender_info_update);

        tv_ac_tender_info_name.setText(tender.getName());
        tv_ac_tender_info_data1.setText(tender.getData1());
        tv_ac_tender_info_data2.setText(tender.getData2());
        tv_ac_tender_info_data3.setText(tender.getData3());
        tv_ac_tender_info_contact.setText(tender.getContact());
        tv_ac_tender_info_tel.setText(tender.getTel());
        tv_ac_tender_info_qq.setText(tender.getQq());
        tv_ac_tender_info_invalid_time.setText(tender.getInvalid_time());
        // data7 is rendered as HTML, so its markup shows as formatting, while every other field is
        // set as plain text.
        tv_ac_tender_info_data7.setText(Html.fromHtml(tender.getData7()));
        tv_ac_tender_info_contact_address.setText(tender.getContact_address());

        //更新按钮的点击监听
        bt_my_tender_info_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转界面---更新
                Intent intent = new Intent(MyTenderInfoActivity.this,PublicTender.class);
                //跳转到PublicTender----更新为：code，1，tender
                intent.putExtra("code", 1);
                // Code 1 puts PublicTender in update mode, carrying this tender's id. It is
                // started without expecting a result, and this screen stays open underneath.
                intent.putExtra("tender", tender);
                startActivity(intent);
            }
        });

        //删除按钮的点击监听
        bt_my_tender_Info_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyTenderInfoActivity.this, "删除", Toast.LENGTH_SHORT).show();
                // On success this screen closes and returns to MyTender, whose onResume reloads
                // the list without the deleted tender; on failure the screen stays open.
                MyDataConfig.phNetWork.delTender(tender.getId(), new NetWork.OnJude() {
                    @Override
                    public void onJude(boolean jude) {
                        if (jude) {
                            Toast.makeText(MyTenderInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            //跳转回我的招投标－－finish
                            MyTenderInfoActivity.this.finish();
                        } else {
                            Toast.makeText(MyTenderInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }


}
