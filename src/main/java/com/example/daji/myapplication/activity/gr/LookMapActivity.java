/*
 * Collects a destination and an optional start point, then opens Map with them. Each point is
 * chosen in SelectCity and comes back as a Tip under the "city" extra; request code 1 fills the
 * destination and request code 2 fills the start. The chosen names are shown in the two TextViews,
 * and the tips are passed to Map under "des_tip" and "out_tip".
 */
package com.example.daji.myapplication.activity.gr;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.help.Tip;
import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;

/**
 * 查看地图的Activity
 */

public class LookMapActivity extends PublicActivity {


    /**
     * Both tips stay null until SelectCity returns. outTip may stay null, and Map then routes from
     * the device's own location.
     */
    private Tip desTip=null;
    private Tip outTip=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_map);
        init();
    }

    private void init(){
        super.settingActionBar("查看地图");
        tv_ac_look_map_location=(TextView)findViewById(R.id.tv_ac_look_map_location);
        tv_ac_look_map_des=(TextView)findViewById(R.id.tv_ac_look_map_des);
        bt_ac_look_map=(Button)findViewById(R.id.bt_ac_look_map);

        bt_ac_look_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the destination is required; a null outTip is passed on as it is.
                if(desTip!=null){
                    Intent intent =new Intent(LookMapActivity.this,Map.class);
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("out_tip",outTip);
                    bundle.putParcelable("des_tip",desTip);
                    //传送数据
                    intent.putExtras(bundle);
                    startActivity(intent);

                }else{
                    Toast.makeText(LookMapActivity.this,"请选择目的地",Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_ac_look_map_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LookMapActivity.this,SelectCity.class);
                // Request code 1 marks this result as the destination in onActivityResult.
                startActivityForResult(intent,1);
            }
        });

        tv_ac_look_map_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LookMapActivity.this,SelectCity.class);
                // Request code 2 marks this result as the start point.
                startActivityForResult(intent,2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data means nothing was returned, so the earlier choices are kept.
        if(data!=null){
            if(requestCode==1){
                Toast.makeText(this,"目的地",Toast.LENGTH_SHORT).show();
                desTip=data.getExtras().getParcelable("city");
            }
            if(requestCode==2){
                Toast.makeText(this,"出发地",Toast.LENGTH_SHORT).show();
                outTip=data.getExtras().getParcelable("city");

            }

            // Both labels are refreshed on every result, so they always show the stored tips.
            if(desTip!=null){
                tv_ac_look_map_des.setText(desTip.getName());
            }
            if(outTip!=null)
            tv_ac_look_map_location.setText(outTip.getName());
        }

    }
}
