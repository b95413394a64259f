/*
 * Shows the index price list in a RecyclerView, starting from the prices cached in MyDataConfig
 * and refreshing them through the shared PhNetWork. onCreateView inflates the layout and calls
 * init, which finds the views, shows the state panel when there is no cached data, and connects
 * the retry button and swipe refresh to getData. getData saves a non-empty result back into
 * MyDataConfig.prices, so a later instance of the fragment starts from it. Each refresh path ends
 * in startTime, which stops the spinner. A tap on an item starts a login, and onActivityResult
 * stores the returned user globally.
 */
package com.example.daji.myapplication.fragment;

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
import com.example.daji.myapplication.adapter.PriceAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.IndexPrice;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.PhNetWork;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 指数价格
 */

public class IndexPriceFragment extends PublicFragment {
    /**
     * Null until a non-empty list is first shown; getData checks it to choose between refreshing
     * this adapter in place and creating a new one.
     */
    private PriceAdapter priceAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_price, container, false);
        init(view);

        return view;
    }

    /**
     * 设置点击事件
     */
    public void setOnClink() {
        // The listener is set again after every successful load; with a user present a tap does
        // nothing, and without one it opens LoginActivity with request code 0, which
        // onActivityResult matches.
        priceAdapter.setOnItemOnClink(new PriceAdapter.OnItemOnClink() {
            @Override
            public void onItemOnClink(int position) {
                if (MyDataConfig.user == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                }
            }
        });
    }

    private void init(View view) {
        //找控件
        srl_fm_price_refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_fm_price_refresh);
        lv_fm_price_item = (RecyclerView) view.findViewById(R.id.lv_fm_price_item);
        bt_fm_price_state = (Button) view.findViewById(R.id.bt_fm_price_state);
        ll_fm_price_state = (LinearLayout) view.findViewById(R.id.ll_fm_price_state);

        // The retry button calls getData directly, without the login check that the swipe refresh
        // makes.
        bt_fm_price_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        /* 给RecycleView 配置LinearLayoutManagerl类 */
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_fm_price_item.setLayoutManager(layoutManager);
        /* 空对象 */
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(getActivity());
        }
        // A null cached list and an empty one both show the state panel and leave priceAdapter
        // null; only a non-empty list gets an adapter and click handling.
        if (MyDataConfig.prices != null) {
            if (MyDataConfig.prices.size() <= 0) {      //无数据
                ll_fm_price_state.setVisibility(View.VISIBLE);
            } else {
                priceAdapter = new PriceAdapter(MyDataConfig.prices, getActivity());
                lv_fm_price_item.setAdapter(priceAdapter);
                setOnClink();
                ll_fm_price_state.setVisibility(View.GONE);
            }
        } else {  //无网络状态
            ll_fm_price_state.setVisibility(View.VISIBLE);
        }

        srl_fm_price_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a logged-in user no request is made; startTime is still needed because
                // the gesture has already started the spinner.
                if (MyDataConfig.user == null) {
                    Toast.makeText(getActivity(), "未登录", Toast.LENGTH_LONG).show();
                    startTime();
                } else {
                    getData();
                }
            }
        });

    }

    /**
     * 网络访问指数价格
     */
    public void getData() {
        MyDataConfig.phNetWork.getPrice(new PhNetWork.OnGetPrice() {
            @Override
            public void onGetPrice(List<IndexPrice> prices) {
                // The callback can arrive after the fragment has left its activity; with no
                // activity there is no context for Toast, so the result is dropped.
                if (getActivity() == null) return;
                // A null list is treated as a failed request and an empty one as no data; in both
                // cases the cached prices and the adapter keep their previous contents.
                if (prices == null) {
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
                    startTime();
                    return;
                }
                if (prices.size() <= 0) {
                    Toast.makeText(getActivity(), "数据库暂无数据", Toast.LENGTH_LONG).show();
                    startTime();
                    return;
                }
                // Saved before the adapter is touched, so a newly created fragment's init can show
                // this list.
                MyDataConfig.prices = prices;            //保存数据
                if (priceAdapter != null) {
                    priceAdapter.refresh(prices);
                } else {
                    priceAdapter = new PriceAdapter(prices, getActivity());
                    lv_fm_price_item.setAdapter(priceAdapter);
                }
                // Set again because the adapter may have just been created.
                setOnClink();
                Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_LONG).show();
                startTime();
                ll_fm_price_state.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 一秒后停止刷新动画
     */
    public void startTime() {
        // The timer and the handler are both local, so each call schedules its own stop.
        final Timer timer = new Timer();
        // The Handler binds to the looper of the thread that calls startTime, so setRefreshing
        // runs there and not on the Timer's background thread.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_fm_price_refresh.setRefreshing(false);
                timer.cancel();
            }
        };
        TimerTask timerTask = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first run comes after 1000 ms; the handler then cancels the timer, which ends the
        // 1000 ms repeat.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the login launch in setOnClink; only result code 1 is read as
        // carrying a serialized User under the key user.
        if (requestCode == 0 && resultCode == 1) {
            MyDataConfig.user = (User) data.getSerializableExtra("user");
            Log.i("info", MyDataConfig.user.toString());
        }
    }


}
