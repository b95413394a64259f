/*
 * Logs a user in. A captcha generated locally by CodeUtils is drawn into an image and must be
 * typed back before any credentials go through the shared UserNetWork. A reply whose text contains
 * "code" is mapped to an error message through ErrorInfoConfig. Any other reply is parsed by Gson
 * into a User, whose phone and password are written to the "user" SharedPreferences. That User is
 * then stored in MyDataConfig.user and returned to the caller under result code 1. Two text links
 * open the forget-password and register screens.
 */
package com.example.daji.myapplication.activity.gr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.ErrorInfoConfig;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.UserNetWork;
import com.example.daji.myapplication.util.CodeUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends PublicActivity {


    private TextView tv_code;
    /**
     * Text of the captcha currently shown. It is replaced together with the image on each tap, so
     * the two always agree.
     */
    private String code;
    private ImageView imageview_code;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_login);
        init();

    }

    private void init(){

        super.settingActionBar("登录");
        if(MyDataConfig.mUserNetWork==null){
            MyDataConfig.mUserNetWork=new UserNetWork(this);
        }

        ////////////用户注册按钮
        tv_ac_login_register=(TextView)findViewById(R.id.tv_ac_login_register);
        tv_ac_login_forget_password=(TextView)findViewById(R.id.tv_ac_login_forget_password);
        et_ac_login_user=(EditText)findViewById(R.id.et_ac_login_user);
        et_ac_login_password=(EditText)findViewById(R.id.et_ac_login_password);
        bt_ac_login=(Button)findViewById(R.id.bt_ac_login);

        //获取验证码
        imageview_code=(ImageView)findViewById(R.id.imageViewCode);
        tv_code=(TextView)findViewById(R.id.et_ac_login_code);
        // The first captcha is created before any click can reach login(), so code is never null
        // there.
        code=CodeUtils.getInstance().createCode();
        imageview_code.setImageBitmap(CodeUtils.getInstance().createBitmap(code));
        imageview_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image makes a new captcha and redraws it, so a hard-to-read code can
                // be swapped.
                code=CodeUtils.getInstance().createCode();
                imageview_code.setImageBitmap(CodeUtils.getInstance().createBitmap(code));
            }
        });

        bt_ac_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               login();
            }
        });

        tv_ac_login_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,ForgetPwActivity.class));
            }
        });

        tv_ac_login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
            }
        });
    }

    private void login() {
        String username =et_ac_login_user.getText().toString();
        String password = et_ac_login_password.getText().toString();
        String code_input=tv_code.getText().toString();
        // The captcha is checked first, so a wrong entry never reaches the empty-field check or
        // the network. The comparison ignores case, so "aB3d" matches "AB3D".
        if(!code.equalsIgnoreCase(code_input)) {
            Toast.makeText(this,"验证码输入错误",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only whitespace-only input counts as empty; the untrimmed username and password are what
        // get sent.
        if (username.trim().equals("") || password.trim().equals("")) {
            Toast.makeText(this,"输入框不能为空",Toast.LENGTH_SHORT).show();
        } else {
            MyDataConfig.mUserNetWork.login(username, password,new UserNetWork.OnLogin() {
                @Override
                public void onLogin(String res) {
                    // This local shadows the captcha field inside the callback and holds the error
                    // code shown on failures.
                    String code="9999";
                    if(res!=null){
                        JSONObject obj = null;
                        // A reply that is not JSON shows the error for "9999" and stops there.
                        try {
                            obj = new JSONObject(res);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this,ErrorInfoConfig.GetErrorInfo(LoginActivity.this,code),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Errors are detected by a substring test on the raw reply, so any reply
                        // containing "code" anywhere takes the error branch. In that branch
                        // ErrorInfoConfig.GetCode extracts the code from the parsed object.
                        if(res.contains("code")){
                            code = ErrorInfoConfig.GetCode(obj);
                            Toast.makeText(LoginActivity.this,ErrorInfoConfig.GetErrorInfo(LoginActivity.this,code),Toast.LENGTH_SHORT).show();
                        }else {

                            Gson gson=new Gson();
                            // Gson fills a User from the reply's JSON fields.
                            User user=gson.fromJson(obj.toString().trim(), User.class);

                            SharedPreferences mySharedPreferences = getSharedPreferences("user",
                                    //指定操作模式 MODE_PRIVATE指的是只能被当前程序读写 。
                                    MODE_PRIVATE);
                            //实例化 SharedPreferences.Editor 对象
                            SharedPreferences.Editor editor = mySharedPreferences.edit();
                            //用putString的方法保存数据
                            editor.putString("phone", user.getPhonenumber());
                            editor.putString("password", user.getPassword());

                            // 提交当前数据
                            editor.commit();
                            // MyDataConfig.user gives other screens the logged-in user without
                            // going through the intent.
                            MyDataConfig.user=user;
                            Intent mInten=new Intent();
                            // putExtra accepts the User directly, which the compiler allows only
                            // for a Serializable or Parcelable type.
                            mInten.putExtra("user",user);
                            // Result code 1 with the "user" extra lets an activity that started
                            // this one for a result read the logged-in user.
                            setResult(1,mInten);
                            finish();
                            Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(LoginActivity.this,ErrorInfoConfig.GetErrorInfo(LoginActivity.this,code),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    
 }
