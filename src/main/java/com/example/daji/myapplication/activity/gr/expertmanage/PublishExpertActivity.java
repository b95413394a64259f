/*
 * Lets the user publish a new freight line or edit an existing one, with a departure point, a
 * destination, contacts, companies, three prices with units, a truck type, a tax value and a pay
 * type. init() wires the views, fills the spinners and pre-fills the form, either from an
 * ExpertLine passed in the intent (code 1) or from the user profile and the device's geocoded
 * location. The two place buttons open showCityDialog, and settingCity builds its chained
 * province, city and country spinners from MyDataConfig.MyReadJson. The publish button runs
 * sendExpert, which checks the form, builds an ExpertLine and hands it to PhNetWork.sendExpert
 * with the mode code.
 */
package com.example.daji.myapplication.activity.gr.expertmanage;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.City;
import com.example.daji.myapplication.entity.Country;
import com.example.daji.myapplication.entity.Province;
import com.example.daji.myapplication.entity.gr.TruckType;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.net.GpsNetWork;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.net.TypeNetWork;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishExpertActivity extends PublicActivity {
    /**
     * Departure and destination selections are stored as plain strings. They are filled from the
     * edited ExpertLine, from the geocoder (departure only) or from the city dialog, and
     * sendExpert refuses to publish while either province is still null.
     */
    private String outProvince = null;
    private String outCity = null;
    private String outCountry = null;
    private String desProvince = null;
    private String desCity = null;
    private String desCountry = null;


    /**
     * These lists are shared between settingCity, its spinner listeners and the dialog's confirm
     * handler. The listeners replace cities and countries whenever the selection above them
     * changes, so a spinner position always indexes the matching list.
     */
    private List<Province> provinces;
    private List<City> cities;
    private List<Country> countries;
    /**
     * These hold the display strings for the three dialog spinners, in the same index order as
     * provinces, cities and countries.
     */
    private List<String> mProvince;
    private List<String> mCity;
    private List<String> mCountry;

    /**
     * These are the geocoded place names, used only to preselect the dialog spinners to the
     * device's current area.
     */
    private String locality = null;
    private String adminArea = null;
    private String subLocality = null;

    private ArrayAdapter arrayAdapterCity;
    private ArrayAdapter arrayAdapterCountry;
    private ArrayAdapter arrayAdapterProvince;
    /**
     * Adapter over the shared MyDataConfig.mTruckType list. The edit branch of init uses it to
     * turn the saved truck type string back into a spinner position.
     */
    private ArrayAdapter arrayAdapter;
    /**
     * All three unit adapters wrap the same strqbPayPay array, so a saved unit string maps to the
     * same position in each of them.
     */
    private ArrayAdapter qbAdapterPay;
    private ArrayAdapter zAdapterPay;
    private ArrayAdapter qAdapterPay;
    /**
     * -1 unless the launching intent passed a "code" extra. Code 1 switches init into edit mode,
     * and the value is sent to the server as a string together with the line.
     */
    private int mCode=-1;
    private ExpertLine mExpertLine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_expert);
        // init must run after setContentView, because every findViewById inside it needs the
        // inflated layout.
        init();
    }

    private void init() {
        super.settingActionBar("发布专线");
        // The network helpers live in MyDataConfig and are created on first use, so this screen
        // and any other screen share one instance of each.
        if(MyDataConfig.phNetWork==null){
            MyDataConfig.phNetWork=new PhNetWork(this);
        }
        if(MyDataConfig.typeNetWork==null){
            MyDataConfig.typeNetWork =new TypeNetWork(this);
        }
        if(MyDataConfig.gpsNetWork==null){
            MyDataConfig.gpsNetWork=new GpsNetWork();
        }

        bt_ac_publish_expert = (Button) findViewById(R.id.bt_ac_publish_expert);
        bt_ac_publish_expert_des = (Button) findViewById(R.id.bt_ac_publish_expert_des);
        bt_ac_publish_expert_out = (Button) findViewById(R.id.bt_ac_publish_expert_out);
        et_ac_publish_expert_people = (EditText) findViewById(R.id.et_ac_publish_expert_people);
        et_ac_publish_expert_tel = (EditText) findViewById(R.id.et_ac_publish_expert_tel);
        et_ac_publish_expert_company = (EditText) findViewById(R.id.et_ac_publish_expert_company);
        et_ac_publish_expert_company_address = (EditText) findViewById(R.id.et_ac_publish_expert_company_address);

        et_ac_publish_expert_people_des = (EditText) findViewById(R.id.et_ac_publish_expert_people_des);
        et_ac_publish_expert_tel_des = (EditText) findViewById(R.id.et_ac_publish_expert_tel_des);
        et_ac_publish_expert_company_des = (EditText) findViewById(R.id.et_ac_publish_expert_company_des);
        et_ac_publish_expert_company_address_des = (EditText) findViewById(R.id.et_ac_publish_expert_company_address_des);

        et_ac_publish_expert_qbprice = (EditText) findViewById(R.id.et_ac_publish_expert_qbprice);
        sp_ac_publish_truck_type_qb = (Spinner) findViewById(R.id.sp_ac_publish_truck_type_qb);

        et_ac_publish_expert_zprice = (EditText) findViewById(R.id.et_ac_publish_expert_zprice);
        sp_ac_publish_pay_type_z= (Spinner) findViewById(R.id.sp_ac_publish_pay_type_z);

        et_ac_publish_expert_qprice = (EditText) findViewById(R.id.et_ac_publish_expert_qprice);
        sp_ac_publish_pay_type_q= (Spinner) findViewById(R.id.sp_ac_publish_pay_type_q);



        sp_ac_publish_truck_type = (Spinner) findViewById(R.id.sp_ac_publish_truck_type);
        et_ac_publish_car_tax= (EditText) findViewById(R.id.et_ac_publish_car_tax);
        sp_ac_publish_pay_type = (Spinner) findViewById(R.id.sp_ac_publish_pay_type);

        // The array order is part of the data format. A position here equals the pay-type code
        // that sendExpert stores and that the edit branch feeds back into setSelection.
        String strPayType[] = new String[]{"现付", "提付", "回单付", "月结", "短欠", "两笔付"};
        ArrayAdapter arrayAdapterPay = new ArrayAdapter(this, android.R.layout.simple_list_item_1, strPayType);
        sp_ac_publish_pay_type.setAdapter(arrayAdapterPay);

        // The same four unit labels serve the base price, the heavy price and the light price.
        // Each spinner still gets its own adapter instance.
        String strqbPayPay[] = new String[]{"面议", "元/吨", "元/立方", "元/车"};

        qbAdapterPay= new ArrayAdapter(this, android.R.layout.simple_list_item_1, strqbPayPay);
        sp_ac_publish_truck_type_qb.setAdapter(qbAdapterPay);

        zAdapterPay= new ArrayAdapter(this, android.R.layout.simple_list_item_1, strqbPayPay);
        sp_ac_publish_pay_type_z.setAdapter(zAdapterPay);

        qAdapterPay= new ArrayAdapter(this, android.R.layout.simple_list_item_1, strqbPayPay);
        sp_ac_publish_pay_type_q.setAdapter(qAdapterPay);

        // The truck type list is cached in MyDataConfig.mTruckType, so it is only fetched from the
        // network while that cache is still empty.
        if (MyDataConfig.mTruckType.size() > 0) {
            this.arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, MyDataConfig.mTruckType);
            sp_ac_publish_truck_type.setAdapter(arrayAdapter);
        } else {
            MyDataConfig.typeNetWork.getTruckType(new TypeNetWork.OnTruckType() {
                @Override
                public void onTruckType(List<TruckType> truckTypes) {
                    if (truckTypes == null) {
                        Toast.makeText(PublishExpertActivity.this, "货物类型数据获取失败,请检查网络", Toast.LENGTH_SHORT).show();
                    } else if (truckTypes.size() > 0) {
                        // The placeholder is added first, so it sits at position 0 and is shown by
                        // default. sendExpert rejects a line while the placeholder is still
                        // selected.
                        MyDataConfig.mTruckType.add("未选择");
                        for (int i = 0; i < truckTypes.size(); i++) {
                            MyDataConfig.mTruckType.add(truckTypes.get(i).getTruckType());
                        }
                    } else {
                        Toast.makeText(PublishExpertActivity.this, "货物类型数据获取失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter is rebuilt even after a failed fetch, so the spinner always ends
                    // up bound to the shared list, whatever that list currently holds.
                    PublishExpertActivity.this.arrayAdapter = new ArrayAdapter(PublishExpertActivity.this, android.R.layout.simple_list_item_1, MyDataConfig.mTruckType);
                    PublishExpertActivity.this.sp_ac_publish_truck_type.setAdapter(arrayAdapter);
                    // An edited line's truck type is selected here, once the list has loaded.
                    if (mCode == 1) {
                        PublishExpertActivity.this.sp_ac_publish_truck_type.setSelection(arrayAdapter.getPosition(mExpertLine.getTruck_type()));
                    }
                }
            });
        }
        Intent intent=getIntent();
        // getSerializableExtra("car") is only read when code is 1. Every other value, including
        // the -1 default, takes the new-line path.
        mCode=intent.getIntExtra("code",-1);
        if(mCode==1){
            mExpertLine= (ExpertLine) intent.getSerializableExtra("car");
            outProvince = mExpertLine.getOut_type_province_id();
            outCity = mExpertLine.getOut_type_city_id();
            outCountry = mExpertLine.getOut_type_country_id();
            // The button label joins the parts with "--". The third part is dropped when it is
            // null, so a saved line with no country shows as "province--city".
            String info = outProvince + "--" + outCity;
            if (outCountry != null) {
                info += "--" + outCountry;
            }
            bt_ac_publish_expert_out.setText(info);
            desProvince = mExpertLine.getDes_type_province_id();
            desCity = mExpertLine.getDes_type_city_id();
            desCountry = mExpertLine.getDes_type_country_id();
            String info2 = desProvince + "--" + desCity;
            if (desCountry != null) {
                info2 += "--" + desCountry;
            }
            bt_ac_publish_expert_des.setText(info2);
            et_ac_publish_expert_tel.setText(mExpertLine.getTel());
            et_ac_publish_expert_people.setText(mExpertLine.getOut_contact());
            et_ac_publish_expert_company.setText(mExpertLine.getOut_company());
            et_ac_publish_expert_company_address.setText(mExpertLine.getOut_address());
            et_ac_publish_expert_people_des.setText(mExpertLine.getDes_contact());
            et_ac_publish_expert_tel_des.setText(mExpertLine.getTel2());
            et_ac_publish_expert_company_des.setText(mExpertLine.getDes_company());
            et_ac_publish_expert_company_address_des.setText(mExpertLine.getDes_address());
            et_ac_publish_expert_qbprice.setText(mExpertLine.getPrice());
            et_ac_publish_expert_zprice.setText(mExpertLine.getPrice_heavy());
            et_ac_publish_expert_qprice.setText(mExpertLine.getPrice_light());
            et_ac_publish_car_tax.setText(mExpertLine.getTax());
            String type=mExpertLine.getPay_type();
            // A missing or empty pay type is treated as "0", which selects the first entry, 现付.
            if(type==null||type.equals("")){
                type="0";
            }
            // The stored code is used directly as the spinner index. For example, "3" selects
            // position 3, which is 月结 in strPayType.
            sp_ac_publish_pay_type.setSelection(Integer.parseInt(type));
            String strType=mExpertLine.getTruck_type();
            // ArrayAdapter.getPosition returns -1 when the saved string is not in the list. The
            // same lookup is used for the three unit spinners below. While the truck types are
            // still loading the adapter is null, and the type callback selects it instead.
            if (arrayAdapter != null) {
                int position=arrayAdapter.getPosition(strType);
                sp_ac_publish_truck_type.setSelection(position);
            }

            String qbpricetype=mExpertLine.getPrice_unit();
            int qbPositon=qbAdapterPay.getPosition(qbpricetype);
            sp_ac_publish_truck_type_qb.setSelection(qbPositon);

            String zpricetype=mExpertLine.getPrice_heavy_unit();
            int zPositon=zAdapterPay.getPosition(zpricetype);
            sp_ac_publish_pay_type_z.setSelection(zPositon);

            String qpricetype=mExpertLine.getPrice_light_unit();
            int qPositon=qAdapterPay.getPosition(qpricetype);
            sp_ac_publish_pay_type_q.setSelection(qPositon);
        }else{
            // For a new line, the departure contact and phone default to the logged-in user's
            // profile.
            et_ac_publish_expert_tel.setText(MyDataConfig.user.getPhonenumber());
            et_ac_publish_expert_people.setText(MyDataConfig.user.getUsername());
            // The departure point is pre-filled from the first geocoder result when a location is
            // available. If it is not, the out fields stay null and must be picked in the dialog.
            Location location = MyDataConfig.gpsNetWork.getLocation(this);
            List<Address> listAddress = getAddress(location);
            if (listAddress != null && listAddress.size() > 0) {
                Address address = listAddress.get(0);
                if (address != null) {
                    outCity = address.getLocality();
                    outProvince = address.getAdminArea();
                    outCountry = address.getSubLocality();
                    bt_ac_publish_expert_out.setText(outProvince + "--" + outCity + "--" + outCountry);
                }
            }
        }
        bt_ac_publish_expert_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Argument 0 makes the dialog write the departure fields, and 1 makes it write the
                // destination fields.
                showCityDialog(0);
            }
        });
        bt_ac_publish_expert_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog(1);
            }
        });
        bt_ac_publish_expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendExpert();
            }
        });
    }

    /**
     * Reads every form value, checks it in a fixed order, then builds an ExpertLine and submits it
     * asynchronously. The screen closes only when the callback reports success.
     */
    private void sendExpert() {
        String people = et_ac_publish_expert_people.getText().toString();
        String tel = et_ac_publish_expert_tel.getText().toString();
        String commpany = et_ac_publish_expert_company.getText().toString();
        String commpanyaddress = et_ac_publish_expert_company_address.getText().toString();
        String peoledes = et_ac_publish_expert_people_des.getText().toString();
        String teldes = et_ac_publish_expert_tel_des.getText().toString();
        String companydes = et_ac_publish_expert_company_des.getText().toString();
        String addressdes = et_ac_publish_expert_company_address_des.getText().toString();

        String qbprice=et_ac_publish_expert_qbprice.getText().toString();
        String qbtype=sp_ac_publish_truck_type_qb.getSelectedItem().toString();

        String zprice=et_ac_publish_expert_zprice.getText().toString();
        String ztype=sp_ac_publish_pay_type_z.getSelectedItem().toString();

        String qprice=et_ac_publish_expert_qprice.getText().toString();
        String qtype=sp_ac_publish_pay_type_q.getSelectedItem().toString();



        // Checks run top to bottom and stop at the first failure with one toast. Empty and
        // whitespace-only input both fail, because the value is trimmed before it is compared.
        if (people.trim().equals("")) {
            Toast.makeText(PublishExpertActivity.this, "联系人信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tel.trim().equals("")) {
            Toast.makeText(PublishExpertActivity.this, "联系人信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (peoledes.trim().equals("")) {
            Toast.makeText(PublishExpertActivity.this, "联系人信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (teldes.trim().equals("")) {
            Toast.makeText(PublishExpertActivity.this, "联系人信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (commpany.trim().equals("")) {
            Toast.makeText(PublishExpertActivity.this, "公司不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (companydes.trim().equals("")) {
            Toast.makeText(PublishExpertActivity.this, "公司不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both provinces must be set. City and country are not checked here, because the dialog
        // always sets all three together.
        if (this.desProvince == null) {
            Toast.makeText(PublishExpertActivity.this, "未选择出发地货目的地", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.outProvince == null) {
            Toast.makeText(PublishExpertActivity.this, "未选择出发地货目的地", Toast.LENGTH_SHORT).show();
            return;
        }

        // Rejects the 未选择 placeholder that is inserted at position 0 of the truck type list, and
        // an empty list (the types never loaded).
        if (sp_ac_publish_truck_type.getSelectedItem() == null || sp_ac_publish_truck_type.getSelectedItem().toString().equals("未选择")) {
            Toast.makeText(this, "您还没有选择货物类型", Toast.LENGTH_LONG).show();
            return;
        }
        // Both phone numbers must match the MyDataConfig.num pattern in full. The addresses and
        // prices are not validated.
        if (!isPhone(tel)) {
            Toast.makeText(this, "联系电话格式不对", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPhone(teldes)) {
            Toast.makeText(this, "联系电话格式不对", Toast.LENGTH_SHORT).show();
            return;
        }
        String user_id = MyDataConfig.user.getId();
        ExpertLine exper = new ExpertLine();
        // Only an edit carries the existing id forward. A new line is sent without one.
        if(mCode==1){
            exper.setId(mExpertLine.getId());
        }
        exper.setUser_id(user_id);
        // Every submission, new or edited, is sent with line_state 0.
        exper.setLine_state(0);
        exper.setType_member_id(MyDataConfig.user.getType_member_id());

        exper.setOut_contact(people);
        exper.setTel(tel);
        exper.setDes_type_country_id(desCountry);
        exper.setDes_type_city_id(desCity);
        exper.setDes_type_province_id(desProvince);
        exper.setOut_type_province_id(outProvince);
        exper.setOut_type_city_id(outCity);
        exper.setOut_type_country_id(outCountry);
        exper.setOut_company(commpany);
        exper.setOut_address(commpanyaddress);
        exper.setDes_company(companydes);
        exper.setDes_address(addressdes);

        exper.setTel2(teldes);
        exper.setDes_contact(peoledes);

        exper.setPrice(qbprice);
        exper.setPrice_unit(qbtype);

        exper.setPrice_heavy(zprice);
        exper.setPrice_heavy_unit(ztype);

        exper.setPrice_light(qprice);
        exper.setPrice_light_unit(qtype);

        exper.setTruck_type(sp_ac_publish_truck_type.getSelectedItem().toString());
        exper.setTax(et_ac_publish_car_tax.getText().toString());

        // This maps the selected label back to its array index as a string. Any label not listed,
        // which here can only be 两笔付, falls to the default "5".
        String strPayType=sp_ac_publish_pay_type.getSelectedItem().toString();
        switch (strPayType){
            case "现付":
                strPayType="0";
                break;
            case "提付":
                strPayType="1";
                break;
            case "回单付":
                strPayType="2";
                break;
            case "月结":
                strPayType="3";
                break;
            case "短欠":
                strPayType="4";
                break;
            default:
                strPayType="5";
                break;
        }
        exper.setPay_type(strPayType);
        // The third argument is mCode as text, for example "-1" for a new line and "1" for an
        // edit. The callback only shows a toast, and finishes the activity on success.
        MyDataConfig.phNetWork.sendExpert(exper, new NetWork.OnJude() {
            @Override
            public void onJude(boolean jude) {
                if (jude) {
                    Toast.makeText(PublishExpertActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    PublishExpertActivity.this.finish();
                } else {
                    Toast.makeText(PublishExpertActivity.this, "发布失败.请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        },mCode+"");
        // This log line runs as soon as the request is handed off, before the network callback has
        // reported any result.
        Log.i("info", "数据:" + exper.toString());
    }

    /**
     * The pattern is compiled on every call. matches() requires the whole input to fit the
     * pattern, not just a substring of it.
     */
    public static boolean isPhone(String inputText) {
        Pattern p = Pattern.compile(MyDataConfig.num);
        Matcher m = p.matcher(inputText);
        return m.matches();
    }

    /**
     * Builds a new dialog every time it is called. pointType decides which set of place fields the
     * confirm button writes: 0 for departure, anything else for destination.
     */
    public void showCityDialog(final int pointType) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("选择城市");
        // A fresh view is inflated for each dialog, and settingCity rebinds the shared spinner
        // fields and lists to that new view.
        View mView = LayoutInflater.from(this).inflate(R.layout.item_city_select, null);
        settingCity(mView);
        mBuilder.setView(mView);

        mBuilder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selected positions index the shared lists, which the spinner listeners keep
                // aligned with what each spinner currently displays.
                int provincePosition = sp_item_city_select_province.getSelectedItemPosition();
                Province province = provinces.get(provincePosition);
                int cityPosition = sp_item_city_select_city.getSelectedItemPosition();
                City city = cities.get(cityPosition);
                int countryPosition = sp_item_city_select_country.getSelectedItemPosition();
                Country country = countries.get(countryPosition);
                // The label always shows all three parts here, unlike the edit-mode label in init,
                // which leaves out a null third part.
                if (pointType == 0) {
                    PublishExpertActivity.this.outProvince = province.getP();
                    PublishExpertActivity.this.outCity = city.getN();
                    PublishExpertActivity.this.outCountry = country.getS();
                    PublishExpertActivity.this.bt_ac_publish_expert_out.setText(PublishExpertActivity.this.outProvince + "--" + PublishExpertActivity.this.outCity + "--" + PublishExpertActivity.this.outCountry);
                } else {
                    PublishExpertActivity.this.desProvince = province.getP();
                    PublishExpertActivity.this.desCity = city.getN();
                    PublishExpertActivity.this.desCountry = country.getS();
                    PublishExpertActivity.this.bt_ac_publish_expert_des.setText(PublishExpertActivity.this.desProvince + "--" + PublishExpertActivity.this.desCity + "--" + PublishExpertActivity.this.desCountry);
                }

            }
        });
        // A null listener lets the cancel button simply dismiss the dialog without changing any
        // stored selection.
        mBuilder.setNegativeButton("取消", null);
        mBuilder.show();

    }

    /**
     * Returns null when there is no location or when the geocoder throws. Otherwise it returns at
     * most one result, because maxResults is 1.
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
     * Binds the dialog's three spinners, preselects them from the geocoded place, and installs
     * listeners that rebuild each lower list from the item chosen above it.
     */
    private void settingCity(View view) {
        sp_item_city_select_city = (Spinner) view.findViewById(R.id.sp_item_city_select_city);
        sp_item_city_select_country = (Spinner) view.findViewById(R.id.sp_item_city_select_country);
        sp_item_city_select_province = (Spinner) view.findViewById(R.id.sp_item_city_select_province);

        // This geocodes again on every dialog open, so the preselection follows the current device
        // location rather than the values saved in init.
        Location location = MyDataConfig.gpsNetWork.getLocation(PublishExpertActivity.this);
        List<Address> listAddress = getAddress(location);
        if (listAddress != null && listAddress.size() > 0) {
            Address address = listAddress.get(0);
            if (address != null) {
                locality = address.getLocality();
                adminArea = address.getAdminArea();
                subLocality = address.getSubLocality();
            }
        }

        // The province list is reloaded through MyDataConfig.MyReadJson each time the dialog is
        // built, replacing the shared list.
        provinces = MyDataConfig.MyReadJson(PublishExpertActivity.this);
        mProvince = new ArrayList<>();
        for (int i = 0; i < provinces.size(); i++) {
            mProvince.add(provinces.get(i).getP());
        }

        arrayAdapterProvince = new ArrayAdapter(PublishExpertActivity.this, R.layout.spinner_item, mProvince);
        sp_item_city_select_province.setAdapter(arrayAdapterProvince);
        // A geocoded name that is not in the list, or a null one, gives -1 from getPosition.
        int position = arrayAdapterProvince.getPosition(adminArea);
        sp_item_city_select_province.setSelection(position, true);
        // The -1 is replaced with 0 before indexing, so the city list falls back to the first
        // province instead of failing with an out-of-range index.
        if (position == -1) {
            position = 0;
        }
        // cities is taken from the province at the chosen position, through getC.
        cities = provinces.get(position).getC();

        mCity = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            mCity.add(cities.get(i).getN());
        }
        arrayAdapterCity = new ArrayAdapter(PublishExpertActivity.this, R.layout.spinner_item, mCity);
        sp_item_city_select_city.setAdapter(arrayAdapterCity);
        // The same fallback applies one level down. An unmatched locality leads to the first
        // city's list being used.
        position = arrayAdapterCity.getPosition(locality);
        sp_item_city_select_city.setSelection(position, true);

        if (position == -1) {
            position = 0;
        }
        // countries is taken from the chosen city through getA, which fills the third spinner.
        countries = cities.get(position).getA();

        mCountry = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++) {
            mCountry.add(countries.get(i).getS());
        }
        arrayAdapterCountry = new ArrayAdapter(PublishExpertActivity.this, R.layout.spinner_item, mCountry);
        sp_item_city_select_country.setAdapter(arrayAdapterCountry);
        position = arrayAdapterCountry.getPosition(subLocality);
        sp_item_city_select_country.setSelection(position, true);

        // Changing the province replaces cities and the city adapter, so positions in the city
        // spinner index the new list. The country list is only rebuilt when the city spinner then
        // reports its own selection.
        sp_item_city_select_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cities = provinces.get(position).getC();
                mCity = new ArrayList<>();
                for (int i = 0; i < cities.size(); i++) {
                    mCity.add(cities.get(i).getN());
                }
                arrayAdapterCity = new ArrayAdapter(PublishExpertActivity.this, R.layout.spinner_item, mCity);
                sp_item_city_select_city.setAdapter(arrayAdapterCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Changing the city replaces countries and the country adapter. It reads the shared cities
        // list, so it relies on the province listener having already replaced that list.
        sp_item_city_select_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                countries = cities.get(position).getA();
                mCountry = new ArrayList<>();
                for (int i = 0; i < countries.size(); i++) {
                    mCountry.add(countries.get(i).getS());
                }
                arrayAdapterCountry = new ArrayAdapter(PublishExpertActivity.this, R.layout.spinner_item, mCountry);
                sp_item_city_select_country.setAdapter(arrayAdapterCountry);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
