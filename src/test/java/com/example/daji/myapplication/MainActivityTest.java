/*
 * Starts MainActivity under Robolectric against a fresh StubServer. With a stored login it must
 * log in, fill MyDataConfig's shared lists from the server's tables and open HomeActivity. With no
 * network it must show a toast and still open HomeActivity. The second start in the first test
 * checks that those lists are replaced, not added to.
 */
package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.example.daji.myapplication.activity.HomeActivity;
import com.example.daji.myapplication.config.MyDataConfig;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void startLogsInLoadsTheListsAndOpensHome() {
        // Stored credentials let MainActivity log in without any form.
        StandIn.storeLogin("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Waits until every list has filled and the activity has finished.
        StandIn.await(() -> main.isFinishing() && !MyDataConfig.carSources.isEmpty()
                && !MyDataConfig.truckSources.isEmpty() && !MyDataConfig.expertLines.isEmpty()
                && !MyDataConfig.mEnterprises.isEmpty());
        assertEquals("13800000001", MyDataConfig.user.getPhonenumber());
        // The car types get "未选择" put in front, so there is one entry more than the table: 4 types
        // give 5.
        assertEquals("未选择", MyDataConfig.mCarTypes.get(0));
        assertEquals(server.table("carTypes").size() + 1, MyDataConfig.mCarTypes.size());
        assertEquals(server.table("userTypes").size(), MyDataConfig.mUserType.size());
        assertEquals(server.table("tenders").size(), MyDataConfig.tenders.size());
        assertEquals(server.table("prices").size(), MyDataConfig.prices.size());
        assertEquals(server.table("enterprises").size(), MyDataConfig.mEnterprises.size());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // started again while the app still runs, it loads the lists afresh, not twice over
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(again::isFinishing);
        assertEquals(server.table("carTypes").size() + 1, MyDataConfig.mCarTypes.size());
        assertEquals(1, Collections.frequency(MyDataConfig.mTruckType, "未选择"));
        assertEquals(server.table("userTypes").size(), MyDataConfig.mUserType.size());
    }

    @Test
    public void withoutNetworkItSaysSoAndStillOpensHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, start-up must still reach HomeActivity after the toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("请打开手机网络", ShadowToast.getTextOfLatestToast());
        StandIn.await(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
