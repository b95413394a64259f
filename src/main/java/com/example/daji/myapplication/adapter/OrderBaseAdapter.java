/*
 * List adapter for orders that draws each row differently depending on whether the current user
 * submitted the order. getView inflates item_order, caches the views in a ViewHold tag and calls
 * settingItem. For orders submitted by someone else, settingItem wires the row's buttons to
 * upDataOrder. upDataOrder sends the new status through the shared MyDataConfig.phNetWork and, on
 * success, notifies the UpDataOrder listener. MyDataConfig.user must be set before rows are drawn,
 * and setUpDataOrder must be called before any update can succeed.
 */
package com.example.daji.myapplication.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.Order;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

import java.util.List;

public class OrderBaseAdapter extends BaseAdapter {

    private List<Order> list;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * The shared PhNetWork is created only when none exists yet, so later adapters reuse the same
     * instance.
     */
    public OrderBaseAdapter(List<Order> list, Context context) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(context);
        }
    }

    /**
     * notifyDataSetChanged redraws the visible rows from the new list.
     */
    public void refresh(List<Order> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Callback run after a successful status update. It is called without a null check, so it has
     * to be set before any update succeeds.
     */
    private UpDataOrder upDataOrder;

    public void setUpDataOrder(UpDataOrder upDataOrder) {
        this.upDataOrder = upDataOrder;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHold wlBaseViewHold;

        if (convertView == null) {
            wlBaseViewHold = new ViewHold();
            convertView = layoutInflater.inflate(R.layout.item_order, null);
            wlBaseViewHold.tv_item_order_id = (TextView) convertView.findViewById(R.id.tv_item_order_id);
            wlBaseViewHold.tv_item_order_car_id = (TextView) convertView.findViewById(R.id.tv_item_order_car_id);
            wlBaseViewHold.tv_item_order_truck_id = (TextView) convertView.findViewById(R.id.tv_item_order_truck_id);
            wlBaseViewHold.tv_item_order_time = (TextView) convertView.findViewById(R.id.tv_item_order_time);
            wlBaseViewHold.tv_item_order_state = (TextView) convertView.findViewById(R.id.tv_item_order_state);
            wlBaseViewHold.bt_item_order_state = (Button) convertView.findViewById(R.id.bt_item_order_state);
            wlBaseViewHold.bt_item_order_close = (Button) convertView.findViewById(R.id.bt_item_order_close);
            convertView.setTag(wlBaseViewHold);

        } else {

            wlBaseViewHold = (ViewHold) convertView.getTag();

        }

        settingItem(list.get(position), wlBaseViewHold);


        return convertView;
    }


    private void settingItem(final Order order, final ViewHold wlBaseViewHold) {

        String userid = MyDataConfig.user.getId();

        wlBaseViewHold.tv_item_order_time.setText(order.getSubmit_time());
        wlBaseViewHold.tv_item_order_id.setText(order.getId());
        // A reused row shows everything again before the rules below hide what they hide.
        wlBaseViewHold.bt_item_order_state.setVisibility(View.VISIBLE);
        wlBaseViewHold.bt_item_order_close.setVisibility(View.VISIBLE);
        wlBaseViewHold.tv_item_order_state.setVisibility(View.VISIBLE);
        wlBaseViewHold.tv_item_order_car_id.setVisibility(View.VISIBLE);
        wlBaseViewHold.tv_item_order_truck_id.setVisibility(View.VISIBLE);

        // Orders submitted by this user get no buttons, only a status text: "0" is waiting for the
        // other side, "1" accepted, "2" refused and "3" completed. Any other status leaves the
        // text as it was.
        if (order.getSubmit_user_id().equals(userid)) {
            wlBaseViewHold.bt_item_order_state.setVisibility(View.GONE);
            wlBaseViewHold.bt_item_order_close.setVisibility(View.GONE);

            if (order.getStatus().equals("0")) {
                wlBaseViewHold.tv_item_order_state.setText("等待对方接受");
            }
            if (order.getStatus().equals("1")) {
                wlBaseViewHold.tv_item_order_state.setText("对方已接受");
            }
            if (order.getStatus().equals("2")) {
                wlBaseViewHold.tv_item_order_state.setText("对方已拒绝");
            }
            if (order.getStatus().equals("3")) {
                wlBaseViewHold.tv_item_order_state.setText("订单完成");
            }
            // The member type decides which id is shown. "车主" users see the goods source id with
            // the car source id hidden; everyone else sees the car source id.
            if (MyDataConfig.user.getType_member_id().equals("车主")) {
                wlBaseViewHold.tv_item_order_car_id.setVisibility(View.GONE);
                Log.i("info", "状态:" + wlBaseViewHold.tv_item_order_car_id.getVisibility());
                wlBaseViewHold.tv_item_order_truck_id.setText("货源编号:" + order.getGoods_source_id());

            } else {
                wlBaseViewHold.tv_item_order_truck_id.setVisibility(View.GONE);
                Log.i("info", "状态:" + wlBaseViewHold.tv_item_order_truck_id.getVisibility());
                wlBaseViewHold.tv_item_order_car_id.setText("车源编号:" + order.getCar_source_id());
            }
        } else {

            /*
             * 正常流程
             *
             * 判断隐藏部分组件
             * */

            if (MyDataConfig.user.getType_member_id().equals("车主")) {
                wlBaseViewHold.tv_item_order_car_id.setVisibility(View.GONE);
                wlBaseViewHold.tv_item_order_truck_id.setText("货源编号:" + order.getGoods_source_id());
            } else {
                wlBaseViewHold.tv_item_order_truck_id.setVisibility(View.GONE);
                wlBaseViewHold.tv_item_order_car_id.setText("车源编号:" + order.getCar_source_id());
            }
            // Orders from other users show buttons instead of the status text. The state button
            // names the current status, and statuses "1" to "3" also hide the close button.
            wlBaseViewHold.tv_item_order_state.setVisibility(View.GONE);
            /*
             *判断按钮状态
             *
             * */

            if (order.getStatus().equals("0")) {
                wlBaseViewHold.bt_item_order_state.setText("等待接受");
            }

            if (order.getStatus().equals("1")) {
                wlBaseViewHold.bt_item_order_state.setText("我已接受");
                wlBaseViewHold.bt_item_order_close.setVisibility(View.GONE);
            }
            if (order.getStatus().equals("2")) {
                wlBaseViewHold.bt_item_order_state.setText("我已拒绝");
                wlBaseViewHold.bt_item_order_close.setVisibility(View.GONE);
            }
            if (order.getStatus().equals("3")) {
                wlBaseViewHold.bt_item_order_state.setText("订单完成");
                wlBaseViewHold.bt_item_order_close.setVisibility(View.GONE);
            }

            /*
             *监听按钮状态
             *修改订单接口
             *
             * */
            wlBaseViewHold.bt_item_order_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button sends status "2", which refuses the order.
                    upDataOrder(order.getId(), "2", wlBaseViewHold);

                }
            });
            // Listeners are set again on every bind, so a recycled row always acts on the order it
            // currently shows.
            wlBaseViewHold.bt_item_order_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The status is read at click time. "0" sends "1" (accept), "1" sends "3"
                    // (complete), and any other status sends nothing.
                    if (order.getStatus().equals("0")) {
                        upDataOrder(order.getId(), "1", wlBaseViewHold);
                    }

                    if (order.getStatus().equals("1")) {
                        upDataOrder(order.getId(), "3", wlBaseViewHold);
                    }

                }
            });
        }

    }
    /*
    * 修改订单接口
    *
    * */

    public void upDataOrder(String order_id, String order_state, final ViewHold wlBaseViewHolde) {

        // Passes the order id and new status to updateOrder. The result comes back through OnJude,
        // with true meaning success.
        MyDataConfig.phNetWork.updateOrder(order_id, order_state, new NetWork.OnJude() {
            @Override
            public void onJude(boolean jude) {
                if (jude) {
                    // On success it notifies the listener and hides the close button of the holder
                    // captured at click time, if that row still shows this order. The Order object is not changed here, so the row
                    // keeps its old status until refresh is called with new data.
                    Toast.makeText(context, "更新订单成功，请刷新列表", Toast.LENGTH_SHORT).show();
                    upDataOrder.upDataOrder();
                    if (order_id.equals(wlBaseViewHolde.tv_item_order_id.getText().toString()))
                        wlBaseViewHolde.bt_item_order_close.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "更新订单失败。请检查网络", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    public interface UpDataOrder {

        /**
         * Called once after each successful update, following the success toast.
         */
        void upDataOrder();

    }
}
