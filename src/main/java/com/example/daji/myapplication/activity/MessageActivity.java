/*
 * Shows the customer-service message screen. onCreate sets the layout, and init titles the action
 * bar and looks up the contact, phone, message and reply-list views into fields. Nothing here
 * fills those views with data or gives the reply list an adapter.
 */
package com.example.daji.myapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import com.example.daji.myapplication.R;

/*
* 客服留言：客服联系人、电话、留言说明与回复列表
* */
public class MessageActivity extends PublicActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        init();
    }

    private void init() {
        super.settingActionBar("客服留言");
        tv_ac_help_people = (TextView) findViewById(R.id.tv_ac_help_people);
        tv_ac_help_phone = (TextView) findViewById(R.id.tv_ac_help_phone);
        tv_ac_help_message = (TextView) findViewById(R.id.tv_ac_help_message);
        lv_ac_message_reply = (ListView) findViewById(R.id.lv_ac_message_reply);
    }
}
