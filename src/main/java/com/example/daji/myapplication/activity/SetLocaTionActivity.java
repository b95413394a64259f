/*
 * Shows a cascading three-level location picker in a dialog over this activity, then writes the
 * chosen names into static fields of MyDataConfig and finishes. onCreate reads the integer extra
 * "code" and calls showCityDialog. showCityDialog inflates the picker layout, and settingCity
 * loads the province tree from MyDataConfig.MyReadCityJson. settingCity also wires the spinners so
 * that choosing a province rebuilds the city list and choosing a city rebuilds the country list.
 * The confirm button copies the three current selections into either the out group or the des
 * group of fields, depending on code.
 */
package com.example.daji.myapplication.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.City;
import com.example.daji.myapplication.entity.Country;
import com.example.daji.myapplication.entity.Province;

import java.util.ArrayList;
import java.util.List;

public class SetLocaTionActivity extends Activity {
    public Spinner sp_item_city_select_city;
    public Spinner sp_item_city_select_country;
    public Spinner sp_item_city_select_province;
    /**
     * Province tree from the JSON. cities and countries hold the children of the currently
     * selected province and city, and the listeners index into them by spinner position, so they
     * must stay in step with the adapters currently shown.
     */
    private List<Province> provinces;
    private List<City> cities;
    private List<Country> countries;
    private List<String> mCity;
    private List<String> mCountry;
    private List<String> mProvince;
    /**
     * Copied from the launching intent. 1 selects the out fields; any other value, including the
     * default 0 when the extra is absent, selects the des fields.
     */
    public int code;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        code = getIntent().getIntExtra("code",0);
        showCityDialog(code);
    }
    public void showCityDialog(int code) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SetLocaTionActivity.this);
        mBuilder.setTitle("选择城市");
        View mView = LayoutInflater.from(SetLocaTionActivity.this).inflate(R.layout.item_city_select,null);
        settingCity(mView);
        mBuilder.setView(mView);
        mBuilder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Reads the displayed strings rather than the entity objects, so MyDataConfig
                // receives only names.
                String pr = sp_item_city_select_province.getSelectedItem().toString();
                String ci = sp_item_city_select_city.getSelectedItem().toString();
                String co = sp_item_city_select_country.getSelectedItem().toString();
                // Reads the activity field rather than the method parameter; both hold the same
                // intent value set in onCreate.
                if(SetLocaTionActivity.this.code == 1){
                    MyDataConfig.pr_out = pr;
                    MyDataConfig.ci_out = ci;
                    MyDataConfig.count_out = co;
                }else{
                    MyDataConfig.pr_des = pr;
                    MyDataConfig.ci_des = ci;
                    MyDataConfig.count_des = co;
                }
                // Both buttons finish the activity, so the picker is used once per launch.
                finish();
            }
        });
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Back or a tap outside cancels the dialog, which then closes the screen as 取消 does.
        mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        mBuilder.show();
    }
    private void settingCity(View view) {
        sp_item_city_select_city = (Spinner) view.findViewById(R.id.sp_item_city_select_city);
        sp_item_city_select_country = (Spinner) view.findViewById(R.id.sp_item_city_select_country);
        sp_item_city_select_province = (Spinner) view.findViewById(R.id.sp_item_city_select_province);

        // Provinces are added by getP in list order, so province spinner position i maps to
        // provinces.get(i).
        provinces = MyDataConfig.MyReadCityJson(SetLocaTionActivity.this);
        mProvince=new ArrayList<>();
        for (int i=0;i<provinces.size();i++){
            mProvince.add(provinces.get(i).getP());
        }
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<>(SetLocaTionActivity.this,R.layout.spinner_item, mProvince);
        sp_item_city_select_province.setAdapter(arrayAdapter);
        sp_item_city_select_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each province change replaces cities and the city adapter. For example, picking
                // the third province makes cities hold that province's cities, and the city spinner
                // shows their getN names.
                cities = provinces.get(position).getC();
                mCity=new ArrayList<>();
                for (int i=0;i<cities.size();i++){
                    mCity.add(cities.get(i).getN());
                }
                ArrayAdapter<String> arrayAdapter1=new ArrayAdapter<>(SetLocaTionActivity.this,R.layout.spinner_item,mCity);
                sp_item_city_select_city.setAdapter(arrayAdapter1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_item_city_select_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cities, which the latest province selection replaced, so the
                // countries listed belong to a city in the current province.
                countries = cities.get(position).getA();
                mCountry=new ArrayList<>();
                for (int i=0;i<countries.size();i++){
                    mCountry.add(countries.get(i).getS());
                }
                ArrayAdapter<String> arrayAdapter2=new ArrayAdapter<>(SetLocaTionActivity.this,R.layout.spinner_item,mCountry);
                sp_item_city_select_country.setAdapter(arrayAdapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
