/*
 * 我的订单: pages the orders of MyDataConfig.user (PhNetWork.getOrder), 15 at a time, into an
 * OrderBaseAdapter. Pull-to-refresh and every order the adapter updates reload from the first
 * page; load-more appends the next page. GrFragment opens it, and so does MyService's new-order
 * notification.
 */
package com.example.daji.myapplication.activity.gr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.adapter.OrderBaseAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.Order;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo extends PublicActivity {

    /**
     * The orders on screen. getData swaps in the first page's list and load-more appends to it,
     * each time passing it to the adapter through refresh.
     */
    private List<Order> mList = new ArrayList<>();
    private OrderBaseAdapter mAdapter;
    //分页起止位置
    private int order_start = 0;
    /**
     * After a page arrives, both values move up by 15 to name the next page. The first load
     * requests 0 to 15 and leaves 15 to 30, which the next load-more requests before moving to 30
     * to 45.
     */
    private int order_end = 15;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        init();
    }

    private void init() {
        super.settingActionBar("我的订单");
        // Builds the shared PhNetWork only when no screen has done so yet.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(OrderInfo.this);
        }
        srl_ac_order_info_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_ac_order_info_refresh);
        lv_ac_order_info_item = (LoadMoreListView) findViewById(R.id.lv_ac_order_info_item);

        mAdapter = new OrderBaseAdapter(mList, OrderInfo.this);
        //订单状态更新后重新加载
        mAdapter.setUpDataOrder(new OrderBaseAdapter.UpDataOrder() {
            @Override
            public void upDataOrder() {
                getData();
            }
        });
        lv_ac_order_info_item.setAdapter(mAdapter);

        srl_ac_order_info_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        lv_ac_order_info_item.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // MyDataConfig.user must be set here and in getData, since its id is read for each
                // request.
                MyDataConfig.phNetWork.getOrder(MyDataConfig.user.getId(), new PhNetWork.OnGetOrder() {
                    @Override
                    public void onGetOrder(List<Order> orderList) {
                        // On null or an empty page, the list and the range stay as they were, so
                        // the next load-more asks for the same range again.
                        if (orderList == null) {
                            Toast.makeText(OrderInfo.this, "请检查网络", Toast.LENGTH_LONG).show();
                        } else if (orderList.size() <= 0) {
                            Toast.makeText(OrderInfo.this, "已显示全部数据", Toast.LENGTH_SHORT).show();
                        } else {
                            mList.addAll(orderList);
                            mAdapter.refresh(mList);
                            order_start = order_start + 15;
                            order_end = order_end + 15;
                        }
                    }
                }, order_start, order_end);
                lv_ac_order_info_item.setLoadCompleted();
            }
        });
        getData();
    }

    //从第一页重新加载
    public void getData() {
        // Resetting first makes pull-to-refresh, the adapter's update callback and the first load
        // all restart from the first page.
        order_start = 0;
        order_end = 15;
        MyDataConfig.phNetWork.getOrder(MyDataConfig.user.getId(), new PhNetWork.OnGetOrder() {
            @Override
            public void onGetOrder(List<Order> orderList) {
                // Stops the refresh spinner on every result, failure included.
                srl_ac_order_info_refresh.setRefreshing(false);
                if (orderList == null) {
                    Toast.makeText(OrderInfo.this, "请检查网络", Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty first page still replaces the list, clearing the orders shown before,
                // and the range still advances to 15 to 30.
                if (orderList.size() <= 0) {
                    Toast.makeText(OrderInfo.this, "暂无订单", Toast.LENGTH_LONG).show();
                }
                // mList becomes the very list received, so later load-more pages are appended to
                // that object.
                mList = orderList;
                mAdapter.refresh(mList);
                order_start = order_start + 15;
                order_end = order_end + 15;
            }
        }, order_start, order_end);
    }
}
