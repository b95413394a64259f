/*
 * Shows the details of one Enterprise passed in the starting Intent. onCreate inflates the layout
 * and then calls init. init looks up the text views, fills them from the Enterprise and makes the
 * link address open in a browser when tapped.
 */
package com.example.daji.myapplication.activity.wl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.entity.gr.Enterprise;

public class WlWithInfoActivity extends PublicActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wl_with_info);
        init();
    }

    public void init() {
        // The caller must put a Serializable Enterprise under the key "mEnterprises". It is used
        // without a null check, so a missing extra fails at the first getter call below.
        final Enterprise mEnterprises = (Enterprise) getIntent().getSerializableExtra("mEnterprises");
        tv_ac_wl_with_info_time = (TextView) findViewById(R.id.tv_ac_wl_with_info_time);
        tv_ac_wl_with_info_content = (TextView) findViewById(R.id.tv_ac_wl_with_info_content);
        tv_ac_wl_with_info_link_address = (TextView) findViewById(R.id.tv_ac_wl_with_info_link_address);
        tv_ac_wl_with_info_name = (TextView) findViewById(R.id.tv_ac_wl_with_info_name);
        tv_ac_wl_with_info_location = (TextView) findViewById(R.id.tv_ac_wl_with_info_location);
        tv_ac_wl_with_info_link_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent action = new Intent();
                action.setAction("android.intent.action.VIEW");
                action.addCategory("android.intent.category.BROWSABLE");
                action.setData(Uri.parse("http://" + tv_ac_wl_with_info_link_address.getText().toString()));
                action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(action);

            }
        });
        super.settingActionBar("企业详情");
        // Wrapping the address in <u> tags underlines it so it reads as a link; the tags
        // themselves are not part of the text.
        tv_ac_wl_with_info_link_address.setText(Html.fromHtml("<u>" +
                mEnterprises.getLink_address() +
                "</u>"));
        tv_ac_wl_with_info_content.setText(mEnterprises.getContent());
        // The creation time is appended straight after the "发布时间" label, with no separator between
        // them.
        tv_ac_wl_with_info_time.setText("发布时间" + mEnterprises.getCreate_time());
        tv_ac_wl_with_info_name.setText(mEnterprises.getName());
        tv_ac_wl_with_info_location.setText(mEnterprises.getAddress());
    }

}
