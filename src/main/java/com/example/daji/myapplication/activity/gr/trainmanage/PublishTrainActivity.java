/*
 * Form for creating a new rail-road entry or, when started with intent extra code 1 and a "rails"
 * entry, updating an existing one. init wires the views, prefills either from that entry or from
 * the logged-in user, and fills the station and goods-type spinners through addData, first loading
 * stations from the server when the shared cache in MyDataConfig is empty. sendTrain validates the
 * fields, builds a RailwayGoods and passes it with the mode as a string to getSendRailGoods,
 * closing the screen on success. The chosen date is kept in Year, month and day so the picker
 * reopens on it.
 */
package com.example.daji.myapplication.activity.gr.trainmanage;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.example.daji.myapplication.entity.Station;
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.net.TypeNetWork;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 发布公铁
 */

public class PublishTrainActivity extends PublicActivity {

    /**
     * Alias of the shared MyDataConfig.phNetWork, assigned in init before getData can use it.
     */
    private PhNetWork ph;
    private Calendar calendar;
    /**
     * Year, month and day start at today and then follow the last date picked; month is
     * zero-based, as Calendar and DatePickerDialog use it.
     */
    private int Year;
    private int month;
    private int day;
    /**
     * The entry being edited, set only when mCode is 1; addData and sendTrain read it only in that
     * mode.
     */
    RailwayGoods railwayGoods;
    /**
     * 1 means edit and any other value (-1 when the extra is absent) means create; it is sent to
     * the server as text, "1" or "-1".
     */
    private int mCode=-1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_train);
        init();
    }

    private void init() {
        super.settingActionBar("发布公铁联运");
        if (MyDataConfig.typeNetWork == null) {
            MyDataConfig.typeNetWork = new TypeNetWork(this);
        }
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }
        // Must be assigned before getData below, which calls ph.getStation.
        ph = MyDataConfig.phNetWork;
        bt_ac_publish_train=(Button)findViewById(R.id.bt_ac_publish_train);
        sp_ac_publish_train_type=(Spinner)findViewById(R.id.sp_ac_publish_train_type);
        et_ac_publish_train_volume=(EditText)findViewById(R.id.et_ac_publish_train_volume);
        et_ac_publish_train_weight=(EditText)findViewById(R.id.et_ac_publish_train_weight);
        et_ac_publish_train_name=(EditText)findViewById(R.id.et_ac_publish_train_name);
        sp_ac_publish_train_des=(Spinner)findViewById(R.id.sp_ac_publish_train_des);
        sp_ac_publish_train_out=(Spinner)findViewById(R.id.sp_ac_publish_train_out);
        et_ac_publish_train_tel=(EditText)findViewById(R.id.et_ac_publish_train_tel);
        et_ac_publish_train_people=(EditText)findViewById(R.id.et_ac_publish_train_people);
        calendar=Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Intent intent = getIntent();
        mCode = intent.getIntExtra("code", -1);
        // Edit mode prefills from the passed entry; create mode prefills phone and name from
        // MyDataConfig.user, so a logged-in user is required when opening in create mode.
        if(mCode==1){
            railwayGoods = (RailwayGoods) intent.getSerializableExtra("rails");
           et_ac_publish_train_people.setText(railwayGoods.getContact());
            et_ac_publish_train_name.setText(railwayGoods.getName());
            et_ac_publish_train_tel.setText(railwayGoods.getTel());
            et_ac_publish_train_volume.setText(railwayGoods.getVolume());
            et_ac_publish_train_weight.setText(railwayGoods.getWeight());
        }else {
            et_ac_publish_train_tel.setText(MyDataConfig.user.getPhonenumber());
            et_ac_publish_train_people.setText(MyDataConfig.user.getUsername());
        }
        //获取站点数据

        if (MyDataConfig.stations==null||MyDataConfig.stations.isEmpty()){
            // Stations are cached in MyDataConfig after the first load, so later visits fill the
            // spinners at once; while the cache is empty they are fetched here and addData runs
            // from the network callback.
            getData();
        }
        else {
            addData();
        }

        //发布公铁
        bt_ac_publish_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTrain();
            }
        });

        sp_ac_publish_car_type=(Spinner)findViewById(R.id.sp_ac_publish_car_type);
        // The car-type choices are fixed here; in edit mode this spinner is not preselected from
        // the entry, so it starts at the first item.
        String[] types = {"五定班列", "行包专列", "行邮快件"};
        ArrayAdapter<String> js = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, types);
        sp_ac_publish_car_type.setAdapter(js);


        et_ac_publish_car_jian=(EditText)findViewById(R.id.et_ac_publish_car_jian);

        tv_ac_publish_tender_time=(TextView)findViewById(R.id.tv_ac_publish_tender_time);
        tv_ac_publish_tender_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the stored Year, month and day, so opening it again shows
                // the previous choice.
                new DatePickerDialog(PublishTrainActivity.this
                        , new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        System.out.println(String.format("%d-%d-%d",
                                year, (monthOfYear + 1), dayOfMonth));
                        // DatePickerDialog months are zero-based, so one is added for display: a
                        // monthOfYear of 0 is shown as 1, giving text of the form year-1-day
                        // without zero padding.
                        tv_ac_publish_tender_time.setText(String.format("%d-%d-%d",
                                year, (monthOfYear + 1), dayOfMonth));
                        Year=year;
                        // The raw zero-based month is stored so it can be passed straight back to
                        // the picker.
                        month=monthOfYear;
                        day=dayOfMonth;
                    }
                },Year,month,day).show();
            }
        });

        sp_ac_publish_pay_type  =(Spinner)findViewById(R.id.sp_ac_publish_pay_type);
        String[] pays = {"到付", "预付", "月结", "其它"};
        ArrayAdapter<String> payAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, pays);
      sp_ac_publish_pay_type  .setAdapter(payAdapter);

       et_ac_publish_car_lianxidizhi =(EditText)findViewById(R.id.et_ac_publish_car_lianxidizhi);
      et_ac_publish_car_qq=(EditText)findViewById(R.id.et_ac_publish_car_qq);

       et_ac_publish_car_email=(EditText)findViewById(R.id.et_ac_publish_car_email);

        et_ac_publish_car_fax=(EditText)findViewById(R.id.et_ac_publish_car_fax);

    }

    /**
     * Checks run in order: loaded lists, goods type, then empty fields, then the departure time;
     * the first failure shows a toast and nothing is sent.
     */
    private void sendTrain() {
        // Nothing can be chosen while the station or goods type list is missing or empty.
        if (sp_ac_publish_train_des.getSelectedItemPosition() < 0 || sp_ac_publish_train_type.getSelectedItem() == null) {
            Toast.makeText(PublishTrainActivity.this, "站点或货源类型数据获取失败,请检查网络", Toast.LENGTH_LONG).show();
            return;
        }
        String peloe = et_ac_publish_train_people.getText().toString();
        String tel = et_ac_publish_train_tel.getText().toString();
        String name = et_ac_publish_train_name.getText().toString();
        String volme = et_ac_publish_train_volume.getText().toString();
        String weight = et_ac_publish_train_weight.getText().toString();
        String truckname = sp_ac_publish_train_type.getSelectedItem().toString();
        // Stations are sent by display name, as the readers show them: the spinner position indexes
        // MyDataConfig.stations, which addData listed in the same order; the check above makes sure
        // the station list is loaded.
        String des=MyDataConfig.stations.get(sp_ac_publish_train_des.getSelectedItemPosition()).getName();
        String out = MyDataConfig.stations.get(sp_ac_publish_train_out.getSelectedItemPosition()).getName();
        // The goods-type value "未选择" is treated as no choice and blocks submission.
        if (truckname.equals("未选择")) {
            Toast.makeText(PublishTrainActivity.this, "请选择货源类型", Toast.LENGTH_LONG).show();
        } else {
            // Fields are trimmed only for this check; the untrimmed text is what gets sent. The
            // departure station is not part of this check.
            if (des.trim().equals("") || (peloe.trim().equals("")) || tel.trim().equals("") || name.trim().equals("") || (volme.trim()).equals("") || (weight.trim().equals(""))) {
                Toast.makeText(PublishTrainActivity.this, "数据不能为空", Toast.LENGTH_LONG).show();
            } else {
                RailwayGoods rail=new RailwayGoods();
                 // In edit mode the existing id is copied so the server updates that entry instead
                 // of creating a new one; in create mode the id is left unset.
                 if (mCode==1){
                     rail.setId(railwayGoods.getId());
                 }
                rail.setContact(peloe);
                rail.setTel(tel);
                rail.setName(name);
                rail.setVolume(volme);
                rail.setWeight(weight);
                rail.setTypegoods(truckname);
                rail.setDesStreetDetail(des);
                rail.setOutStreetDetail(out);
                // Requires a logged-in MyDataConfig.user; the entry is tied to that user's id.
                rail.setUser_id(MyDataConfig.user.getId());
                // If the time view still shows its initial prompt, no date was picked; this check
                // comes after the other fields pass but before anything is sent.
                if (tv_ac_publish_tender_time.getText().toString().equals("请选择出发时间")){
                    Toast.makeText(PublishTrainActivity.this,"您还没有选择出发时间",Toast.LENGTH_LONG).show();
                    return;
                }
                rail.setCar_type(sp_ac_publish_car_type.getSelectedItem().toString());
                // The optional contact fields are sent as typed, possibly empty, without
                // validation.
                rail.setJian(et_ac_publish_car_jian.getText().toString());
                rail.setTime(tv_ac_publish_tender_time.getText().toString());
                rail.setLianxidizhi(et_ac_publish_car_lianxidizhi.getText().toString());
                rail.setQq(et_ac_publish_car_qq.getText().toString());
                rail.setEmail(et_ac_publish_car_email.getText().toString());
                rail.setFax(et_ac_publish_car_fax.getText().toString());
                rail.setPay_type(sp_ac_publish_pay_type.getSelectedItem().toString());
                rail.toString();
                   // The mode travels as mCode+"", so the same call serves create ("-1") and
                   // update ("1"); success closes the form, which makes MyTrainActivity reload
                   // when it started this screen for a result.
                   ph.getSendRailGoods(rail, new NetWork.OnJude() {
                       @Override
                       public void onJude(boolean jude) {
                           if (jude){
                               Toast.makeText(PublishTrainActivity.this,"发布成功",Toast.LENGTH_LONG).show();
                               finish();
                           }else {
                               Toast.makeText(PublishTrainActivity.this,"发布失败",Toast.LENGTH_LONG).show();
                           }
                       }
                   },mCode+"");

              }
        }
    }
    /**
     * Called either directly from init or from the station callback; it builds the adapters from
     * the shared caches and, in edit mode, preselects the entry's values.
     */
    public void addData() {
        //添加数据
        if (MyDataConfig.stations != null) {
            // Names are listed in the same order as MyDataConfig.stations, so a spinner position
            // maps back to the station whose name sendTrain sends.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < MyDataConfig.stations.size(); i++) {
                list.add(MyDataConfig.stations.get(i).getName());
            }
            ArrayAdapter<String> array = new ArrayAdapter<String>(
                    this, android.R.layout.simple_list_item_1,
                    list);
            sp_ac_publish_train_des.setAdapter(array);
            // Both station spinners share one adapter, but each keeps its own selection.
            sp_ac_publish_train_out.setAdapter(array);
            if (mCode==1){
                // Matches by station name against the entry's detail strings; with no match the
                // spinner stays on position 0, and with duplicate names the last match wins.
                for(int i=0;i<MyDataConfig.stations.size();i++){
                if (MyDataConfig.stations.get(i).getName().equals(railwayGoods.getDesStreetDetail())){
                    sp_ac_publish_train_des.setSelection(i);
                }
                    if (MyDataConfig.stations.get(i).getName().equals(railwayGoods.getOutStreetDetail())){
                        sp_ac_publish_train_out.setSelection(i);
                    }
                }
            }
        }
        // Goods types come from the MyDataConfig.mTruckType cache; when it is null the type
        // spinner is left without an adapter.
        if (MyDataConfig.mTruckType != null) {
            ArrayAdapter<String> array = new ArrayAdapter<String>(
                    this, android.R.layout.simple_list_item_1,
                    MyDataConfig.mTruckType);
            sp_ac_publish_train_type.setAdapter(array);
            if (mCode==1){
                for(int i=0;i<MyDataConfig.mTruckType.size();i++){
                    // Preselects the entry's goods type by exact string match; with duplicates the
                    // last match wins.
                    if (railwayGoods.getTypegoods().equals(MyDataConfig.mTruckType.get(i))){
                        sp_ac_publish_train_type.setSelection(i);
                    }
                }
            }
        }
    }
    //获取站点数据
    public void getData() {
        // Stores the result in the shared cache before calling addData, since addData reads only
        // MyDataConfig.stations; a null result leaves both station spinners empty.
        ph.getStation(new PhNetWork.OnGetStation() {
            @Override
            public void onGetStation(List<Station> stations) {
                MyDataConfig.stations=stations;
                addData();
            }
        });
    }


}
