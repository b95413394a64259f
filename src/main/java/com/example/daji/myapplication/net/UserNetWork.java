/*
 * Sends account requests (registration, login, profile update, image upload and download, password
 * reset, phone check, count queries and updates, SMS code requests) and reports each outcome
 * through a listener. Each method rebuilds the inherited mMap, turns it into a parameter string
 * with appendParameter, wraps it in a MyNetWork request with a JSONObject listener, and adds it to
 * re. Most success paths reduce the reply to a boolean with MyDataConfig.judeCode or to a code
 * with ErrorInfoConfig.GetCode, while login and getCode pass the raw JSON text on. getLookNumber
 * and the two count updates read MyDataConfig.user, which must be set first, and getLookNumber
 * stores its result in MyDataConfig instead of calling back.
 */
package com.example.daji.myapplication.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.daji.myapplication.config.ErrorInfoConfig;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.UserLookNumber;
import com.example.daji.myapplication.entity.gr.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户网络请求类
 */

public class UserNetWork extends NetWork {


    /**
     * Shared by every judeCode-based reply on this instance; each reply overwrites it just before
     * its callback, so it only reflects the latest one.
     */
    private boolean jude = false;

    public UserNetWork(Context context) {
        super(context);
    }

    /**
     * 注册，返回结果码
     *
     * @param user
     * @param onCode
     */
    public void Register(User user, final OnCode onCode) {
        mMap = new HashMap<>();
        Gson gson = new Gson();
        // The whole User is serialized to one JSON string and sent under the single key register.
        mMap.put("register", gson.toJson(user));
        String per = super.appendParameter(MyDataConfig.url + "register", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "register", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "返回的数据:" + response.toString());
                // ErrorInfoConfig.GetCode extracts the result code from the reply and hands it to
                // the caller as a string.
                onCode.onCode(ErrorInfoConfig.GetCode(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                // On a transport error the same callback gets the fixed code "1604", so callers
                // handle success and failure through one code path.
                onCode.onCode("1604");
            }
        });
        re.add(myNetWork);
    }

    /**
     * 登陆
     *
     * @param username
     * @param password
     * @param onLogin
     */
    public void login(String username, String password, final OnLogin onLogin) {
        mMap = new HashMap<>();
        // Phone number and password are sent under the upper-case keys PHONENUMBER and PASSWORD.
        mMap.put("PHONENUMBER", username);
        mMap.put("PASSWORD", password);
        String per = super.appendParameter(MyDataConfig.url + "login", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "login", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "返回的数据:" + response.toString());
                // The raw reply text is passed on and parsing is left to the caller; null means
                // the request failed.
                onLogin.onLogin(response.toString().trim());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onLogin.onLogin(null);
            }
        });
        re.add(myNetWork);
    }


    /**
     * 更新用户信息
     *
     * @param jUser
     */
    public void updateUserInfo(User jUser, final OnJude onJude) {
        mMap = new HashMap<>();
        Gson gson = new Gson();
        // The profile travels as one JSON string under userinfo, and the request goes to the city
        // endpoint.
        mMap.put("userinfo", gson.toJson(jUser));
        String per = super.appendParameter(MyDataConfig.url + "city", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "city", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "返回的数据:" + response.toString());
                // judeCode turns the reply into true or false; the result is kept in jude and then
                // passed to the caller.
                jude = MyDataConfig.judeCode(response);
                onJude.onJude(jude);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onJude.onJude(false);
            }
        });
        re.add(myNetWork);
    }

    /**
     * 上传图片信息
     *
     * @param data
     * @param type
     * @param id
     * @param onJude
     */
    public void upImage(String data, String type, String id, final OnJude onJude) {
        mMap = new HashMap<>();
        // The image payload is sent as the caller gave it, with type and id alongside it in the
        // same map.
        mMap.put("img", data);
        mMap.put("type", type);
        mMap.put("id", id);
        String per = super.appendParameter(MyDataConfig.url + "upImage", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "upImage", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "返回的数据:" + response.toString());
                jude = MyDataConfig.judeCode(response);
                onJude.onJude(jude);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onJude.onJude(false);
            }
        });
        re.add(myNetWork);
    }

    /**
     * 下载图片
     *
     * @param name
     * @param onLoadImage
     */
    public void loadImage(String name, final OnLoadImage onLoadImage) {
        mMap = new HashMap<>();
        mMap.put("name", name);
        String per = super.appendParameter(MyDataConfig.url + "loadImage", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "loadImage", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "返回的数据:" + response.toString());
                try {
                    // isNull is true both when data is missing and when it is JSON null; either
                    // way the caller gets null.
                    if (!response.isNull("data")) {
                        // Base64's standard alphabet has '+' but no space, so each space is mapped
                        // back to '+' before decoding; "ab c" becomes "ab+c". NO_WRAP expects the
                        // text without line breaks.
                        byte[] bt = Base64.decode(response.getString("data").replace(' ', '+'), Base64.NO_WRAP);
                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // so the callback can also receive null on this path.
                        Bitmap bm = BitmapFactory.decodeByteArray(bt, 0, bt.length);
                        onLoadImage.onLoadImage(bm);
                    } else {
                        onLoadImage.onLoadImage(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onLoadImage.onLoadImage(null);
            }
        });
        re.add(myNetWork);
    }

    public void forGetPs(String ps, String phone, final OnJude onJude) {
        mMap = new HashMap<>();
        // The new password goes under PASSWORD and the phone number under phone.
        mMap.put("PASSWORD", ps);
        mMap.put("phone", phone);
        String per = super.appendParameter(MyDataConfig.url + "forgetps", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "forgetps", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "返回的数据:" + response.toString());
                jude = MyDataConfig.judeCode(response);
                onJude.onJude(jude);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onJude.onJude(false);
            }
        });
        re.add(myNetWork);
    }

    public void judePhone(String phone, final OnJude onJude) {
        mMap = new HashMap<>();
        // Only the phone number is sent; judeCode reduces the reply to the boolean given to the
        // caller.
        mMap.put("phone", phone);
        String per = super.appendParameter(MyDataConfig.url + "judephone", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "judephone", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "返回的数据:" + response.toString());
                jude = MyDataConfig.judeCode(response);
                onJude.onJude(jude);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onJude.onJude(false);
            }
        });
        re.add(myNetWork);
    }

    /**
     * Fetches two counts for the current user and stores them in MyDataConfig; there is no
     * listener, so callers read the static fields later.
     */
    public void getLookNumber(){
        mMap = new HashMap<>();
        // MyDataConfig.user must be non-null before this call, or getId throws here.
        mMap.put("id",MyDataConfig.user.getId());
        String per = super.appendParameter(MyDataConfig.url + "getTenderCount", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "getTenderCount", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "车货源条数:" + response.toString());

                Gson gson = new Gson();
                // A TypeToken of a non-generic class gives the same Type as UserLookNumber.class.
                Type type = new TypeToken<UserLookNumber>(){}.getType();
                UserLookNumber info = gson.fromJson(response.toString(),type);
                String car = info.getCarnumber();
                String bin = info.getLicensenumber();
                // Counts arrive as strings; Integer.valueOf turns "3" into 3 and throws
                // NumberFormatException for null or non-numeric text.
                int carnumber = Integer.valueOf(car);
                int  tendernumber = Integer.valueOf(bin);
                // carnumber comes from carnumber and tendernumber from licensenumber; both are
                // static fields, so the values outlive this object.
                MyDataConfig.carnumber = carnumber;
                MyDataConfig.tendernumber  = tendernumber;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure is only logged, and the stored counts keep their previous values.
                Log.i("info", "异常:" + error.toString());
            }
        });
        re.add(myNetWork);
    }

    public void UpCarCount(String car,final OnJude onJude){
        mMap = new HashMap<>();
        mMap.put("id",MyDataConfig.user.getId());
        // The count goes under bin, the same key UpBingCount uses; only the endpoint path tells
        // the two updates apart.
        mMap.put("bin", car);
        String per = super.appendParameter(MyDataConfig.url + "upCar", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "upCar", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "更新:" + response.toString());
                onJude.onJude(MyDataConfig.judeCode(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onJude.onJude(false);
            }
        });
        re.add(myNetWork);
    }

    /**
     * Same as UpCarCount, but posts to upBing; MyDataConfig.user must be set first.
     */
    public void UpBingCount(String bing,final OnJude onJude){
        mMap = new HashMap<>();
        mMap.put("id",MyDataConfig.user.getId());
        mMap.put("bin", bing);
        String per = super.appendParameter(MyDataConfig.url + "upBing", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "upBing", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "更新:" + response.toString());
                onJude.onJude(MyDataConfig.judeCode(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onJude.onJude(false);
            }
        });
        re.add(myNetWork);
    }


    /**
     * 获取短信验证码
     *
     * @param onGetCode
     */
    public void getCode(String phone, String type, final OnGetCode onGetCode) {
        mMap = new HashMap<>();
        // The phone goes under phoneNum and the caller's type string is sent unchanged.
        mMap.put("phoneNum", phone);
        mMap.put("type", type);
        String per = super.appendParameter(MyDataConfig.url + "getCode", mMap);
        myNetWork = new MyNetWork(MyDataConfig.url + "getCode", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "验证码返回的数据:" + response.toString());

                // The raw reply text goes to the caller, which must extract the code itself; null
                // signals a failed request.
                onGetCode.onGetCode(response.toString().trim());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onGetCode.onGetCode(null);
            }
        });
        re.add(myNetWork);

    }


    /**
     * Gets the decoded Bitmap, or null when the reply has no image data, the bytes do not decode,
     * or the request failed.
     */
    public interface OnLoadImage {
        void onLoadImage(Bitmap bitmap);
    }

    /**
     * Gets the trimmed login reply as JSON text, or null on a request error.
     */
    public interface OnLogin {
        void onLogin(String response);
    }


    public interface OnGetCode {
        void onGetCode(String response);
    }
}
