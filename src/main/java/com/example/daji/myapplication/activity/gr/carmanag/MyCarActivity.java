/*
 * Lists the signed-in user's car sources page by page, 15 rows at a time, and lets the user open,
 * edit or delete each one. Pages come from the shared PhNetWork.getCar, and the window is kept in
 * my_car_start/my_car_end. getData reloads from the first page and replaces mList, while load-more
 * appends to it. The item click handlers index mList by position, so it must match what the
 * adapter shows. getData runs on every onResume, after a delete and in onActivityResult, so
 * changes made in other screens appear when the user returns.
 */
package com.example.daji.myapplication.activity.gr.carmanag;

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
import com.example.daji.myapplication.adapter.ph.CarBaseAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.view.LoadMoreListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyCarActivity extends PublicActivity {

    private CarBaseAdapter mBaseAdapter;
    /**
     * Rows currently shown. A refresh replaces it with the new first page and load-more appends to
     * it; both click handlers read it by list position.
     */
    private List<CarSource> mList;
    //分页起止位置
    private int my_car_start = 0;
    /**
     * Together with my_car_start this is the window passed to getCar. Each successful page moves
     * both by 15, giving 0/15, then 15/30, then 30/45; getData resets them to 0/15.
     */
    private int my_car_end = 15;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show after onCreate as well as on every return, so edits and deletions
        // made in PublishCarActivity or MyCarInfoActivity are reloaded.
        getData();
    }
    private void init() {
        super.settingActionBar("我的车源");
        // Creates the shared PhNetWork in MyDataConfig only once, so every later call here and in
        // other screens reuses the same instance.
        if (MyDataConfig.phNetWork == null){
            MyDataConfig.phNetWork = new PhNetWork(MyCarActivity.this);
        }

        lv_ac_my_car_item = (LoadMoreListView) findViewById(R.id.lv_ac_my_car_item);
        srl_ac_my_car_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_ac_my_car_refresh);

        //下拉刷新
        srl_ac_my_car_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        //上拉加载
        lv_ac_my_car_item.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // Load-more appends the returned rows to mList and refreshes the adapter. An empty
                // result means every row is already shown.
                MyDataConfig.phNetWork.getCar(MyDataConfig.user.getId(), "1", new PhNetWork.OnGetCar() {
                    @Override
                    public void onGetCar(List<CarSource> list) {
                        // The list stays in its loading state until this reply, so reaching the
                        // bottom again meanwhile sends no second request.
                        lv_ac_my_car_item.setLoadCompleted();
                        if (list == null){
                            Toast.makeText(MyCarActivity.this,"请检查网络",Toast.LENGTH_LONG).show();
                        }else {
                            if (list.size()<=0){
                                Toast.makeText(MyCarActivity.this,"已显示全部数据",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(MyCarActivity.this,"正在加载",Toast.LENGTH_SHORT).show();
                                for (int i = 0; i < list.size(); i++) {
                                    mList.add(list.get(i));
                                }
                                Log.i("info","返回车源数据数量:"+list.size());
                                mBaseAdapter.refresh(mList);
                                // The window moves on only once its page has arrived, so a failed
                                // request is asked for again on the next load-more.
                                my_car_start = my_car_start+15;
                                my_car_end = my_car_end+15;
                            }

                        }
                    }
                },my_car_start,my_car_end,null,null,null,null,null,null,null,null,null);
            }
        });
        //长按列表条目操作
        lv_ac_my_car_item.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyCarActivity.this);
                // Option index 0 opens the editor for this car. Index 1 deletes it by id, and on
                // success getData reloads from the first page.
                builder.setItems(MyDataConfig.str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0://修改
                                Intent intent = new Intent(MyCarActivity.this,PublishCarActivity.class);
                                intent.putExtra("code",1);
                                intent.putExtra("car",mList.get(position));
                                startActivity(intent);
                                break;
                            case 1://删除
                                Toast.makeText(MyCarActivity.this,"删除",Toast.LENGTH_SHORT).show();
                                MyDataConfig.phNetWork.delCar(mList.get(position).getId(), new NetWork.OnJude() {
                                    @Override
                                    public void onJude(boolean jude) {
                                        if (jude){
                                            getData();
                                            Toast.makeText(MyCarActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                                        }else {
                                            Toast.makeText(MyCarActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
        //设置点击单个条目
        lv_ac_my_car_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the CarSource as the Serializable extra "car" with code
                // 1, the same keys that the edit option sends to PublishCarActivity.
                Intent intent = new Intent(MyCarActivity.this,MyCarInfoActivity.class);
                intent.putExtra("code",1);
                intent.putExtra("car",mList.get(position));
                startActivity(intent);
            }
        });
    }
    /**
     * Stops the swipe-refresh spinner about one second after a load finishes. The TimerTask runs
     * on the Timer's thread, so it posts to a Handler created on the calling thread, and
     * setRefreshing runs there instead. The first message cancels the timer, so the 1000 ms repeat
     * never fires a second time.
     */
    public void startTime(){
        final Timer timer = new Timer();
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_ac_my_car_refresh.setRefreshing(false);
                timer.cancel();
            }
        };
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask,1000,1000);
    }
    /**
     * Restarts paging at 0/15 and fetches the first page. On success it replaces mList, shows the
     * list and advances the window to 15/30. An empty result hides the list. Every outcome,
     * including a network failure, calls startTime so the spinner stops.
     */
    public void getData(){
        // With nobody logged in there is nothing to load; startTime still stops a pull-to-refresh.
        if (MyDataConfig.user == null) {
            Toast.makeText(MyCarActivity.this, "未登录", Toast.LENGTH_LONG).show();
            startTime();
            return;
        }
        my_car_start = 0;
        my_car_end = 15;
        MyDataConfig.phNetWork.getCar(MyDataConfig.user.getId(), "1", new PhNetWork.OnGetCar() {
            @Override
            public void onGetCar(List<CarSource> list) {
                if (list == null){
                    Toast.makeText(MyCarActivity.this,"请检查网络",Toast.LENGTH_LONG).show();
                    startTime();
                }else {
                    if (list.size()>0){
                        // The adapter is created only on the first load; later refreshes hand the
                        // new list to refresh instead of setting a new adapter.
                        if (mBaseAdapter == null){
                            mBaseAdapter = new CarBaseAdapter(list,MyCarActivity.this);
                            lv_ac_my_car_item.setAdapter(mBaseAdapter);
                        }else {
                            mBaseAdapter.refresh(list);
                        }
                        mList = list;
                        lv_ac_my_car_item.setVisibility(View.VISIBLE);
                        Toast.makeText(MyCarActivity.this,"刷新成功",Toast.LENGTH_LONG).show();
                        startTime();
                        my_car_start = my_car_start+15;
                        my_car_end = my_car_end+15;
                    }else {
                        startTime();
                        // The list stays hidden until a later getData returns at least one row.
                        lv_ac_my_car_item.setVisibility(View.GONE);
                        Toast.makeText(MyCarActivity.this,"暂无相关数据",Toast.LENGTH_LONG).show();
                    }
                }
            }
        },my_car_start,my_car_end,null,null,null,null,null,null,null,null,null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page whatever the request and result codes are.
        getData();

    }
}
