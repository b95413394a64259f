/*
 * Lists the current user's published rail-road transport entries in a vertical RecyclerView with
 * pull-to-refresh, and lets each entry be opened, edited or deleted. getData asks the shared
 * PhNetWork for the list, builds the TrainReAdapter on the first non-empty load and refreshes it
 * on later loads, and keeps the list in rails so the click handlers can look entries up by
 * position. Every child screen is started with request code 0, and onActivityResult reloads on
 * that code, as does onResume, so the list is fetched again whenever the user comes back.
 */
package com.example.daji.myapplication.activity.gr.trainmanage;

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
import com.example.daji.myapplication.adapter.ph.TrainReAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的公铁联运
 */

public class MyTrainActivity extends PublicActivity {

    /**
     * Created on the first non-empty load and reused afterwards; setOnClink calls methods on it,
     * so setOnClink is only called after the adapter exists.
     */
    private TrainReAdapter reAdapter;
    private User mUser;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_train);
        init();
    }

    /**
     * Runs after onCreate on first launch and again after every return to this screen, so the list
     * is refetched each time the activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void init() {
        super.settingActionBar("公铁联运");
        Intent intent=getIntent();
        // The network helper lives in a static field shared by all screens; creating it here when
        // it is absent lets this screen be the first one to use it.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }
      mUser = (User) intent.getSerializableExtra("user");
        lv_ac_my_train_item=(RecyclerView)findViewById(R.id.lv_ac_my_train_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        lv_ac_my_train_item.setLayoutManager(layoutManager);
        //下拉刷新
        srl_ac_my_train_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_ac_my_train_refresh);
      getData();

        //刷新监听函数
        srl_ac_my_train_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh checks the global MyDataConfig.user rather than mUser; with no
                // logged-in user the fetch is skipped and startTime only stops the spinner after
                // about a second.
                if (MyDataConfig.user == null) {
                    Toast.makeText(MyTrainActivity.this, "未登录", Toast.LENGTH_LONG).show();
                    startTime();
                } else {
                    getData();
                }
            }

        });
    }

    //下拉刷新倒计时
    public void startTime() {
        // The Timer runs its task on a background thread, so it posts to a Handler created here on
        // the main thread, where the SwipeRefreshLayout may be touched; the first message handled
        // cancels the timer.
        final Timer timer = new Timer();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_ac_my_train_refresh.setRefreshing(false);
                timer.cancel();
            }
        };
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first run comes after 1000 ms and then every 1000 ms until the handler cancels the
        // timer, so in practice the spinner stops once, about one second after the call; a message
        // already queued before the cancel only sets refreshing to false again.
        timer.schedule(timerTask, 1000, 1000);

    }
    /**
     * The callback gives null on a network failure, an empty list when nothing has been published
     * yet (the RecyclerView is then hidden), and otherwise the entries to show.
     */
    public void getData() {
    // With nobody logged in there is nothing to load; startTime still stops a pull-to-refresh.
    if (MyDataConfig.user == null) {
        Toast.makeText(MyTrainActivity.this, "未登录", Toast.LENGTH_LONG).show();
        startTime();
        return;
    }
    MyDataConfig.phNetWork.getMyTrain(new PhNetWork.OnGetTrain() {
        @Override
        public void onGetTrain(List<RailwayGoods> rails) {
            if (rails == null) {
                Toast.makeText(MyTrainActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                startTime();
            }else {
                if (rails.size() <= 0) {
                    Toast.makeText(MyTrainActivity.this, "还没有发布过公铁联运", Toast.LENGTH_LONG).show();
                    startTime();
                    lv_ac_my_train_item.setVisibility(View.GONE);
                } else {
                    lv_ac_my_train_item.setVisibility(View.VISIBLE);
                    // Kept in the same order as the adapter rows, because the click handlers index
                    // into this list with the adapter position.
                    MyTrainActivity.this.rails = rails;
                    if (reAdapter == null) {
                        reAdapter = new TrainReAdapter(rails,MyTrainActivity.this);
                        lv_ac_my_train_item.setAdapter(reAdapter);
                    } else {
                        reAdapter.refresh(rails);
                    }
                    // Stops the pull-to-refresh spinner about a second after data arrives.
                    startTime();
                    // The listeners read rails by the clicked position, so they are attached after
                    // rails holds the list the adapter is showing.
                    setOnClink();
                }
            }
        }
    });
}
    private List<RailwayGoods> rails;
    public void setOnClink(){
        // A long press first sends a user without a global login to the login screen (request code
        // 0, so returning reloads the list); otherwise it shows the MyDataConfig.str choices,
        // where index 0 edits and index 1 deletes.
        reAdapter.setOnLongItemClickListener(new TrainReAdapter.OnRecyclerViewLongItemClickListener() {
            @Override
            public void onLongItemClick(View view, final int position) {
                if (MyDataConfig.user==null){
                    startActivityForResult(new Intent(MyTrainActivity.this,LoginActivity.class),0);
                    return;
                }
               AlertDialog.Builder builder = new AlertDialog.Builder(MyTrainActivity.this);
                builder.setItems(MyDataConfig.str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                Toast.makeText(MyTrainActivity.this,"更新",Toast.LENGTH_SHORT).show();
                                // Code 1 tells PublishTrainActivity to prefill the form from the
                                // passed entry and send that entry's id with the update.
                                Intent intent = new Intent(MyTrainActivity.this, PublishTrainActivity.class);
                                intent.putExtra("code",1);
                                intent.putExtra("rails", rails.get(position));
                                startActivityForResult(intent,0);
                                break;
                            case 1:
                                // Deletes by the entry's id; on success the whole list is fetched
                                // again from the server rather than the row being removed locally.
                                MyDataConfig.phNetWork.delMyTrain(rails.get(position).getId(), new NetWork.OnJude() {
                                    @Override
                                    public void onJude(boolean jude) {
                                        if (jude){
                                            getData();
                                            Toast.makeText(MyTrainActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                                        }else {
                                            Toast.makeText(MyTrainActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
                builder.show();
            }
        });
        reAdapter.setOnItemOnClink(new TrainReAdapter.OnItemOnClink() {
            @Override
            public void onItemOnClink(int position) {
                // The detail screen reads the entry from the "train" extra; request code 0 means
                // the list reloads on return, which picks up a delete made there.
                Intent intent = new Intent(MyTrainActivity.this, MyTrainInfoActivity.class);
                intent.putExtra("code", 1);
                intent.putExtra("train", rails.get(position));
                startActivityForResult(intent,0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen started from here uses request code 0 and the result code is ignored, so
        // returning with the back button also reloads the list.
        if (requestCode == 0) {
            getData();
        }
    }
}
