/*
 * Lists the logged-in user's tenders in a pull-to-refresh RecyclerView and lets the user open,
 * edit or delete each one. init sets up the views and makes sure the shared MyDataConfig.phNetWork
 * exists. getData fetches the tenders, builds a new TenderAdapter over them and then attaches the
 * click listeners again, because those listeners belong to the adapter. The tenders field and the
 * adapter always come from the same fetch, so a clicked position indexes the list on screen.
 * onResume reloads the list, which is how edits and deletions made in other screens appear here.
 */
package com.example.daji.myapplication.activity.gr.tendermanage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.adapter.TenderAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.Tender;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * class MyTender:我的招投标的Activity
 */

public class MyTender extends PublicActivity {

    /**
     * Last non-empty list returned by the server; the positions passed to the adapter's listeners
     * index into it.
     */
    private List<Tender> tenders;
    private TenderAdapter tenderAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tender);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground; on first launch init has
        // already requested the list, so two requests are made.
        getData();
    }

    //长按和点击事件
    public void setOnClink() {
        // Must run after tenderAdapter is assigned; getData calls it right after each new adapter
        // is created.
        tenderAdapter.setOnLongItemClickListener(new TenderAdapter.OnRecyclerViewLongItemClickListener() {
            @Override
            public void onLongItemClick(View view, final int position) {

                // With no logged-in user, the login screen opens instead and no dialog is shown.
                if (MyDataConfig.user == null) {
                    //去登陆
                    startActivityForResult(new Intent(MyTender.this, LoginActivity.class), 0);
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(MyTender.this);
                // The menu items come from MyDataConfig.str; the switch treats index 0 as edit and
                // index 1 as delete, and any other index does nothing.
                builder.setItems(MyDataConfig.str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                //修改
                                Toast.makeText(MyTender.this, "更新", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(MyTender.this, PublicTender.class);
                                //跳转到PublicTender----更新为：code，1，tender
                                intent.putExtra("code", 1);
                                // Code 1 tells PublicTender to open in update mode, pre-filled
                                // from this tender.
                                intent.putExtra("tender", tenders.get(position));
                                startActivityForResult(intent,0);
                                break;
                            }
                            case 1: {
                                //删除
                                MyDataConfig.phNetWork.delTender(tenders.get(position).getId(), new NetWork.OnJude() {
                                    @Override
                                    public void onJude(boolean jude) {
                                        // On success the list is fetched again so the deleted row
                                        // disappears; on failure the current list is left as it
                                        // is.
                                        if (jude) {
                                            getData();
                                            Toast.makeText(MyTender.this, "删除成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(MyTender.this, "删除失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                break;
                            }
                        }
                    }

                });
                builder.show();
            }
        });

        tenderAdapter.setOnItemOnClink(new TenderAdapter.OnItemOnClink(){
            @Override
            public void onItemOnClink(int position) {

                if (MyDataConfig.user == null) {
                    //去登陆
                    startActivityForResult(new Intent(MyTender.this, LoginActivity.class), 0);
                    return;
                }

                // Same login guard as the long click; a plain tap opens the detail screen for the
                // tapped tender.
                Intent intent = new Intent(MyTender.this,MyTenderInfoActivity.class);
                //跳转到MyTenderInfoActivity
                intent.putExtra("code", 1);
                intent.putExtra("tender", tenders.get(position));
                startActivityForResult(intent,0);
            }
        });


    }


    private void init() {
        super.settingActionBar("我的招投标");

        //下拉控件，以及界面显示的控件
        srl_ac_tender_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_ac_tender_refresh);
        lv_ac_tender_item = (RecyclerView) findViewById(R.id.lv_ac_tender_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //垂直显示
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_ac_tender_item.setLayoutManager(layoutManager);

        //网络连接，假如未空，重新创建对象
        if (MyDataConfig.phNetWork == null) {
            // Created here only when no earlier screen has done so; every request below goes
            // through this shared instance.
            MyDataConfig.phNetWork = new PhNetWork(this);
        }
        //调用getData，得到数据
        getData();

        //下拉刷新监听
        srl_ac_tender_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no user, no request is made, but startTime is still needed to stop the
                // spinner that the pull gesture started.
                if (MyDataConfig.user == null) {
                    Toast.makeText(MyTender.this, "未登录", Toast.LENGTH_LONG).show();
                    startTime();
                    return;
                }
                getData();
            }
        });

    }

    /**
     * Stops the refresh spinner about one second after the call. The TimerTask runs on the Timer's
     * own thread, so it only posts a message. The Handler was created here on the UI thread, so it
     * clears the spinner there and cancels the timer, which stops the one-second period after its
     * first run.
     */
    public void startTime() {
        //Timer定时器类
        final Timer timer = new Timer();

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_ac_tender_refresh.setRefreshing(false);
                timer.cancel();
            }
        };
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };

        //参数：执行task、delay是开始时间的延迟，period参数表示周期执行的时间间隔
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Requests the tenders of MyDataConfig.user; with no user it only says 未登录. A null list
     * is reported as a network error, and an empty one hides the RecyclerView; both cases stop the
     * refresh spinner, return early and keep the previous tenders and adapter.
     */
    public void getData() {
        // With nobody logged in there is nothing to load; startTime still stops a pull-to-refresh.
        if (MyDataConfig.user == null) {
            Toast.makeText(MyTender.this, "未登录", Toast.LENGTH_LONG).show();
            startTime();
            return;
        }
        //重新对TenderAdapter初始化
        MyDataConfig.phNetWork.getMyTender(new PhNetWork.OnGetTender() {
            @Override
            public void onGetTender(List<Tender> tender) {
                if (tender == null) {
                    Toast.makeText(MyTender.this, "网络异常", Toast.LENGTH_LONG).show();
                    startTime();
                    return;
                }
                if (tender.size() <= 0) {
                    Toast.makeText(MyTender.this, "暂时没有数据", Toast.LENGTH_LONG).show();
                    lv_ac_tender_item.setVisibility(View.GONE);
                    startTime();
                    return;
                }
                // Only a non-empty result replaces the list, the adapter and the listeners;
                // startTime then ends any refresh spinner still showing.
                tenders = tender;
                tenderAdapter = new TenderAdapter(tenders,MyTender.this);
                lv_ac_tender_item.setAdapter(tenderAdapter);
                lv_ac_tender_item.setVisibility(View.VISIBLE);
                setOnClink();
                startTime();
            }
        },MyDataConfig.user.getId());

    }

}
