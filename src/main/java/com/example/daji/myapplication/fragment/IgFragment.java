/*
 * Shows a pull-to-refresh, load-more list of users from the shared MyDataConfig.mUser, paging by
 * 15 through MyDataConfig.count_lever_start and count_lever_end. getData resets the window to 0 to
 * 15, replaces the list and advances the window. Load-more requests the current window, appends
 * the results and advances it again. A state panel with a reload button is shown when no cached
 * list exists, and startTime clears the refresh spinner about a second after each refresh outcome.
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
import android.widget.Toast;

import com.example.daji.myapplication.IgInfoActivity;
import com.example.daji.myapplication.R;
import com.example.daji.myapplication.adapter.IngBaseAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.TypeNetWork;
import com.example.daji.myapplication.view.LoadMoreListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IgFragment extends PublicFragment{
    private IngBaseAdapter ingBaseAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ing,container,false);
        init(view);
        return view;
    }

    private void init(View view) {
        // Created lazily and kept in MyDataConfig, so later fragments reuse the same network
        // object.
        if (MyDataConfig.typeNetWork==null){
            MyDataConfig.typeNetWork = new TypeNetWork(getActivity());
        }
        lv_fm_ing_item = (LoadMoreListView) view.findViewById(R.id.lv_fm_ing_item);
        srl_fm_ing_refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_fm_ing_refresh);
        ll_fm_ing_state = (LinearLayout) view.findViewById(R.id.ll_fm_ing_state);
        bt_fm_ing_state = (Button) view.findViewById(R.id.bt_fm_ing_state);

        lv_fm_ing_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), IgInfoActivity.class);
                // The position indexes mUser directly, which is the same list the adapter is built
                // and refreshed with, so rows and entries line up.
                intent.putExtra("user",MyDataConfig.mUser.get(position));
                startActivity(intent);
            }
        });

        // A list cached from an earlier load is shown at once without a request; with an empty
        // cache the state panel is shown instead.
        if (MyDataConfig.mUser.size()>0){
            ingBaseAdapter = new IngBaseAdapter(MyDataConfig.mUser,getActivity());
            lv_fm_ing_item.setAdapter(ingBaseAdapter);
            ll_fm_ing_state.setVisibility(View.GONE);
        }else {
            ll_fm_ing_state.setVisibility(View.VISIBLE);
        }

        //重新加载
        bt_fm_ing_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        //下拉刷新
        srl_fm_ing_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no logged-in user no request is sent, but startTime still clears the
                // spinner that the swipe started.
                if (MyDataConfig.user==null){
                    Toast.makeText(getActivity(),"未登录",Toast.LENGTH_LONG).show();
                    startTime();
                }else {
                    getData();
                }
            }
        });
        lv_fm_ing_item.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                if (MyDataConfig.user==null){
                    Toast.makeText(getActivity(),"未登录",Toast.LENGTH_LONG).show();
                }else {
                    MyDataConfig.typeNetWork.getUserLever(new TypeNetWork.OnUserLever() {
                        @Override
                        public void onUserLever(List<User> list) {
                            // The callback can arrive after the fragment has detached; getActivity
                            // is then null, and returning early avoids a Toast with no context.
                            if (getActivity() == null) return;
                            // Load completion is signalled before the result is checked, so each
                            // outcome (network error, no more data, new page) re-enables loading.
                            lv_fm_ing_item.setLoadCompleted();
                            if (list==null){
                                Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_LONG).show();
                            }else if (list.size()<=0){
                                Toast.makeText(getActivity(),"已显示全部数据",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getActivity(),"正在加载",Toast.LENGTH_SHORT).show();
                                for (int i =0;i<list.size();i++){
                                    // Appends in place to the shared list, so the adapter and item
                                    // clicks see the new rows.
                                    MyDataConfig.mUser.add(list.get(i));
                                }
                                Log.i("info","返回车源数据数量:"+list.size());
                                ingBaseAdapter.refresh(MyDataConfig.mUser);
                                // The window moves only after a non-empty page. After a refresh
                                // the window is 15 to 30; load-more fetches 15 to 30 and then
                                // moves to 30 to 45.
                                MyDataConfig.count_lever_start+=15;
                                MyDataConfig.count_lever_end+=15;
                            }
                        }
                    }, MyDataConfig.count_lever_start,MyDataConfig.count_lever_end);
                }
            }
        });
    }
    /**
     * Resets the window to 0 to 15 before the request, so both a pull-to-refresh and the reload
     * button always start again from the first page.
     */
    public void getData(){
        MyDataConfig.count_lever_start =0;
        MyDataConfig.count_lever_end =15;
        MyDataConfig.typeNetWork.getUserLever(new TypeNetWork.OnUserLever() {
            @Override
            public void onUserLever(List<User> list) {
                if (getActivity() == null) return;
                if (list==null){
                    Toast.makeText(getContext(),"请检查网络",Toast.LENGTH_LONG).show();
                    startTime();
                }else if (list.size()>0){
                    // Replaces the shared list reference with the returned page instead of
                    // appending to it.
                    MyDataConfig.mUser = list;
                    // The adapter is null when the fragment opened with an empty cache, so it is
                    // created and set here on the first successful load.
                    if (ingBaseAdapter!=null){
                        ingBaseAdapter.refresh(MyDataConfig.mUser);
                    }else {
                        ingBaseAdapter = new IngBaseAdapter(MyDataConfig.mUser,getActivity());
                        lv_fm_ing_item.setAdapter(ingBaseAdapter);
                    }
                    Toast.makeText(getActivity(),"刷新成功",Toast.LENGTH_LONG).show();
                    ll_fm_ing_state.setVisibility(View.GONE);
                    startTime();
                    MyDataConfig.count_lever_start+=15;
                    MyDataConfig.count_lever_end+=15;
                }else {
                    startTime();
                }
            }
        },MyDataConfig.count_lever_start,MyDataConfig.count_lever_end);
    }
    /**
     * Creates a new Timer on each call. The Handler, built on the main thread, stops the refresh
     * animation and cancels its own timer when the first message arrives about 1000 ms later,
     * which ends the 1000 ms repeat.
     */
    public void startTime(){
        final Timer timer = new Timer();

        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_fm_ing_refresh.setRefreshing(false);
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
}
