/*
 * Runs the screen that publishes a road-freight listing. The user picks an origin and a
 * destination through a three-level province, city and district dialog, then chooses goods type,
 * vehicle type, vehicle length, weight and departure date; sendTruck checks these and sends them
 * through phNetWork. When started with the intent extra code 1, the form is prefilled from a
 * TruckSource passed under "car", and that listing's id is reused. Otherwise a logged-in user's
 * origin is filled from the reverse-geocoded device location. The out* and des* fields are written
 * by the prefill, the geocoding or the dialog, and are read by sendTruck.
 */
package com.example.daji.myapplication.activity.gr.truckmanag;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.City;
import com.example.daji.myapplication.entity.Country;
import com.example.daji.myapplication.entity.Province;
import com.example.daji.myapplication.entity.gr.CarType;
import com.example.daji.myapplication.entity.gr.TruckType;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.GpsNetWork;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.net.TypeNetWork;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the form state shared by init, showCityDialog, settingCity and sendTruck. outProvince and
 * desProvince stay null until each end of the route is set, and sendTruck checks this first.
 */
public class PublishTrucksActivity extends PublicActivity {

    /**
     * Year, month and day hold the date the picker opens on: today at first, then the last date
     * picked. month is zero-based, as Calendar and DatePicker both count months.
     */
    private Calendar calendar;
    private int Year;
    private int month,day;

    private ArrayAdapter arrayAdapterTruck;
    private ArrayAdapter arrayAdapterCar;
    private ArrayAdapter arrayAdapterCarLengthType;

    /**
     * Origin names, copied as they are into the published TruckSource.
     */
    private String outProvince = null;
    private String outCity = null;
    private String outCountry = null;
    private String desProvince = null;
    private String desCity = null;
    private String desCountry = null;

    /**
     * Geocoded names used only to preselect the spinners inside the city dialog; they keep earlier
     * values when a later geocoding finds nothing.
     */
    private String locality = null;
    private String adminArea = null;
    private String subLocality = null;

    /**
     * The province tree and the city and district lists for the current selection. The dialog's
     * confirm button indexes these with spinner positions, so they must always match the adapters
     * being shown.
     */
    private List<Province> provinceList;
    private List<City> cityList;
    private List<Country> countryList;

    //适配器所用到的数据
    private List<String> mProvince,mCity,mCountry;
    //适配器
    private ArrayAdapter arrayAdapterProvince,arrayAdapterCity,arrayAdapterCountry;

