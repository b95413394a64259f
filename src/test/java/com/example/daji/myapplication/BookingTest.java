/*
 * Robolectric tests of booking from the car-source and goods-source detail screens against a stub
 * HTTP server. Each test logs a seeded user in with Browse.login and opens CarInfoActivity or
 * TruckInfoActivity with a server row as a Serializable extra. It then presses the order button
 * and checks the latest toast and the server's orders table. Replies arrive asynchronously, so the
 * tests wait on conditions such as the picker spinner getting an adapter.
 */
package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.example.daji.myapplication.activity.ph.CarInfoActivity;
import com.example.daji.myapplication.activity.ph.TruckInfoActivity;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private StubServer server;
    private final Gson gson = new Gson();

    @Before
    public void setUp() throws Exception {
        // A new server per test, so rows the tests add to myCars, orders or users do not carry
        // over.
        server = StandIn.start();
        Browse.reset();
    }

    @After
    public void tearDown() throws Exception {
        Browse.quiet();
        server.stop();
    }

    private <T> T open(Class<T> screen, String key, Serializable source) {
        Intent intent = new Intent().putExtra(key, source);
        // setup() runs the activity through create, start and resume, so the screen has read the
        // extra and filled its views before the test looks; the raw cast lets any screen class
        // produce T.
        return (T) Robolectric.buildActivity((Class) screen, intent).setup().get();
    }

    /** Confirms the picker dialog once the user's own sources have filled its spinner, on the given row. */
    private void choose(int position) {
        // The picker is the AlertDialog shown most recently, the one the order click opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = dialog.findViewById(R.id.sp_item_city_select_carsource);
        // setSelection before the adapter is set would have no row to pick.
        StandIn.await(() -> spinner.getAdapter() != null);
        spinner.setSelection(position);
        // The neutral button confirms the pick; the negative one closes the picker without
        // booking.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    }

    @Test
    public void aGoodsOwnerBooksACarSourceWithOneOfHisGoods() {
        // User 2 is the goods owner; today() re-dates row 0 of cars so the departure-time check
        // passes.
        Browse.login(server, 2);
        JsonObject car = Browse.today(server, "cars", 0);
        CarInfoActivity info = open(CarInfoActivity.class, "car", gson.fromJson(car, CarSource.class));
        assertEquals("广东省--广州市--天河区", ((android.widget.TextView) info.findViewById(R.id.tv_ac_car_info_out)).getText().toString());

        info.findViewById(R.id.bt_ac_car_info_order).performClick();
        choose(1);

        StandIn.await(() -> "接受成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful booking finishes the screen.
        assertTrue(info.isFinishing());
        assertEquals(1, server.table("orders").size());
        JsonObject order = server.table("orders").get(0).getAsJsonObject();
        assertEquals("1", order.get("car_source_id").getAsString());
        // the user's goods sources come newest first, so row 1 of the spinner is goods source 2
        assertEquals("2", order.get("goods_source_id").getAsString());
        // check_user_id is the other party, car owner 1 here and goods owner 2 in the next test,
        // and submit_user_id is the logged-in user; status starts at "0" and remark joins two city
        // names with "-->".
        assertEquals("1", order.get("check_user_id").getAsString());
        assertEquals("2", order.get("submit_user_id").getAsString());
        assertEquals("0", order.get("status").getAsString());
        assertEquals("深圳市-->广州市", order.get("remark").getAsString());
    }

    @Test
    public void aCarOwnerAcceptsAGoodsSourceWithOneOfHisCarSources() {
        Browse.login(server, 1);
        JsonObject myCar = new JsonObject();
        myCar.addProperty("id", "1");
        myCar.addProperty("data_user_id", "1");
        myCar.addProperty("car_number", "粤A12341");
        server.table("myCars").add(myCar);
        JsonObject truck = Browse.today(server, "trucks", 0);
        TruckInfoActivity info = open(TruckInfoActivity.class, "truck", gson.fromJson(truck, TruckSource.class));

        info.findViewById(R.id.bt_ac_truck_info_order).performClick();
        choose(0);

        StandIn.await(() -> "接受成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.table("orders").get(0).getAsJsonObject();
        assertEquals("1", order.get("goods_source_id").getAsString());
        // 3 is the car source picked in row 0, not the id 1 of the myCars row added above.
        assertEquals("3", order.get("car_source_id").getAsString());
        assertEquals("2", order.get("check_user_id").getAsString());
        assertEquals("1", order.get("submit_user_id").getAsString());
        assertEquals("长沙市-->武汉市", order.get("remark").getAsString());
    }

    /**
     * Opens the picker, closes it once its list came, then opens it again while the server holds
     * back the list (path) and confirms it at once.
     */
    private void reopenAndConfirmBeforeTheList(Activity info, int order, String path) {
        info.findViewById(order).performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The first opening waits for its list, so the screen has loaded one list before the
        // second opening.
        StandIn.await(() -> ((Spinner) first.findViewById(R.id.sp_item_city_select_carsource)).getAdapter() != null);
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        CountDownLatch hold = new CountDownLatch(1);
        // From now on, requests to path block on the server side until hold is released or 15
        // seconds pass, then answer with an empty array.
        server.on(path, p -> {
            try {
                hold.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new JsonArray();
        });
        try {
            info.findViewById(order).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            // Runs the main-thread work the click posted, so its toast exists before the caller
            // asserts.
            ShadowLooper.idleMainLooper();
        } finally {
            // Releasing in finally frees the blocked server thread even if a click throws, instead
            // of leaving it waiting up to 15 seconds.
            hold.countDown();
        }
    }

    @Test
    public void aReopenedPickerConfirmedBeforeItsListCameBooksNothing() {
        Browse.login(server, 2);
        CarInfoActivity car = open(CarInfoActivity.class, "car", gson.fromJson(Browse.today(server, "cars", 0), CarSource.class));
        reopenAndConfirmBeforeTheList(car, R.id.bt_ac_car_info_order, "gettruck");
        // The list from the first opening must not count: confirming before the new list arrives
        // is answered with the no-vehicle refusal.
        assertEquals("没有车辆，无法接单", ShadowToast.getTextOfLatestToast());

        // The same check from the goods-source side, as car owner 1, with getcar held back.
        Browse.login(server, 1);
        JsonObject myCar = new JsonObject();
        myCar.addProperty("data_user_id", "1");
        server.table("myCars").add(myCar);
        TruckInfoActivity truck = open(TruckInfoActivity.class, "truck", gson.fromJson(Browse.today(server, "trucks", 0), TruckSource.class));
        reopenAndConfirmBeforeTheList(truck, R.id.bt_ac_truck_info_order, "getcar");
        assertEquals("没有货源，无法接单", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("orders").size());
    }

    @Test
    public void aGoodsSourceOpensWithNoUserLoggedIn() {
        // No login happens in this test; the screen still shows the origin, and both buttons are
        // refused with a not-verified toast.
        TruckInfoActivity info = open(TruckInfoActivity.class, "truck", gson.fromJson(Browse.today(server, "trucks", 0), TruckSource.class));
        assertEquals("广东省--广州市--天河区", ((android.widget.TextView) info.findViewById(R.id.tv_ac_truck_info_out)).getText().toString());
        info.findViewById(R.id.bt_ac_truck_Info_help).performClick();
        assertEquals("未认证，请认证后再联系", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.bt_ac_truck_info_order).performClick();
        assertEquals("未认证，请认证后再接单", ShadowToast.getTextOfLatestToast());
    }

    private void unverified(int id, String field) {
        // Users are seeded in id order, so id n is row n-1; the flag is set before login because
        // login copies the row into MyDataConfig.user.
        server.table("users").get(id - 1).getAsJsonObject().addProperty(field, "1");
        Browse.login(server, id);
    }

    @Test
    public void bookingIsRefusedWithItsReason() {
        // Both sources are re-dated once and reused by every screen below.
        CarSource car = gson.fromJson(Browse.today(server, "cars", 0), CarSource.class);
        TruckSource truck = gson.fromJson(Browse.today(server, "trucks", 0), TruckSource.class);

        unverified(2, "authentication_goods");
        open(CarInfoActivity.class, "car", car).findViewById(R.id.bt_ac_car_info_order).performClick();
        assertEquals("未认证，请认证后再接单", ShadowToast.getTextOfLatestToast());
        Browse.login(server, 1);
        open(CarInfoActivity.class, "car", car).findViewById(R.id.bt_ac_car_info_order).performClick();
        assertEquals("只有货主、中介、物流公司能接受车源订单", ShadowToast.getTextOfLatestToast());
        // User 4 passes the role check for car sources, so the past time set next is what gets
        // refused.
        Browse.login(server, 4);
        car.setTime("2000-01-01");
        open(CarInfoActivity.class, "car", car).findViewById(R.id.bt_ac_car_info_order).performClick();
        assertEquals("已经超出发车时间", ShadowToast.getTextOfLatestToast());

        // User 1 is now flagged unverified as driver, for the goods-source side.
        unverified(1, "authentication_driver");
        open(TruckInfoActivity.class, "truck", truck).findViewById(R.id.bt_ac_truck_info_order).performClick();
        assertEquals("未认证，请认证后再接单", ShadowToast.getTextOfLatestToast());
        // User 4 may book car sources but not goods sources.
        Browse.login(server, 4);
        open(TruckInfoActivity.class, "truck", truck).findViewById(R.id.bt_ac_truck_info_order).performClick();
        assertEquals("只有车主或物流企业才能接受货源订单", ShadowToast.getTextOfLatestToast());
        // No refusal in this test opened the picker.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, server.table("orders").size());
    }
}
