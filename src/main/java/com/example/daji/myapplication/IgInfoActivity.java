/*
 * Shows one user's profile, taken from the launching Intent under the key "user". init sets the
 * action bar title, looks up seven text views and a button, and copies the user's name, phone,
 * email, address, gender, member type id and QQ into the text views. Any null field is shown as
 * the placeholder "暂无". If no user was passed, the views keep whatever the layout defines.
 */
package com.example.daji.myapplication;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.entity.gr.User;

public class IgInfoActivity extends PublicActivity {

    /**
     * Deserialized from the Intent extra. It is null when the activity starts without a "user"
     * extra, and then the views are left untouched.
     */
    private User user;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after setContentView, because findViewById searches the inflated layout
        // and finds nothing before it.
        setContentView(R.layout.activity_ig_info);
        init();

    }

    private void init() {
        super.settingActionBar("诚信详情");
        // getSerializableExtra returns null when the key is absent, and the null check below
        // relies on that.
        user = (User) getIntent().getSerializableExtra("user");
        tv_ac_ig_info_people = (TextView) findViewById(R.id.tv_ac_ig_info_people);
        tv_ac_ig_info_tel = (TextView) findViewById(R.id.tv_ac_ig_info_tel);
        tv_ac_ig_info_type = (TextView) findViewById(R.id.tv_ac_ig_info_type);
        tv_ac_ig_info_score = (TextView) findViewById(R.id.tv_ac_ig_info_score);
        tv_ac_ig_info_location = (TextView) findViewById(R.id.tv_ac_ig_info_location);
        tv_ac_ig_info_qq = (TextView) findViewById(R.id.tv_ac_ig_info_qq);
        tv_ac_ig_info_email = (TextView) findViewById(R.id.tv_ac_ig_info_email);
        bt_ac_ig_Info_help = (Button) findViewById(R.id.bt_ac_ig_Info_help);
        // Each field is checked on its own, so a partly filled User still shows the values it has
        // and gets the placeholder only where a value is missing.
        if (user != null) {
            String real = user.getRealname();
            String phone = user.getPhonenumber();
            String mail = user.getE_mail();
            String addres = user.getLiveaddress();
            String gender = user.getGender();
            String type = user.getType_member_id();
            String qq = user.getQq();
            if (real != null) {
                tv_ac_ig_info_people.setText(real);
            } else {
                tv_ac_ig_info_people.setText("暂无");
            }
            if (phone != null) {
                tv_ac_ig_info_tel.setText(phone);
            } else {
                tv_ac_ig_info_tel.setText("暂无");
            }
            if (mail != null) {
                tv_ac_ig_info_email.setText(mail);
            } else {
                tv_ac_ig_info_email.setText("暂无");
            }
            if (addres != null) {
                tv_ac_ig_info_location.setText(addres);
            } else {
                tv_ac_ig_info_location.setText("暂无");
            }
            if (gender != null) {
                tv_ac_ig_info_score.setText(gender);
            } else {
                tv_ac_ig_info_score.setText("暂无");
            }
            if (type != null) {
                tv_ac_ig_info_type.setText(type);
            } else {
                tv_ac_ig_info_type.setText("暂无");
            }
            if (qq != null) {
                tv_ac_ig_info_qq.setText(qq);
            } else {
                tv_ac_ig_info_qq.setText("暂无");
            }
        }
    }
}
