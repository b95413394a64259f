/*
 * Displays a single Tender handed over by the caller. init sets the action bar title through the
 * PublicActivity helper and reads the Serializable "tender" extra. It then looks up each TextView
 * and copies one Tender getter into each.
 */
package com.example.daji.myapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.entity.Tender;

public class TenderInfoActivity extends PublicActivity {
    /**
     * Set once in init and kept for the life of the activity.
     */
    Tender tender;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_info);
        init();
    }

    private void init() {
        super.settingActionBar("招标详情");
        // The launching intent must hold a Tender under "tender"; otherwise tender is null and the
        // setText calls below throw.
        tender = (Tender) getIntent().getSerializableExtra("tender");
        // These TextView fields are not declared in this class, so they come from PublicActivity.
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

        tv_ac_tender_info_name.setText(tender.getName());
        tv_ac_tender_info_data1.setText(tender.getData1());
        tv_ac_tender_info_data2.setText(tender.getData2());
        tv_ac_tender_info_data3.setText(tender.getData3());
        tv_ac_tender_info_contact.setText(tender.getContact());
        tv_ac_tender_info_tel.setText(tender.getTel());
        tv_ac_tender_info_qq.setText(tender.getQq());
        tv_ac_tender_info_invalid_time.setText(tender.getInvalid_time());
        // Only data7 is parsed as HTML, so its markup becomes styled text; every other field is
        // shown as a plain string.
        tv_ac_tender_info_data7.setText(Html.fromHtml(tender.getData7()));
        tv_ac_tender_info_contact_address.setText(tender.getContact_address());
    }
}
