/*
 * Lets a user reset a password with an SMS code. The send button checks the phone number against
 * MyDataConfig.num, asks the shared UserNetWork for a code, and starts a countdown that ticks once
 * a second and keeps the button disabled. The server's code is stored in MyDataConfig.verifyCode,
 * together with the phone it was sent to. The save button calls forGetPs only when the typed code
 * and the typed phone both match those stored values. The timer thread only decrements count and
 * posts a message, and the Handler does every widget update and tears the timer down at zero.
 */
package com.example.daji.myapplication.activity.gr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.ErrorInfoConfig;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwActivity extends PublicActivity{

    /**
     * Seconds left in the resend countdown. It is decremented on the timer thread, read on the
     * Handler's thread, and set back to 120 when it reaches zero.
     */
    private int count=120;

    /**
     * Both fields are non-null only while a countdown runs; the Handler clears them after
     * cancelling the timer.
     */
    private TimerTask timerTask=null;
    private Timer  timer=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_pw);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so the task no longer posts messages to a Handler whose
        // buttons belong to a destroyed activity.
        if(timer!=null&&timerTask!=null){
            timer.cancel();
        }
    }

    private void init(){
        bt_ac_forget_send_sms=(Button)findViewById(R.id.bt_ac_forget_send_sms);
        bt_ac_forget_send_ps=(Button)findViewById(R.id.bt_ac_forget_send_ps);
        et_ac_forget_phone=(EditText)findViewById(R.id.et_ac_forget_phone);
        et_ac_forget_code=(EditText)findViewById(R.id.et_ac_forget_code);
        et_ac_forget_ps=(EditText)findViewById(R.id.et_ac_forget_ps);

        // The UserNetWork is shared through a static field and is created here only if no earlier
        // screen has created it.
        if(MyDataConfig.mUserNetWork==null){
            MyDataConfig.mUserNetWork=new UserNetWork(this);
        }

        // The Handler is built on the UI thread, so handleMessage may touch views. The first tick
        // runs at once and takes count from 120 to 119, so the label shows 119s; the 120th tick
        // brings count to 0 and takes the reset branch.
        final Handler handler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (count!=0)
                {
                    bt_ac_forget_send_sms.setEnabled(false);
                    bt_ac_forget_send_sms.setText("重新发送"+count+"s");
                }else {
                    // Resetting count and nulling the timer lets the next click start a fresh
                    // 120-second countdown.
                    count=120;
                    bt_ac_forget_send_sms.setEnabled(true);
                    timer.cancel();
                    timer=null;
                    timerTask = null;
                    bt_ac_forget_send_sms.setText("重新发送");
                }};
        };


        bt_ac_forget_send_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savePs();
            }
        });
        super.settingActionBar("忘记密码");
        
        bt_ac_forget_send_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No countdown starts for an invalid number. getCode returns true as soon as the
                // request is sent, so the countdown starts before the server has replied.
                if(!getCode()){
                    return;
                }
                timerTask = new TimerTask()
                {@Override
                public void run() {
                    count--;
                    handler.sendEmptyMessage(1);
                };
                };
                timer = new Timer();
                // A zero delay makes the first tick immediate, and the 1000 ms period sets one
                // tick per second.
                timer.schedule(timerTask, 0, 1000);
            }
        });

    }

    private void savePs(){
        String phone=et_ac_forget_phone.getText().toString().trim();
        String code=et_ac_forget_code.getText().toString().trim();
        String ps=et_ac_forget_ps.getText().toString().trim();

        // All three trimmed fields must be non-empty before the code is checked.
        if(phone.equals("")||code.equals("")||ps.equals("")){
            Toast.makeText(this,"输入内容不能为空",Toast.LENGTH_LONG).show();
        }else{
            // verifyCode stays null until a code has been received. The phone check makes sure the
            // code was issued for the number entered now.
            if(MyDataConfig.verifyCode!=null&&code.equals(MyDataConfig.verifyCode)&&phone.equals(MyDataConfig.verifyPhone)){
                MyDataConfig.mUserNetWork.forGetPs(ps, phone, new NetWork.OnJude() {
                    @Override
                    public void onJude(boolean jude) {
                        // On success the activity finishes, so the user lands back on the previous
                        // screen.
                        if(jude){
                            Toast.makeText(ForgetPwActivity.this,"修改密码成功请返回登陆界面",Toast.LENGTH_LONG).show();
                        finish();
                        }else{
                            Toast.makeText(ForgetPwActivity.this,"修改密码失败请检查网络",Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }else{
                Toast.makeText(ForgetPwActivity.this,"验证码不正确",Toast.LENGTH_SHORT).show();
            }
            
        }
    }


    private boolean getCode(){
        // The raw, untrimmed text is what gets matched and sent.
        final String phoneNum=et_ac_forget_phone.getText().toString();
        if(!isPhone(phoneNum)){
            Toast.makeText(this,"手机号码格式错误",Toast.LENGTH_SHORT).show();
            return false;
        }

        MyDataConfig.mUserNetWork.getCode(phoneNum,"pwd", new UserNetWork.OnGetCode() {
            @Override
            public void onGetCode(String res) {

                // This value is passed to ErrorInfoConfig.GetErrorInfo when the reply is null or
                // cannot be parsed.
                String code="9999";
                if(res!=null){

                    try {
                        JSONObject obj=new JSONObject(res);
                        // A respCode counts as a verification code only if it is longer than five
                        // characters. A six-character value is stored, and a five-character one
                        // leads to the failure toast.
                        if(obj.has("respCode")&&obj.getString("respCode").length()>5){
                            MyDataConfig.verifyCode=obj.getString("respCode");
                            // Keeps the phone from the request so savePs can tie the code to that
                            // number.
                            MyDataConfig.verifyPhone=phoneNum;
                        }else{
                            Toast.makeText(ForgetPwActivity.this,"获取验证码失败",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ForgetPwActivity.this, ErrorInfoConfig.GetErrorInfo(ForgetPwActivity.this,code),Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(ForgetPwActivity.this,ErrorInfoConfig.GetErrorInfo(ForgetPwActivity.this,code),Toast.LENGTH_SHORT).show();
                }
            }
        });
        return true;
    }

    /**
     * matches() requires the whole input to fit the pattern, so a match on only part of a longer
     * string fails. The pattern is compiled again on every call.
     */
    public static boolean isPhone(String inputText) {
        Pattern p =
                Pattern.compile(MyDataConfig.num);
        Matcher m = p.matcher(inputText);
        return m.matches();
    }


}