    //蹭用呼叫货源
    private int mCode = -1;
    /**
     * Set only when mCode is 1; its id is copied into the request so the server links the request
     * to that listing.
     */
    private TruckSource mTruckSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_truck);
        init();
    }

    /**
     * Creates the shared network helpers in MyDataConfig only if they are missing, binds the
     * views, fills the type spinners, then prefills or geolocates the origin and attaches the
     * click handlers.
     */
    private void init(){
        if(MyDataConfig.typeNetWork == null){
            MyDataConfig.typeNetWork = new TypeNetWork(this);
        }
        if(MyDataConfig.phNetWork == null){
            MyDataConfig.phNetWork = new PhNetWork(this);
        }
        //定位服务
        if(MyDataConfig.gpsNetWork == null){
            MyDataConfig.gpsNetWork = new GpsNetWork();
        }

        settingActionBar("发布货源");
        this.bt_ac_publish_truck_out =  (Button) findViewById(R.id.bt_ac_publish_truck_out);
        this.bt_ac_publish_truck_des =  (Button) findViewById(R.id.bt_ac_publish_truck_des);
        this.sp_ac_publish_truck_type =  (Spinner) findViewById(R.id.sp_ac_publish_truck_type);
        this.bt_ac_publish_truck =  (Button) findViewById(R.id.bt_ac_publish_truck);

        this.et_ac_publish_car_weight = (EditText)findViewById(R.id.et_ac_publish_car_weight);


        this.tv_ac_publish_tender_time = (TextView)findViewById(R.id.tv_ac_publish_tender_time);
        this.et_ac_publish_car_huowumingchen = (EditText)findViewById(R.id.et_ac_publish_car_huowumingchen);

        this.sp_ac_publish_car_type = (Spinner)findViewById(R.id.sp_ac_publish_car_type);
        this.sp_ac_publish_car_length = (Spinner)findViewById(R.id.sp_ac_publish_car_length);

        //时间控件
        this.calendar=Calendar.getInstance();
        this.Year=this.calendar.get(Calendar.YEAR);
        this.month=this.calendar.get(Calendar.MONTH);
        this.day=this.calendar.get(Calendar.DAY_OF_MONTH);

        //初始化货物类型
        if(MyDataConfig.mTruckType.size() > 0){
            // The goods types are cached in MyDataConfig and are fetched only on the first screen
            // that finds the list empty.
            arrayAdapterTruck= new ArrayAdapter<>(this,android.R.layout.simple_list_item_1, MyDataConfig.mTruckType);
            sp_ac_publish_truck_type.setAdapter(arrayAdapterTruck);
        }else{
            // The fetch is asynchronous and the adapter is built in the callback. On a null or
            // empty reply the toast is shown, and an adapter is still set on the empty list.
            MyDataConfig.typeNetWork.getTruckType(new TypeNetWork.OnTruckType() {
                @Override
                public void onTruckType(List<TruckType> truckTypes) {
                    if(truckTypes == null){
                        Toast.makeText(PublishTrucksActivity.this,"车辆类型数据获取失败,请检查网络",Toast.LENGTH_SHORT).show();
                    }else if(truckTypes.size() <= 0){
                        Toast.makeText(PublishTrucksActivity.this,"车辆类型数据获取失败,请检查网络",Toast.LENGTH_SHORT).show();
                    }else{
                        // The "未选择" placeholder goes first so that sendTruck can reject a goods
                        // type the user never changed. It is added only once, because later
                        // screens find the list non-empty and skip the fetch.
                        MyDataConfig.mTruckType.add("未选择");
                        for(int i = 0;i<truckTypes.size();i++){
                            MyDataConfig.mTruckType.add(truckTypes.get(i).getTruckType());
                        }
                    }
                    arrayAdapterTruck = new ArrayAdapter<>(PublishTrucksActivity.this,android.R.layout.simple_list_item_1, MyDataConfig.mTruckType);
                    sp_ac_publish_truck_type.setAdapter(arrayAdapterTruck);
                    // An edited listing's goods type is selected here, once the list has loaded.
                    if(mCode == 1){
                        sp_ac_publish_truck_type.setSelection(arrayAdapterTruck.getPosition(mTruckSource.getType_goods_id()));
                    }
                }
            });
        }
        //初始化车辆类型
        if(MyDataConfig.mCarTypes.size() > 0){
            arrayAdapterCar= new ArrayAdapter<>(this,android.R.layout.simple_list_item_1, MyDataConfig.mCarTypes);
            sp_ac_publish_car_type.setAdapter(arrayAdapterCar);
        }else{
            MyDataConfig.typeNetWork.getCarType(new TypeNetWork.OnCarType() {
                @Override
                public void onCarType(List<CarType> carTypes) {
                    if(carTypes == null){
                        Toast.makeText(PublishTrucksActivity.this,"车辆类型数据获取失败,请检查网络",Toast.LENGTH_SHORT).show();
                    }else if(carTypes.size() <= 0){
                        Toast.makeText(PublishTrucksActivity.this,"车辆类型数据获取失败,请检查网络",Toast.LENGTH_SHORT).show();
                    }else{
                        // As with the goods types, the "未选择" placeholder goes first so that
                        // sendTruck can reject a vehicle type the user never changed; the adapter
                        // is set only when the reply has items.
                        MyDataConfig.mCarTypes.add("未选择");
                        for(int i = 0;i<carTypes.size();i++){
                            MyDataConfig.mCarTypes.add(carTypes.get(i).getCarType());
                        }
                        arrayAdapterCar= new ArrayAdapter<>(PublishTrucksActivity.this,android.R.layout.simple_list_item_1, MyDataConfig.mCarTypes);
                        sp_ac_publish_car_type.setAdapter(arrayAdapterCar);
                        if(mCode == 1){
                            sp_ac_publish_car_type.setSelection(arrayAdapterCar.getPosition(mTruckSource.getCar_type()));
                        }
                    }
                }
            });
        }
        //给车辆型号spinner赋值
        if(MyDataConfig.carlengthtype != null && MyDataConfig.carlengthtype.length > 0){
            arrayAdapterCarLengthType = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1, MyDataConfig.carlengthtype);
            sp_ac_publish_car_length.setAdapter(arrayAdapterCarLengthType);
        }

        //界面的选择 蹭用呼叫车主还是发布货源
        Intent intent = getIntent();
        // This is -1 when no extra is given, which selects the new-listing branch below; 1 selects
        // the prefill branch.
        this.mCode = intent.getIntExtra("code", -1);

        // The route, goods name, weight, time and all three spinners are copied from the passed
        // TruckSource, and the current location is not used.
        if(this.mCode == 1){  //该界面是蹭用呼叫货源 就不用初始化当前的位置
            this.mTruckSource = (TruckSource)intent.getSerializableExtra("car");
            this.outProvince = mTruckSource.getOut_type_province_id();
            this.outCity = mTruckSource.getOut_type_city_id();
            this.outCountry = mTruckSource.getOut_type_country_id();
            this.bt_ac_publish_truck_out.setText(outProvince + "--" + outCity + "--" + outCountry);
            this.desProvince = mTruckSource.getDes_type_province_id();
            this.desCity = mTruckSource.getDes_type_city_id();
            this.desCountry = mTruckSource.getDes_type_country_id();
            this.bt_ac_publish_truck_des.setText(desProvince + "--" + desCity + "--" + desCountry);

            this.et_ac_publish_car_huowumingchen.setText(mTruckSource.getHuowumingchen());
            this.et_ac_publish_car_weight.setText(mTruckSource.getWeight());

            String time = mTruckSource.getTime();
            try {
                // Parsing and then formatting with the same CurrentTime format rewrites the stored
                // time in that format's layout. If parsing fails, the raw string is shown
                // unchanged.
                Date dt = MyDataConfig.CurrentTime.parse(time);
                time = MyDataConfig.CurrentTime.format(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.tv_ac_publish_tender_time.setText(time);
            //给货物类型赋值
            String truckType = mTruckSource.getType_goods_id();
            // The spinners store display names, so the stored name is looked up in the adapter.
            // ArrayAdapter.getPosition returns -1 when the name is not in the list. While a type
            // list is still loading its adapter is null, and the type callback selects it instead.
            if(this.arrayAdapterTruck != null){
                int truckTypePosition = this.arrayAdapterTruck.getPosition(truckType);
                this.sp_ac_publish_truck_type.setSelection(truckTypePosition);
            }

            String carType = mTruckSource.getCar_type();
            if(this.arrayAdapterCar != null){
                int carTypePosition = this.arrayAdapterCar.getPosition(carType);
                this.sp_ac_publish_car_type.setSelection(carTypePosition);
            }

            String carLengthType = mTruckSource.getCar_length();

            // The server stores the "其他" (other) length as "0", the reverse of the mapping in
            // sendTruck. Both null and "0" therefore select the "其他" entry.
            if(carLengthType == null || carLengthType.equals("0") ){ // 如果不存在或者不知道就赋值为其他
                carLengthType = "其他";
            }

            int carLengthPosition = this.arrayAdapterCarLengthType .getPosition(carLengthType);
            this.sp_ac_publish_car_length.setSelection(carLengthPosition);

        }else{

            // Only for a logged-in user. The first geocoder result supplies province (admin area),
            // city (locality) and district (sub-locality). With no location or no address, the
            // origin stays null and must be picked in the dialog.
            if(MyDataConfig.user != null){  //给出发地城市赋值 获得定位地址的信息
                   //获取定位位置
                    Location loc = MyDataConfig.gpsNetWork.getLocation(this);
                    //解析定位位置
                    List<Address> list = getAddress(loc);
                    if(list != null && list.size() > 0 && list.get(0) != null){
                        Address address = list.get(0);
                        this.outCity = address.getLocality();
                        this.outProvince = address.getAdminArea();
                        this.outCountry = address.getSubLocality();
                        this.bt_ac_publish_truck_out.setText(outProvince + "--"+outCity+"--"+outCountry);
                    }

            }
        }

        //发布货源点击事件
        this.bt_ac_publish_truck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks and the request happen in sendTruck; the button itself does nothing
                // more.
                sendTruck();
            }
        });

        //出发地点击事件
        this.bt_ac_publish_truck_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 sends the dialog's choice into the out* fields.
                showCityDialog(0);
            }
        });

        //目的地点击事件
        this.bt_ac_publish_truck_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Type 1 sends the dialog's choice into the des* fields.
               showCityDialog(1);
            }
        });

        //选择出发时间事件
        this.tv_ac_publish_tender_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date held in Year, month and day.
                new DatePickerDialog(PublishTrucksActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker gives zero-based months, so 1 is added for display. With no
                        // zero padding, month index 2 and day 7 appear as "<year>-3-7".
                        // timeCompare later parses this text with CurrentTime.
                        System.out.println(String.format("%d-%d-%d",year,monthOfYear+1,dayOfMonth));
                        tv_ac_publish_tender_time.setText(String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth));

                        // Saved so that reopening the picker starts on the chosen day.
                        Year = year;
                        month = monthOfYear;
                        day = dayOfMonth;

                    }
                },Year,month,day).show();
            }
        });
    }
    /**
     * 发布货源
     */
    private void sendTruck(){
        // Checks run in order and stop at the first failure with a toast (or the login screen):
        // route, login and contact details, goods type, vehicle type, date chosen, date not in the
        // past, weight. Only the provinces are tested here, so city and district may still be null
        // when sent.
        if(desProvince == null || outProvince == null){
            Toast.makeText(this,"未选择路线",Toast.LENGTH_SHORT).show();
            return;
        }

        // The contact name and phone come from the account, not from the form, so a user who is
        // not logged in is sent to the login screen first.
        if(MyDataConfig.user == null){
            startActivityForResult(new Intent(this, LoginActivity.class), 0);
            return;
        }
        String name = MyDataConfig.user.getUsername();
        String tel = MyDataConfig.user.getPhonenumber();
        if(name.trim().equals("") || tel.trim().equals("")){
            Toast.makeText(this,"联系人货联系电话不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String data_user_id = MyDataConfig.user.getId();
        // The selected display name itself, not an id, is sent as type_goods_id. An empty list
        // (the types never loaded) counts as no choice.
        Object goods = this.sp_ac_publish_truck_type.getSelectedItem();
        String type_goods_id = goods == null ? "未选择" : goods.toString();
        if(type_goods_id.equals("未选择")){
            Toast.makeText(this,"请选择货物类型",Toast.LENGTH_LONG).show();
            return;
        }
        TruckSource mTruck = new TruckSource();

        // mCode 1 reuses the passed listing's id. For a new listing the id is left at whatever
        // TruckSource sets by default.
        if(mCode == 1){ // 如果是蹭用呼叫车主的 ， 就设置Id
            mTruck.setId(mTruckSource.getId());
        }

        mTruck.setContact(name);
        mTruck.setData_user_id(data_user_id);
        mTruck.setDes_type_province_id(this.desProvince);
        mTruck.setDes_type_city_id(this.desCity);
        mTruck.setDes_type_country_id(this.desCountry);

        mTruck.setOut_type_city_id(this.outCity);
        mTruck.setOut_type_country_id(this.outCountry);
        mTruck.setOut_type_province_id(this.outProvince);

        mTruck.setType_goods_id(type_goods_id);
        mTruck.setTel(tel);
        // The transport type is always the fixed value "公路整车" (full truckload by road).
        mTruck.setType_transport_id("公路整车");

        if(this.sp_ac_publish_car_type.getSelectedItem() == null || this.sp_ac_publish_car_type.getSelectedItem().toString().equals("未选择")){
            Toast.makeText(this,"您还没有选择车辆类型",Toast.LENGTH_LONG).show();
            return;
        }

        // If the text view still shows its initial prompt text, no date has been picked yet.
        if(this.tv_ac_publish_tender_time.getText().toString().equals("请选择出发时间")){
            Toast.makeText(this,"您还没有选择发货时间",Toast.LENGTH_LONG).show();
            return;
        }

        //发货时间比较
        if(!timeCompare(this.tv_ac_publish_tender_time.getText().toString())){
            Toast.makeText(this,"发货时间必须大于当前时间",Toast.LENGTH_LONG).show();
            return;
        }

        mTruck.setHuowumingchen(this.et_ac_publish_car_huowumingchen.getText().toString());
        mTruck.setCar_type(this.sp_ac_publish_car_type.getSelectedItem().toString());
        mTruck.setTime( this.tv_ac_publish_tender_time.getText().toString());
        String weight = this.et_ac_publish_car_weight.getText().toString();
        // Only empty or blank weight is rejected; the text is otherwise sent as typed, without
        // checking that it is a number.
        if(weight.trim().equals("")){
            Toast.makeText(this,"重量不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        mTruck.setWeight( weight);
        mTruck.setType_member_id(MyDataConfig.user.getType_member_id());

        String carLength = this.sp_ac_publish_car_length.getSelectedItem().toString();
        // "其他" is sent as "0"; any other length is sent as its display text.
        if(carLength.equals("其他")){ // 如果是其他的话 就定义为 0 告诉服务器是其他
            mTruck.setCar_length("0");
        }else{
            mTruck.setCar_length(carLength);
        }
        //发布货源的网络请求
        MyDataConfig.phNetWork.sendTruck(mTruck, new NetWork.OnJude() {
            @Override
            public void onJude(boolean isJude) {
                if(isJude){
                    Toast.makeText(PublishTrucksActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                    PublishTrucksActivity.this.finish();
                }else{
                    Toast.makeText(PublishTrucksActivity.this,"发布失败.请检查网络",Toast.LENGTH_SHORT).show();
                }
            }
        },mCode+"");

        Log.i("info","最后整理的数据:"+mTruck.toString());
    }

    //验证该字符串是否是手机号
    public boolean isPhone(String phone){
        // matches() requires the whole phone string to fit the MyDataConfig.num pattern; a match
        // of only part of the string returns false.
        Pattern p = Pattern.compile(MyDataConfig.num);
        Matcher m = p.matcher(phone);
        return m.matches();
    }
    //发货时间比较
    public boolean timeCompare(String sendtime){
        // Both times go through the same CurrentTime format, so the current time is cut down to
        // that format's precision before comparing. For example, if the format holds only the
        // date, today's date gives reduce 0 and passes. A parse failure shows a toast and returns
        // false.
        try {
            Date dt1 = MyDataConfig.CurrentTime.parse(sendtime);
            String time2 = MyDataConfig.CurrentTime.format(new Date());
            long t1 = dt1.getTime();
            long t2 = MyDataConfig.CurrentTime.parse(time2).getTime();
            long reduce = t1 - t2;
            return (reduce >= 0);
        } catch (ParseException e) {
            Toast.makeText(this,"时间格式有误",Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 弹出选择地点的选择框
     * @param type =0 表示出发地   =1表示目的地
     */
    public void showCityDialog(final int type){
        // Each call inflates a new layout, and settingCity points the spinner fields at it. The
        // confirm handler therefore reads the spinners of the dialog that is open now.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("选择城市");
        View mView = LayoutInflater.from(this).inflate(R.layout.item_city_select,null);
        settingCity(mView); //初始化三级级联
        mBuilder.setView(mView); //设置弹窗布局

        mBuilder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each list is indexed by its spinner's position. The cascade listeners in
                // settingCity replace the lists together with their adapters, so the indices match
                // the names shown.
                Province province = provinceList.get(PublishTrucksActivity.this.sp_item_city_select_province.getSelectedItemPosition());
                City city = cityList.get(PublishTrucksActivity.this.sp_item_city_select_city.getSelectedItemPosition());
                Country country = countryList.get(PublishTrucksActivity.this.sp_item_city_select_country.getSelectedItemPosition());

                // The province, city and district names are stored, not ids, and the button text
                // shows them joined by "--".
                if(type == 0){  //判断当前的状态
                    PublishTrucksActivity.this.outProvince = province.getP();
                    PublishTrucksActivity.this.outCity = city.getN();
                    PublishTrucksActivity.this.outCountry = country.getS();

                    PublishTrucksActivity.this.bt_ac_publish_truck_out.setText(outProvince + "--"+outCity+"--"+outCountry);

                }else{
                    PublishTrucksActivity.this.desProvince = province.getP();
                    PublishTrucksActivity.this.desCity = city.getN();
                    PublishTrucksActivity.this.desCountry = country.getS();

                    PublishTrucksActivity.this.bt_ac_publish_truck_des.setText(desProvince + "--"+desCity+"--"+desCountry);

                }
            }
        });
        // Cancel dismisses the dialog and keeps the earlier choice.
        mBuilder.setNegativeButton("取消",null);
        mBuilder.show();
    }

    /**
     * 将定位位置信息集合返回
     */
    private List<Address> getAddress(Location location){
        // Returns null for a null location or when the Geocoder throws. Otherwise it asks for at
        // most one address, and the list may be empty.
        List<Address> result = null;
        if(location != null){
            try {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(),1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * 给原有Spinner控件赋值
     */
    private void settingCity(View v){
        // Points the fields at the spinners of the newly inflated dialog. This must happen before
        // the adapters are set and before the confirm button reads them.
        this.sp_item_city_select_city = (Spinner)v.findViewById(R.id.sp_item_city_select_city);
        this.sp_item_city_select_country = (Spinner)v.findViewById(R.id.sp_item_city_select_country);
        this.sp_item_city_select_province = (Spinner)v.findViewById(R.id.sp_item_city_select_province);

        // The location is read again each time the dialog opens so that the spinners start at the
        // device's current place.
        Location loc = MyDataConfig.gpsNetWork.getLocation(this); //获取定位位置

        List<Address> list = getAddress(loc);
        if(list != null && list.size() > 0 && list.get(0) != null){
            Address address = list.get(0);
            this.locality = address.getLocality();
            this.adminArea = address.getAdminArea();
            this.subLocality = address.getSubLocality();
        }

        // The province tree is rebuilt from MyReadJson every time the dialog opens.
        provinceList = MyDataConfig.MyReadJson(this);  //获取集合

        //初始化省份集合
        mProvince = new ArrayList<>();
        for(int i = 0;i < provinceList.size();i++){
            mProvince.add(provinceList.get(i).getP());
        }
        this.arrayAdapterProvince= new ArrayAdapter<>(this, R.layout.spinner_item, mProvince);
        this.sp_item_city_select_province.setAdapter(arrayAdapterProvince);

        // getPosition gives -1 when the geocoded province is missing or not in the list. The index
        // then falls back to 0, so the cities come from the first province.
        int mProvinceIndex = this.arrayAdapterProvince.getPosition(this.adminArea);
        this.sp_item_city_select_province.setSelection(mProvinceIndex,true);
        if(mProvinceIndex == -1){
            mProvinceIndex = 0;
        }
        // cityList must be the city list of the province whose cities fill the city adapter below,
        // so the confirm handler's position lookup stays aligned.
        this.cityList = provinceList.get(mProvinceIndex).getC();

        //初始化城市集合
        this.mCity= new ArrayList<>();
        for(int i = 0;i < cityList.size();i++){
            mCity.add(cityList.get(i).getN());
        }
        this.arrayAdapterCity= new ArrayAdapter<>(this, R.layout.spinner_item, mCity);
        this.sp_item_city_select_city.setAdapter(arrayAdapterCity);

        // The same fallback for the city: with no match, the districts come from the first city of
        // the chosen province.
        int mCityIndex = this.arrayAdapterCity.getPosition(this.locality);
        this.sp_item_city_select_city.setSelection(mCityIndex,true);
        if(mCityIndex == -1){
            mCityIndex = 0;
        }
        this.countryList = cityList.get(mCityIndex).getA();

        //初始化区域集合
        this.mCountry= new ArrayList<>();
        for(int i = 0;i < countryList.size();i++){
            mCountry.add(countryList.get(i).getS());
        }
        this.arrayAdapterCountry= new ArrayAdapter<>(this, R.layout.spinner_item, mCountry);
        this.sp_item_city_select_country.setAdapter(arrayAdapterCountry);

        // Districts have no list below them, so a -1 here only affects the preselection.
        int mCountryIndex = this.arrayAdapterCountry.getPosition(this.subLocality);
        this.sp_item_city_select_country.setSelection(mCountryIndex,true);

        //给三级级联 设置三级联动的点击事件
        this.sp_item_city_select_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes provinceList directly, because mProvince was built from
                // it in the same order.
                cityList = provinceList.get(position).getC();
                mCity = new ArrayList<>();
                for(int j = 0;j < cityList.size();j++){
                    mCity.add(cityList.get(j).getN());
                }
                arrayAdapterCity = new ArrayAdapter<>(PublishTrucksActivity.this, R.layout.spinner_item, mCity);
                sp_item_city_select_city.setAdapter(arrayAdapterCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same for districts: countryList always follows the selected city within the current
        // cityList.
        this.sp_item_city_select_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the current cityList, which the province listener above
                // replaces before rebuilding the city adapter.
                countryList = cityList.get(position).getA();
                mCountry = new ArrayList<>();
                for(int j = 0;j < countryList.size();j++){
                    mCountry.add(countryList.get(j).getS());
                }
                arrayAdapterCountry = new ArrayAdapter<>(PublishTrucksActivity.this, R.layout.spinner_item, mCountry);
                sp_item_city_select_country.setAdapter(arrayAdapterCountry);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
}
