/*
 * Checks how GrFragment, the personal tab of HomeActivity, builds its rows from MyDataConfig.user.
 * page() sets that static user, builds a fresh HomeActivity and clicks the personal tab. name()
 * reads a row by index, and open() clicks one and returns the next started activity, so each call
 * to open() consumes one start. user() parses a users row by id, so editing a row in the table
 * before user() reads it changes what the page sees.
 */
package com.example.daji.myapplication.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.StandIn;
import com.example.daji.myapplication.activity.HomeActivity;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.gr.OrderInfo;
import com.example.daji.myapplication.activity.gr.expertmanage.MyExpertActivity;
import com.example.daji.myapplication.activity.gr.mycarmanage.ManagementCarActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.service.MyService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.StubServer;

/** The personal page (GrFragment) inside HomeActivity: its rows follow the member type. */
@RunWith(RobolectricTestRunner.class)
public class GrFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private HomeActivity home;
    /**
     * Kept so a test can drive the activity through pause, stop, restart, start and resume, as
     * when returning from another screen.
     */
    private ActivityController<HomeActivity> controller;

    /** Opens the personal tab of a new HomeActivity and gives its rows. */
    private LinearLayout page(User user) {
        // Set before the activity is built, so the page reads this user, or null for logged out,
        // when it is created.
        MyDataConfig.user = user;
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        home.findViewById(R.id.ll_ac_home_GR).performClick();
        // Runs the posted fragment switch so that ll_fm_gr_layout exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.ll_fm_gr_layout);
    }

    private static String name(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_item_gr)).getText().toString();
    }

    private Intent open(LinearLayout rows, int i) {
        rows.getChildAt(i).findViewById(R.id.ll_item_gr).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private User user(int id) {
        // Ids count from 1 and the table from 0, so user(1) is the first row.
        return new Gson().fromJson(server.table("users").get(id - 1), User.class);
    }

    @Test
    public void rowsFollowTheMemberType() {
        LinearLayout rows = page(user(1));
        // Opening the home page is expected to start MyService.
        assertEquals(MyService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // Member 1 gets 13 rows. The row at index 2 opens ManagementCarActivity and passes the
        // user along as a Serializable extra.
        assertEquals(9 + 4, rows.getChildCount());
        assertEquals("我的车辆", name(rows, 2));
        Intent cars = open(rows, 2);
        assertEquals(ManagementCarActivity.class.getName(), cars.getComponent().getClassName());
        assertEquals("1", ((User) cars.getSerializableExtra("user")).getId());

        // authentication_goods is set on the second row before user(2) parses it. The page is then
        // expected to show 货主 as the type and 待审核认证 as the status, with 12 rows.
        server.table("users").get(1).getAsJsonObject().addProperty("authentication_goods", "1");
        rows = page(user(2));
        assertEquals(8 + 4, rows.getChildCount());
        assertEquals("货主", ((TextView) home.findViewById(R.id.tv_fm_gr_type)).getText().toString());
        assertEquals("待审核认证", ((TextView) home.findViewById(R.id.tv_fm_gr_status)).getText().toString());
        assertEquals("请完善相关信息", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_truck_count)).getText().toString());
        assertEquals("我的订单", name(rows, 2));
        assertEquals(OrderInfo.class.getName(), open(rows, 2).getComponent().getClassName());

        // Member 3 gets 16 rows. Index 3 opens MyExpertActivity, and index 11 asks for
        // confirmation in a dialog before logging out.
        rows = page(user(3));
        assertEquals(12 + 4, rows.getChildCount());
        assertEquals("我的专线", name(rows, 3));
        assertEquals(MyExpertActivity.class.getName(), open(rows, 3).getComponent().getClassName());
        assertEquals("注销退出", name(rows, 11));
        open(rows, 11);
        AlertDialog logout = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您确定注销帐号并退出吗", shadowOf(logout).getMessage().toString());
    }

    @Test
    public void loggedOutRowsAskForTheLogin() {
        // With no user, the phone field reads 未登录 and rows such as 我的车源 start LoginActivity.
        LinearLayout rows = page(null);
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tv_fm_gr_user_phone)).getText().toString());
        assertEquals("我的车源", name(rows, 1));
        assertEquals(LoginActivity.class.getName(), open(rows, 1).getComponent().getClassName());
        ImageView head = home.findViewById(R.id.iv_fm_gr_head);
        // The head image's pixel at (24, 24) must differ from R.color.colorPrimary.
        int center = ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(24, 24);
        assertNotEquals(home.getResources().getColor(R.color.colorPrimary), center);
        head.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // 发布 while logged out asks for the login; back from it, the page shows the user.
        home.findViewById(R.id.ll_ac_home_add).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The user is set while LoginActivity would be in front. Running the controller through
        // stop, restart and back to resume is expected to refresh the page with user 2's phone.
        MyDataConfig.user = user(2);
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000002", ((TextView) home.findViewById(R.id.tv_fm_gr_user_phone)).getText().toString());
    }
}
