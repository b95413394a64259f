/*
 * Lets the user pick a departure and a destination through two sets of linked province, city and
 * district spinners in a dialog, then lists search results grouped by kind in an expandable list.
 * The dialog opens when the screen starts and again from the action bar search item. Its confirm
 * button copies all six spinner texts into the route fields and continues only when
 * MyDataConfig.user is set. settingData builds the group-kind table count and keeps the result
 * object, and the child-click listener relies on both to open the matching detail screen.
 */
package com.example.daji.myapplication.activity.ph;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.adapter.ph.SearchAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.City;
import com.example.daji.myapplication.entity.Country;
import com.example.daji.myapplication.entity.Province;
import com.example.daji.myapplication.entity.ph.PhSource;
import com.example.daji.myapplication.net.PhNetWork;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/*
* 搜索页面activity
* */
public class SearchActivity extends PublicActivity{
    /**
     * Route chosen in the dialog; each field holds a spinner's display text and stays null until
     * the confirm button has been pressed at least once.
     */
    private String outProvince=null;
    private String outCity=null;
    private String outCountry=null;
    private String desProvince=null;
    private String desCity=null;
    private String desCountry=null;
    private Gson gson=new Gson();
    /**
     * Reloaded each time the dialog is built and shared by the departure and destination province
     * spinners, so a province spinner position is always an index into this list.
     */
    private List<Province>out_list;//出发地三级联动的json数据源
    private List<City> out_list1;//二级联动的json数据源
    private List<Country>out_list2;//三级联动的json数据源
    private List<City>des_list1;//目的地二级联动的json数据源
    private List<Country>des_list2;//目的地三级联动的json数据源
    /**
     * mCity and mCountry are overwritten by whichever linked listener ran last, departure or
     * destination; each adapter keeps the list it was built with, so reassigning the field does
     * not change what a spinner already shows.
     */
    private List<String>mProvince;//联动的省
    private List<String>mCity;//联动的市区
    private List<String>mCountry;//联动的区县
    /**
     * One inner list per non-empty result group, with every entry set to that group's kind code: 0
     * vehicles, 1 goods sources, 2 dedicated lines; only element 0 is read to tell which kind a
     * group holds.
     */
    private List<List<Integer>>count;//区分子项
    SearchAdapter searchAdapter=null;
    /**
     * Result set from the last settingData call that had at least one item; child clicks index
     * into its lists.
     */
    private PhSource mPhSource;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
    }

    private void init() {
        //设置标题栏 标题内容
        super.settingActionBar("搜索");
        // Called before the list view is wired up, so the route dialog appears as soon as the
        // screen opens and the list stays empty until settingData fills it.
        showCityDialog();
        // Shared network helper kept in MyDataConfig, created here with this activity as its
        // context only if no earlier screen has made one.
        if (MyDataConfig.phNetWork==null){
            MyDataConfig.phNetWork=new PhNetWork(this);
        }
        el_ac_search_item= (ExpandableListView) findViewById(R.id.el_ac_search_item);
        //屏蔽点击分组展开或闭合的事件
        el_ac_search_item.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click keeps the groups, which settingData expands, from
                // being collapsed.
                return true;
            }
        });
        //子选项点击事件
        el_ac_search_item.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group's kind code decides the target screen, not the group position, because
                // empty kinds add no group and positions shift; with no vehicles, group 0 holds
                // dedicated lines (code 2). childPosition maps straight onto the matching list in
                // mPhSource, since each group has one entry per item of that list.
                if (count.get(groupPosition).get(0)==0){
                    Toast.makeText(SearchActivity.this, "点击了车辆", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(SearchActivity.this,CarInfoActivity.class);
                    intent.putExtra("car",mPhSource.getmCarSources().get(childPosition));
                    SearchActivity.this.startActivity(intent);
                }
                if (count.get(groupPosition).get(0)==1){
                    Toast.makeText(SearchActivity.this, "点击了货源", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(SearchActivity.this,TruckInfoActivity.class);
                    intent.putExtra("truck",mPhSource.getmTruckSource().get(childPosition));
                    SearchActivity.this.startActivity(intent);
                }
                if (count.get(groupPosition).get(0)==2){
                    Toast.makeText(SearchActivity.this, "点击了专线", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(SearchActivity.this,ExpertInfoActivity.class);
                    intent.putExtra("expert",mPhSource.getmExpertLine().get(childPosition));
                    SearchActivity.this.startActivity(intent);
                }
                // Returning false leaves the click unconsumed after the detail screen has been
                // started.
                return false;
            }
        });
    }

    //创建标题栏右侧搜索图标
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.head, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //标题栏搜索按钮事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each press builds a new dialog with fresh spinners and reloaded province data, so
        // earlier selections are not restored.
        if (item.getItemId()==R.id.search){
            showCityDialog();
        }
        return super.onOptionsItemSelected(item);
    }
    /*
    * 选择路线
    * 选择出发地和目的地 四个联动
    * */
    public void showCityDialog() {
        AlertDialog.Builder mBuilder=new AlertDialog.Builder(this);
        mBuilder.setTitle("选择城市");
        // Passing null as parent inflates the layout detached, as required for a view handed to
        // the dialog builder.
        View mView= LayoutInflater.from(this).inflate(R.layout.item_two_city_select,null);
        settingCity(mView);//加载布局
        mBuilder.setView(mView);
        // The neutral button is the only button; closing the dialog any other way leaves the
        // stored route unchanged.
        mBuilder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //获取选择的路线
                outProvince=sp_two_item_city_select_province_out.getSelectedItem().toString();
                outCity=sp_two_item_city_select_city_out.getSelectedItem().toString();
                outCountry=sp_two_item_city_select_country_out.getSelectedItem().toString();
                desProvince=sp_two_item_city_select_province_des.getSelectedItem().toString();
                desCity=sp_two_item_city_select_city_des.getSelectedItem().toString();
                desCountry=sp_two_item_city_select_country_des.getSelectedItem().toString();
                // Logs the full route, departure and destination, each as province, city,
                // district.
                Log.i("info","选中的路线信息:---出发地:"+outProvince+"--"+outCity+"--"+outCountry+" 目的地:"
                        +desProvince+"--"+desCity+"--"+desCountry);
                //判断是否登录
                if (MyDataConfig.user!=null){
                    // Runs only for a logged-in user; otherwise a toast is shown, while the route
                    // just read stays stored.
                    getPh();
                }else{
                    Toast.makeText(SearchActivity.this, "未登录", Toast.LENGTH_LONG).show();
                }

            }
        });
        mBuilder.show();
    }
    //数据源
    private void settingCity(View view){
        sp_two_item_city_select_province_out= (Spinner) view.findViewById(R.id.sp_two_item_city_select_province_out);
        sp_two_item_city_select_city_out= (Spinner) view.findViewById(R.id.sp_two_item_city_select_city_out);
        sp_two_item_city_select_country_out= (Spinner) view.findViewById(R.id.sp_two_item_city_select_country_out);
        sp_two_item_city_select_province_des= (Spinner) view.findViewById(R.id.sp_two_item_city_select_province_des);
        sp_two_item_city_select_city_des= (Spinner) view.findViewById(R.id.sp_two_item_city_select_city_des);
        sp_two_item_city_select_country_des= (Spinner) view.findViewById(R.id.sp_two_item_city_select_country_des);
        //获取城市数据源信息
        out_list= MyDataConfig.MyReadJson(this);
        //遍历省份加入适配器
        mProvince=new ArrayList<>();
        // Provinces are added in out_list order, which keeps spinner position and list index
        // equal.
        for (int i=0;i<out_list.size();i++){
            mProvince.add(out_list.get(i).getP());
        }
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.spinner_item,mProvince);
        /*
        * 设置省份/市区/区县联动
        * 数据源为out_list:获取省循环遍历生成适配器，获取市联动
        * out_list1:获取市循环遍历获取适配器,获取区联动
        * out_list2:市的子对象 循环遍历获取区县适配器
        * 目的地与出发地操作一样
        * */
        sp_two_item_city_select_province_out.setAdapter(adapter);
        // Both province spinners share one adapter and one list; mProvince is not changed after
        // this point.
        sp_two_item_city_select_province_des.setAdapter(adapter);
        sp_two_item_city_select_province_out.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // out_list1 must be kept here because the city listener indexes it by position.
                // Setting a new adapter makes the city spinner select its first entry and fire its
                // own listener, so picking province 3 also refills the districts with those of
                // province 3's first city.
                out_list1=out_list.get(position).getC();
                mCity=new ArrayList<>();
                for (int i=0;i<out_list1.size();i++){
                    mCity.add(out_list1.get(i).getN());
                }
                ArrayAdapter<String> adapter1=new ArrayAdapter<String>(SearchActivity.this,R.layout.spinner_item,mCity);
                sp_two_item_city_select_city_out.setAdapter(adapter1);//市适配器
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_two_item_city_select_city_out.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the out_list1 stored by the province listener, which runs first
                // because the city spinner has no adapter before that.
                out_list2=out_list1.get(position).getA();
                mCountry=new ArrayList<>();
                for (int i=0;i<out_list2.size();i++){
                    mCountry.add(out_list2.get(i).getS());
                }
                ArrayAdapter<String> adapter2=new ArrayAdapter<String>(SearchActivity.this,R.layout.spinner_item,mCountry);
                sp_two_item_city_select_country_out.setAdapter(adapter2);//区县适配器
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_two_item_city_select_province_des.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Destination provinces come from the same out_list, but their cities go into
                // des_list1 so the destination city listener never reads departure cities.
                des_list1=out_list.get(position).getC();
                mCity=new ArrayList<>();
                for (int i=0;i<des_list1.size();i++){
                    mCity.add(des_list1.get(i).getN());
                }
                ArrayAdapter<String> adapter1=new ArrayAdapter<String>(SearchActivity.this,R.layout.spinner_item,mCity);
                sp_two_item_city_select_city_des.setAdapter(adapter1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_two_item_city_select_city_des.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same step as for departure: position indexes des_list1, which the destination
                // province listener set just before.
                des_list2=des_list1.get(position).getA();
                mCountry=new ArrayList<>();
                for (int i=0;i<des_list2.size();i++){
                    mCountry.add(des_list2.get(i).getS());
                }
                ArrayAdapter<String> adapter2=new ArrayAdapter<String>(SearchActivity.this,R.layout.spinner_item,mCountry);
                sp_two_item_city_select_country_des.setAdapter(adapter2);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void getPh() {
        MyDataConfig.phNetWork.getPh(new PhNetWork.OnGetPh() {
            @Override
            public void onGetPh(PhSource ph) {
                if (ph == null) {
                    Toast.makeText(SearchActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
                } else {
                    settingData(ph);
                }
            }
        }, outProvince, outCity, outCountry, desProvince, desCity, desCountry);
    }

    //搜索后页面更新
    public void settingData(PhSource phSource){
        // One kind code per item lets the adapter size each group from count; e.g. 2 vehicles, no
        // lines and 3 goods sources give count = [[0,0],[1,1,1]], two groups, where child 2 of
        // group 1 opens goods source 2.
        List<Integer> carList=new ArrayList<>();
        List<Integer> expertList=new ArrayList<>();
        List<Integer> truckList=new ArrayList<>();
        for (int i=0;i<phSource.getmCarSources().size();i++){
            carList.add(0);
        }
        for (int i=0;i<phSource.getmExpertLine().size();i++){
            expertList.add(2);
        }
        for (int i=0;i<phSource.getmTruckSource().size();i++){
            truckList.add(1);
        }
        // When all three lists are empty, mPhSource, count and the adapter are left untouched, so
        // the list keeps showing the earlier results.
        if (carList.size()>0||expertList.size()>0||truckList.size()>0){
            //子项点击时使用的数据源
            mPhSource=phSource;
            count= new ArrayList<>();
            // Groups appear in the order vehicles, dedicated lines, goods sources; a kind with no
            // items adds no group.
            if (carList.size()>0){
                count.add(carList);
            }
            if (expertList.size()>0){
                count.add(expertList);
            }
            if (truckList.size()>0){
                count.add(truckList);
            }
            searchAdapter=new SearchAdapter(count,phSource,this);
            el_ac_search_item.setAdapter(searchAdapter);
            // Every group starts expanded, and the group-click listener keeps it that way.
            for (int p=0;p<count.size();p++){
                el_ac_search_item.expandGroup(p);
            }
        }else{
            Toast.makeText(SearchActivity.this,"没有搜索到数据",Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
