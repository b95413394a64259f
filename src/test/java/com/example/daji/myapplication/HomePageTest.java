/*
 * Checks the home page tiles of HomeActivity. With no user set, the publish tiles open
 * LoginActivity; an unverified user or a wrong member type gets a toast; otherwise the tile opens
 * the form. It also covers the query and help tiles and the end of the carousel timer. setUp
 * builds a fresh HomeActivity for each test, and login sets MyDataConfig.user straight from a
 * seeded users row, so every tap reads whichever user was set last.
 */
package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.daji.myapplication.activity.HomeActivity;
import com.example.daji.myapplication.activity.SendData;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.gr.carmanag.PublishCarActivity;
import com.example.daji.myapplication.activity.gr.expertmanage.PublishExpertActivity;
import com.example.daji.myapplication.activity.gr.trainmanage.PublishTrainActivity;
import com.example.daji.myapplication.activity.gr.truckmanag.PublishTrucksActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.fragment.HomeFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The home page (HomeFragment, HomeActivity's first page): publish tiles gated by login, verification and member type. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void login(int seedIndex) {
        // The seed index picks the member type the tests count on: 0 may publish cars, 1 goods,
        // and 2 lines and rail.
        MyDataConfig.user = new Gson().fromJson(server.table("users").get(seedIndex), User.class);
    }

    /** Taps a home page tile and answers the activity it started (null when none), its toast otherwise. */
    private String tap(int tile) {
        // Clearing toasts first keeps an earlier toast from answering a tap that showed none.
        ShadowToast.reset();
        home.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // A started activity wins; the latest toast text is read only when the tap started
        // nothing.
        return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void homePageIsShownFirstAndItsPublishTilesAskALoggedOutUserToLogIn() {
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_ac_home_content) instanceof HomeFragment);
        for (int tile : new int[]{R.id.ll_fm_home_out_car, R.id.ll_fm_home_out_truck,
                R.id.ll_fm_home_out_expert, R.id.ll_fm_home_out_train, R.id.ll_ac_home_add}) {
            assertEquals(LoginActivity.class.getName(), tap(tile));
        }
    }

    @Test
    public void anUnverifiedUserIsToldToGetVerified() {
        // A copy of user 2 with authentication_company set to "1" is a user that has not been
        // verified, and every publish tile must refuse it.
        JsonObject unverified = server.table("users").get(2).getAsJsonObject().deepCopy();
        unverified.addProperty("authentication_company", "1");
        MyDataConfig.user = new Gson().fromJson(unverified, User.class);
        for (int tile : new int[]{R.id.ll_fm_home_out_car, R.id.ll_fm_home_out_truck,
                R.id.ll_fm_home_out_expert, R.id.ll_fm_home_out_train}) {
            assertEquals("未认证，请认证后再发布信息", tap(tile));
        }
    }

    @Test
    public void aWrongMemberTypeIsToldWhyNot() {
        login(0);
        assertEquals("车主不能发布货源", tap(R.id.ll_fm_home_out_truck));
        assertEquals("只有物流企业和信息中介才可以发布专线", tap(R.id.ll_fm_home_out_expert));
        assertEquals("只有物流企业和信息中介才可以发布铁运", tap(R.id.ll_fm_home_out_train));
        login(1);
        assertEquals("货主不能发布车源", tap(R.id.ll_fm_home_out_car));
    }

    @Test
    public void aVerifiedUserOfTheRightTypeGetsTheForm() {
        login(0);
        assertEquals(PublishCarActivity.class.getName(), tap(R.id.ll_fm_home_out_car));
        // The add tile opens SendData rather than a publish form.
        assertEquals(SendData.class.getName(), tap(R.id.ll_ac_home_add));
        login(1);
        assertEquals(PublishTrucksActivity.class.getName(), tap(R.id.ll_fm_home_out_truck));
        login(2);
        assertEquals(PublishExpertActivity.class.getName(), tap(R.id.ll_fm_home_out_expert));
        assertEquals(PublishTrainActivity.class.getName(), tap(R.id.ll_fm_home_out_train));
    }

    @Test
    public void queryTilesReopenHomeOnTheirTabAndHelpWithoutQqToasts() {
        // The train query tile restarts HomeActivity with code 3, the rail tab, and finishes the
        // current one.
        home.findViewById(R.id.ll_fm_home_query_train).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("code", -1));
        assertTrue(home.isFinishing());
        // No QQ app is installed in the test environment, so help answers with a toast.
        assertEquals("请安装qq后再联系客服", tap(R.id.ll_fm_home_help));
    }

    @Test
    public void theCarouselTimerEndsWithTheHomePage() throws Exception {
        // Threads are listed before building the page, so any new thread named "Timer-", the
        // default name of a java.util.Timer thread, belongs to this page.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        HomeActivity page = Robolectric.buildActivity(HomeActivity.class).setup().get();
        java.util.List<Thread> timers = new java.util.ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        // Exactly one timer starts with the page.
        assertEquals(1, timers.size());
        // Leaving for the ll_ac_home_WL tab must stop the timer; join gives its thread up to 2 s
        // to end.
        page.findViewById(R.id.ll_ac_home_WL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }
}
