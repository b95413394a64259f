/*
 * Shows a list of enterprises held in the shared MyDataConfig store. When the view is built it
 * reuses a list that is already loaded. A retry button or pull-to-refresh fetches a new list
 * through the shared TypeNetWork. Each fetch replaces the global list, rebuilds the adapter and
 * toggles the empty-state layout, then startTime clears the refresh spinner about a second later.
 * Tapping a row opens the detail screen for a logged-in user, and otherwise a login screen whose
 * result stores the user globally.
 */
package com.example.daji.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.wl.WlWithInfoActivity;
import com.example.daji.myapplication.adapter.WlBaseAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.Enterprise;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.TypeNetWork;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WlFragment extends PublicFragment{
    boolean jude = true;
    private WlBaseAdapter mWlBaseAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wl,container,false);
        init(view);
        return view;
    }

    private void init(View view) {
        lv_fm_wl_item = (ListView) view.findViewById(R.id.lv_fm_wl_item);
        srl_fm_wl_refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_fm_wl_refresh);
        bt_fm_wl_state = (Button) view.findViewById(R.id.bt_fm_wl_state);
        ll_fm_wl_state = (LinearLayout) view.findViewById(R.id.ll_fm_wl_state);

        // The network helper is created lazily once and kept in MyDataConfig, so any screen
        // reading that field shares this instance.
        if (MyDataConfig.typeNetWork ==null){
            MyDataConfig.typeNetWork = new TypeNetWork(getActivity());
        }

        // A null list and an empty list both show the empty-state layout; only a list with at
        // least one entry gets an adapter.
        if (MyDataConfig.mEnterprises !=null){
            if (MyDataConfig.mEnterprises.size()>0){
                mWlBaseAdapter = new WlBaseAdapter(MyDataConfig.mEnterprises,getActivity());
                lv_fm_wl_item.setAdapter(mWlBaseAdapter);
                ll_fm_wl_state.setVisibility(View.GONE);
            }else{
                ll_fm_wl_state.setVisibility(View.VISIBLE);
            }
        }else{
            ll_fm_wl_state.setVisibility(View.VISIBLE);
        }

        // The retry button fetches without checking for a logged-in user, unlike pull-to-refresh.
        bt_fm_wl_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        //刷新效果
        srl_fm_wl_refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        srl_fm_wl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a logged-in user no request is made, but startTime is still needed
                // because the swipe gesture has already started the spinner and nothing else would
                // stop it.
                if (MyDataConfig.user == null){
                    Toast.makeText(getActivity(),"未登录",Toast.LENGTH_SHORT).show();
                    startTime();
                }else{
                    getData();
                }

            }
        });

        lv_fm_wl_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 0 is the one onActivityResult checks when picking up the logged-in
                // user.
                if (MyDataConfig.user == null){
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class),0);
                }else{
                    Intent intent = new Intent(getActivity(), WlWithInfoActivity.class);
                    // position indexes the global list, the same list object the current adapter
                    // was built from, so the tapped row and the passed enterprise match.
                    intent.putExtra("mEnterprises",MyDataConfig.mEnterprises.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    public void getData() {
        MyDataConfig.typeNetWork.getEnterprise(new TypeNetWork.OnEnterprise() {
            @Override
            public void onEnterprise(List<Enterprise> enterprises) {
                // The callback can arrive after the fragment is detached; getActivity() is then
                // null and all view and toast work is skipped.
                if (getActivity() == null) return;
                // The global list is overwritten before the checks, so a null or empty result also
                // drops the previously loaded enterprises for every reader of MyDataConfig.
                MyDataConfig.mEnterprises = enterprises;
                if (MyDataConfig.mEnterprises !=null){
                    if (MyDataConfig.mEnterprises.size()>0){
                        mWlBaseAdapter = new WlBaseAdapter(MyDataConfig.mEnterprises,getActivity());
                        lv_fm_wl_item.setAdapter(mWlBaseAdapter);
                        Toast.makeText(getActivity(),"刷新成功",Toast.LENGTH_LONG).show();
                        ll_fm_wl_state.setVisibility(View.GONE);
                        // Each of the three outcomes calls startTime, so the spinner stops whether
                        // data arrived or not.
                        startTime();
                    }else{
                        Toast.makeText(getActivity(),"数据获取失败",Toast.LENGTH_LONG).show();
                        startTime();
                    }
                }else{
                    Toast.makeText(getActivity(),"数据获取失败",Toast.LENGTH_LONG).show();
                    startTime();
                }
            }
        });
    }

    //倒计时刷新
    public void startTime() {
        final Timer timer = new Timer();
        // The Handler binds to the looper of the thread that calls startTime, while the TimerTask
        // runs on the Timer's own thread; sending a message moves setRefreshing(false) onto the
        // handler's thread.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_fm_wl_refresh.setRefreshing(false);
                timer.cancel();
            }
        };

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first run comes after 1000 ms and the task would repeat every 1000 ms, but the
        // handler cancels the timer on its first message, so the spinner is cleared about one
        // second after the call.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 together with result code 1 counts as a login; any other pair leaves
        // MyDataConfig.user unchanged.
        if (requestCode == 0 &&resultCode == 1){
            MyDataConfig.user = (User) data.getSerializableExtra("user");
            Log.i("info",MyDataConfig.user.toString());
        }
    }
}
