/*
 * Password change screen: the user types the new password twice, and when both match, savePs sends
 * it to the shared UserNetWork together with the phone number saved in the "user" preferences. On
 * a positive reply the new password is also written back to those preferences and the screen
 * closes. On a negative reply, or when the two entries differ, a toast explains the failure.
 */
package com.example.daji.myapplication.activity.gr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPwActivity extends PublicActivity {
    private Button bt_ac_forget_send_ps = null;
    private EditText et_ac_forget_phone = null;
    private EditText et_ac_forget_ps = null;

    private TimerTask timerTask = null;//验证码时时任务
    private Timer timer = null;//验证码定时器
    private int count = 60;//60秒后重新发查
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pw);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer != null){
            if(timerTask != null){
                timer.cancel();
            }
        }
    }

    private void init(){
        bt_ac_forget_send_ps = (Button)findViewById(R.id.bt_ac_forget_send_ps);
        et_ac_forget_phone = (EditText)findViewById(R.id.et_ac_forget_phone);
        et_ac_forget_ps = (EditText)findViewById(R.id.et_ac_forget_ps);
        // Created here only when no other screen has set the shared instance yet.
        if(MyDataConfig.mUserNetWork == null){
            MyDataConfig.mUserNetWork = new UserNetWork(this);
        }
        bt_ac_forget_send_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePs();
            }
        });
        super.settingActionBar("修改密码");
    }

    private void savePs(){
        // Despite its id, this first field holds the new password; both values are trimmed, so
        // surrounding spaces never reach the server.
        String password1 = et_ac_forget_phone.getText().toString().trim();
        String password2 = et_ac_forget_ps.getText().toString().trim();
        SharedPreferences sharedPreferences = getSharedPreferences("user",MODE_PRIVATE);
        // Defaults to an empty string when nothing was saved under "phone", and that value is sent
        // to the server as it is.
        String phone = sharedPreferences.getString("phone","");
        if(password1.equals(password2)){
            MyDataConfig.mUserNetWork.forGetPs(password2, phone, new NetWork.OnJude() {
                @Override
                public void onJude(boolean jude) {
                    if(jude){
                        // commit() writes synchronously before finish(), so the stored password
                        // already matches the new one when the screen closes.
                        sharedPreferences.edit().putString("password", password2).commit();
                        Toast.makeText(ResetPwActivity.this,"修改密码成功",Toast.LENGTH_LONG).show();
                        finish();
                    }else {
                        Toast.makeText(ResetPwActivity.this,"修改密码失败请检查网络",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }else {
            Toast.makeText(ResetPwActivity.this,"两次密码输入不相同",Toast.LENGTH_LONG).show();
        }
    }

}
