/*
 * Checks that TypeNetWork.getVersion reports the appVersions row added to the server from
 * StandIn.start(), and that UpdateUtils reads the installed version beside it. The version arrives
 * through a callback, so the test stores it in an AtomicReference and waits with StandIn.await
 * until it is set.
 */
package com.example.daji.myapplication.find;

import static org.junit.Assert.assertEquals;

import com.example.daji.myapplication.StandIn;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.CheckUpdate;
import com.example.daji.myapplication.entity.UpdateInfo;
import com.example.daji.myapplication.net.TypeNetWork;
import com.example.daji.myapplication.util.UpdateUtils;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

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
    public void getVersionBringsBackTheServersNewestVersionBesideTheInstalledOne() {
        JsonObject newer = new JsonObject();
        newer.addProperty("AppName", "智能车货");
        newer.addProperty("VersionCode", "12");
        newer.addProperty("VersionName", "2.0");
        newer.addProperty("upgradeinfo", "新增物流页");
        newer.addProperty("updateurl", "app/update-2.0.apk");
        server.table("appVersions").add(newer);
        // AtomicReference makes the value written by the callback visible to the test thread,
        // whichever thread the callback runs on.
        AtomicReference<UpdateInfo> info = new AtomicReference<>();
        new TypeNetWork(RuntimeEnvironment.getApplication()).getVersion(info::set);

        StandIn.await(() -> info.get() != null);
        assertEquals("12", info.get().getVersionCode());
        assertEquals("2.0", info.get().getVersionName());
        assertEquals("新增物流页", info.get().getUpgradeinfo());
        assertEquals("app/update-2.0.apk", info.get().getUpdateurl());
        // Read from the test application's own package: code 5 and name 1.5, below the server's
        // code 12.
        CheckUpdate installed = UpdateUtils.getVersionCode(RuntimeEnvironment.getApplication());
        assertEquals("5", installed.getVersionCode());
        assertEquals("1.5", installed.getVersionName());
    }
}
