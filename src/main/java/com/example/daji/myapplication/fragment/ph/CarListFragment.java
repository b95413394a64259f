/*
 * Shows a pull-to-refresh, scroll-to-load list of car sources kept in the shared
 * MyDataConfig.carSources. init wires the views, reuses any cached list, and hooks up the reload
 * button, swipe and scroll listeners. getData reloads the first page, while the scroll listener
 * appends later pages; both go through MyDataConfig.phNetWork.getCar with the shared
 * count_car_start/count_car_end window and the filter fields. startTime stops the refresh spinner
 * about one second later, getTest routes item taps to login or the detail screen, and the jude
 * flag keeps at most one append request in flight.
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
import com.example.daji.myapplication.activity.ph.CarInfoActivity;
import com.example.daji.myapplication.adapter.ph.CarReAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.fragment.PublicFragment;
import com.example.daji.myapplication.net.PhNetWork;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarListFragment extends PublicFragment {
    private CarReAdapter reAdapter;
    private Gson gson = new Gson();
    /**
     * True when no append request is pending; the scroll listener clears it before calling getCar,
     * and the callback or a non-null getData result sets it back.
     */
    private boolean jude = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // The network helper is shared through MyDataConfig, so it is created only by whichever
        // fragment initializes first and is reused after that.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(getActivity());
        }

        lv_fm_car_item = (RecyclerView) view.findViewById(R.id.lv_fm_car_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_fm_car_item.setLayoutManager(layoutManager);
        srl_fm_car_refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_fm_car_refresh);
        bt_fm_car_state = (Button) view.findViewById(R.id.bt_fm_car_state);
        ll_fm_car_state = (LinearLayout) view.findViewById(R.id.ll_fm_car_state);
        // A non-empty cached list from an earlier visit is shown at once and the empty-state panel
        // is hidden; otherwise the panel with its reload button stays visible until getData
        // returns rows.
        if (MyDataConfig.carSources.size() > 0) {
            reAdapter = new CarReAdapter(MyDataConfig.carSources, getActivity());
            lv_fm_car_item.setAdapter(reAdapter);
            // getTest calls into reAdapter, so it runs only after the adapter has been created
            // here or in getData.
            getTest();
            ll_fm_car_state.setVisibility(View.GONE);
        } else {
            ll_fm_car_state.setVisibility(View.VISIBLE);
        }
        bt_fm_car_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        srl_fm_car_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a logged-in user no request is sent, but startTime still runs so the
                // spinner the swipe started is stopped.
                if (MyDataConfig.user == null) {
                    Toast.makeText(getActivity(), "未登录", Toast.LENGTH_LONG).show();
                    startTime();
                } else {
                    getData();
                }
            }
        });


        //上拉加载更多
        lv_fm_car_item.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires many times while the list sits at the bottom, so the jude check
                // below keeps these calls from sending duplicate page requests.
                if (MyDataConfig.isSlideToBottom(lv_fm_car_item)) {
                    if (MyDataConfig.user == null) {
                        Toast.makeText(getActivity(), "未登录", Toast.LENGTH_LONG).show();
                    } else if (jude) {
                        jude = false;
                        MyDataConfig.phNetWork.getCar(null, "2", new PhNetWork.OnGetCar() {
                            @Override
                            public void onGetCar(List<CarSource> carSources) {
                                // Reset before the activity check so a result arriving after the
                                // fragment is detached still allows later loads.
                                jude = true;
                                if (getActivity() == null) return;
                                // A null list means the request failed and an empty list means
                                // there are no more rows; neither case moves the paging window.
                                if (carSources==null){
                                    Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_LONG).show();
                                }else {
                                    if (carSources.size() <= 0) {
                                        Toast.makeText(getActivity(), "已显示全部数据", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "正在加载", Toast.LENGTH_SHORT).show();
                                        for (int i = 0; i < carSources.size(); i++) {
                                            MyDataConfig.carSources.add(carSources.get(i));
                                        }
                                        Log.i("info", "返回车源数据数量:" + carSources.size());
                                        // New rows are appended to the shared list and the window
                                        // moves forward one page of 15, so a window of 15..30
                                        // becomes 30..45 for the next scroll.
                                        reAdapter.refresh(MyDataConfig.carSources);
                                        MyDataConfig.count_car_start += 15;
                                        MyDataConfig.count_car_end += 15;
                                    }
                                }
                            }
                        }, MyDataConfig.count_car_start, MyDataConfig.count_car_end, MyDataConfig.carOutProvince, MyDataConfig.carOutCity, MyDataConfig.carOutCountry, MyDataConfig.carDesProvince,
                                MyDataConfig.carDesCity, MyDataConfig.carDesCountry,
                                gson.toJson(MyDataConfig.list1),gson.toJson(MyDataConfig.list2),gson.toJson(MyDataConfig.list3));

                    }
                }
            }
        });
    }

    /**
     * Replaces the adapter's rows with the given list; reAdapter must already exist.
     */
    public void showNewData(List<CarSource> carSourceList) {
        reAdapter.refresh(carSourceList);
    }

    /**
     * Resets the window to 0..15 before the request, so a refresh always starts from the first
     * page however far scrolling had advanced it.
     */
    public void getData() {
        MyDataConfig.count_car_start = 0;
        MyDataConfig.count_car_end = 15;
        MyDataConfig.phNetWork.getCar(null, "2", new PhNetWork.OnGetCar() {
            @Override
            public void onGetCar(List<CarSource> carSources) {
                if (getActivity() == null) return;
                if (carSources==null){
                    Toast.makeText(getContext(),"请检查网络",Toast.LENGTH_LONG).show();
                    startTime();
                }else {
                    if (carSources.size() > 0) {
                        // Only a non-empty result replaces the shared list, after which the window
                        // becomes 15..30 so the next scroll asks for the second page; an empty
                        // result leaves the current rows and window as they were.
                        MyDataConfig.carSources = carSources;
                        // The adapter exists only if init found a cached list or an earlier
                        // getData returned rows; otherwise it is created and attached here.
                        if (reAdapter!=null){
                            reAdapter.refresh(MyDataConfig.carSources);
                        }else {
                            reAdapter = new CarReAdapter(MyDataConfig.carSources, getContext());
                            lv_fm_car_item.setAdapter(reAdapter);
                        }

                        getTest();
                        Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_LONG).show();
                        ll_fm_car_state.setVisibility(View.GONE);
                        MyDataConfig.count_car_start += 15;
                        MyDataConfig.count_car_end += 15;
                    }
                    // Runs for both empty and non-empty results, stopping the spinner and
                    // re-enabling scroll loading.
                    startTime();
                    jude = true;
                }
            }
        }, MyDataConfig.count_car_start, MyDataConfig.count_car_end, MyDataConfig.carOutProvince, MyDataConfig.carOutCity, MyDataConfig.carOutCountry, MyDataConfig.carDesProvince,
                MyDataConfig.carDesCity, MyDataConfig.carDesCountry,
                gson.toJson(MyDataConfig.list1),gson.toJson(MyDataConfig.list2),gson.toJson(MyDataConfig.list3));
    }

    /**
     * Stops the swipe spinner about one second after the call. The Handler binds to the calling
     * thread's looper, and the timer thread only posts a message to it, so setRefreshing runs on
     * that thread. The first message cancels the timer, so the one-second repeat does not keep
     * firing.
     */
    public void startTime() {
        final Timer timer = new Timer();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_fm_car_refresh.setRefreshing(false);
                timer.cancel();
            }
        };
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the login screen started from getTest; result code 1 carries the
        // logged-in User in the "user" extra, which unlocks refresh, paging and the detail view.
        if (requestCode == 0 && resultCode == 1) {
            MyDataConfig.user = (User) data.getSerializableExtra("user");
            Log.i("info", "回调数据" + MyDataConfig.user.toString());
        }
        // For request code 3, the query conditions are read from MyDataConfig into locals and only
        // the outbound province is logged.
        if (requestCode==3){
            String out_pr= MyDataConfig.pr_out;
            String out_ci= MyDataConfig.ci_out;
            String out_co= MyDataConfig.count_out;
            String des_pr= MyDataConfig.pr_des;
            String des_ci= MyDataConfig.ci_des;
            String des_co= MyDataConfig.ci_des;
            Log.i("info","车源查询条件:"+out_pr);
        }
    }
    /**
     * A tap with no logged-in user opens login for result with request code 0. Otherwise the
     * CarSource at the adapter position in the shared list is passed as the "car" extra to the
     * detail screen.
     */
    public void getTest(){
        reAdapter.setOnItemOnClink(new CarReAdapter.OnItemOnClink() {
            @Override
            public void onItemOnClink(int position) {
                if (MyDataConfig.user==null){
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),0);
                }else {
                    Intent intent=new Intent(getActivity(), CarInfoActivity.class);
                    intent.putExtra("car",MyDataConfig.carSources.get(position));
                    startActivity(intent);
                }
            }
        });
    }
}
