package com.example.daji.myapplication.activity.gr.carmanag;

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
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.City;
import com.example.daji.myapplication.entity.Country;
import com.example.daji.myapplication.entity.Province;
import com.example.daji.myapplication.entity.gr.MyCar;
import com.example.daji.myapplication.entity.ph.CarSource;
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

public class PublishCarActivity extends PublicActivity {
    private ArrayAdapter arrayAdapterTruck;
    private ArrayAdapter arrayAdapterCar;
    /**
     * Adapter over MyDataConfig.myCarCodes, rebuilt each time getMyCar answers; in edit mode its
     * getPosition is used to reselect the listing's car number.
     */
    private ArrayAdapter arrayAdapterMyCar;
    private ArrayAdapter arrayAdapterProvince;
    private ArrayAdapter arrayAdapterCity;

    /**
     * Province tree read by settingCity; cityList and countryList are the child lists of the
     * current selection, and spinner positions index them directly, so they must stay in step with
     * the adapters built from mProvince, mCity and mCountry.
     */
    private List<Province> provinceList;
    private List<City> cityList;
    private List<Country> countryList;
    private List<String> mProvince;
    private List<String> mCity;

    private ArrayAdapter arrayAdapterCountry;
    private List<String> mCountry;

    /**
     * Seeds Year/month/day with today's date; month is zero-based as Calendar.MONTH returns it,
     * which is also what DatePickerDialog expects.
     */
    private Calendar calendar;
    private int Year;
    private int month;
    private int day;

    /**
     * Departure region names; a null outProvince means none has been chosen, and sendCar then
     * refuses to publish. They are filled from GPS, from the edited listing or from the dialog.
     */
    private String outProvince = null;
    private String outCity = null;
    private String outCountry = null;

    /**
     * Destination region names, filled only from the edited listing or the dialog; null
     * desProvince also blocks publishing.
     */
    private String desProvince = null;
    private String desCity = null;
    private String desCountry = null;

    /**
     * Geocoded names from the last successful lookup in settingCity, used only to preselect the
     * dialog spinners.
     */
    private String locality = null;
    private String adminArea = null;
    private String subLocality = null;

    private CarSource mCarSource;
    /**
     * 1 means edit mode with mCarSource holding the listing being edited; -1 is the default when
     * the intent has no "code" extra.
     */
    private int mCode = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view in it.
        setContentView(R.layout.activity_publish_car);

