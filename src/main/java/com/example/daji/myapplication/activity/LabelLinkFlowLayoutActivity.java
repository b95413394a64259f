/*
 * Drives a three-level region picker on a tag flow layout. The user drills from the whole country
 * to a province, then a city, then a county, and every tap is written straight into static
 * location fields of MyDataConfig. Which fields are used depends on MyDataConfig.pageNum (0, 1 or
 * 2) and on the "type" extra held in infoStr. The current level lives in ceng and the shown labels
 * in strp; each tap or back press rebuilds strp, installs a fresh adapter and rewrites the address
 * label. Submit then queries PhNetWork with those fields and opens HomeActivity when data comes
 * back.
 */
package com.example.daji.myapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.adapter.ph.CarReAdapter;
import com.example.daji.myapplication.adapter.ph.ExpertReAdapter;
import com.example.daji.myapplication.adapter.ph.TruckReAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.City;
import com.example.daji.myapplication.entity.Country;
import com.example.daji.myapplication.entity.Province;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.PhNetWork;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

/**
 * State lives in two places: the fields below only track navigation inside this screen, while the
 * actual picks sit in static MyDataConfig fields that outlive the activity. Leaving by any route
 * therefore keeps whatever was tapped.
 */
public class LabelLinkFlowLayoutActivity extends AppCompatActivity {
    /**
     * Injected by ButterKnife.bind in onCreate, so it is null until that call; every adapter swap
     * in this class targets this layout, and the tag views use it as the parent for their layout
     * params.
     */
    @BindView(R.id.tabLayout_man)
    TagFlowLayout tabLayoutMan;
    /**
     * Province tree read once in onCreate; each Province holds its cities through getC and each
     * City its counties through getA, and the navigation code indexes into it by tag position
     * minus one.
     */
    private List<Province> listp;
    /**
     * Cities of the province last opened, replaced when a province tag is tapped at level 0 or
     * when back returns from level 2.
     */
    private List<City> listcity;
    /**
     * Counties of the city last opened; filled when a city is tapped at level 1 and read at level
     * 2 to resolve the tapped county.
     */
    private List<Country> listcountry;
    /**
     * Labels of the current level as handed to the adapter; slot 0 always holds the catch-all
     * entry (全国, 全省 or 全市), so tag position p maps to list index p - 1.
     */
    private Object[] strp;

    /**
     * Serializes MyDataConfig.list1, list2 and list3 into JSON strings for the car and truck
     * requests; the expert request does not pass them.
     */
    private Gson gson = new Gson();

    /**
     * The back handler looks this same id up again into a local variable before writing the label.
     */
    @BindView(R.id.btn_address_print)//用于打印当前选择的地区    比如  广西南宁
            TextView address_print;
    /** 表示当前是第几层*/
    private int ceng = 0;

    /** 用于记录省的下标 */
    private Integer provinceIndex = 0;

    /**
     * Wires the whole screen in one pass: reads the region data, shows the pick already stored for
     * this page and direction, and installs the tap, back, cancel and submit handlers, all of
     * which close over infoStr.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding resolves tabLayoutMan and
        // address_print from the inflated view tree.
        setContentView(R.layout.activity_label_link_flow_layout);

        ButterKnife.bind(this);

        /** 因为此界面有可能是车辆，专家，卡车，需要进行区分 */
        final String infoStr = getIntent().getStringExtra("type");

        // PhNetWork is shared through MyDataConfig and built lazily with this activity as its
        // context; once set, later passes through this check reuse it, and the submit handler
        // depends on it being non-null.
        if (MyDataConfig.phNetWork == null){
            MyDataConfig.phNetWork = new PhNetWork(this);
        }


        // listp must be non-null here, because its size is read on the next line to size strp.
        listp = MyDataConfig.MyReadJson(this);//读取本地省市街道配置文件
        // One extra slot holds the whole-country entry; for example, with three provinces strp has
        // four entries and tapping position 2 selects listp.get(1).
        strp = new Object[listp.size() + 1];


        // 全国 is the whole-country entry; picking it stores that literal text as the province
        // rather than an empty string.
        strp[0] = "全国";
        for (int i = 0; i < listp.size(); i++) {
            strp[i + 1] = listp.get(i).getP();
        }
        // The initial label reflects picks already stored from an earlier visit. infoStr equal to
        // out reads the Out fields and any other value reads the Des fields; a pageNum other than
        // 0, 1 or 2 leaves the address empty. infoStr must be non-null, since equals is called on
        // it.
        String address = "";
        if (MyDataConfig.pageNum == 0){
            if (infoStr.equals("out")){
                address = checkProvinceName(MyDataConfig.carOutProvince) +
                        checkCityName(MyDataConfig.carOutCity) +
                        checkCountryName(MyDataConfig.carOutCountry);
            } else {
                address = checkProvinceName(MyDataConfig.carDesProvince) +
                        checkCityName(MyDataConfig.carDesCity) +
                        checkCountryName(MyDataConfig.carDesCountry);
            }

        } else if (MyDataConfig.pageNum == 1){
            if (infoStr.equals("out")){
                address = checkProvinceName(MyDataConfig.truckOutProvince) +
                        checkCityName(MyDataConfig.truckOutCity) +
                        checkCountryName(MyDataConfig.truckOutCountry);
            } else {
                address = checkProvinceName(MyDataConfig.truckDesProvince) +
                        checkCityName(MyDataConfig.truckDesCity) +
                        checkCountryName(MyDataConfig.truckDesCountry);
            }

        } else if (MyDataConfig.pageNum == 2){
            if (infoStr.equals("out")){
                address = checkProvinceName(MyDataConfig.expertOutProvince) +
                        checkCityName(MyDataConfig.expertOutCity) +
                        checkCountryName(MyDataConfig.expertOutCountry);
            } else {
                address = checkProvinceName(MyDataConfig.expertDesProvince) +
                        checkCityName(MyDataConfig.expertDesCity) +
                        checkCountryName(MyDataConfig.expertDesCountry);
            }

        }

