/*
 * Shows a four-column grid of selectable filter labels in three titled groups: cached car types,
 * lengths from carlengthtype, and three date choices. On submit it turns the selection into a
 * filtered first-page request for whichever list MyDataConfig.pageNum names. onCreate binds the
 * views and keeps the type extra, then initData builds list and initView attaches it. onClick
 * reads each label's isSelect flag and splits the selected labels into MyDataConfig.list1..3 by
 * index. It then sends them with the stored origin and destination fields; on success it saves the
 * results in MyDataConfig and opens HomeActivity. All of this state is shared through static
 * MyDataConfig fields, so later screens read what this one writes.
 */
package com.example.daji.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.adapter.LinkLabelAdapter;
import com.example.daji.myapplication.adapter.ph.CarReAdapter;
import com.example.daji.myapplication.adapter.ph.ExpertReAdapter;
import com.example.daji.myapplication.adapter.ph.TruckReAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.LinkLabelBean;
import com.example.daji.myapplication.entity.gr.CarType;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.net.TypeNetWork;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LabelLinkRecyclerActivity extends AppCompatActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.filter_submit_button)
    Button btn;

    @BindView(R.id.filter_cancel_button)
    Button cbtn;

    /**
     * One instance, reused to serialise the three selection lists on every submit.
     */
    private Gson gson = new Gson();

    /**
     * Scratch reference; a new bean is created before each add, so no two entries share a bean.
     */
    private LinkLabelBean linkLabelBean;
    /**
     * Flat label list in display order; its indices must line up with MyDataConfig.num2 and num3,
     * which split it into groups on submit.
     */
    private List<LinkLabelBean> list = new ArrayList<>();
    /**
     * Value of the type extra, or null if the caller passed none; after a successful request it is
     * copied into carType, truckType or expertType.
     */
    private String infoStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_link_recycler);
        ButterKnife.bind(this);
        infoStr = getIntent().getStringExtra("type");
        initData();
        initView();
    }

    private void initData() {
        // Creates the shared network helper on first use, so later screens reuse the same
        // instance.
        if (MyDataConfig.typeNetWork == null) {
            MyDataConfig.typeNetWork = new TypeNetWork(this);
        }
        // Car types are fetched only while the shared cache is empty. The labels below are built
        // from whatever the cache holds at this point, so the callback appends each fetched type to
        // the cache and also to group 1 of list, moving the later group starts along.
        if (MyDataConfig.mCarTypes.size() < 1) {
            MyDataConfig.typeNetWork.getCarType(new TypeNetWork.OnCarType() {
                @Override
                public void onCarType(List<CarType> carTypes) {
                    // Null and an empty result get the same toast; neither adds to the cache, so
                    // the next creation of this screen fetches again.
                    if (carTypes == null) {
                        Toast.makeText(LabelLinkRecyclerActivity.this, "车辆类型数据获取失败,请检查网络", Toast.LENGTH_SHORT).show();
                    } else if (carTypes.size() > 0) {
                        for (int i = 0; i < carTypes.size(); i++) {
                            MyDataConfig.mCarTypes.add(carTypes.get(i).getCarType());
                            linkLabelBean = new LinkLabelBean();
                            linkLabelBean.setStr(carTypes.get(i).getCarType());
                            list.add(MyDataConfig.num2++, linkLabelBean);
                            MyDataConfig.num3++;
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        Toast.makeText(LabelLinkRecyclerActivity.this, "车辆类型数据获取失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Group 1: a title entry, then every cached type except the 未选择 placeholder.
        MyDataConfig.num1 = list.size();
        linkLabelBean = new LinkLabelBean();
        linkLabelBean.setStr("标题1");
        list.add(linkLabelBean);
        for (int i = 0; i < MyDataConfig.mCarTypes.size(); i++) {
            String lableStr = MyDataConfig.mCarTypes.get(i);
            linkLabelBean = new LinkLabelBean();
            if (!lableStr.equals("未选择")) {
                linkLabelBean.setStr(lableStr);
                list.add(linkLabelBean);
            }
        }

        MyDataConfig.num2 = list.size();
        linkLabelBean = new LinkLabelBean();
        linkLabelBean.setStr("标题2");
        list.add(linkLabelBean);
        for (int i = 0; i < MyDataConfig.carlengthtype.length; i++) {
            String lableStr = MyDataConfig.carlengthtype[i];
            // Every length except 其他 gets the 米 unit; for example an entry 4.2 becomes 4.2米.
            if (!lableStr.equals("其他"))
                lableStr = lableStr + "米";
            linkLabelBean = new LinkLabelBean();
            linkLabelBean.setStr(lableStr);
            list.add(linkLabelBean);
        }

        // Group 3 is fixed: a title entry and three date choices.
        MyDataConfig.num3 = list.size();
        linkLabelBean = new LinkLabelBean();
        linkLabelBean.setStr("标题3");
        list.add(linkLabelBean);
        linkLabelBean = new LinkLabelBean();
        linkLabelBean.setStr("今天");
        list.add(linkLabelBean);
        linkLabelBean = new LinkLabelBean();
        linkLabelBean.setStr("明天");
        list.add(linkLabelBean);
        linkLabelBean = new LinkLabelBean();
        linkLabelBean.setStr("一周内");
        list.add(linkLabelBean);
    }

    private void initView() {
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 4); //设置为一个4列的纵向网格布局
        //类型为99的标题项占满一整行
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is asked for the view type, so it must be set before the first
                // layout pass, as it is below. A type-99 item takes all 4 spans and anything else
                // takes 1, giving four labels per row.
                if (recyclerView.getAdapter().getItemViewType(position) == 99) {
                    return mLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);


        LinkLabelAdapter labelAdapter = new LinkLabelAdapter(this.getApplicationContext(), list);
        recyclerView.setAdapter(labelAdapter);
    }

    @OnClick({R.id.filter_submit_button, R.id.filter_cancel_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_submit_button:
                // The shared lists are cleared first, so a repeated submit replaces the previous
                // filter instead of adding to it.
                MyDataConfig.list1.clear();
                MyDataConfig.list2.clear();
                MyDataConfig.list3.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        // Indices below num2 go to list1, those strictly between num2 and num3 to
                        // list2, the rest to list3. For example, with num2 = 5 and num3 = 12,
                        // selected items 3, 7 and 13 land in list1, list2 and list3, while index 5
                        // itself falls to list3.
                        if (i < MyDataConfig.num2) {
                            MyDataConfig.list1.add(list.get(i).getStr());
                        } else if (i > MyDataConfig.num2 && i < MyDataConfig.num3) {
                            MyDataConfig.list2.add(list.get(i).getStr());
                        } else {
                            MyDataConfig.list3.add(list.get(i).getStr());
                        }
                    }
                }

                // pageNum picks which list is refreshed: 0 car, 1 truck, 2 expert; any other value
                // sends nothing and the screen stays open.
                if (MyDataConfig.pageNum == 0) {
                    // A new filter always starts again from the first window, 0 to 10.
                    MyDataConfig.count_car_start = 0;
                    MyDataConfig.count_car_end = 10;
                    // After the callback come the page window, the six origin and destination
                    // fields, and then the three lists as JSON array strings; for example list3
                    // holding only 今天 is sent as ["今天"].
                    MyDataConfig.phNetWork.getCar("", "0", new PhNetWork.OnGetCar() {
                        @Override
                        public void onGetCar(List<CarSource> carSources) {
                            // On a null result the counters stay at 0 and 10 and no screen is
                            // opened.
                            if (carSources == null) {
                                Toast.makeText(getApplicationContext(), "获取服务器数据失败", Toast.LENGTH_SHORT).show();
                            } else {
                                // The results are stored in the shared field before HomeActivity
                                // starts, so that screen can read them.
                                MyDataConfig.carSources = carSources;
                                CarReAdapter car = new CarReAdapter(MyDataConfig.carSources, getApplicationContext());
                                car.refresh(MyDataConfig.carSources);
                                MyDataConfig.carType = infoStr;
                                //当刷新成功时，计数后移10
                                MyDataConfig.count_car_start += 10;
                                // After the first page the window becomes 10 to 20, ready for the
                                // next page request.
                                MyDataConfig.count_car_end += 10;
                                // code tells HomeActivity which list was refreshed; this screen
                                // does not call finish here.
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                intent.putExtra("code", MyDataConfig.pageNum);
                                startActivity(intent);
                            }
                        }
                    }, MyDataConfig.count_car_start, MyDataConfig.count_car_end,
                            MyDataConfig.carOutProvince,
                            MyDataConfig.carOutCity,
                            MyDataConfig.carOutCountry,
                            MyDataConfig.carDesProvince,
                            MyDataConfig.carDesCity,
                            MyDataConfig.carDesCountry,
                            gson.toJson(MyDataConfig.list1),
                            gson.toJson(MyDataConfig.list2),
                            gson.toJson(MyDataConfig.list3));
                } else if (MyDataConfig.pageNum == 1) {
                    MyDataConfig.count_truck_start = 0;
                    MyDataConfig.count_truck_end = 15;
                    // Same flow as the car branch, using the truck counters, location fields and
                    // type field.
                    MyDataConfig.phNetWork.getTruck("", "0", new PhNetWork.OnGetTruck() {
                        @Override
                        public void onGetTruck(List<TruckSource> truckSources) {
                            if (truckSources == null) {
                                Toast.makeText(getApplicationContext(), "获取服务器数据失败", Toast.LENGTH_SHORT).show();
                            } else {
                                MyDataConfig.truckSources = truckSources;
                                TruckReAdapter truck = new TruckReAdapter(MyDataConfig.truckSources, getApplicationContext());
                                truck.refresh(MyDataConfig.truckSources);
                                MyDataConfig.truckType = infoStr;
                                //当刷新成功时，计数后移15
                                MyDataConfig.count_truck_start += 15;
                                MyDataConfig.count_truck_end += 15;
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                intent.putExtra("code", MyDataConfig.pageNum);
                                startActivity(intent);
                            }
                        }
                    }, MyDataConfig.count_truck_start, MyDataConfig.count_truck_end,
                            MyDataConfig.truckOutProvince,
                            MyDataConfig.truckOutCity,
                            MyDataConfig.truckOutCountry,
                            MyDataConfig.truckDesProvince,
                            MyDataConfig.truckDesCity,
                            MyDataConfig.truckDesCountry,
                            gson.toJson(MyDataConfig.list1),
                            gson.toJson(MyDataConfig.list2),
                            gson.toJson(MyDataConfig.list3));
                } else if (MyDataConfig.pageNum == 2) {
                    MyDataConfig.count_expert_start = 0;
                    MyDataConfig.count_expert_end = 15;
                    // Unlike the other two branches, no label lists are sent here; only the window
                    // and the location fields filter the request.
                    MyDataConfig.phNetWork.getExpert("", "0", new PhNetWork.OnGetExpert() {
                        @Override
                            public void onGetExpert(List<ExpertLine> expertLines) {
                            if (expertLines == null) {
                                Toast.makeText(getApplicationContext(), "获取服务器数据失败", Toast.LENGTH_SHORT).show();
                            } else {
                                MyDataConfig.expertLines = expertLines;
                                ExpertReAdapter expert = new ExpertReAdapter(MyDataConfig.expertLines, getApplicationContext());
                                expert.refresh(MyDataConfig.expertLines);
                                MyDataConfig.expertType = infoStr;
                                //当刷新成功时，计数后移15
                                MyDataConfig.count_expert_start += 15;
                                MyDataConfig.count_expert_end += 15;
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                intent.putExtra("code", MyDataConfig.pageNum);
                                startActivity(intent);
                            }
                        }
                    }, MyDataConfig.count_expert_start, MyDataConfig.count_expert_end,
                            MyDataConfig.expertOutProvince,
                            MyDataConfig.expertOutCity,
                            MyDataConfig.expertOutCountry,
                            MyDataConfig.expertDesProvince,
                            MyDataConfig.expertDesCity,
                            MyDataConfig.expertDesCountry);
                }
                break;
            case R.id.filter_cancel_button:
                // Cancel closes the screen and leaves the shared lists and counters as they were.
                finish();
                break;
        }
    }
}
