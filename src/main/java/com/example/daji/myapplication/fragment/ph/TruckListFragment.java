/*
 * Shows a paged, pull-to-refresh list of truck sources filtered by the regions and filter lists
 * held in MyDataConfig. init attaches the RecyclerView and registers the listeners. getData loads
 * the first page and replaces MyDataConfig.truckSources, and the scroll listener appends further
 * pages. Both requests use the static window count_truck_start/count_truck_end and move it forward
 * by 15 on success. An item click without a logged-in user starts the login screen, and
 * onActivityResult stores the user it returns.
 */
package com.example.daji.myapplication.fragment.ph;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.ph.TruckInfoActivity;
import com.example.daji.myapplication.adapter.ph.TruckReAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.fragment.PublicFragment;
import com.example.daji.myapplication.net.PhNetWork;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TruckListFragment extends PublicFragment {
    /**
     * Built in init when cached rows exist, else by the first successful getData; setOnClink,
     * showNewData and the scroll callback all require it to exist.
     */
    private TruckReAdapter truckReAdapter;
    /**
     * Serializes list1, list2 and list3 into the JSON strings passed at the end of each request.
     */
    private Gson gson = new Gson();
    //a page request is on its way
    private boolean loading = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_truck, container, false);
        init(view);
        return view;
    }
    /**
     * 定时显示
     */
    public void startTime(){
        // The Timer thread cannot touch views, so its task posts to a Handler on the calling
        // thread. The first message turns off the spinner and cancels the timer, so the 1000 ms
        // period in practice yields a single run about a second after the call.
        Timer timer=new Timer();
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_fm_truck_refresh.setRefreshing(false);
                timer.cancel();
            }
        };
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask,1000,1000);
    }

    /**
     * 初始化视图
     */
    private void init(View view){
        lv_fm_truck_item=view.findViewById(R.id.lv_fm_truck_item);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_fm_truck_item.setLayoutManager(linearLayoutManager);
        srl_fm_truck_refresh=view.findViewById(R.id.srl_fm_truck_refresh);
        bt_fm_truck_state=view.findViewById(R.id.bt_fm_truck_state);
        ll_fm_truck_state=view.findViewById(R.id.ll_fm_truck_state);

        // Shared network helper, created only if no earlier init made one.
        if(MyDataConfig.phNetWork==null){
            MyDataConfig.phNetWork=new PhNetWork(getActivity());
        }
        // Cached rows are shown at once with no request; with none, the state panel and its retry
        // button stay visible until getData succeeds.
        if(MyDataConfig.truckSources.size()>0){
            truckReAdapter=new TruckReAdapter(MyDataConfig.truckSources,getActivity());
            lv_fm_truck_item.setAdapter(truckReAdapter);
            //监听列表事件
            setOnClink();
            ll_fm_truck_state.setVisibility(View.GONE);
        }else{
            ll_fm_truck_state.setVisibility(View.VISIBLE);
        }
        //监听刷新按钮
        bt_fm_truck_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        //监听下拉事件
        srl_fm_truck_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No request without a logged-in user, but the spinner the swipe started is still
                // cleared by startTime.
                if(MyDataConfig.user ==null){
                    Toast.makeText(getActivity(), "未登录", Toast.LENGTH_LONG).show();
                    startTime();
                }else{
                    getData();
                }
            }
        });
        //监听滚动事件
        lv_fm_truck_item.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled repeats while the list sits at the bottom; loading makes sure only
                // one page request is in flight.
                if(MyDataConfig.isSlideToBottom(lv_fm_truck_item)){
                    if(MyDataConfig.user==null){
                        Toast.makeText(getActivity(), "未登录", Toast.LENGTH_SHORT).show();
                    } else if (!loading) {
                            loading = true;
                            MyDataConfig.phNetWork.getTruck(null, "2", new PhNetWork.OnGetTruck() {
                                @Override
                                public void onGetTruck(List<TruckSource> truckSources) {
                                    // Cleared first so a dropped response (detached fragment) does
                                    // not block later page requests.
                                    loading = false;
                                    if (getActivity() == null) return;
                                    // A null list is a failed request and an empty one means no
                                    // more rows; in both cases the window is left unchanged, so a
                                    // null result is retried on the next bottom scroll.
                                    if(truckSources==null){
                                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
                                    }else{
                                        if(truckSources.size()<=0){
                                            Toast.makeText(getActivity(), "已显示全部数据", Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(getActivity(), "正在加载", Toast.LENGTH_SHORT).show();
                                            //添加数据data
                                            for(int i=0;i<truckSources.size();i++){
                                                // Appended into the shared list the adapter already
                                                // shows, so item positions stay aligned with
                                                // MyDataConfig.truckSources.
                                                MyDataConfig.truckSources.add(truckSources.get(i));
                                            }
                                            //adapter 刷新数据
                                            Log.i("info","返回货源数据数量:"+truckSources.size());
                                            truckReAdapter.refresh(MyDataConfig.truckSources);
                                            // Slides the window one page of 15 forward, e.g. 30 /
                                            // 45 becomes 45 / 60.
                                            MyDataConfig.count_truck_start+=15;
                                            MyDataConfig.count_truck_end+=15;
                                        }
                                    }
                                }
                            }, MyDataConfig.count_truck_start, MyDataConfig.count_truck_end,MyDataConfig.truckOutProvince,MyDataConfig.truckOutCity,MyDataConfig.truckOutCountry,MyDataConfig.truckDesProvince,MyDataConfig.truckDesCity,MyDataConfig.truckDesCountry,gson.toJson(MyDataConfig.list1),gson.toJson(MyDataConfig.list2),gson.toJson(MyDataConfig.list3));
                        }
                    }
                }
        });
    }

    /**
     * 获取数据并展示到栏中
     */
    public void getData(){
        // The window is reset before the call, so this request always covers rows 0 to 15.
        MyDataConfig.count_truck_start=0;
        MyDataConfig.count_truck_end=15;
        MyDataConfig.phNetWork.getTruck(null, "2", new PhNetWork.OnGetTruck() {
            @Override
            public void onGetTruck(List<TruckSource> truckSources) {
                // Responses arriving after the fragment is detached have no context for toasts or
                // an adapter and are ignored.
                if (getActivity() == null) return;
                if(truckSources==null){
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
                    startTime();
                }else{
                    // The shared list now holds only this first page; earlier appended pages are
                    // discarded.
                    MyDataConfig.truckSources=truckSources;
                    if(truckReAdapter !=null){
                        truckReAdapter.refresh(truckSources);
                    }else{
                        // Only reached when init had no cached rows to build the adapter from.
                        truckReAdapter =new TruckReAdapter(truckSources,getActivity());
                        lv_fm_truck_item.setAdapter(truckReAdapter);
                    }
                    //监听回调事件
                    setOnClink();
                    Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_LONG).show();
                    startTime();
                    ll_fm_truck_state.setVisibility(View.GONE);
                    // The next bottom scroll then asks for rows 15 to 30.
                    MyDataConfig.count_truck_start+=15;
                    MyDataConfig.count_truck_end+=15;
                }
            }
        }, MyDataConfig.count_truck_start, MyDataConfig.count_truck_end,MyDataConfig.truckOutProvince,MyDataConfig.truckOutCity,MyDataConfig.truckOutCountry,MyDataConfig.truckDesProvince,MyDataConfig.truckDesCity,MyDataConfig.truckDesCountry,gson.toJson(MyDataConfig.list1),gson.toJson(MyDataConfig.list2),gson.toJson(MyDataConfig.list3));
    }

    /**
     * 回调登录界面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login screen started with request code 0 by setOnClink is handled, and only
        // when it returns result code 1 with a "user" extra.
        if (requestCode == 0 && resultCode == 1) {
            MyDataConfig.user=(User)data.getSerializableExtra("user");
            Log.i("info",MyDataConfig.user.toString());
        }
    }

    /**
     * 显示新数据在列表中
     */
    public void showNewData(List<TruckSource> list){
        // Only the adapter's rows change; MyDataConfig.truckSources and the paging window are left
        // as they were.
        truckReAdapter.refresh(list);
    }

    /**
     * 点击事件调用的方法
     */
    public void setOnClink(){
        // Clicked positions are looked up in MyDataConfig.truckSources, the list given to the
        // adapter.
        truckReAdapter.setOnItemOnClink(new TruckReAdapter.OnItemOnClink() {
            @Override
            public void onItemOnClink(int position) {
                if(MyDataConfig.user==null){
                    // Request code 0 ties the login result to onActivityResult above.
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),0);
                }else{
                    Intent intent=new Intent(getActivity(), TruckInfoActivity.class);
                    intent.putExtra("truck",MyDataConfig.truckSources.get(position));
                    startActivity(intent);
                }
            }
        });
    }
}