        init();
    }

    /**
     * 弹出城市选择框, type 为 0 时设置出发地, 否则设置目的地
     */
    public void showCityDialog(final int type) {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("选择城市");
        final View mView = LayoutInflater.from(this).inflate(R.layout.item_city_select, null);
        // settingCity binds the spinner fields to this freshly inflated view, so the OK handler
        // below reads this dialog's spinners; it must run before the dialog is shown.
        settingCity(mView);

        mBuilder.setView(mView);
        mBuilder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selected positions index provinceList, cityList and countryList directly;
                // the cascade listeners in settingCity replace those lists when the province or
                // city changes, keeping them matched to what the spinners show.
                Province province = provinceList.get(sp_item_city_select_province.getSelectedItemPosition());
                City city = cityList.get(sp_item_city_select_city.getSelectedItemPosition());
                Country country = countryList.get(sp_item_city_select_country.getSelectedItemPosition());
                if (type == 0) {
                    outProvince = province.getP();
                    outCity = city.getN();
                    outCountry = country.getS();

                    // The button text joins the three names with "--", for example province A,
                    // city B, county C gives "A--B--C"; a null part is rendered as "null".
                    bt_ac_publish_car_out_location.setText(outProvince + "--" + outCity + "--" + outCountry);

                } else {
                    desProvince = province.getP();
                    desCity = city.getN();
                    desCountry = country.getS();
                    bt_ac_publish_car_des_location.setText(desProvince + "--" + desCity + "--" + desCountry);
                }
            }
        });

        mBuilder.setNegativeButton("取消", null);
        mBuilder.show();
    }

    private void init() {
        super.settingActionBar("发布车源");
        // The network helpers are shared singletons on MyDataConfig, created here only if no other
        // screen has created them yet.
        if (MyDataConfig.typeNetWork == null) {
            MyDataConfig.typeNetWork = new TypeNetWork(this);
        }
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }

        if (MyDataConfig.gpsNetWork == null) {
            MyDataConfig.gpsNetWork = new GpsNetWork();
        }

        bt_ac_publish_car_out_location = (Button) this.findViewById(R.id.bt_ac_publish_car_out_location);
        bt_ac_publish_car_des_location = (Button) this.findViewById(R.id.bt_ac_publish_car_des_location);
        et_ac_publish_car_code_sp = (Spinner) this.findViewById(R.id.et_ac_publish_car_code_sp);
        et_ac_publish_car_length = (EditText) this.findViewById(R.id.et_ac_publish_car_length);
        et_ac_publish_car_weight = (EditText) this.findViewById(R.id.et_ac_publish_car_weight);
        sp_ac_publish_car_type_edit = (EditText) this.findViewById(R.id.sp_ac_publish_car_type_edit);
        tv_ac_publish_tender_time = (TextView) this.findViewById(R.id.tv_ac_publish_tender_time);
        bt_ac_publish_car = (Button) this.findViewById(R.id.bt_ac_publish_car);

        // Length, weight and type cannot be typed; they are filled from the vehicle picked in the
        // car-number spinner.
        et_ac_publish_car_length.setEnabled(false);
        et_ac_publish_car_weight.setEnabled(false);
        sp_ac_publish_car_type_edit.setEnabled(false);

        calendar = Calendar.getInstance();

        // Today's date is the date picker's initial selection; after a pick these fields hold the
        // chosen date, so the picker reopens there.
        Year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The callback rebuilds the shared myCarCodes with the placeholder "未选择" at index 0, so
        // spinner positions run one ahead of the MyCar list. When the list is null (network
        // failure) or empty, only the placeholder remains and a toast explains why.
        MyDataConfig.phNetWork.getMyCar(MyDataConfig.user.getId(), new PhNetWork.OnGetMyCar() {
            @Override
            public void onGetMyCar(List<MyCar> list) {
                MyDataConfig.myCarCodes.clear();
                MyDataConfig.myCarCodes.add("未选择");
                if (list == null) {
                    Toast.makeText(PublishCarActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                } else if (list.size() <= 0) {
                    Toast.makeText(PublishCarActivity.this, "暂无车辆", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        MyDataConfig.myCarCodes.add(list.get(i).getCar_number());
                    }

                }
                // myCarList is stored even when null; sendCar checks for null before iterating it.
                MyDataConfig.myCarList = list;
                arrayAdapterMyCar = new ArrayAdapter<String>(PublishCarActivity.this, android.R.layout.simple_list_item_1, MyDataConfig.myCarCodes);

                et_ac_publish_car_code_sp.setAdapter(arrayAdapterMyCar);
                // In edit mode the listing's car number is reselected; getPosition gives -1 when
                // that number is no longer among the user's cars.
                if (mCode == 1) {
                    String carNumber = mCarSource.getCar_number();
                    int positionCarNumber = arrayAdapterMyCar.getPosition(carNumber);
                    et_ac_publish_car_code_sp.setSelection(positionCarNumber);
                }
            }
        });
        Intent intent = getIntent();
        // The "code" extra chooses between editing a passed listing and starting a new one.
        mCode = intent.getIntExtra("code", -1);
        if (mCode == 1) {
            // In edit mode, the regions, vehicle fields and time are all prefilled from the
            // serialized CarSource.
            mCarSource = (CarSource) intent.getSerializableExtra("car");
            Log.i("info","更新的数据" + mCarSource.toString());
            outProvince = mCarSource.getOut_type_province_id();
            outCity = mCarSource.getOut_type_city_id();
            outCountry = mCarSource.getOut_type_country_id();

            bt_ac_publish_car_out_location.setText(outProvince + "--" + outCity + "--" + outCountry);

            desProvince = mCarSource.getDes_type_province_id();
            desCity = mCarSource.getDes_type_city_id();
            desCountry = mCarSource.getDes_type_country_id();

            bt_ac_publish_car_des_location.setText(desProvince + "--" + desCity + "--" + desCountry);

            et_ac_publish_car_length.setText(mCarSource.getCar_length());
            et_ac_publish_car_weight.setText(mCarSource.getCar_weight());
            sp_ac_publish_car_type_edit.setText(mCarSource.getType_car());
            // The stored time is parsed and reformatted with MyDataConfig.CurrentTime so it shows
            // in the same format the date picker and timeCompare use; if parsing fails, the raw
            // string is shown unchanged.
            String datestr = mCarSource.getTime();
            try {
                Date dt = MyDataConfig.CurrentTime.parse(mCarSource.getTime());
                datestr = MyDataConfig.CurrentTime.format(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_ac_publish_tender_time.setText(datestr);

        } else {
            if (MyDataConfig.user != null) {
                // For a new listing the departure is prefilled from the current location. Geocoder
                // fields map as locality to city, adminArea to province and subLocality to county;
                // if no location or address is found, outProvince stays null and the user must
                // pick one.
                Location location = MyDataConfig.gpsNetWork.getLocation(this);
                List<Address> listAddress = getAddress(location);

                if (listAddress != null && listAddress.size() > 0 && listAddress.get(0) != null) {
                    Address address = listAddress.get(0);
                    outCity = address.getLocality();
                    outProvince = address.getAdminArea();
                    outCountry = address.getSubLocality();

                    bt_ac_publish_car_out_location.setText(outProvince + "--" + outCity + "--" + outCountry);
                }

            }
        }

        /**
         * 设置其他监听器
         */
        tv_ac_publish_tender_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PublishCarActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added for display: year Y,
                        // monthOfYear 2, day 5 shows "Y-3-5". The shown text is what sendCar later
                        // parses, so it must stay parseable by CurrentTime.
                        System.out.println(String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth));
                        tv_ac_publish_tender_time.setText(String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth));
                        Year = year;
                        // The zero-based month is kept so the picker reopens at the same date.
                        month = monthOfYear;
                        day = dayOfMonth;
                    }
                }, Year, month, day).show();
            }
        });

        bt_ac_publish_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCar();
            }
        });

        bt_ac_publish_car_out_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 makes the dialog write the departure fields.
                showCityDialog(0);
            }
        });

        bt_ac_publish_car_des_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-zero type writes the destination fields.
                showCityDialog(1);
            }
        });

        et_ac_publish_car_code_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position indexes myCarCodes because the adapter was built over that list; the
                // placeholder clears the three vehicle fields.
                String carNumber = MyDataConfig.myCarCodes.get(pos);
                if (carNumber.equals("未选择")) {
                    et_ac_publish_car_length.setText(null);
                    et_ac_publish_car_weight.setText(null);
                    sp_ac_publish_car_type_edit.setText(null);
                } else {
                    List<MyCar> listMyCar = MyDataConfig.myCarList;

                    // Matches by car number; if two cars share a number, the last match fills the
                    // fields.
                    for (int i = 0; i < listMyCar.size(); i++) {
                        MyCar car = listMyCar.get(i);
                        if (carNumber.equals(car.getCar_number())) {
                            et_ac_publish_car_length.setText(car.getLength());
                            et_ac_publish_car_weight.setText(car.getWeight());
                            sp_ac_publish_car_type_edit.setText(car.getType_car_id());

                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 该方法是发布车源的方法
     */
    private void sendCar() {
        // Contact name and phone come from the logged-in user, not from the form.
        String people = MyDataConfig.user.getUsername();
        String tel = MyDataConfig.user.getPhonenumber();
        String car_weight = et_ac_publish_car_weight.getText().toString();
        String car_length = et_ac_publish_car_length.getText().toString();
        // Before the user's cars have loaded the spinner has nothing, which counts as no choice.
        String car_code = et_ac_publish_car_code_sp.getSelectedItem() == null ? "未选择" : et_ac_publish_car_code_sp.getSelectedItem().toString();
        String cartype = sp_ac_publish_car_type_edit.getText().toString();

        if (people.trim().equals("") || tel.trim().equals("")) {
            Toast.makeText(PublishCarActivity.this, "联系人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the provinces are checked; city and county may still be null when sent.
        if (desProvince == null || outProvince == null) {
            Toast.makeText(PublishCarActivity.this, "请选择出发地与目的地", Toast.LENGTH_SHORT).show();
            return;
        }

        String id = MyDataConfig.user.getId();
        CarSource car = new CarSource();

        car.setTel(tel);
        car.setContact(people);

        // In edit mode the request carries the edited listing's id; new listings leave it unset.
        if (mCode == 1) {
            car.setId(mCarSource.getId());
        }

        car.setDes_type_country_id(desCountry);
        car.setDes_type_city_id(desCity);
        car.setDes_type_province_id(desProvince);

        car.setOut_type_province_id(outProvince);
        car.setOut_type_city_id(outCity);
        car.setOut_type_country_id(outCountry);

        car.setType_car(cartype);
        car.setData_user_id(id);

        car.setCar_length(car_length);
        car.setCar_weight(car_weight);
        car.setCar_number(car_code);

        car.setType_member_id(MyDataConfig.user.getType_member_id());


        // Links the listing to the chosen MyCar by matching car number; with no match my_car_id
        // stays unset, and with duplicates the last match wins.
        List<MyCar> listMyCar = MyDataConfig.myCarList;

        if (listMyCar != null) {
            for (int i = 0; i < listMyCar.size(); i++) {
                MyCar mcar = listMyCar.get(i);
                if (car_code.equals(mcar.getCar_number())) {
                    car.setMy_car_id(mcar.getId());
                }
            }
        }

        // The placeholder check comes after the CarSource is built, but returning here means no
        // request is sent.
        if (car_code.equals("未选择")) {
            Toast.makeText(PublishCarActivity.this, "请选择车辆或添加车辆信息后再发布车源", Toast.LENGTH_LONG).show();
            return;
        }

        // The text is compared with the layout's initial prompt; in edit mode it is prefilled, so
        // this check passes.
        if (tv_ac_publish_tender_time.getText().toString().equals("请选择出发时间")) {
            Toast.makeText(PublishCarActivity.this, "您还没有选择出发时间", Toast.LENGTH_LONG).show();
            return;
        }

        // timeCompare also returns false when the text cannot be parsed, after showing its own
        // toast, so that case shows two messages.
        if (!timeCompare(tv_ac_publish_tender_time.getText().toString())) {
            Toast.makeText(PublishCarActivity.this, "发车时间必须大于当前时间", Toast.LENGTH_LONG).show();
            return;
        }
        car.setTime(tv_ac_publish_tender_time.getText().toString());

        // The reply arrives through OnJude; success closes the screen, failure keeps the form for
        // another try. mCode goes along as a string, "1" for edit and "-1" otherwise.
        MyDataConfig.phNetWork.sendCar(car, new NetWork.OnJude() {
            @Override
            public void onJude(boolean jude) {
                if (jude) {
                    Toast.makeText(PublishCarActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(PublishCarActivity.this, "发布失败.请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        }, mCode + "");

        // Logged as soon as the request is issued, before any reply.
        Log.i("info","数据:" + car.toString());
    }

    /**
     * 判断电话号码
     */
    public static boolean isPhone(String inputText) {

        // matches() requires the whole input to fit the MyDataConfig.num pattern, not just a
        // substring; the pattern is compiled on every call.
        Pattern pattern = Pattern.compile(MyDataConfig.num);

        Matcher matcher = pattern.matcher(inputText);

        return matcher.matches();
    }

    public boolean timeCompare(String timeStr) {
        Date dateTime = null;
        String nowDateStr = null;
        long time;
        long time1;
        try {
            // Both times go through the same CurrentTime formatter, so the comparison works at
            // that formatter's precision.
            dateTime = MyDataConfig.CurrentTime.parse(timeStr);
            // Now is formatted and parsed back, which drops anything finer than the format; if the
            // format holds only a date, a departure today parses to the same instant as now.
            nowDateStr = MyDataConfig.CurrentTime.format(new Date());
            time = dateTime.getTime();
            time1 = MyDataConfig.CurrentTime.parse(nowDateStr).getTime();

        } catch (ParseException e) {
            Toast.makeText(this, "时间格式有误", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Equal times count as valid, so the earliest allowed departure is the current formatted
        // time itself.
        return time - time1 >= 0;
    }

    /**
     * Returns null when there is no location or the Geocoder throws; otherwise a list of at most
     * one address, which may be empty. Callers check null, empty and a null first element.
     */
    private List<Address> getAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置选择城市
     */
    private void settingCity(View view) {
        // The spinner fields are rebound to the views of the given dialog layout on every call,
        // replacing those of any earlier dialog.
        sp_item_city_select_city = (Spinner) view.findViewById(R.id.sp_item_city_select_city);
        sp_item_city_select_country = (Spinner) view.findViewById(R.id.sp_item_city_select_country);
        sp_item_city_select_province = (Spinner) view.findViewById(R.id.sp_item_city_select_province);

        // If this lookup fails, locality, adminArea and subLocality keep their previous values
        // (null the first time), and the getPosition calls below then give -1.
        Location location = MyDataConfig.gpsNetWork.getLocation(this);
        List<Address> listAddress = getAddress(location);

        if (listAddress != null && listAddress.size() > 0 && listAddress.get(0) != null) {
            Address address = listAddress.get(0);
            locality = address.getLocality();
            adminArea = address.getAdminArea();
            subLocality = address.getSubLocality();
        }

        // The province tree is read again on every dialog open.
        provinceList = MyDataConfig.MyReadJson(this);
        mProvince = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            mProvince.add(provinceList.get(i).getP());
        }
        arrayAdapterProvince = new ArrayAdapter<String>(this, R.layout.spinner_item, mProvince);
        sp_item_city_select_province.setAdapter(arrayAdapterProvince);
        int positionAdminArea = arrayAdapterProvince.getPosition(adminArea);
        sp_item_city_select_province.setSelection(positionAdminArea, true);
        // A province that is not found falls back to index 0 only for choosing which city list to
        // load next.
        if (positionAdminArea == -1) {
            positionAdminArea = 0;
        }
        // The city spinner starts with the cities of the province chosen above.
        cityList = provinceList.get(positionAdminArea).getC();
        mCity = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            mCity.add(cityList.get(i).getN());
        }
        arrayAdapterCity = new ArrayAdapter<String>(this, R.layout.spinner_item, mCity);
        sp_item_city_select_city.setAdapter(arrayAdapterCity);

        int positionCity = arrayAdapterCity.getPosition(locality);
        sp_item_city_select_city.setSelection(positionCity, true);
        // Same fallback: an unknown city loads the first city's county list.
        if (positionCity == -1) {
            positionCity = 0;
        }
        countryList = cityList.get(positionCity).getA();
        mCountry = new ArrayList<>();
        for (int i = 0; i < countryList.size(); i++) {
            mCountry.add(countryList.get(i).getS());
        }
        arrayAdapterCountry = new ArrayAdapter<String>(this, R.layout.spinner_item, mCountry);
        sp_item_city_select_country.setAdapter(arrayAdapterCountry);
        int positionCountry = arrayAdapterCountry.getPosition(subLocality);
        // No fallback is needed here because the county position is not used to load any further
        // list.
        sp_item_city_select_country.setSelection(positionCountry, true);

        // Cascade: picking a province replaces cityList and the city adapter, and the city
        // spinner's own listener then refreshes countryList, so the OK handler's indexes match
        // what is shown.
        sp_item_city_select_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                cityList = provinceList.get(position).getC();
                mCity = new ArrayList<>();
                for (int i = 0; i < cityList.size(); i++) {
                    mCity.add(cityList.get(i).getN());
                }
                arrayAdapterCity = new ArrayAdapter<String>(PublishCarActivity.this, R.layout.spinner_item, mCity);
                sp_item_city_select_city.setAdapter(arrayAdapterCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_item_city_select_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cityList, which the province listener has just replaced for the
                // current province.
                countryList = cityList.get(position).getA();
                mCountry = new ArrayList<>();
                for (int i = 0; i < countryList.size(); i++) {
                    mCountry.add(countryList.get(i).getS());
                }
                arrayAdapterCountry = new ArrayAdapter<String>(PublishCarActivity.this, R.layout.spinner_item, mCountry);
                sp_item_city_select_country.setAdapter(arrayAdapterCountry);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with MyDataConfig.id set changes the add-vehicle button text to "已绑定".
        if (requestCode == 1 && MyDataConfig.id != null) {
            bt_ac_publish_add_mycar.setText("已绑定");
        }
    }
}