        // Shown as the 地址: prefix followed by the shortened province, city and county; for example
        // 广西壮族自治区, 南宁市 and an empty county give 地址:广西南宁市.
        address_print.setText("地址:"+address);

        // The first adapter always shows the province level, so only the stored province is
        // compared. Unlike the address above, it highlights only when infoStr is exactly out or
        // des.
        tabLayoutMan.setAdapter(new TagAdapter<Object>(strp) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Inflated with tabLayoutMan as parent but attachToRoot false, so layout params
                // come from the parent while the flow layout itself adds the view.
                TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_view_textview, tabLayoutMan, false);
                // Tags show the raw names from the data; only the address label uses the shortened
                // forms produced by the check methods.
                tv.setText(String.valueOf(o));
                /** 根据是否存在，来改变TextView的颜色 */
                if (MyDataConfig.pageNum == 0){
                    if (infoStr.equals("out")){
                        // equals is called on the stored field, so the stored province must be
                        // non-null; a tag whose text equals it, such as 全国 after a whole-country
                        // pick, is drawn in the highlighted style.
                        if (MyDataConfig.carOutProvince  .equals( String.valueOf(o))){
                            // Highlighted style is the red rounded background plus white text;
                            // tags that do not match keep the look defined in the inflated layout.
                            tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                            tv.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                    if (infoStr.equals("des")){
                        if (MyDataConfig.carDesProvince  .equals( String.valueOf(o))){
                            tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                            tv.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else if(MyDataConfig.pageNum == 1){
                    // Same comparison against the truck fields for pageNum 1 and, below, against
                    // the expert fields for pageNum 2.
                    if (infoStr.equals("out")){
                        if (MyDataConfig.truckOutProvince  .equals( String.valueOf(o))){
                            tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                            tv.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                    if (infoStr.equals("des")){
                        if (MyDataConfig.truckDesProvince  .equals( String.valueOf(o))){
                            tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                            tv.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                } else if (MyDataConfig.pageNum == 2){
                    if (infoStr.equals("out")){
                        if (MyDataConfig.expertOutProvince  .equals( String.valueOf(o))){
                            tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                            tv.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                    if (infoStr.equals("des")){
                        if (MyDataConfig.expertDesProvince  .equals( String.valueOf(o))){
                            tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                            tv.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                }

                return tv;
            }
        });
        // Handles a change in the tag selection. The pageNum branch and the current level ceng
        // decide what the tapped position means; afterwards the adapter and address are rebuilt
        // from whatever strp and the static fields now hold. An empty selection set runs no loop
        // body, yet the current level is still redrawn and the label refreshed.
        tabLayoutMan.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {


                /** 按照pageNum进行区分，即进入到了三个页面的哪一个 */
                if (MyDataConfig.pageNum == 0){
                    // Level 0: strp lists 全国 followed by the provinces. ceng is read once before
                    // the loop, so every position in the set is treated as a province tap even
                    // after ceng becomes 1 inside it.
                    if (ceng == 0) {
                        for (Integer entry : selectPosSet) {
                            // Saved before the entry check, so tapping 全国 stores -1. The back
                            // handler reads provinceIndex only at level 2, which is reachable only
                            // after a real province tap has set it to 0 or more.
                            provinceIndex = entry - 1;
                            if (entry != 0) {
                                // Drills into the tapped province, e.g. position 3 opens
                                // listp.get(2).getC().
                                listcity = listp.get(entry - 1).getC();
                                if (infoStr.equals("out")){
                                    // Picking a new province clears the stored city and county, so
                                    // lower picks from another province never reach the address or
                                    // the request.
                                    MyDataConfig.carOutProvince = listp.get(entry - 1).getP();
                                    MyDataConfig.carOutCity = "";
                                    MyDataConfig.carOutCountry = "";
                                } else {
                                    MyDataConfig.carDesProvince = listp.get(entry - 1).getP();
                                    MyDataConfig.carDesCity = "";
                                    MyDataConfig.carDesCountry = "";
                                }
                                // Next level: 全省 (whole province) followed by the city names from
                                // getN.
                                strp = new Object[listcity.size() + 1];
                                strp[0] = "全省";
                                for (int i = 0; i < listcity.size(); i++) {
                                    strp[i + 1] = listcity.get(i).getN();
                                }
                                // From now on taps are read as city positions.
                                ceng = 1;
                            } else {
                                // Tapping 全国 rebuilds the same province list and stores 全国 as the
                                // province with empty city and county; the level stays at 0.
                                strp = new Object[listp.size() + 1];
                                strp[0] = "全国";
                                for (int i = 0; i < listp.size(); i++) {
                                    strp[i + 1] = listp.get(i).getP();
                                }
                                if (infoStr.equals("out")){
                                    MyDataConfig.carOutProvince = "全国";
                                    MyDataConfig.carOutCity = "";
                                    MyDataConfig.carOutCountry = "";
                                } else {
                                    MyDataConfig.carDesProvince = "全国";
                                    MyDataConfig.carDesCity = "";
                                    MyDataConfig.carDesCountry = "";
                                }

                            }
                        }
                    } else if (ceng == 1) {
                        // Level 1: strp lists 全省 followed by the cities of listcity.
                        for (Integer entry : selectPosSet) {


                            if (entry != 0) {
                                // Counties of the tapped city, e.g. position 1 opens
                                // listcity.get(0).getA().
                                listcountry = listcity.get(entry - 1).getA();
                                if (infoStr.equals("out")){
                                    // Only the city is written here; the county is already empty,
                                    // because level 1 is entered either by a province tap or by
                                    // backing out of level 2, and both clear it.
                                    MyDataConfig.carOutCity = listcity.get(entry - 1).getN();
                                } else {
                                    MyDataConfig.carDesCity = listcity.get(entry - 1).getN();
                                }
                                // Next level: 全市 (whole city) followed by county names from getS.
                                strp = new Object[listcountry.size() + 1];
                                strp[0] = "全市";
                                for (int i = 0; i < listcountry.size(); i++) {
                                    strp[i + 1] = listcountry.get(i).getS();
                                }
                                // Taps are now read as county positions.
                                ceng = 2;
                            } else {
                                // Tapping 全省 stores that literal as the city and keeps the city
                                // list on screen; it then shows in the address, e.g. 地址:广西全省.
                                strp = new Object[listcity.size() + 1];
                                strp[0] = "全省";
                                for (int i = 0; i < listcity.size(); i++) {
                                    strp[i + 1] = listcity.get(i).getN();
                                }
                                if (infoStr.equals("out")){
                                    MyDataConfig.carOutCity = "全省";
                                } else {
                                    MyDataConfig.carDesCity = "全省";
                                }
                            }
                        }
                    } else {
                        // Level 2 is the deepest: a tap only records the county (or 全市) and strp
                        // is left as is, so the same county list is redrawn with the new
                        // highlight.
                        for (Integer entry : selectPosSet) {

                            if (entry != 0) {
                                if (infoStr.equals("out")){
                                    // County position p reads listcountry.get(p - 1).
                                    MyDataConfig.carOutCountry = listcountry.get(entry-1).getS();
                                } else {
                                    MyDataConfig.carDesCountry = listcountry.get(entry-1).getS();
                                }
                            } else {
                                if (infoStr.equals("out")){
                                    // 全市 is stored as the literal county value and passes through
                                    // checkCountryName unchanged.
                                    MyDataConfig.carOutCountry = "全市";
                                } else {
                                    MyDataConfig.carDesCountry = "全市";
                                }
                            }
                        }
                    }

                } else if(MyDataConfig.pageNum == 1){
                    // pageNum 1 repeats the car logic with the truck fields. Tapping the catch-all
                    // entry here stores the value without rebuilding strp, which shows the same
                    // tags because strp already holds that level's list.
                    if (ceng == 0) {
                        for (Integer entry : selectPosSet) {
                            provinceIndex = entry - 1;
                            if (entry != 0) {
                                listcity = listp.get(entry - 1).getC();
                                if (infoStr.equals("out")){
                                    MyDataConfig.truckOutProvince = listp.get(entry - 1).getP();
                                    MyDataConfig.truckOutCity = "";
                                    MyDataConfig.truckOutCountry = "";
                                } else {
                                    MyDataConfig.truckDesProvince = listp.get(entry - 1).getP();
                                    MyDataConfig.truckDesCity = "";
                                    MyDataConfig.truckDesCountry = "";
                                }
                                strp = new Object[listcity.size() + 1];
                                strp[0] = "全省";
                                for (int i = 0; i < listcity.size(); i++) {
                                    strp[i + 1] = listcity.get(i).getN();
                                }
                                ceng = 1;
                            } else {
                                if (infoStr.equals("out")){
                                    MyDataConfig.truckOutProvince = "全国";
                                    MyDataConfig.truckOutCity = "";
                                    MyDataConfig.truckOutCountry = "";
                                } else {
                                    MyDataConfig.truckDesProvince = "全国";
                                    MyDataConfig.truckDesCity = "";
                                    MyDataConfig.truckDesCountry = "";
                                }

                            }
                        }
                    } else if (ceng == 1) {
                        for (Integer entry : selectPosSet) {


                            if (entry != 0) {
                                listcountry = listcity.get(entry - 1).getA();
                                if (infoStr.equals("out")){
                                    MyDataConfig.truckOutCity = listcity.get(entry - 1).getN();
                                } else {
                                    MyDataConfig.truckDesCity = listcity.get(entry - 1).getN();
                                }
                                strp = new Object[listcountry.size() + 1];
                                strp[0] = "全市";
                                for (int i = 0; i < listcountry.size(); i++) {
                                    strp[i + 1] = listcountry.get(i).getS();
                                }
                                ceng = 2;
                            } else {
                                if (infoStr.equals("out")){
                                    MyDataConfig.truckOutCity = "全省";
                                } else {
                                    MyDataConfig.truckDesCity = "全省";
                                }
                            }
                        }
                    } else {
                        for (Integer entry : selectPosSet) {

                            if (entry != 0) {
                                if (infoStr.equals("out")){
                                    MyDataConfig.truckOutCountry = listcountry.get(entry-1).getS();
                                } else {
                                    MyDataConfig.truckDesCountry = listcountry.get(entry-1).getS();
                                }

                            } else {
                                if (infoStr.equals("out")){
                                    MyDataConfig.truckOutCountry = "全市";
                                } else {
                                    MyDataConfig.truckDesCountry = "全市";
                                }
                            }
                        }
                    }

                } else if (MyDataConfig.pageNum == 2){
                    // pageNum 2 repeats the same steps against the expert fields.
                    if (ceng == 0) {
                        for (Integer entry : selectPosSet) {
                            provinceIndex = entry - 1;
                            if (entry != 0) {
                                listcity = listp.get(entry - 1).getC();
                                if (infoStr.equals("out")){
                                    MyDataConfig.expertOutProvince = listp.get(entry - 1).getP();
                                    MyDataConfig.expertOutCity = "";
                                    MyDataConfig.expertOutCountry = "";
                                } else {
                                    MyDataConfig.expertDesProvince = listp.get(entry - 1).getP();
                                    MyDataConfig.expertDesCity = "";
                                    MyDataConfig.expertDesCountry = "";
                                }
                                strp = new Object[listcity.size() + 1];
                                strp[0] = "全省";
                                for (int i = 0; i < listcity.size(); i++) {
                                    strp[i + 1] = listcity.get(i).getN();
                                }
                                ceng = 1;
                            } else {
                                if (infoStr.equals("out")){
                                    MyDataConfig.expertOutProvince = "全国";
                                    MyDataConfig.expertOutCity = "";
                                    MyDataConfig.expertOutCountry = "";
                                } else {
                                    MyDataConfig.expertDesProvince = "全国";
                                    MyDataConfig.expertDesCity = "";
                                    MyDataConfig.expertDesCountry = "";
                                }

                            }
                        }
                    } else if (ceng == 1) {
                        for (Integer entry : selectPosSet) {


                            if (entry != 0) {
                                listcountry = listcity.get(entry - 1).getA();
                                if (infoStr.equals("out")){
                                    MyDataConfig.expertOutCity = listcity.get(entry - 1).getN();
                                } else {
                                    MyDataConfig.expertDesCity = listcity.get(entry - 1).getN();
                                }
                                strp = new Object[listcountry.size() + 1];
                                strp[0] = "全市";
                                for (int i = 0; i < listcountry.size(); i++) {
                                    strp[i + 1] = listcountry.get(i).getS();
                                }
                                ceng = 2;
                            } else {
                                if (infoStr.equals("out")){
                                    MyDataConfig.expertOutCity = "全省";
                                } else {
                                    MyDataConfig.expertDesCity = "全省";
                                }
                            }
                        }
                    } else {
                        for (Integer entry : selectPosSet) {

                            if (entry != 0) {
                                if (infoStr.equals("out")){
                                    MyDataConfig.expertOutCountry = listcountry.get(entry-1).getS();
                                } else {
                                    MyDataConfig.expertDesCountry = listcountry.get(entry-1).getS();
                                }

                            } else {
                                if (infoStr.equals("out")){
                                    MyDataConfig.expertOutCountry = "全市";
                                } else {
                                    MyDataConfig.expertDesCountry = "全市";
                                }
                            }

                        }
                    }

                }



                // A fresh adapter replaces the old one after every tap so the tags show the new
                // strp. A tag is highlighted when its text equals any of the stored province, city
                // or county for this page and direction, so at level 1 the tag matching the stored
                // city, which may be 全省, lights up. Here any infoStr other than out uses the Des
                // fields, and all three fields must be non-null for equals.
                tabLayoutMan.setAdapter(new TagAdapter<Object>(strp) {
                    @Override
                    public View getView(FlowLayout parent, int position, Object o) {

                        TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_view_textview, tabLayoutMan, false);
                        String string = String.valueOf(o);
                        tv.setText(string);
                        if (MyDataConfig.pageNum == 0){
                            if (infoStr.equals("out")){
                                if (MyDataConfig.carOutProvince.equals(string) ||
                                        MyDataConfig.carOutCity.equals(string) ||
                                        MyDataConfig.carOutCountry.equals(string)){
                                    tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            } else {
                                if (MyDataConfig.carDesProvince.equals(string) ||
                                        MyDataConfig.carDesCity.equals(string) ||
                                        MyDataConfig.carDesCountry.equals(string)){
                                    tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        } else if (MyDataConfig.pageNum == 1){

                            if (infoStr.equals("out")){
                                if (MyDataConfig.truckOutProvince.equals(string) ||
                                        MyDataConfig.truckOutCity.equals(string) ||
                                        MyDataConfig.truckOutCountry.equals(string)){
                                    tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            } else {
                                if (MyDataConfig.truckDesProvince.equals(string) ||
                                        MyDataConfig.truckDesCity.equals(string) ||
                                        MyDataConfig.truckDesCountry.equals(string)){
                                    tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            }

                        } else if (MyDataConfig.pageNum == 2){
                            if (infoStr.equals("out")){
                                if (MyDataConfig.expertOutProvince.equals(string) ||
                                        MyDataConfig.expertOutCity.equals(string) ||
                                        MyDataConfig.expertOutCountry.equals(string)){
                                    tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            } else {
                                if (MyDataConfig.expertDesProvince.equals(string) ||
                                        MyDataConfig.expertDesCity.equals(string) ||
                                        MyDataConfig.expertDesCountry.equals(string)){
                                    tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            }

                        }

                        return tv;
                    }
                });
                // Recomputes the label from the fields just written, with the same
                // out-versus-other choice as in onCreate.
                String address = "";
                if (MyDataConfig.pageNum == 0){
                    if (infoStr.equals("out")){
                        address =  checkProvinceName(MyDataConfig.carOutProvince) +
                                checkCityName(MyDataConfig.carOutCity) +
                                checkCountryName(MyDataConfig.carOutCountry);
                    } else {
                        address = checkProvinceName(MyDataConfig.carDesProvince) +
                                checkCityName(MyDataConfig.carDesCity) +
                                checkCountryName(MyDataConfig.carDesCountry);
                    }

                } else if (MyDataConfig.pageNum == 1){
                    if (infoStr.equals("out")){
                        address = checkProvinceName(MyDataConfig.truckOutProvince) +
                                checkCityName(MyDataConfig.truckOutCity) +
                                checkCountryName(MyDataConfig.truckOutCountry);
                    } else {
                        address = checkProvinceName(MyDataConfig.truckDesProvince) +
                                checkCityName(MyDataConfig.truckDesCity) +
                                checkCountryName(MyDataConfig.truckDesCountry);
                    }

                } else if (MyDataConfig.pageNum == 2){
                    if (infoStr.equals("out")){
                        address = checkProvinceName(MyDataConfig.expertOutProvince) +
                                checkCityName(MyDataConfig.expertOutCity) +
                                checkCountryName(MyDataConfig.expertOutCountry);
                    } else {
                        address = checkProvinceName(MyDataConfig.expertDesProvince) +
                                checkCityName(MyDataConfig.expertDesCity) +
                                checkCountryName(MyDataConfig.expertDesCountry);
                    }

                }
                address_print.setText("地址:"+address);




            }

        });


        // Back steps one level up, clearing the stored pick of the level being left; at level 0 it
        // returns early, leaving the tags and label untouched.
        Button button_back = (Button)findViewById(R.id.email_sign_in_button_back);
        button_back.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                if (MyDataConfig.pageNum == 0){
                    if (ceng == 0) {
                        /** 当处于第一层时，为最大层 */
                        return;
                    } else if (ceng == 1) {
                        // Leaving the city level: shows the provinces again and empties the stored
                        // city. The province stays stored, so its tag is highlighted again and the
                        // address still shows it.
                        strp = new Object[listp.size() + 1];
                        strp[0] = "全国";
                        for (int i = 0; i < listp.size(); i++) {
                            strp[i + 1] = listp.get(i).getP();
                        }
                        if (infoStr.equals("out")){
                            MyDataConfig.carOutCity = "";
                        } else {
                            MyDataConfig.carDesCity = "";
                        }
                        ceng = 0;
                    } else if (ceng == 2) {
                        // Leaving the county level: rebuilds the city list of the province
                        // recorded in provinceIndex and empties the stored county, keeping the
                        // stored city.
                        listcity = listp.get(provinceIndex).getC();
                        strp = new Object[listcity.size() + 1];
                        strp[0] = "全省";
                        for (int i = 0; i < listcity.size(); i++) {
                            strp[i + 1] = listcity.get(i).getN();
                        }
                        if (infoStr.equals("out")){
                            MyDataConfig.carOutCountry = "";
                        } else {
                            MyDataConfig.carDesCountry = "";
                        }
                        ceng = 1;
                    }

                } else if (MyDataConfig.pageNum == 1){
                    // pageNum 1 and 2 mirror the same back steps with the truck and expert fields.
                    if (ceng == 0) {
                        /** 当处于第一层时，为最大层 */
                        return;
                    } else if (ceng == 1) {
                        strp = new Object[listp.size() + 1];
                        strp[0] = "全国";
                        for (int i = 0; i < listp.size(); i++) {
                            strp[i + 1] = listp.get(i).getP();
                        }
                        if (infoStr.equals("out")){
                            MyDataConfig.truckOutCity = "";
                        } else {
                            MyDataConfig.truckDesCity = "";
                        }
                        ceng = 0;
                    } else if (ceng == 2) {
                        listcity = listp.get(provinceIndex).getC();
                        strp = new Object[listcity.size() + 1];
                        strp[0] = "全省";
                        for (int i = 0; i < listcity.size(); i++) {
                            strp[i + 1] = listcity.get(i).getN();
                        }
                        if (infoStr.equals("out")){
                            MyDataConfig.truckOutCountry = "";
                        } else {
                            MyDataConfig.truckDesCountry = "";
                        }
                        ceng = 1;
                    }

                } else if (MyDataConfig.pageNum == 2){
                    if (ceng == 0) {
                        /** 当处于第一层时，为最大层 */
                        return;
                    } else if (ceng == 1) {
                        strp = new Object[listp.size() + 1];
                        strp[0] = "全国";
                        for (int i = 0; i < listp.size(); i++) {
                            strp[i + 1] = listp.get(i).getP();
                        }
                        if (infoStr.equals("out")){
                            MyDataConfig.expertOutCity = "";
                        } else {
                            MyDataConfig.expertDesCity = "";
                        }
                        ceng = 0;
                    } else if (ceng == 2) {
                        listcity = listp.get(provinceIndex).getC();
                        strp = new Object[listcity.size() + 1];
                        strp[0] = "全省";
                        for (int i = 0; i < listcity.size(); i++) {
                            strp[i + 1] = listcity.get(i).getN();
                        }
                        if (infoStr.equals("out")){
                            MyDataConfig.expertOutCountry = "";
                        } else {
                            MyDataConfig.expertDesCountry = "";
                        }
                        ceng = 1;
                    }

                }



                // Here the highlight depends on the level just reached: at ceng 0 only the
                // province is compared, at ceng 1 only the city. Back never leaves ceng at 2, so
                // no county check is needed, and as in the first adapter only infoStr out or des
                // gets a highlight.
                tabLayoutMan.setAdapter(new TagAdapter<Object>(strp) {
                    @Override
                    public View getView(FlowLayout parent, int position, Object o) {
                        TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_view_textview, tabLayoutMan, false);
                        tv.setText(String.valueOf(o));
                        /** 根据是否存在，来改变TextView的颜色 */
                        if (ceng == 0) {
                            if (MyDataConfig.pageNum == 0){
                                if (infoStr.equals("out")){
                                    if (MyDataConfig.carOutProvince.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                                if (infoStr.equals("des")){
                                    if (MyDataConfig.carDesProvince.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }

                            } else if (MyDataConfig.pageNum == 1){
                                if (infoStr.equals("out")){
                                    if (MyDataConfig.truckOutProvince.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                                if (infoStr.equals("des")){
                                    if (MyDataConfig.truckDesProvince.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }

                            } else if (MyDataConfig.pageNum == 2){
                                if (infoStr.equals("out")){
                                    if (MyDataConfig.expertOutProvince.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                                if (infoStr.equals("des")){
                                    if (MyDataConfig.expertDesProvince.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }

                            }

                        }
                        // A separate if rather than else-if; ceng holds one value, so at most one
                        // of the two blocks runs.
                        if (ceng == 1) {
                            if (MyDataConfig.pageNum == 0){
                                if (infoStr.equals("out")){
                                    if (MyDataConfig.carOutCity.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                                if (infoStr.equals("des")){
                                    if (MyDataConfig.carDesCity.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }

                            } else if (MyDataConfig.pageNum == 1){
                                if (infoStr.equals("out")){
                                    if (MyDataConfig.truckOutCity.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                                if (infoStr.equals("des")){
                                    if (MyDataConfig.truckDesCity.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }

                            } else if (MyDataConfig.pageNum == 2){

                                if (infoStr.equals("out")){
                                    if (MyDataConfig.expertOutCity.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                                if (infoStr.equals("des")){
                                    if (MyDataConfig.expertDesCity.equals(String.valueOf(o))) {
                                        tv.setBackgroundResource(R.drawable.red_sold_round_sel);
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }

                            }

                        }
                        return tv;
                    }

                });
                // Resolves the label by the same id as the bound field before writing the
                // refreshed address.
                TextView address_print = (TextView)findViewById(R.id.btn_address_print);
                String address = "";
                if (MyDataConfig.pageNum == 0){
                    if (infoStr.equals("out")){
                        address = checkProvinceName(MyDataConfig.carOutProvince) +
                                checkCityName(MyDataConfig.carOutCity) +
                                checkCountryName(MyDataConfig.carOutCountry);
                    } else {
                        address = checkProvinceName(MyDataConfig.carDesProvince) +
                                checkCityName(MyDataConfig.carDesCity) +
                                checkCountryName(MyDataConfig.carDesCountry);
                    }

                } else if(MyDataConfig.pageNum == 1){
                    if (infoStr.equals("out")){
                        address = checkProvinceName(MyDataConfig.truckOutProvince) +
                                checkCityName(MyDataConfig.truckOutCity) +
                                checkCountryName(MyDataConfig.truckOutCountry);
                    } else {
                        address = checkProvinceName(MyDataConfig.truckDesProvince) +
                                checkCityName(MyDataConfig.truckDesCity) +
                                checkCountryName(MyDataConfig.truckDesCountry);
                    }
                } else if (MyDataConfig.pageNum == 2){
                    if (infoStr.equals("out")){
                        address = checkProvinceName(MyDataConfig.expertOutProvince) +
                                checkCityName(MyDataConfig.expertOutCity) +
                                checkCountryName(MyDataConfig.expertOutCountry);
                    } else {
                        address = checkProvinceName(MyDataConfig.expertDesProvince) +
                                checkCityName(MyDataConfig.expertDesCity) +
                                checkCountryName(MyDataConfig.expertDesCountry);
                    }

                }
                address_print.setText("地址:"+ address);
            }
        });

        // Cancel only closes the screen; every tap has already been written to MyDataConfig, so
        // those picks remain for the next visit and for later requests.
        Button button_cancel = (Button)findViewById(R.id.email_sign_in_button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submit sends a first-page request for the current pageNum with the stored out and des
        // locations. On a non-null list it stores the data and opens HomeActivity; on null it
        // shows a toast and the user stays here.
        Button button_submit = (Button)findViewById(R.id.email_sign_in_button_yes);
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyDataConfig.pageNum == 0){
                    // Resets the car paging window to 0..10 before the call; the arguments are
                    // evaluated now, so the request carries 0 and 10, and only a successful reply
                    // advances the window to 10..20 for the next page.
                    MyDataConfig.count_car_start = 0;
                    MyDataConfig.count_car_end = 10;
                    // All six car location fields go along regardless of infoStr; infoStr is only
                    // recorded afterwards, on success, as carType.
                    MyDataConfig.phNetWork.getCar(
                            "",
                            "0",
                            new PhNetWork.OnGetCar() {
                                @Override
                                public void onGetCar(List<CarSource> list) {
                                    // A null list is treated as a failed fetch: a short toast and
                                    // no navigation.
                                    if (list == null){
                                        Toast.makeText(LabelLinkFlowLayoutActivity.this.getApplicationContext(),
                                                "获取服务器数据失败",Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The fetched list is kept in MyDataConfig.carSources,
                                        // shared static state, before HomeActivity is opened.
                                        MyDataConfig.carSources = list;
                                        final CarReAdapter reAdapter = new CarReAdapter(MyDataConfig.carSources, getApplicationContext());
                                        reAdapter.refresh(MyDataConfig.carSources);
                                        // Records which direction this picker edited: out or the
                                        // other value passed in the type extra.
                                        MyDataConfig.carType = infoStr;
                                        MyDataConfig.count_car_start +=10;
                                        MyDataConfig.count_car_end +=10;
                                        // Opens HomeActivity with extra code set to the page
                                        // number; this activity is not finished here.
                                        Intent intent = new Intent(LabelLinkFlowLayoutActivity.this.getApplicationContext(), HomeActivity.class);
                                        intent.putExtra("code",MyDataConfig.pageNum);
                                        LabelLinkFlowLayoutActivity.this.startActivity(intent);
                                    }
                                }
                            },
                            MyDataConfig.count_car_start,
                            MyDataConfig.count_car_end,
                            MyDataConfig.carOutProvince,
                            MyDataConfig.carOutCity,
                            MyDataConfig.carOutCountry,
                            MyDataConfig.carDesProvince,
                            MyDataConfig.carDesCity,
                            MyDataConfig.carDesCountry,
                            gson.toJson(MyDataConfig.list1),
                            gson.toJson(MyDataConfig.list2),
                            gson.toJson(MyDataConfig.list3));

                } else if (MyDataConfig.pageNum == 1){
                    // Trucks page by 15: the request asks for 0..15 and success moves the window
                    // to 15..30.
                    MyDataConfig.count_truck_start = 0;
                    MyDataConfig.count_truck_end = 15;
                    MyDataConfig.phNetWork.getTruck(
                            "",
                            "0",
                            new PhNetWork.OnGetTruck() {
                                @Override
                                public void onGetTruck(List<TruckSource> list) {
                                    if (list == null){
                                        // Same failure handling as the car request: toast only, no
                                        // navigation.
                                        Toast.makeText(LabelLinkFlowLayoutActivity.this.getApplicationContext(), "获取服务器数据失败", Toast.LENGTH_SHORT).show();
                                    } else {
                                        MyDataConfig.truckSources = list;
                                        final TruckReAdapter reAdapter = new TruckReAdapter(MyDataConfig.truckSources, getApplicationContext());
                                        reAdapter.refresh(MyDataConfig.truckSources);
                                        MyDataConfig.truckType = infoStr;
                                        MyDataConfig.count_truck_start +=15;
                                        MyDataConfig.count_truck_end +=15;
                                        Intent intent = new Intent(LabelLinkFlowLayoutActivity.this.getApplicationContext(), HomeActivity.class);
                                        intent.putExtra("code",MyDataConfig.pageNum);
                                        LabelLinkFlowLayoutActivity.this.startActivity(intent);
                                    }
                                }
                            },
                            MyDataConfig.count_truck_start,
                            MyDataConfig.count_truck_end,
                            MyDataConfig.truckOutProvince,
                            MyDataConfig.truckOutCity,
                            MyDataConfig.truckOutCountry,
                            MyDataConfig.truckDesProvince,
                            MyDataConfig.truckDesCity,
                            MyDataConfig.truckDesCountry,
                            gson.toJson(MyDataConfig.list1),
                            gson.toJson(MyDataConfig.list2),
                            gson.toJson(MyDataConfig.list3));

                } else if (MyDataConfig.pageNum == 2){
                    // Experts also page by 15; unlike the car and truck calls, this request takes
                    // no JSON-serialized lists.
                    MyDataConfig.count_expert_start = 0;
                    MyDataConfig.count_expert_end = 15;
                    MyDataConfig.phNetWork.getExpert(
                            "",
                            "0",
                            new PhNetWork.OnGetExpert() {
                                @Override
                                public void onGetExpert(List<ExpertLine> list) {
                                    if (list == null) {
                                        Toast.makeText(LabelLinkFlowLayoutActivity.this.getApplicationContext(), "获取服务器数据失败", Toast.LENGTH_SHORT).show();
                                    } else {
                                        MyDataConfig.expertLines = list;
                                        final ExpertReAdapter reAdapter = new ExpertReAdapter(MyDataConfig.expertLines, getApplicationContext());
                                        reAdapter.refresh(MyDataConfig.expertLines);
                                        MyDataConfig.expertType = infoStr;
                                        MyDataConfig.count_expert_start +=15;
                                        MyDataConfig.count_expert_end +=15;
                                        Intent intent = new Intent(LabelLinkFlowLayoutActivity.this.getApplicationContext(), HomeActivity.class);
                                        intent.putExtra("code",MyDataConfig.pageNum);
                                        LabelLinkFlowLayoutActivity.this.startActivity(intent);
                                    }
                                }
                            },
                            MyDataConfig.count_expert_start,
                            MyDataConfig.count_expert_end,
                            MyDataConfig.expertOutProvince,
                            MyDataConfig.expertOutCity,
                            MyDataConfig.expertOutCountry,
                            MyDataConfig.expertDesProvince,
                            MyDataConfig.expertDesCity,
                            MyDataConfig.expertDesCountry);
                }
            }
        });
    }

    /**
     * Shortens a province name by deleting known administrative suffixes; null or an empty string
     * is returned unchanged.
     */
    public String checkProvinceName(String pName){
        if (pName == null || pName.equals("")){
            return pName;
        } else {
            // Order matters because replace deletes every occurrence: the specific forms run
            // before the bare 自治区. For 新疆维吾尔自治区, 维吾尔自治区 goes first and leaves 新疆; if 自治区 ran
            // first, 新疆维吾尔 would remain. Names such as 广东省 contain none of these and pass through
            // unchanged.
            pName = pName.replace("壮族自治区", "")
                    .replace("特别行政区", "")
                    .replace("维吾尔自治区", "")
                    .replace("回族自治区", "")
                    .replace("自治区", "");
        }
        return pName;
    }

    /**
     * Shortens a city-level name the same way; null or empty input comes back as is.
     */
    public String checkCityName(String cName){
        if (cName == null || cName.equals("")){
            return cName;
        } else {
            // Longer multi-ethnic suffixes precede the shorter ones they contain. For 海西蒙古族藏族自治州,
            // 蒙古族藏族自治州 is removed whole, leaving 海西; had 藏族自治州 run first, 海西蒙古族 would be left. 地区
            // is removed wherever it occurs, so 阿里地区 becomes 阿里, and a literal such as 全省 passes
            // through.
            cName = cName
                    .replace("布依族苗族自治州", "")
                    .replace("柯尔克孜自治州", "")
                    .replace("土家族苗族自治州", "")
                    .replace("傣族景颇族自治州", "")
                    .replace("哈尼族彝族自治州", "")
                    .replace("苗族侗族自治州", "")
                    .replace("蒙古族藏族自治州", "")
                    .replace("蒙古族自治州", "")
                    .replace("傣族自治州","")
                    .replace("壮族苗族自治州","")
                    .replace("藏族羌族自治州","")
                    .replace("级行政单位","")
                    .replace("朝鲜族自治州","")
                    .replace("傈僳族自治州","")
                    .replace("哈萨克自治州","")
                    .replace("藏族自治州","")
                    .replace("白族自治州","")
                    .replace("彝族自治州","")
                    .replace("回族自治州","")
                    .replace("地区","")
                    .replace("蒙古自治州","");
        }
        return cName;

    }

    /**
     * Shortens a county-level name; null or empty input comes back as is.
     */
    public String checkCountryName(String cyName){
        if (cyName == null || cyName.equals("")){
            return cyName;
        } else {
            // Each entry is deleted as a substring, including entries that are not whole suffixes.
            // Combined forms come before the single-group ones they overlap: for 寻甸回族彝族自治县,
            // 回族彝族自治县 is removed and leaves 寻甸, whereas running 彝族自治县 first would leave 寻甸回族.
            // 石林彝族自治县 matches nothing earlier and loses 彝族自治县 to give 石林.
            cyName = cyName
                    .replace("达斡尔族自治", "")
                    .replace("保安族东乡族撒", "")
                    .replace("的岛礁及其海", "")
                    .replace("土家族苗族自治县","")
                    .replace("苗族土家族自治县","")
                    .replace("哈尼族彝族傣族自","")
                    .replace("苗族瑶族傣族自治","")
                    .replace("哈尼族彝族自治县","")
                    .replace("彝族哈尼族拉祜族","")
                    .replace("傣族拉祜族佤族自","")
                    .replace("独龙族怒族自治县","")
                    .replace("白族普米族自治县","")
                    .replace("拉祜族佤族布朗族","")
                    .replace("彝族回族苗族自治","")
                    .replace("布依族苗族自治县","")
                    .replace("苗族布依族自治县","")
                    .replace("塔吉克自治","")
                    .replace("仡佬族苗族自治县","")
                    .replace("哈萨克族自治县","")
                    .replace("满族蒙古族自治县","")
                    .replace("回族土族自治县","")
                    .replace("黎族苗族自治县","")
                    .replace("苗族侗族自治县","")
                    .replace("彝族傣族自治县","")
                    .replace("傣族彝族自治县","")
                    .replace("彝族回族自治县","")
                    .replace("傣族佤族自治县","")
                    .replace("蒙古自治县","")
                    .replace("蒙古族自治县","")
                    .replace("蒙古族自治","")
                    .replace("壮族瑶族自治县","")
                    .replace("彝族苗族自治县","")
                    .replace("回族彝族自治县","")
                    .replace("哈萨克自治县","")
                    .replace("锡伯自治县","")
                    .replace("朝鲜族自治县","")
                    .replace("仫佬族自治县","")
                    .replace("毛南族自治县","")
                    .replace("土家族自治县","")
                    .replace("哈尼族自治县","")
                    .replace("拉祜族自治县","")
                    .replace("纳西族自治县","")
                    .replace("傈僳族自治县","")
                    .replace("回族自治县","")
                    .replace("裕固族自治县","")
                    .replace("撒拉族自治县","")
                    .replace("达斡尔族区","")
                    .replace("满族自治县","")
                    .replace("畲族自治县","")
                    .replace("苗族自治县","")
                    .replace("侗族自治县","")
                    .replace("各族自治县","")
                    .replace("瑶族自治县","")
                    .replace("黎族自治县","")
                    .replace("羌族自治县","")
                    .replace("彝族自治县","")
                    .replace("藏族自治县","")
                    .replace("土族自治县","")
                    .replace("佤族自治县","")
                    .replace("水族自治县","")
            ;
        }
        // The shortened text is appended after the province and city parts when onCreate and both
        // handlers build the address.
        return cyName;

    }


}
