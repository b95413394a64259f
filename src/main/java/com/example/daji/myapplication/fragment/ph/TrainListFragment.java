/*
 * Lists railway goods from the shared MyDataConfig.railwayGoods with pull-to-refresh, reusing a
 * cached non-empty list when the view is created and otherwise showing a state panel. getData,
 * reached from the panel button or from a pull by a logged-in user, fetches the goods in one
 * request. It replaces both the cache and the adapter rows, and startTime ends the spinner about a
 * second afterwards. Tapping a row opens the detail screen, or, with no user, the login screen,
 * whose result onActivityResult stores in MyDataConfig.user.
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
import com.example.daji.myapplication.activity.ph.TrainInfoActivity;
import com.example.daji.myapplication.adapter.ph.TrainReAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.example.daji.myapplication.fragment.PublicFragment;
import com.example.daji.myapplication.net.PhNetWork;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//火车货列表页面
public class TrainListFragment extends PublicFragment {
    /**
     * Null until cached rows or the first successful fetch provide data; setOnClink dereferences
     * it.
     */
    private TrainReAdapter trainReAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_train,container,false);
        init(view);
        return view;
    }

    private void init(View view) {
        // Views are found directly on the inflated root, not through an included layout.
        srl_fm_train_refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_fm_train_refresh);
        lv_fm_train_item = (RecyclerView) view.findViewById(R.id.lv_fm_train_item);
        bt_fm_train_state = (Button) view.findViewById(R.id.bt_fm_train_state);
        ll_fm_train_state = (LinearLayout) view.findViewById(R.id.ll_fm_train_state);
        // This button calls getData without the login check that onRefresh performs.
        bt_fm_train_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        //初始化控件
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_fm_train_item.setLayoutManager(linearLayoutManager);
        // The network client is shared through MyDataConfig and built only when no instance exists
        // yet.
        if (MyDataConfig.phNetWork==null){
            MyDataConfig.phNetWork=new PhNetWork(getActivity());
        }
        // Cached goods are displayed without a request; a null or empty cache shows the state
        // panel so the user can load them.
        if (MyDataConfig.railwayGoods!=null){
            if (MyDataConfig.railwayGoods.size()<=0){
                ll_fm_train_state.setVisibility(View.VISIBLE);
            }else{
                trainReAdapter=new TrainReAdapter(MyDataConfig.railwayGoods,getActivity());
                lv_fm_train_item.setAdapter(trainReAdapter);
                setOnClink();
                ll_fm_train_state.setVisibility(View.GONE);
            }
        }else{
            ll_fm_train_state.setVisibility(View.VISIBLE);
        }
        srl_fm_train_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (MyDataConfig.user == null) {
                    Toast.makeText(getActivity(), "未登录", Toast.LENGTH_LONG).show();
                    // With no request made, startTime is what stops the spinner this pull started.
                    startTime();
                    return;
                }
                getData();
            }
        });
    }
    private void getData(){
        MyDataConfig.phNetWork.getTrain(new PhNetWork.OnGetTrain() {
            @Override
            public void onGetTrain(List<RailwayGoods> railwayGoods) {
                // No toasts or view changes once the fragment has left its activity.
                if (getActivity() == null) return;
                // A null reply counts as a network failure; the old cache and rows are kept.
                if (railwayGoods==null){
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
                    startTime();
                }else{
                    // The cache and the adapter share one list, so click positions point at the
                    // rows on screen.
                    MyDataConfig.railwayGoods=railwayGoods;
                    if (trainReAdapter !=null){
                        trainReAdapter.refresh(railwayGoods);
                    }else{
                        trainReAdapter=new TrainReAdapter(railwayGoods,getActivity());
                        lv_fm_train_item.setAdapter(trainReAdapter);
                    }
                    Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_LONG).show();
                    startTime();
                    ll_fm_train_state.setVisibility(View.GONE);
                    // Attached again because the adapter may have just been created above.
                    setOnClink();
                }
            }
        });
    }
    public void setOnClink(){
        trainReAdapter.setOnItemOnClink(new TrainReAdapter.OnItemOnClink() {
            @Override
            public void onItemOnClink(int position) {
                if (MyDataConfig.user==null){
                    // Request code 0 is what onActivityResult checks for when the login screen
                    // returns.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class),0);
                }else{
                    Intent intent=new Intent(getActivity(),TrainInfoActivity.class);
                    // The position indexes MyDataConfig.railwayGoods, which must stay the
                    // adapter's list.
                    intent.putExtra("train",MyDataConfig.railwayGoods.get(position));
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * The timer tick only posts a message; the Handler, bound to the Looper of the thread calling
     * startTime, clears the spinner and cancels the timer, so this happens once, about a second
     * later.
     */
    public void startTime(){
        final Timer timer=new Timer();
        //handler接收计时器发出的消息
        final Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //取消刷新状态
                srl_fm_train_refresh.setRefreshing(false);
                timer.cancel();//停止计时器
            }
        };
        final TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                //通知主线程取消刷新状态
                handler.sendEmptyMessage(1);
            }
        };
        // First run after 1000 ms, then every 1000 ms until the handler cancels the timer.
        timer.schedule(timerTask,1000,1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login launch (request 0) with result code 1 is handled; the returned User
        // becomes the shared login used by every user check here.
        if (requestCode==0&&resultCode==1){
            MyDataConfig.user=(User)data.getSerializableExtra("user");
            Log.i("info",MyDataConfig.user.toString());
        }
    }
}
