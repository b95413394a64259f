/*
 * Drives the five publish screens under Robolectric against a stub server started for each test,
 * and checks both the toast a screen shows and the rows the server's tables hold afterwards. setUp
 * fills the static MyDataConfig lookups from the server's own tables, and login puts one seeded
 * user into MyDataConfig.user. Each test then opens a form with open, fills its views directly,
 * places cities through pick and presses publish. A second open with edit's extras reopens the
 * stored row, and the checks that the row count stays the same and the id is kept show that code 1
 * updates a row rather than adding one. Work on the main looper is drained by idling it, while
 * results that depend on the server are waited for through StandIn.await.
 */
package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.gr.carmanag.PublishCarActivity;
import com.example.daji.myapplication.activity.gr.expertmanage.PublishExpertActivity;
import com.example.daji.myapplication.activity.gr.tendermanage.PublicTender;
import com.example.daji.myapplication.activity.gr.trainmanage.PublishTrainActivity;
import com.example.daji.myapplication.activity.gr.truckmanag.PublishTrucksActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.Station;
import com.example.daji.myapplication.entity.Tender;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The five publish forms: each publishes a row the server then holds, edits it (code 1) and refuses a mistake. */
@RunWith(RobolectricTestRunner.class)
public class PublishFormsTest {

    /**
     * Shared by setUp, login and the edit steps to turn server rows into entities and back.
     */
    private static final Gson GSON = new Gson();
    /**
     * Created in setUp and stopped in tearDown; table(name) hands out the live arrays, since rows
     * added or removed through it are what the forms see afterwards.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the lookups are filled, because they are read from its tables.
        server = StandIn.start();
        // The lookups as MainActivity's start leaves them: placeholder first, then the server's names.
        MyDataConfig.mCarTypes.add("未选择");
        MyDataConfig.mTruckType.add("未选择");
        // Index 0 of each list is the placeholder, so spinner position n picks the n-th server
        // name; the goods test compares type_goods_id with mTruckType.get(2) for this reason.
        for (JsonElement e : server.table("carTypes")) {
            MyDataConfig.mCarTypes.add(e.getAsJsonObject().get("carType").getAsString());
        }
        for (JsonElement e : server.table("truckTypes")) {
            MyDataConfig.mTruckType.add(e.getAsJsonObject().get("truckType").getAsString());
        }
        // Stations keep the server's order, which the rail test relies on when it compares spinner
        // positions with table indexes.
        MyDataConfig.stations = GSON.fromJson(server.table("stations"), new TypeToken<List<Station>>() {
        }.getType());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Seeds as the tests use them: 0 gives user id "1", 1 gives "2", 2 gives "3" with phone
     * 13800000003, and 3 gives "4".
     */
    private void login(int seedIndex) {
        MyDataConfig.user = GSON.fromJson(server.table("users").get(seedIndex), User.class);
    }

