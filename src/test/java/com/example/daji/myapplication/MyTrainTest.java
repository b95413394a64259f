/*
 * Covers the current user's rail goods screens: the list, the detail page, edit and delete, and a
 * pull on an empty list. setUp logs in seed user 3 and adds a row with id "99" owned by user_id
 * "3", so the list has to show only the user's own rows. mine() counts the table's rows with
 * user_id "4", the owner the tests match against user 3; it is both the expected list length and
 * the check that a delete reached the server.
 */
package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.daji.myapplication.activity.gr.trainmanage.MyTrainActivity;
import com.example.daji.myapplication.activity.gr.trainmanage.MyTrainInfoActivity;
import com.example.daji.myapplication.activity.gr.trainmanage.PublishTrainActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** My rail goods: the list of the user's own entries, their details, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyTrainTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Sets the user straight into MyDataConfig; every screen built later reads it.
        MyDataConfig.user = new Gson().fromJson(server.table("users").get(3), User.class);
        JsonObject other = server.table("railGoods").get(0).getAsJsonObject().deepCopy();
        other.addProperty("id", "99");
        other.addProperty("user_id", "3");
        server.table("railGoods").add(other);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private int mine() {
        // Reads the live table on each call, so calls before and after a delete give the change.
        int n = 0;
        for (int i = 0; i < server.table("railGoods").size(); i++) {
            if ("4".equals(server.table("railGoods").get(i).getAsJsonObject().get("user_id").getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static RecyclerView list(MyTrainActivity a) {
        // Reads the activity's list field directly instead of looking it up by view id.
        return a.lv_ac_my_train_item;
    }

    @Test
    public void listsMyEntriesOpensOneAndDeletesItThere() {
        int before = mine();
        MyTrainActivity my = Robolectric.buildActivity(MyTrainActivity.class).setup().get();
        // A child count equal to mine() means every own row is laid out, so getChildAt(0) below is
        // the first row.
        StandIn.await(() -> list(my).getAdapter() != null && list(my).getChildCount() == before);
        // The table's first row is expected as the first row shown.
        RailwayGoods first = new Gson().fromJson(server.table("railGoods").get(0), RailwayGoods.class);
        assertEquals("出发站:" + first.getOutStreetDetail(),
                ((TextView) list(my).getChildAt(0).findViewById(R.id.tv_item_train_out)).getText().toString());

        list(my).getChildAt(0).performClick();
        Intent detail = shadowOf(my).getNextStartedActivity();
        assertEquals(MyTrainInfoActivity.class.getName(), detail.getComponent().getClassName());
        MyTrainInfoActivity info = Robolectric.buildActivity(MyTrainInfoActivity.class, detail).setup().get();
        assertEquals(first.getDesStreetDetail(), info.tv_ac_train_info_des.getText().toString());
        info.bt_my_train_info_update.performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(PublishTrainActivity.class.getName(), edit.getComponent().getClassName());
        // Update opens the publish form with code 1.
        assertEquals(1, edit.getIntExtra("code", -1));

        // Delete must finish the detail page, show a toast and remove one row from the server.
        info.bt_my_train_Info_delete.performClick();
        StandIn.await(info::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, mine());
    }

    @Test
    public void pullingAnEmptyListStopsTheSpinner() {
        // Seed user 0 owns no rail rows, so the list loads empty and shows a toast.
        MyDataConfig.user = new Gson().fromJson(server.table("users").get(0), User.class);
        MyTrainActivity my = Robolectric.buildActivity(MyTrainActivity.class).setup().get();
        StandIn.await(() -> "还没有发布过公铁联运".equals(ShadowToast.getTextOfLatestToast()));
        SwipeRefreshLayout refresh = my.findViewById(R.id.srl_ac_my_train_refresh);
        StandIn.pull(refresh);
        StandIn.await(() -> !refresh.isRefreshing());
    }

    @Test
    public void longPressEditsOrDeletesAnEntry() {
        int before = mine();
        MyTrainActivity my = Robolectric.buildActivity(MyTrainActivity.class).setup().get();
        StandIn.await(() -> list(my).getAdapter() != null && list(my).getChildCount() == before);

        // A long press opens a dialog: item 0 edits, passing the row as "rails", and item 1
        // deletes.
        list(my).getChildAt(0).performLongClick();
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choices).clickOnItem(0);
        Intent edit = shadowOf(my).getNextStartedActivity();
        assertEquals(PublishTrainActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(server.table("railGoods").get(0).getAsJsonObject().get("id").getAsString(),
                ((RailwayGoods) edit.getSerializableExtra("rails")).getId());

        list(my).getChildAt(0).performLongClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 1, mine());
    }
}
