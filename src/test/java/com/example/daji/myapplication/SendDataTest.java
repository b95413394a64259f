/*
 * Checks the publish chooser, which shows icons according to the member type of MyDataConfig.user
 * and starts the matching publish form. chooser sets the user from a seeded row before building
 * SendData, so the icons reflect that user when the tests read them. shown treats only VISIBLE as
 * shown, so INVISIBLE and GONE both count as hidden. opened takes the next started intent, and
 * since each started intent is handed out once, two taps in a row can be checked one after the
 * other.
 */
package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.example.daji.myapplication.activity.SendData;
import com.example.daji.myapplication.activity.gr.carmanag.PublishCarActivity;
import com.example.daji.myapplication.activity.gr.tendermanage.PublicTender;
import com.example.daji.myapplication.activity.gr.trainmanage.PublishTrainActivity;
import com.example.daji.myapplication.activity.gr.truckmanag.PublishTrucksActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The publish chooser shows the icons of the user's member type and opens the form tapped. */
@RunWith(RobolectricTestRunner.class)
public class SendDataTest {

    /**
     * Created in setUp and stopped in tearDown for each test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private SendData chooser(int seedIndex) {
        // The user is set before build, since the chooser reads it while being set up.
        MyDataConfig.user = new Gson().fromJson(server.table("users").get(seedIndex), User.class);
        return Robolectric.buildActivity(SendData.class).setup().get();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String opened(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void carOwnerSeesCarAndTenderAndOpensTheCarForm() {
        SendData chooser = chooser(0);
        assertTrue(shown(chooser, R.id.iv_ac_send_data_car) && shown(chooser, R.id.iv_ac_send_data_tender));
        // The text label next to the goods icon must be hidden as well.
        assertFalse(shown(chooser, R.id.iv_ac_send_data_truck) || shown(chooser, R.id.tv_ac_send_data_truck)
                || shown(chooser, R.id.iv_ac_send_data_expert) || shown(chooser, R.id.iv_ac_send_data_train));
        chooser.findViewById(R.id.iv_ac_send_data_car).performClick();
        assertEquals(PublishCarActivity.class.getName(), opened(chooser));
        // The chooser closes itself after starting the form.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void goodsOwnerSeesGoodsAndTenderAndOpensTheGoodsForm() {
        SendData chooser = chooser(1);
        assertTrue(shown(chooser, R.id.iv_ac_send_data_truck) && shown(chooser, R.id.iv_ac_send_data_tender));
        assertFalse(shown(chooser, R.id.iv_ac_send_data_car) || shown(chooser, R.id.iv_ac_send_data_expert)
                || shown(chooser, R.id.iv_ac_send_data_train));
        chooser.findViewById(R.id.iv_ac_send_data_truck).performClick();
        assertEquals(PublishTrucksActivity.class.getName(), opened(chooser));
        // This second opened call reads the tender form, because the first call already took the
        // goods form's intent.
        chooser.findViewById(R.id.iv_ac_send_data_tender).performClick();
        assertEquals(PublicTender.class.getName(), opened(chooser));
    }

    @Test
    public void agentSeesEveryIconAndOpensTheRailForm() {
        // Seed 3 sees all five icons.
        SendData chooser = chooser(3);
        for (int id : new int[]{R.id.iv_ac_send_data_car, R.id.iv_ac_send_data_truck, R.id.iv_ac_send_data_expert,
                R.id.iv_ac_send_data_train, R.id.iv_ac_send_data_tender}) {
            assertTrue(shown(chooser, id));
        }
        chooser.findViewById(R.id.iv_ac_send_data_train).performClick();
        assertEquals(PublishTrainActivity.class.getName(), opened(chooser));
        assertTrue(chooser.isFinishing());
    }
}
