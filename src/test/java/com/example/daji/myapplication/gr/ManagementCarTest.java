/*
 * Walks ManagementCarActivity through adding a vehicle from its drawer and deleting it again. It
 * checks the server's myCars table, the shared lists in MyDataConfig, and what PublishCarActivity
 * offers afterwards. The owner is the first users row, set both as MyDataConfig.user and as the
 * intent's user extra. The static car types seeded here feed the type spinner. The static
 * myCarCodes and myCarList written by the add and the delete are checked directly.
 */
package com.example.daji.myapplication.gr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.StandIn;
import com.example.daji.myapplication.activity.gr.carmanag.PublishCarActivity;
import com.example.daji.myapplication.activity.gr.mycarmanage.ManagementCarActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ManagementCarTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The drawer's fields belong to the activity's own layout, so they are found through the
     * activity.
     */
    private static void type(ManagementCarActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addAVehicleFromTheDrawerThenDeleteIt() {
        User owner = new Gson().fromJson(server.table("users").get(0), User.class);
        MyDataConfig.user = owner;
        // Index 2 of these types, 平板车, is what the spinner selection below picks.
        MyDataConfig.mCarTypes.addAll(Arrays.asList("未选择", "厢式货车", "平板车"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagementCarActivity.class).putExtra("user", owner);
        ManagementCarActivity cars = Robolectric.buildActivity(ManagementCarActivity.class, intent).setup().get();
        ListView list = cars.findViewById(R.id.lv_ac_mg_car_item);
        // With no cars on the server, opening the screen is expected to show 暂无车辆，请添加 and leave
        // the list empty.
        StandIn.await(() -> "暂无车辆，请添加".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());

        cars.findViewById(R.id.bt_ac_mg_car_add).performClick();
        // A12345 is rejected with the 请输入正确的车牌号 toast. Retyping 粤B12345 and pressing add again
        // goes through.
        type(cars, R.id.et_ac_add_car_num, "A12345");
        type(cars, R.id.et_ac_add_car_weight, "8");
        type(cars, R.id.et_ac_add_car_line, "广州-长沙");
        ((Spinner) cars.findViewById(R.id.sp_ac_add_car_type)).setSelection(2);
        cars.findViewById(R.id.bt_ac_add_car).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        type(cars, R.id.et_ac_add_car_num, "粤B12345");
        cars.findViewById(R.id.bt_ac_add_car).performClick();
        StandIn.await(() -> list.getAdapter().getCount() == 1);

        // data_user_id and tel match user 1, and weight is the typed 8. length 1.8 is stored
        // although no length was typed.
        JsonObject row = server.table("myCars").get(0).getAsJsonObject();
        assertEquals("1", row.get("data_user_id").getAsString());
        assertEquals("张师傅", row.get("owner_name").getAsString());
        assertEquals("13800000001", row.get("tel").getAsString());
        assertEquals("1.8", row.get("length").getAsString());
        assertEquals("8", row.get("weight").getAsString());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // myCarCodes keeps 未选择 at index 0, so the new plate sits at index 1, where
        // PublishCarActivity's spinner offers it.
        assertEquals("[未选择, 粤B12345]", MyDataConfig.myCarCodes.toString());
        assertEquals(row.get("id").getAsString(), MyDataConfig.myCarList.get(0).getId());

        PublishCarActivity publish = Robolectric.buildActivity(PublishCarActivity.class).setup().get();
        StandIn.await(() -> publish.et_ac_publish_car_code_sp.getCount() == 2);
        assertEquals("粤B12345", publish.et_ac_publish_car_code_sp.getItemAtPosition(1));
        // Choosing the plate is expected to fill weight and type from the stored car.
        publish.et_ac_publish_car_code_sp.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8", publish.et_ac_publish_car_weight.getText().toString());
        assertEquals("平板车", publish.sp_ac_publish_car_type_edit.getText().toString());

        // A long-click on row 0 opens a confirm dialog. Its positive button deletes the car on the
        // server and drops the plate again, leaving only 未选择.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, server.table("myCars").size());
        assertEquals("[未选择]", MyDataConfig.myCarCodes.toString());
    }
}
