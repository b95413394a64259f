package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.daji.myapplication.activity.MessageActivity;
import com.example.daji.myapplication.activity.OutCity;
import com.example.daji.myapplication.activity.SetLocaTionActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.view.LineBreakLayout;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /**
     * Created fresh for every test by StandIn.start, which also points MyDataConfig.url at it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        Browse.reset();
    }

    @After
    public void tearDown() throws Exception {
        Browse.quiet();
        server.stop();
    }

    @Test
    public void setLocationWritesTheChosenPlaces() {
        SetLocaTionActivity out = Robolectric.buildActivity(SetLocaTionActivity.class,
                new Intent().putExtra("code", 1)).setup().get();
        // The picker opens its dialog during setup, so the latest dialog is this activity's.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] ids = {R.id.sp_item_city_select_province, R.id.sp_item_city_select_city, R.id.sp_item_city_select_country};
        // 广东省 (after 全国), 深圳市, 南山区
        int[] rows = {1, 1, 0};
        // Spinner selection callbacks arrive through the main looper; idling after each one lets
        // it run before the next spinner is set, in province, city, district order.
        for (int i = 0; i < 3; i++) {
            ((Spinner) dialog.findViewById(ids[i])).setSelection(rows[i]);
            ShadowLooper.idleMainLooper();
        }
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("广东省", "深圳市", "南山区"),
                Arrays.asList(MyDataConfig.pr_out, MyDataConfig.ci_out, MyDataConfig.count_out));
        // Extra code 1 wrote the pr_out, ci_out and count_out fields and then finished the screen.
        assertTrue(out.isFinishing());

        // code 0 writes the destination; the file's defaults are 全国
        MyDataConfig.pr_des = "";
        // Started with no extra, which takes the code 0 path that writes the pr_des, ci_des and
        // count_des fields.
        Robolectric.buildActivity(SetLocaTionActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("全国", "全国", "全国"),
                Arrays.asList(MyDataConfig.pr_des, MyDataConfig.ci_des, MyDataConfig.count_des));
        // The second confirm leaves the departure city chosen earlier untouched.
        assertEquals("深圳市", MyDataConfig.ci_out);
    }

    @Test
    public void outCityShowsItsLabelsAndSelectsOneOnATap() {
        OutCity outCity = Robolectric.buildActivity(OutCity.class).setup().get();
        LineBreakLayout labels = outCity.findViewById(R.id.lineBreakLayout);
        assertEquals(7, labels.getChildCount());
        assertEquals("经济", ((TextView) labels.getChildAt(0)).getText().toString());
        // The seventh label sitting lower than the first shows the layout wrapped onto a new row.
        assertTrue(labels.getChildAt(6).getBottom() > labels.getChildAt(0).getBottom());

        // A second tap on the same label clears it again, so selection toggles per label.
        labels.getChildAt(3).performClick();
        assertEquals(Collections.singletonList("小道消息"), labels.getSelectedLables());
        labels.getChildAt(3).performClick();
        assertEquals(Collections.emptyList(), labels.getSelectedLables());
    }

    @Test
    public void theMessageScreenShowsTheHelpViews() {
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals("客服留言", message.getSupportActionBar().getTitle().toString());
        assertTrue(message.tv_ac_help_phone.isShown());
        assertTrue(message.lv_ac_message_reply.isShown());
    }
}
