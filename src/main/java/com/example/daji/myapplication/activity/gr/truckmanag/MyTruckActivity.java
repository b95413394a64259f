/*
 * Shows the signed-in user's own truck-source list, with paging, pull-to-refresh, item details and
 * long-press update or delete. onCreate runs init, which wires the views and attaches the
 * listeners; onResume then calls getData, which sends the first page request. All requests go
 * through the shared
 * MyDataConfig.phNetWork. The my_truck_start/my_truck_end window is shared state: every successful
 * page moves it forward by 15, and getData sets it back to 0/15. startTime ends the refresh
 * spinner about a second after each getData result.
 */
package com.example.daji.myapplication.activity.gr.truckmanag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.adapter.ph.TruckBaseAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.view.LoadMoreListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyTruckActivity extends PublicActivity {

    /**
     * Custom list view that raises onloadMore when the user scrolls to the bottom;
     * setLoadCompleted tells it the load step is finished.
     */
    private LoadMoreListView lv_ac_my_truck_item;
    private SwipeRefreshLayout srl_ac_my_truck_refresh;
    /**
     * Backing data for the adapter and for the item click and long-press handlers, which index it
     * by list position.
     */
    private List<TruckSource> mList;
    private TruckBaseAdapter mTruckBaseAdapter;

    /**
     * Paging window passed to getTruck as start and end; both move by 15 after each non-empty
     * page, giving 0/15, then 15/30, then 30/45.
     */
    private int my_truck_start = 0;
    private int my_truck_end = 15;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_truck);
        init();
    }

    /**
     * Reloads from the first page every time the screen becomes visible, including after returning
     * from the detail or publish screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getData();

    }

    private void init() {
        super.settingActionBar("我的货源");

        // Creates the shared network helper lazily, so whichever of the two activities opens first
        // creates it and the other reuses it.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }

        lv_ac_my_truck_item = findViewById(R.id.lv_ac_my_truck_item);
        srl_ac_my_truck_refresh = findViewById(R.id.srl_ac_my_truck_refresh);

        // 下拉刷新
        srl_ac_my_truck_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh discards the loaded pages and reloads from the first page.
                getData();
            }
        });

        // 上拉加载
        lv_ac_my_truck_item.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {

                // Requests the page at the current window; the callback adds the new items to
                // mList and moves the window forward only when the page is non-empty.
                MyDataConfig.phNetWork.getTruck(MyDataConfig.user.getId(), "1",
                        new PhNetWork.OnGetTruck() {
                            @Override
                            public void onGetTruck(List<TruckSource> truckSources) {
                                // The list stays in its loading state until this reply, so
                                // reaching the bottom again meanwhile sends no second request.
                                lv_ac_my_truck_item.setLoadCompleted();
                                if (truckSources == null) {
                                    Toast.makeText(MyTruckActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
                                } else {
                                    if (truckSources.size() <= 0) {
                                        Toast.makeText(MyTruckActivity.this,
                                                "已显示全部数据", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MyTruckActivity.this, "正在加载",
                                                Toast.LENGTH_SHORT).show();
                                        // New items are appended to the existing mList, not
                                        // swapped in, so earlier pages stay visible, and the
                                        // adapter is then given the grown list.
                                        for (int i = 0; i < truckSources.size(); i++) {
                                            mList.add(truckSources.get(i));
                                        }
                                        Log.i("info", "返回货源数据数量:" + truckSources.size());
                                        mTruckBaseAdapter.refresh(mList);
                                        my_truck_start = my_truck_start + 15;
                                        my_truck_end = my_truck_end + 15;

                                    }
                                }
                            }
                        }, my_truck_start, my_truck_end, null, null, null, null, null, null, null, null, null);
            }
        });

        // 单击事件
        lv_ac_my_truck_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MyTruckActivity.this,
                        MyTruckInfoActivity.class);
                intent.putExtra("code", 1);
                // Passes the tapped item under key "car" with code 1; MyTruckInfoActivity reads it
                // back with getSerializableExtra("car").
                intent.putExtra("car", mList.get(position));
                startActivity(intent);
            }
        });

        // 长按事件
        lv_ac_my_truck_item.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyTruckActivity.this);
                // Dialog choice 0 opens the publish screen with the item for editing; choice 1
                // deletes the item on the server by its id.
                builder.setItems(MyDataConfig.str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Toast.makeText(MyTruckActivity.this, "更新",
                                        Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(MyTruckActivity.this,
                                        PublishTrucksActivity.class);
                                intent.putExtra("code", 1);
                                intent.putExtra("car", mList.get(position));
                                startActivity(intent);
                                break;
                            case 1:
                                MyDataConfig.phNetWork.delTruck(mList.get(position).getId(),
                                        new NetWork.OnJude() {
                                            @Override
                                            public void onJude(boolean isSucc) {
                                                if (isSucc) {
                                                    // On success the whole list is reloaded from the
                                                    // first page, rather than the item being removed
                                                    // locally.
                                                    getData();
                                                    Toast.makeText(MyTruckActivity.this,
                                                            "删除成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(MyTruckActivity.this,
                                                            "删除失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                break;

                            default:
                                break;
                        }
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the item click handler does not also
                // run.
                return true;
            }
        });
    }

    /**
     * 刷新调用
     */
    public void getData() {
        // With nobody logged in there is nothing to load; startTime still stops a pull-to-refresh.
        if (MyDataConfig.user == null) {
            Toast.makeText(MyTruckActivity.this, "未登录", Toast.LENGTH_LONG).show();
            startTime();
            return;
        }

        // Resets the window before the request, so after a refresh the next load-more asks for
        // 15/30.
        my_truck_start = 0;
        my_truck_end = 15;
        MyDataConfig.phNetWork.getTruck(MyDataConfig.user.getId(), "1", new PhNetWork.OnGetTruck() {
            @Override
            public void onGetTruck(List<TruckSource> truckSources) {
                if (truckSources == null) {
                    Toast.makeText(MyTruckActivity.this, "请检查网络",
                            Toast.LENGTH_LONG).show();
                    // startTime runs on every result path, so the refresh spinner always stops,
                    // even on failure or empty data.
                    startTime();
                } else {
                    if (truckSources.size() <= 0) {
                        Toast.makeText(MyTruckActivity.this, "暂无相关数据",
                                Toast.LENGTH_LONG).show();
                        startTime();
                        // An empty result hides the list, and a later non-empty result makes it
                        // visible again.
                        lv_ac_my_truck_item.setVisibility(View.GONE);
                    } else {
                        // Replaces the whole list, dropping any pages added by load-more.
                        mList = truckSources;
                        // 首次加载无数据时适配器尚未创建
                        if (mTruckBaseAdapter == null) {
                            mTruckBaseAdapter = new TruckBaseAdapter(mList, MyTruckActivity.this);
                            lv_ac_my_truck_item.setAdapter(mTruckBaseAdapter);
                        } else {
                            mTruckBaseAdapter.refresh(mList);
                        }
                        lv_ac_my_truck_item.setVisibility(View.VISIBLE);
                        Toast.makeText(MyTruckActivity.this, "刷新成功",
                                Toast.LENGTH_LONG).show();
                        startTime();
                        // The window is advanced only on success, so after an empty or failed
                        // result it stays at 0/15.
                        my_truck_start = my_truck_start + 15;
                        my_truck_end = my_truck_end + 15;
                    }
                }
            }
        }, my_truck_start, my_truck_end, null, null, null, null, null, null, null, null, null);
    }

    /**
     * 延时结束下拉刷新动画
     */
    public void startTime() {
        final Timer timer = new Timer();
        // The Handler binds to the looper of the thread that calls startTime, and the spinner is
        // stopped inside handleMessage on that thread, not on the Timer's own thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_ac_my_truck_refresh.setRefreshing(false);
                // The Timer is scheduled to repeat, but cancelling it on the first message means
                // the spinner is stopped only once, about one second after the result.
                timer.cancel();
            }
        };// 创建Handler
        // 通过TimerTask()对象创建一个TimerTask延时对象
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // 发送空的消息

                handler.sendEmptyMessage(1);
            }
        };
        // 使用Timer对象设定延时时间
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 返回再次刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result triggers a full reload from the first page.
        getData();
    }
}
