/*
 * Holds the app's process-wide state as static fields that other classes read and write directly:
 * the server base URL, paging bounds, input-validation patterns, search defaults, cached lists,
 * the logged-in user and shared network helpers. Its helpers read province data from JSON assets,
 * interpret a response's "code" field, and check whether the current user is fully authenticated.
 * They also log in again from saved credentials and answer device questions such as permissions,
 * installed apps, network presence and whether a list is scrolled to the bottom. Values live as
 * long as the process.
 */
package com.example.daji.myapplication.config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.example.daji.myapplication.entity.Data;
import com.example.daji.myapplication.entity.IndexPrice;
import com.example.daji.myapplication.entity.Province;
import com.example.daji.myapplication.entity.Station;
import com.example.daji.myapplication.entity.Tender;
import com.example.daji.myapplication.entity.gr.Enterprise;
import com.example.daji.myapplication.entity.gr.MyCar;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.GpsNetWork;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.net.TypeNetWork;
import com.example.daji.myapplication.net.UserNetWork;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDataConfig {

    public static String url = "http://www.freight.example/";

    /**
     * Start and end bounds for paged list requests, one pair per list; the car list starts with a
     * window of 10 and the others with 15.
     */
    public static int count_expert_start=0;
    public static int count_expert_end=15;

    public static int count_car_start=0;
    public static int count_car_end=10;

    public static int count_truck_start=0;
    public static int count_truck_end=15;

    public static int count_lever_start=0;
    public static int count_lever_end=15;

    //手机号格式
    public static String num="[1][37458]\\d{9}";

    //邮箱格式
    public static String e_mail="^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";

    //身份证15位
    public static String id_card15="^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";

    //身份证18位
    public static String id_card18="^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";

    //车牌
    public static String carnumRegex="^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Za-z]{1}[A-Za-z]{1}[警京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{0,1}[A-Za-z0-9]{4}[A-Za-z0-9挂学警港澳]{1}$";

   //默认各类搜索条件
    public static String  pr_out="全国";
    /**
     * Origin and destination filters for province, city and county all start at the nationwide
     * value.
     */
    public static String  ci_out="全国";
    public static String  count_out="全国";
    public static String  pr_des="全国";
    public static String  ci_des="全国";
    public static String  count_des="全国";
    //车长类别
    public static String[] carlengthtype={" 1.8 ","2.7","3.8","4.2","5","6.2","6.8","7.8","8.2","9.6","12.5","13","15","16","17.5","19","19.5","20","21","其他"};
    //竞标类别
    public static String[] tendertype={"招标广告","设备采购"};
    //竞标行业
    public static String[] tenderis={"电子商务","家具行业","食品","机械","医药","家电","餐饮","电子","化工","建材","钢铁","日化","保健品","粮油","种植业",
            "办公用品","体育用品","广告","服装","农业","汽车","电力","仪器","印刷","包装","轻工","配件","通信","其它"};


    //零担直达专线
    public static List<ExpertLine> expertLines = new ArrayList<>();

    //货车找货
    public static List<CarSource> carSources = new ArrayList<>();

    //车源
    public static List<TruckSource> truckSources = new ArrayList<>();

    //企业黄页
    public static List<Enterprise> mEnterprises = new ArrayList<>();

    //货源
    public static List<RailwayGoods> railwayGoods = new ArrayList<>();

    //车辆通讯录
    public static List<MyCar> myCarList = new ArrayList<>();

    //车牌
    public static List<String> myCarCodes = new ArrayList<>();

    //车类别
    public static List<String> mCarTypes = new ArrayList<>();

    //车类别
    public static List<String> mCarTruckTypes = new ArrayList<>();

    //半挂车类别
    public static List<String> mTruckType = new ArrayList<>();

    public static List<String> mTransportType = new ArrayList<>();


    public static List<String> mUserType = new ArrayList<>();


    //人员通讯录
    public static List<User> mUser = new ArrayList<>();

    //加油站
    public static List<Station> stations = new ArrayList<>();

    //竞标
    public static List<Tender> tenders = new ArrayList<>();

    //物价指数
    public static List<IndexPrice> prices = new ArrayList<>();


    //经纬度
    public static GpsNetWork gpsNetWork;

    //用户
    public static User user = null;

    //获取车辆数据
    public static int carnumber = 0;

    //获取竞标数据
    public static int tendernumber = 0;

    //判断是否跟新数据
    public static boolean updateStatus = false;

    //现在时间
    public static SimpleDateFormat CurrentTime = new SimpleDateFormat("yyyy-MM-dd");

    //物流配货p货运信息网络交互对象
    public static PhNetWork phNetWork;

    //个人工具网络交互对象
    public static TypeNetWork typeNetWork;

    //跟新选择项信息
    public static String[] str = {"更新", "删除"};

    //注册返回id,用于注册后获取用户信息
    public static String id = null;

    //验证码
    public static String verifyCode = null;

    //验证码发往的手机号，只有这个号码能用该验证码
    public static String verifyPhone = null;

    //用户登录，网络交互对象,适配器
    public static UserNetWork mUserNetWork;


    //选择地址数据集合
    public static List<Province> provinceList = null;

    //车货选择地址
    public static String carOutProvince = "";

    /**
     * Empty until the user picks an address for the car-goods search.
     */
    public static String carOutCity = "";

    public static String carOutCountry = "";

    public static String carDesProvince = "";

    public static String carDesCity = "";

    public static String carDesCountry = "";

    //车源选择地址
    public static String truckOutProvince = "";

    /**
     * Empty until the user picks an address for the truck-source search.
     */
    public static String truckOutCity = "";

    public static String truckOutCountry = "";

    public static String truckDesProvince = "";

    public static String truckDesCity = "";

    public static String truckDesCountry = "";

    //零担选择地址
    public static String expertOutProvince = "";

    /**
     * Empty until the user picks an address for the less-than-truckload line search.
     */
    public static String expertOutCity = "";

    public static String expertOutCountry = "";

    public static String expertDesProvince = "";

    public static String expertDesCity = "";

    public static String expertDesCountry = "";

    //指示查询页数
    public static int pageNum = 0;

    //车找货搜索
    public static String carType = "out";

    //车源搜索
    public static String truckType = "out";

    //零担直达搜索
    public static String expertType = "out";

    //指示列表选择位置
    public static int num1 = 0, num2 = 0, num3 = 0;

    //记录点击次数
    public static List<String> list1 = new ArrayList<>();
    public static List<String> list2 = new ArrayList<>();
    public static List<String> list3 = new ArrayList<>();

    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns the cached province list once it is loaded; otherwise reads city.json from the
     * assets as GB2312, joins its lines, parses them with Gson into Data and caches getCitylist().
     * An IOException returns null and leaves the cache empty, so the next call reads the file
     * again.
     */
    public static List<Province> MyReadJson(Context context){
        if(provinceList!=null){
            return provinceList;
        }else {
            StringBuffer stringBuilder= new StringBuffer();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("city.json"),"gb2312"))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are joined without separators, which keeps JSON intact because line
                    // breaks there are only whitespace.
                    stringBuilder.append(line);
                }
                Gson gson =new Gson();
                Data data = gson.fromJson(stringBuilder.toString(),Data.class);
                provinceList =data.getCitylist();
                return provinceList;
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("info","数据异常");
                return null;
            }
        }
    }

    /**
     * Same parsing as MyReadJson but for allcity.json and without caching: every call reads and
     * parses the file again.
     */
    public static List<Province> MyReadCityJson(Context context){
            StringBuffer stringBuilder= new StringBuffer();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("allcity.json"),"gb2312"))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                Gson gson =new Gson();
                Data data = gson.fromJson(stringBuilder.toString(),Data.class);
                return data.getCitylist();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("info","数据异常");
                return null;
            }

    }

    //判断返回登陆状态，智能车货
    public static boolean judeCode(JSONObject jsonObject){
        try {
            // Only "1" returns true; "0", any other value, or a missing or non-string code all
            // return false.
            String mCode=jsonObject.getString("code");
            if (mCode.equals("1")){
                return true;
            }
            if (mCode.equals("0")){
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    //判断是否认证
    public static boolean AuthenticationStatus(Context context){
        // Every member type needs getAuthentication_goods() equal to "2". "车主" also needs the
        // driver flag, and any type other than "货主" and "车主" also needs the company flag. For
        // example, a "车主" with goods "2" and driver "1" gets false.
        if (MyDataConfig.user!=null){
            if (MyDataConfig.user.getType_member_id().equals("货主")){
                if (MyDataConfig.user.getAuthentication_goods().equals("2")){
                    return true;
                }else {
                    return false;
                }
            }else if (user.getType_member_id().equals("车主")){
                if (MyDataConfig.user.getAuthentication_goods().equals("2")&&MyDataConfig.user.getAuthentication_driver().equals("2")){
                    return true;
                }else {
                    return false;
                }
            }else {
                if (MyDataConfig.user.getAuthentication_goods().equals("2")&&MyDataConfig.user.getAuthentication_company().equals("2")){
                    return true;
                }else {
                    return false;
                }
            }
        }else {
            return false;
        }
    }


    /**
     * Logs in again with the phone and password saved in the "user" preferences and reports
     * through onUser: a parsed User on success, null otherwise. It does not assign
     * MyDataConfig.user; the callback decides that.
     */
    public static void localLogin(final Context context, final OnUser onUser){
        if(mUserNetWork==null){
            mUserNetWork=new UserNetWork(context);
        }
        SharedPreferences mShare=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String password=mShare.getString("password",null);
        String phone=mShare.getString("phone",null);
        // Without both saved values no request is made and the callback gets null at once.
        if (phone!=null&&password!=null){
            mUserNetWork.login(phone, password, new UserNetWork.OnLogin() {
                @Override
                public void onLogin(String res) {
                    // Key for the error message when the reply is null or is not valid JSON.
                    String code="9999";
                    JSONObject jsonObject = null;
                    if (res!=null){
                        try {
                            jsonObject=new JSONObject(res);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, ErrorInfoConfig.GetErrorInfo(context,code), Toast.LENGTH_SHORT).show();
                            onUser.onUser(null);
                            return;
                        }

                        // Any reply text containing "code" is handled as an error reply; only a
                        // reply without it is parsed as a User.
                        if (res.contains("code")){
                            code=ErrorInfoConfig.GetCode(jsonObject);
                            Toast.makeText(context, ErrorInfoConfig.GetErrorInfo(context,code), Toast.LENGTH_SHORT).show();
                            onUser.onUser(null);
                        }else {
                            Gson gson=new Gson();
                            User user=gson.fromJson(jsonObject.toString().trim(),User.class);
                            onUser.onUser(user);
                        }
                    }else {
                        Toast.makeText(context, ErrorInfoConfig.GetErrorInfo(context,code), Toast.LENGTH_SHORT).show();
                        onUser.onUser(null);
                    }
                }
            });
        }else {
            onUser.onUser(null);
        }


    }

    public interface OnUser{
        void onUser(User user);
    }

    public static void showLoginDialog(Activity context){


    }



    /**
     * Builds a new formatter on each call and returns the current local time as 19 characters
     * shaped yyyy-MM-dd HH:mm:ss.
     */
    public static String refFormatNowDate(){
        Date nowTime=new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdFormatter.format(nowTime);
    }

    /**
     * Casts context to Activity, so callers must pass an Activity. Each missing permission is
     * requested separately with request code 0, so the result callback cannot tell the two
     * requests apart by code.
     */
    public static void checkPlace(Context context){
        //GPS定位权限管理
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }else {
            Log.i("info","取得权限");
        }
        //网络管理权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_WIFI_STATE}, 0);
        }else {
            Log.i("info","取得权限");
        }
    }

    /**
     * Scans the installed packages for one exact package name and returns true on the first match;
     * a null list or no match gives false.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns an int, not a boolean: 1 when an active network exists and -1 when none does.
     */
    public static int isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null ? 1 : -1;
    }
    
    /**
     * True when the visible extent plus the scroll offset reaches the total range. For example,
     * range 2000, extent 800 and offset 1200 give 2000 >= 2000, so the result is true; a null view
     * gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView){
        if (recyclerView==null){
            return false;
        }
        if (recyclerView.computeVerticalScrollExtent()+recyclerView.computeVerticalScrollOffset()
                >=recyclerView.computeVerticalScrollRange()){
            return true;
        }
        return false;
    }

}