    /** Picks a place in the form's city dialog, as the user does, and confirms it. */
    private static void pick(Button place, String province, String city, String country) {
        // Idle so that the dialog built by the click exists before getLatestAlertDialog is read.
        place.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Order matters: each select idles the looper so the province's listener can refill the
        // city list before the city is looked up, and the same holds for the district; a name
        // missing from the refreshed list fails select's assertion.
        select((Spinner) dialog.findViewById(R.id.sp_item_city_select_province), province);
        select((Spinner) dialog.findViewById(R.id.sp_item_city_select_city), city);
        select((Spinner) dialog.findViewById(R.id.sp_item_city_select_country), country);
        // The neutral button confirms, and idling again puts the place text on the button, which
        // the car test reads back.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static void select(Spinner spinner, String item) {
        // getPosition returns -1 for an item that is not in the adapter, and the assertion message
        // then names that item.
        int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item);
        assertTrue(item, position >= 0);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the date offset days from today in the forms' pattern, with no leading zeros on
     * month or day; Calendar.add carries across month and year ends, so day(30) is still a valid
     * later date.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-M-d").format(c.getTime());
    }

    /**
     * Returns the row a publish appended. On an empty table the index is -1 and get throws, so it
     * is only called after a publish.
     */
    private JsonObject last(String table) {
        return server.table(table).get(server.table(table).size() - 1).getAsJsonObject();
    }

    private static void publish(Button button) {
        // Idling runs the click handler and whatever it posts, so a refusal toast can be checked
        // at once; a successful send is waited for separately through isFinishing.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends android.app.Activity> T open(Class<T> form, Intent extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), form);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start and resume, so its loading and prefills
        // have run by the time it is returned.
        return Robolectric.buildActivity(form, intent).setup().get();
    }

    private static Intent edit(String key, Object row) {
        // code 1 marks an edit. The row travels under the key the form reads: car for the car,
        // goods and line forms, rails for rail goods, tender for tenders. The cast fails at run
        // time for an entity that is not Serializable.
        return new Intent().putExtra("code", 1).putExtra(key, (Serializable) row);
    }

    @Test
    public void carSourceIsPublishedWithMyCarAndRouteThenEdited() {
        login(0);
        JsonObject myCar = new JsonObject();
        myCar.addProperty("id", "7");
        myCar.addProperty("data_user_id", "1");
        myCar.addProperty("car_number", "粤A55555");
        myCar.addProperty("length", "6.8");
        myCar.addProperty("weight", "10");
        myCar.addProperty("type_car_id", "厢式货车");
        // The car is stored under data_user_id "1", the id login(0) sets, so the form offers it
        // for choosing.
        server.table("myCars").add(myCar);
        int before = server.table("cars").size();

        PublishCarActivity form = open(PublishCarActivity.class, null);
        // The test waits for two entries and picks position 1; choosing it fills the length field
        // from the car row, 6.8.
        StandIn.await(() -> form.et_ac_publish_car_code_sp.getCount() == 2);
        form.et_ac_publish_car_code_sp.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6.8", form.et_ac_publish_car_length.getText().toString());
        pick(form.bt_ac_publish_car_out_location, "广东省", "深圳市", "南山区");
        pick(form.bt_ac_publish_car_des_location, "湖北省", "武汉市", "洪山区");
        // The dialog writes the place as province, city and district joined by double dashes.
        assertEquals("湖北省--武汉市--洪山区", form.bt_ac_publish_car_des_location.getText().toString());
        form.tv_ac_publish_tender_time.setText(day(1));
        publish(form.bt_ac_publish_car);
        // The form finishes itself only after a successful send, so isFinishing marks the point
        // where the row is stored.
        StandIn.await(form::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.table("cars").size());
        JsonObject row = last("cars");
        assertEquals("1", row.get("data_user_id").getAsString());
        // my_car_id and car_number come from the chosen car, and the cities come from the two
        // picks.
        assertEquals("7", row.get("my_car_id").getAsString());
        assertEquals("粤A55555", row.get("car_number").getAsString());
        assertEquals("深圳市", row.get("out_type_city_id").getAsString());
        assertEquals("洪山区", row.get("des_type_country_id").getAsString());

        // Reopening with the stored row; waiting for position 1 confirms the form has reselected
        // the car before the route is changed.
        PublishCarActivity again = open(PublishCarActivity.class, edit("car", GSON.fromJson(row, CarSource.class)));
        StandIn.await(() -> again.et_ac_publish_car_code_sp.getSelectedItemPosition() == 1);
        pick(again.bt_ac_publish_car_des_location, "湖南省", "长沙市", "岳麓区");
        publish(again.bt_ac_publish_car);
        StandIn.await(again::isFinishing);
        // The unchanged count together with the kept id shows that the edit replaced the row
        // instead of adding one.
        assertEquals(before + 1, server.table("cars").size());
        assertEquals("长沙市", last("cars").get("des_type_city_id").getAsString());
        assertEquals(row.get("id"), last("cars").get("id"));
    }

    @Test
    public void carSourceRefusesADepartureBeforeToday() {
        login(0);
        JsonObject myCar = new JsonObject();
        myCar.addProperty("data_user_id", "1");
        myCar.addProperty("car_number", "粤A55555");
        // This car has no id; the test only needs it to be listed for the user.
        server.table("myCars").add(myCar);
        int before = server.table("cars").size();
        PublishCarActivity form = open(PublishCarActivity.class, null);
        StandIn.await(() -> form.et_ac_publish_car_code_sp.getCount() == 2);
        form.et_ac_publish_car_code_sp.setSelection(1);
        pick(form.bt_ac_publish_car_out_location, "广东省", "广州市", "天河区");
        pick(form.bt_ac_publish_car_des_location, "湖南省", "长沙市", "岳麓区");

        // Yesterday is refused with a toast and nothing is sent, while today is then accepted, so
        // the check lets the current day through.
        form.tv_ac_publish_tender_time.setText(day(-1));
        publish(form.bt_ac_publish_car);
        assertEquals("发车时间必须大于当前时间", ShadowToast.getTextOfLatestToast());
        form.tv_ac_publish_tender_time.setText(day(0));
        publish(form.bt_ac_publish_car);
        StandIn.await(form::isFinishing);
        assertEquals(before + 1, server.table("cars").size());
    }

    @Test
    public void goodsSourceIsPublishedThenEditedAndNeedsARoute() {
        login(1);
        int before = server.table("trucks").size();
        PublishTrucksActivity form = open(PublishTrucksActivity.class, null);
        form.et_ac_publish_car_huowumingchen.setText("家电");
        form.sp_ac_publish_truck_type.setSelection(2);
        form.sp_ac_publish_car_type.setSelection(1);
        form.sp_ac_publish_car_length.setSelection(MyDataConfig.carlengthtype.length - 1);
        form.et_ac_publish_car_weight.setText("8");
        form.tv_ac_publish_tender_time.setText(day(2));
        pick(form.bt_ac_publish_truck_out, "广东省", "广州市", "番禺区");
        publish(form.bt_ac_publish_truck);
        // With only the departure picked, the form refuses and the table keeps its size.
        assertEquals("未选择路线", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.table("trucks").size());

        pick(form.bt_ac_publish_truck_des, "湖南省", "株洲市", "天元区");
        publish(form.bt_ac_publish_truck);
        StandIn.await(form::isFinishing);
        JsonObject row = last("trucks");
        assertEquals(before + 1, server.table("trucks").size());
        assertEquals("2", row.get("data_user_id").getAsString());
        assertEquals(MyDataConfig.mTruckType.get(2), row.get("type_goods_id").getAsString());
        // Choosing the last length option stores car_length as "0", and reopening maps "0" back to
        // that last option, as the edit below checks.
        assertEquals("0", row.get("car_length").getAsString());
        assertEquals("番禺区", row.get("out_type_country_id").getAsString());

        // Only the weight changes; the destination city check shows the rest of the row is sent
        // again unchanged.
        PublishTrucksActivity again = open(PublishTrucksActivity.class, edit("car", GSON.fromJson(row, TruckSource.class)));
        assertEquals(2, again.sp_ac_publish_truck_type.getSelectedItemPosition());
        assertEquals("其他", again.sp_ac_publish_car_length.getSelectedItem());
        again.et_ac_publish_car_weight.setText("12");
        publish(again.bt_ac_publish_truck);
        StandIn.await(again::isFinishing);
        assertEquals(before + 1, server.table("trucks").size());
        assertEquals("12", last("trucks").get("weight").getAsString());
        assertEquals("株洲市", last("trucks").get("des_type_city_id").getAsString());
    }

    @Test
    public void goodsSourceWithoutLoginAsksForIt() {
        // login is not called here, and the form starts LoginActivity instead of publishing, read
        // from the shadow's next started intent.
        PublishTrucksActivity form = open(PublishTrucksActivity.class, null);
        pick(form.bt_ac_publish_truck_out, "广东省", "广州市", "番禺区");
        pick(form.bt_ac_publish_truck_des, "湖南省", "株洲市", "天元区");
        publish(form.bt_ac_publish_truck);
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editsOpenedBeforeTheTypesAreCachedSelectTheirTypesOnceLoaded() {
        login(2);
        // The caches are emptied before the forms open, so the types must come from the forms' own
        // loading, and a row's type can only be selected once they arrive; waiting for non-empty
        // spinners covers that.
        MyDataConfig.mTruckType.clear();
        MyDataConfig.mCarTypes.clear();
        JsonObject goods = server.table("trucks").get(0).getAsJsonObject();
        PublishTrucksActivity trucks = open(PublishTrucksActivity.class, edit("car", GSON.fromJson(goods, TruckSource.class)));
        StandIn.await(() -> trucks.sp_ac_publish_car_type.getCount() > 0 && trucks.sp_ac_publish_truck_type.getCount() > 0);
        assertEquals(goods.get("type_goods_id").getAsString(), trucks.sp_ac_publish_truck_type.getSelectedItem());
        assertEquals(goods.get("car_type").getAsString(), trucks.sp_ac_publish_car_type.getSelectedItem());

        MyDataConfig.mTruckType.clear();
        // line is the server's stored object, so addProperty changes what the server holds as well
        // as the entity built from it.
        JsonObject line = server.table("experts").get(0).getAsJsonObject();
        line.addProperty("truck_type", "建材");
        PublishExpertActivity expert = open(PublishExpertActivity.class, edit("car", GSON.fromJson(line, ExpertLine.class)));
        StandIn.await(() -> expert.sp_ac_publish_truck_type.getCount() > 0);
        assertEquals("建材", expert.sp_ac_publish_truck_type.getSelectedItem());
    }

    @Test
    public void publishingWithNoTypesOrStationsToChooseFromSaysSo() {
        login(3);
        // Both the cache and the server tables are emptied, so the forms find no goods types or
        // stations anywhere.
        MyDataConfig.mTruckType.clear();
        MyDataConfig.stations = new ArrayList<>();
        while (server.table("truckTypes").size() > 0) {
            server.table("truckTypes").remove(0);
        }
        while (server.table("stations").size() > 0) {
            server.table("stations").remove(0);
        }
        PublishTrucksActivity trucks = open(PublishTrucksActivity.class, null);
        // The adapter is set even when the list is empty, so waiting for it means loading has
        // finished before publish runs.
        StandIn.await(() -> trucks.sp_ac_publish_truck_type.getAdapter() != null);
        pick(trucks.bt_ac_publish_truck_out, "广东省", "广州市", "番禺区");
        pick(trucks.bt_ac_publish_truck_des, "湖南省", "株洲市", "天元区");
        publish(trucks.bt_ac_publish_truck);
        assertEquals("请选择货物类型", ShadowToast.getTextOfLatestToast());

        PublishExpertActivity expert = open(PublishExpertActivity.class, null);
        StandIn.await(() -> expert.sp_ac_publish_truck_type.getAdapter() != null);
        expert.et_ac_publish_expert_company.setText("顺达物流");
        expert.et_ac_publish_expert_people_des.setText("赵站长");
        expert.et_ac_publish_expert_tel_des.setText("13900000009");
        expert.et_ac_publish_expert_company_des.setText("长沙顺达");
        pick(expert.bt_ac_publish_expert_out, "广东省", "广州市", "白云区");
        pick(expert.bt_ac_publish_expert_des, "湖南省", "长沙市", "芙蓉区");
        publish(expert.bt_ac_publish_expert);
        // The line form refuses the same missing type with its own message.
        assertEquals("您还没有选择货物类型", ShadowToast.getTextOfLatestToast());

        // One truck type in the cache leaves only the stations missing, and the rail form reports
        // the failed load.
        MyDataConfig.mTruckType.add("整车");
        PublishTrainActivity train = open(PublishTrainActivity.class, null);
        StandIn.await(() -> MyDataConfig.stations != null && train.sp_ac_publish_train_out.getAdapter() != null);
        publish(train.bt_ac_publish_train);
        assertEquals("站点或货源类型数据获取失败,请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lineIsPublishedThenEditedAndRefusesAMalformedPhone() {
        login(2);
        int before = server.table("experts").size();
        PublishExpertActivity form = open(PublishExpertActivity.class, null);
        // The contact phone is prefilled from the logged-in user, seed 2.
        assertEquals("13800000003", form.et_ac_publish_expert_tel.getText().toString());
        form.et_ac_publish_expert_company.setText("顺达物流");
        form.et_ac_publish_expert_people_des.setText("赵站长");
        // Seven digits are refused here, and the eleven-digit number set later passes.
        form.et_ac_publish_expert_tel_des.setText("1380000");
        form.et_ac_publish_expert_company_des.setText("长沙顺达");
        form.sp_ac_publish_truck_type.setSelection(1);
        form.et_ac_publish_expert_zprice.setText("150");
        form.sp_ac_publish_pay_type_z.setSelection(1);
        // Pay type position 3 is stored as "3", and pay_type_z position 1 gives the per-ton price
        // unit checked below.
        form.sp_ac_publish_pay_type.setSelection(3);
        pick(form.bt_ac_publish_expert_out, "广东省", "广州市", "白云区");
        pick(form.bt_ac_publish_expert_des, "湖南省", "长沙市", "芙蓉区");
        publish(form.bt_ac_publish_expert);
        assertEquals("联系电话格式不对", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.table("experts").size());

        form.et_ac_publish_expert_tel_des.setText("13900000009");
        publish(form.bt_ac_publish_expert);
        StandIn.await(form::isFinishing);
        JsonObject row = last("experts");
        assertEquals(before + 1, server.table("experts").size());
        assertEquals("3", row.get("user_id").getAsString());
        assertEquals("3", row.get("pay_type").getAsString());
        assertEquals("元/吨", row.get("price_heavy_unit").getAsString());
        assertEquals("芙蓉区", row.get("des_type_country_id").getAsString());

        // The edit restores both spinners from the stored pay_type and unit, so only the price
        // changes.
        PublishExpertActivity again = open(PublishExpertActivity.class, edit("car", GSON.fromJson(row, ExpertLine.class)));
        assertEquals("月结", again.sp_ac_publish_pay_type.getSelectedItem());
        assertEquals(1, again.sp_ac_publish_pay_type_z.getSelectedItemPosition());
        again.et_ac_publish_expert_zprice.setText("180");
        publish(again.bt_ac_publish_expert);
        StandIn.await(again::isFinishing);
        assertEquals(before + 1, server.table("experts").size());
        assertEquals("180", last("experts").get("price_heavy").getAsString());
        assertEquals("3", last("experts").get("pay_type").getAsString());
    }

    @Test
    public void railGoodsLoadStationsAfterAFailedStartAndSendStationNames() {
        login(3);
        // Only the cache is emptied, so the form must fetch the stations itself; the wait ends
        // when the spinner holds one entry per server station, with no placeholder.
        MyDataConfig.stations = new ArrayList<>();
        int before = server.table("railGoods").size();
        PublishTrainActivity form = open(PublishTrainActivity.class, null);
        StandIn.await(() -> form.sp_ac_publish_train_out.getCount() == server.table("stations").size());
        form.et_ac_publish_train_name.setText("煤炭");
        form.sp_ac_publish_train_type.setSelection(1);
        form.sp_ac_publish_train_out.setSelection(1);
        form.sp_ac_publish_train_des.setSelection(2);
        form.et_ac_publish_train_weight.setText("60");
        form.et_ac_publish_train_volume.setText("70");
        publish(form.bt_ac_publish_train);
        // Everything except the departure time is set, and the refusal sends nothing.
        assertEquals("您还没有选择出发时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.table("railGoods").size());

        form.tv_ac_publish_tender_time.setText(day(3));
        publish(form.bt_ac_publish_train);
        StandIn.await(form::isFinishing);
        JsonObject row = last("railGoods");
        // Spinner positions 1 and 2 match station indexes 1 and 2, and the row carries the station
        // names.
        String out = server.table("stations").get(1).getAsJsonObject().get("name").getAsString();
        String des = server.table("stations").get(2).getAsJsonObject().get("name").getAsString();
        assertEquals(before + 1, server.table("railGoods").size());
        assertEquals("4", row.get("user_id").getAsString());
        assertEquals(out, row.get("outStreetDetail").getAsString());
        assertEquals(des, row.get("desStreetDetail").getAsString());

        // The form reselects both positions from the stored names; the time is set again before
        // publishing.
        PublishTrainActivity again = open(PublishTrainActivity.class, edit("rails", GSON.fromJson(row, RailwayGoods.class)));
        assertEquals(1, again.sp_ac_publish_train_out.getSelectedItemPosition());
        assertEquals(2, again.sp_ac_publish_train_des.getSelectedItemPosition());
        again.et_ac_publish_train_weight.setText("65");
        again.tv_ac_publish_tender_time.setText(day(3));
        publish(again.bt_ac_publish_train);
        StandIn.await(again::isFinishing);
        assertEquals(before + 1, server.table("railGoods").size());
        assertEquals("65", last("railGoods").get("weight").getAsString());
        assertEquals(out, last("railGoods").get("outStreetDetail").getAsString());
    }

    @Test
    public void tenderIsPublishedThenEditedAndEndsNotBeforeItStarts() {
        login(2);
        int before = server.table("tenders").size();
        PublicTender form = open(PublicTender.class, null);
        assertEquals("13800000003", form.et_ac_publish_tender_tel.getText().toString());
        form.et_ac_publish_tender_name.setText("冷链运输招标");
        form.et_ac_publish_tender_content.setText("广州至武汉冷链");
        form.sp_ac_publish_tender_type.setSelection(1);
        form.sp_ac_publish_tender_line.setSelection(2);
        form.sp_ac_publish_tender_area.setSelection(1);
        form.tv_ac_publish_tender_start_time.setText(day(5));
        // An end a day before the start is refused with the time error, and nothing is sent.
        form.tv_ac_publish_tender_invalid_time.setText(day(4));
        publish(form.bt_ac_publish_tender);
        assertEquals("时间格式错误或开始时间必须大于截止时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.table("tenders").size());

        form.tv_ac_publish_tender_invalid_time.setText(day(30));
        publish(form.bt_ac_publish_tender);
        StandIn.await(form::isFinishing);
        JsonObject row = last("tenders");
        assertEquals(before + 1, server.table("tenders").size());
        assertEquals("3", row.get("data_user_id").getAsString());
        // Type position 1 is stored in data1, the area's selected text in data3, and start_time
        // gains a midnight time of day.
        assertEquals("设备采购", row.get("data1").getAsString());
        assertEquals(form.sp_ac_publish_tender_area.getSelectedItem(), row.get("data3").getAsString());
        assertEquals(day(5) + " 00:00:00", row.get("start_time").getAsString());

        // The area position is restored; the new content goes to data7 while data1 keeps the type.
        PublicTender again = open(PublicTender.class, edit("tender", GSON.fromJson(row, Tender.class)));
        assertEquals(1, again.sp_ac_publish_tender_area.getSelectedItemPosition());
        again.et_ac_publish_tender_content.setText("广州至武汉冷链，每周三车");
        publish(again.bt_ac_publish_tender);
        StandIn.await(again::isFinishing);
        assertEquals(before + 1, server.table("tenders").size());
        assertEquals("广州至武汉冷链，每周三车", last("tenders").get("data7").getAsString());
        assertEquals("设备采购", last("tenders").get("data1").getAsString());
    }
}
