/*
 * Robolectric tests of the order screen OrderInfo, the polling MyService and PhNetWork's order
 * calls, all run against a StubServer whose orders table the tests fill and read. order builds
 * rows sent by user 2 to user 1, and login picks which side the next screen shows, so the same row
 * is seen as receiver or sender. Status 0 shows 等待接受; accepting gives 1 and 我已接受, a second press
 * gives 3, and refusing gives 2 and 我已拒绝. The sender sees status 3 as 订单完成.
 */
package com.example.daji.myapplication.gr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.StandIn;
import com.example.daji.myapplication.activity.gr.OrderInfo;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.service.MyService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void login(int userId) {
        // Users are read by position: userId 1 is element 0 of the seeded users table.
        MyDataConfig.user = new Gson().fromJson(server.table("users").get(userId - 1), User.class);
    }

    /** An order sent by the 货主 (user 2) for the 车主's car source 1 with goods source 1. */
    private JsonObject order(String id, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("submit_user_id", "2");
        o.addProperty("check_user_id", "1");
        o.addProperty("car_source_id", "1");
        o.addProperty("goods_source_id", "1");
        o.addProperty("status", status);
        // The seconds are 10 plus id mod 50, so ids 1 to 49 get 11 to 59 and sort by time in id
        // order; for example, id 17 gives 27.
        o.addProperty("submit_time", "2026-12-18 10:00:" + (10 + Integer.parseInt(id) % 50));
        // Tests poll the returned object's status, relying on the server changing this same object
        // in place.
        server.table("orders").add(o);
        return o;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 8000);
    }

    private static View row(ListView list, int i) {
        // Lays the list out before every lookup, so rows rebound after a data change are read from
        // the current children.
        layout(list);
        return list.getChildAt(i);
    }

    @Test
    public void receiverAcceptsAndCompletesAndTheSenderSeesIt() {
        JsonObject o = order("1", "0");
        login(1);
        OrderInfo receiver = Robolectric.buildActivity(OrderInfo.class).setup().get();
        ListView list = receiver.findViewById(R.id.lv_ac_order_info_item);
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        Button state = row(list, 0).findViewById(R.id.bt_item_order_state);
        assertEquals("等待接受", state.getText().toString());
        // The receiver's row shows the goods source id; the sender's row below shows the car
        // source id instead.
        assertEquals("货源编号:1", ((TextView) row(list, 0).findViewById(R.id.tv_item_order_truck_id)).getText().toString());

        state.performClick();
        // Waits first on the stored status and then on the button text, since the screen updates
        // only after the reply.
        StandIn.await(() -> "1".equals(o.get("status").getAsString()));
        StandIn.await(() -> "我已接受".equals(((Button) row(list, 0).findViewById(R.id.bt_item_order_state)).getText().toString()));
        // Once the order is accepted, the close button, which refuses an order, is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.bt_item_order_close).getVisibility());
        row(list, 0).findViewById(R.id.bt_item_order_state).performClick();
        // A second press on the same button completes the order and sets status 3.
        StandIn.await(() -> "3".equals(o.get("status").getAsString()));

        login(2);
        OrderInfo sender = Robolectric.buildActivity(OrderInfo.class).setup().get();
        ListView sent = sender.findViewById(R.id.lv_ac_order_info_item);
        StandIn.await(() -> sent.getAdapter().getCount() == 1);
        assertEquals("订单完成", ((TextView) row(sent, 0).findViewById(R.id.tv_item_order_state)).getText().toString());
        assertEquals("车源编号:1", ((TextView) row(sent, 0).findViewById(R.id.tv_item_order_car_id)).getText().toString());
        // The sender sees the state as text, with no state button.
        assertEquals(View.GONE, row(sent, 0).findViewById(R.id.bt_item_order_state).getVisibility());
    }

    @Test
    public void refusingAndPagingPastFifteen() {
        for (int i = 1; i <= 17; i++) {
            order(String.valueOf(i), "0");
        }
        login(1);
        OrderInfo info = Robolectric.buildActivity(OrderInfo.class).setup().get();
        ListView list = info.findViewById(R.id.lv_ac_order_info_item);
        // 17 orders give a first page of 15, newest first, so row 0 is order 17.
        StandIn.await(() -> list.getAdapter().getCount() == 15);
        assertEquals("17", ((TextView) row(list, 0).findViewById(R.id.tv_item_order_id)).getText().toString());

        row(list, 0).findViewById(R.id.bt_item_order_close).performClick();
        // Order 17 is element 16 of the table; pressing close on its row sets its status to 2.
        StandIn.await(() -> "2".equals(server.table("orders").get(16).getAsJsonObject().get("status").getAsString()));
        StandIn.await(() -> "我已拒绝".equals(((Button) row(list, 0).findViewById(R.id.bt_item_order_state)).getText().toString()));

        // After layout, an idle scroll event loads the remaining two orders, and the last row is
        // order 1.
        layout(list);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.await(() -> list.getAdapter().getCount() == 17);
        assertEquals("1", ((TextView) row(list, 16).findViewById(R.id.tv_item_order_id)).getText().toString());

        // a new order, then a refresh (as pull-to-refresh): the refused row's view now shows it, with 拒绝
        order("18", "0");
        info.getData();
        StandIn.await(() -> "18".equals(((TextView) row(list, 0).findViewById(R.id.tv_item_order_id)).getText().toString()));
        // A status-0 order shows its close button even in the view that held the refused order.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.bt_item_order_close).getVisibility());
    }

    @Test
    public void serviceNotifiesTheReceiverOnceAndOpensOrders() {
        login(1);
        order("1", "0");
        // Only create is called; from there the service must notice user 1's pending order by
        // itself.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.await(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification's content intent opens OrderInfo.
        assertEquals(OrderInfo.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // After the notifications are cleared, none may reappear for the order already reported,
        // while the new order 2 must bring one.
        nm.cancelAll();
        long next = System.currentTimeMillis() + 6000; // one more poll (every 5 s)
        StandIn.await(() -> System.currentTimeMillis() > next);
        assertEquals(0, shadowOf(nm).size());
        order("2", "0");
        StandIn.await(() -> shadowOf(nm).size() == 1);
        service.destroy();
    }

    @Test
    public void commentAndDeleteReachTheServer() {
        JsonObject o = order("1", "3");
        // A new PhNetWork on the application context is set into MyDataConfig before the calls.
        MyDataConfig.phNetWork = new PhNetWork(RuntimeEnvironment.getApplication());
        // Each slot stays null until its callback runs, which is what the waits check for.
        Boolean[] replies = new Boolean[3];
        MyDataConfig.phNetWork.commentOrder("1", "1", "准时送达", jude -> replies[0] = jude);
        StandIn.await(() -> replies[0] != null);
        assertEquals(true, replies[0]);
        assertEquals("准时送达", o.get("remark").getAsString());
        MyDataConfig.phNetWork.delOrder("1", "1", jude -> replies[1] = jude);
        StandIn.await(() -> replies[1] != null);
        assertEquals(true, replies[1]);
        assertEquals(0, server.table("orders").size());
        // Deleting order 1 again, with the table now empty, must report false.
        MyDataConfig.phNetWork.delOrder("1", "1", jude -> replies[2] = jude);
        StandIn.await(() -> replies[2] != null);
        assertEquals(false, replies[2]);
    }
}
