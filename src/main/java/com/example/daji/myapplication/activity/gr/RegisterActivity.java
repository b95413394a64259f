/*
 * Registration screen that collects a phone number, SMS verification code, password twice, an
 * invite code and a member type, then sends a User to the server through the shared UserNetWork.
 * init wires the views and fills the member-type spinner from the static MyDataConfig.mUserType
 * list, fetching it through TypeNetWork when that list is empty. It also sets up a countdown for
 * the send-code button. getCode must run first, because its reply stores the expected code and the
 * phone it was sent to in MyDataConfig, and sendUserInfo compares the form against both. A Timer
 * ticks once a second into a main-thread Handler that updates the button, and onDestroy cancels a
 * running countdown.
 */
package com.example.daji.myapplication.activity.gr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.ErrorInfoConfig;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.gr.UserType;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.TypeNetWork;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends PublicActivity {
    private Spinner sp_ac_register_type = null;
    private TextView tv_ac_register_where = null;
    private TimerTask timerTask = null;//验证码时时任务
    private Timer timer = null;//验证码定时器
    /**
     * Decremented on the timer thread on each tick and reset to 120 by the handler when it reaches
     * zero.
     */
    private int count = 120;//120秒后重新发送
    private Button bt_ac_register_send_sms = null;//发送验证码
    private EditText et_ac_register_phone = null; //手机号码
    private EditText et_ac_register_password = null;

    /**
     * sendUserInfo copies its text into the User with no check, so an empty value is sent as it
     * is.
     */
    private EditText rg_yaoqingma = null;
    private EditText et_ac_register_password_r = null;
    private EditText et_ac_register_code = null;
    private Button bt_ac_register = null;//注册
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only while a countdown is running, so no tick posts to the handler after the
        // screen is gone; when a countdown ends, the handler has already nulled both fields and
        // this is skipped.
        if(timer != null){
            if(timerTask != null){
                timer.cancel();
            }
        }
    }

    @Override
    public void settingActionBar(String title) {
        super.settingActionBar(title);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void init(){
        // Both network helpers are static in MyDataConfig and created lazily with this activity,
        // so other screens reuse whichever instance exists first.
        if(MyDataConfig.typeNetWork == null){
            MyDataConfig.typeNetWork = new TypeNetWork(this);
        }
        if(MyDataConfig.mUserNetWork == null){
            MyDataConfig.mUserNetWork = new UserNetWork(this);
        }
        sp_ac_register_type = (Spinner)findViewById(R.id.sp_ac_register_type);
        tv_ac_register_where = (TextView)findViewById(R.id.tv_ac_register_where);
        // Opens the registration notice page in the device browser; FLAG_ACTIVITY_NEW_TASK lets
        // the browser start in its own task.
        tv_ac_register_where.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri url = Uri.parse("http://www.example-platform.example/register/readme.xhtml");
                intent.setData( url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // mUserType is a static list that outlives this activity, so the server is queried only
        // while it is still empty.
        if(MyDataConfig.mUserType.size() > 0){
            ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(RegisterActivity.this,
                    android.R.layout.simple_list_item_1, MyDataConfig.mUserType);
            sp_ac_register_type.setAdapter(myAdapter);
        }else {
            MyDataConfig.typeNetWork.getUType(new TypeNetWork.OnUserType() {
                @Override
                public void onUserType(List<UserType> list) {
                    // Null and empty replies both show the failure toast, yet the adapter is still
                    // set below, possibly on an empty list; getSelectedItem then returns null and
                    // sendUserInfo stops with the same toast.
                    if(list == null){
                        Toast.makeText(RegisterActivity.this,"会员类型数据获取失败,请检查网络",Toast.LENGTH_SHORT).show();
                    }else {
                        if(list.size() > 0){
                            for(int i = 0; i < list.size();i++){
                                MyDataConfig.mUserType.add(list.get(i).getName());
                            }
                        }else {
                            Toast.makeText(RegisterActivity.this,"会员类型数据获取失败,请检查网络",Toast.LENGTH_SHORT).show();
                        }
                    }
                    ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(RegisterActivity.this,
                            android.R.layout.simple_list_item_1, MyDataConfig.mUserType);
                    sp_ac_register_type.setAdapter(myAdapter);
                }
            });
        }

        // Created in init on the main thread, so the no-argument Handler binds to the main looper
        // and may touch the button; the message content is ignored and only count matters.
        // Example: the first tick shows 119s, and 119 ticks later count is 0, so the button is
        // re-enabled and the timer is torn down.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(count != 0){
                    bt_ac_register_send_sms.setEnabled(false);
                    bt_ac_register_send_sms.setText("重新发送" + count + "s");
                }else {
                    count = 120;
                    bt_ac_register_send_sms.setEnabled(true);
                    timer.cancel();
                    timer = null;
                    timerTask = null;
                    bt_ac_register_send_sms.setText("重新发送");
                }
            }
        };
        super.settingActionBar("注册");
        bt_ac_register_send_sms = (Button)findViewById(R.id.bt_ac_register_send_sms);
        bt_ac_register_send_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCode returns true as soon as the phone format is valid, before the server
                // answers, so the countdown starts even when the code request later fails.
                if(!getCode()){
                    return;
                }
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        count--;
                        handler.sendEmptyMessage(1);
                    }
                };
                timer = new Timer();
                // A delay of 0 with a period of 1000 ms makes the first tick fire at once, then
                // once per second.
                timer.schedule(timerTask, 0, 1000);
            }
        });

        et_ac_register_phone = (EditText)findViewById(R.id.et_ac_register_phone);
        et_ac_register_password = (EditText)findViewById(R.id.et_ac_register_password);
        et_ac_register_password_r = (EditText)findViewById(R.id.et_ac_register_password_r);
        et_ac_register_code = (EditText)findViewById(R.id.et_ac_register_code);
        rg_yaoqingma = (EditText)findViewById(R.id.rg_yaoqingma);

        bt_ac_register = (Button)findViewById(R.id.bt_ac_register);
        bt_ac_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUserInfo();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. The order is:
     * phone format, a stored code, code and phone equal to those saved by getCode, both passwords
     * equal, non-blank phone and password, a trimmed password of at least six characters, then a
     * selected member type.
     */
    private void sendUserInfo(){

        User user = new User();
        final String username = et_ac_register_phone.getText().toString();
        String yaoqingma = rg_yaoqingma.getText().toString();
        final String password = et_ac_register_password.getText().toString();
        String password_r = et_ac_register_password_r.getText().toString();
        String code = et_ac_register_code.getText().toString();
        Log.i("info","用户名:" + username);
        if(isPhone(username)){
            if(MyDataConfig.verifyCode != null){
                // Comparing the phone as well means a code fetched for one number cannot register
                // a different number.
                if(code.equals(MyDataConfig.verifyCode) && username.equals(MyDataConfig.verifyPhone)){
                    if(password.equals(password_r)){
                        if(!username.trim().equals("")){
                            if(!password.trim().equals("")){
                                if(password.trim().length() >= 6){
                                    if(sp_ac_register_type.getSelectedItem() == null){
                                        Toast.makeText(RegisterActivity.this,"会员类型数据获取失败,请检查网络",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The username is the last five digits of the millisecond
                                    // clock; for example, a timestamp ending in 98765 gives 98765.
                                    String timestamp = System.currentTimeMillis() + "";
                                    user.setYaoqingma(yaoqingma);
                                    user.setPassword(password);
                                    user.setPhonenumber(username);
                                    user.setUsername(timestamp.substring(timestamp.length() - 5,timestamp.length()));
                                    // The spinner holds member type names, so the name string goes
                                    // into type_member_id rather than an id.
                                    user.setType_member_id(sp_ac_register_type.getSelectedItem().toString());
                                    MyDataConfig.mUserNetWork.Register(user, new NetWork.OnCode() {
                                        @Override
                                        public void onCode(String code) {
                                            // ErrorInfoConfig turns the server code into a
                                            // message; only code 1621 closes the screen, and every
                                            // other code leaves the form open for another attempt.
                                            String msg = ErrorInfoConfig.GetErrorInfo(RegisterActivity.this,code);
                                            if(code.equals("1621")){
                                                Toast.makeText(RegisterActivity.this,msg,Toast.LENGTH_SHORT).show();
                                                finish();
                                            }else {
                                                Toast.makeText(RegisterActivity.this,msg,Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }else {
                                    Toast.makeText(RegisterActivity.this,"密码长度为6-10位",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(RegisterActivity.this,"用户名或密码不能为空",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(RegisterActivity.this,"用户名或密码不能为空",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(RegisterActivity.this,"两次密码输入不相同",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(RegisterActivity.this,"验证码不正确",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(RegisterActivity.this,"验证码不正确",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(RegisterActivity.this,"手机号码格式错误",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取验证码
     */
    private boolean getCode(){
        // Validates the phone and asks the server for a code of type "reg"; the return value says
        // whether the request was sent, not whether it succeeded.
        final String phoneNum = et_ac_register_phone.getText().toString();
        if(isPhone(phoneNum)){
            MyDataConfig.mUserNetWork.getCode(phoneNum, "reg", new UserNetWork.OnGetCode() {
                @Override
                public void onGetCode(String res) {
                    // Default code handed to ErrorInfoConfig when the reply is null or is not
                    // valid JSON.
                    String code = "9999";
                    if(res != null){
                        try {
                            JSONObject obj = new JSONObject(res);
                            // Only a respCode longer than five characters is kept as the expected
                            // code, together with the phone it was requested for; a shorter one
                            // shows a failure toast and leaves any earlier stored code in place.
                            if(obj.has("respCode") && obj.getString("respCode").length() > 5){
                                MyDataConfig.verifyCode = obj.getString("respCode");
                                MyDataConfig.verifyPhone = phoneNum;
                            }else {
                                Toast.makeText(RegisterActivity.this,"获取验证码失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(RegisterActivity.this,ErrorInfoConfig.GetErrorInfo(RegisterActivity.this,code),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(RegisterActivity.this,ErrorInfoConfig.GetErrorInfo(RegisterActivity.this,code),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            Toast.makeText(RegisterActivity.this,"手机号码格式错误",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 判断手机号码是否合法
     */
    public static boolean isPhone(String inputText) {
        // matches() requires the whole input to fit the MyDataConfig.num pattern, not just part of
        // it; the pattern is compiled again on every call.
        Pattern p = Pattern.compile(MyDataConfig.num);
        Matcher m = p.matcher(inputText);
        return m.matches();
    }
}
