package com.example.daji.myapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.example.daji.myapplication.config.MyDataConfig;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** Test helper: a fresh stand-in server for each test, the app pointed at it, and waiting on replies. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts a stand-in server from the seed, points MyDataConfig.url at it and clears the app's statics. */
    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        MyDataConfig.url = server.url();
        MyDataConfig.phNetWork = null;
        MyDataConfig.typeNetWork = null;
        MyDataConfig.mUserNetWork = null;
        MyDataConfig.user = null;
        MyDataConfig.mCarTypes.clear();
        MyDataConfig.mTruckType.clear();
        MyDataConfig.mCarTruckTypes.clear();
        MyDataConfig.mTransportType.clear();
        MyDataConfig.mUserType.clear();
        MyDataConfig.carSources = new ArrayList<>();
        MyDataConfig.truckSources = new ArrayList<>();
        MyDataConfig.expertLines = new ArrayList<>();
        MyDataConfig.tenders = new ArrayList<>();
        MyDataConfig.prices = new ArrayList<>();
        MyDataConfig.mUser = new ArrayList<>();
        MyDataConfig.mEnterprises = new ArrayList<>();
        MyDataConfig.count_car_start = 0;
        MyDataConfig.count_car_end = 10;
        MyDataConfig.count_truck_start = 0;
        MyDataConfig.count_truck_end = 15;
        MyDataConfig.count_expert_start = 0;
        MyDataConfig.count_expert_end = 15;
        MyDataConfig.count_lever_start = 0;
        MyDataConfig.count_lever_end = 15;
        return server;
    }

    /** Stores a login as LoginActivity does, for MyDataConfig.localLogin to reuse. */
    public static void storeLogin(String phone, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("phone", phone).putString("password", password).commit();
    }

    /** Pulls a list down as the user does: the spinner shows and the screen's refresh listener runs. */
    public static void pull(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), 15 s at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", done.getAsBoolean());
    }
}
