/*
 * Robolectric tests of the user's own list screens, each run against a StubServer from
 * StandIn.start whose tables the tests edit in place and read back. A test logs a seeded user in
 * and fills a table through mine, builds the list activity, and checks the first page of 15 rows
 * and the load-more page through pages. It then follows a row into its info screen, its edit form
 * or a delete, and checks the server table. MyDataConfig is static and shared with the app: it
 * holds the logged-in user, the type lists filled in setUp and the network queues that pending
 * inspects. mine runs before each activity is built, because the tests wait for rows right after
 * setup.
 */
package com.example.daji.myapplication.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.StandIn;
import com.example.daji.myapplication.activity.gr.carmanag.MyCarActivity;
import com.example.daji.myapplication.activity.gr.carmanag.MyCarInfoActivity;
import com.example.daji.myapplication.activity.gr.carmanag.PublishCarActivity;
import com.example.daji.myapplication.activity.gr.expertmanage.MyExpertActivity;
import com.example.daji.myapplication.activity.gr.expertmanage.MyExpertInfoActivity;
import com.example.daji.myapplication.activity.gr.expertmanage.PublishExpertActivity;
import com.example.daji.myapplication.activity.gr.tendermanage.MyTender;
import com.example.daji.myapplication.activity.gr.tendermanage.MyTenderInfoActivity;
import com.example.daji.myapplication.activity.gr.tendermanage.PublicTender;
import com.example.daji.myapplication.activity.gr.truckmanag.MyTruckActivity;
import com.example.daji.myapplication.activity.gr.truckmanag.MyTruckInfoActivity;
import com.example.daji.myapplication.activity.gr.truckmanag.PublishTrucksActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The user's own car sources, goods sources, lines and tenders: list, page, details, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * Today's date in the JVM's default time zone; it is typed into each form's time field and
     * must come back unchanged in the stored row's time column.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private StubServer server;
    /**
     * One template row per table, taken from that table's first seeded row the first time mine
     * sees the table. JUnit creates a new instance for each test, so templates do not carry over
     * between tests.
     */
    private final Map<String, JsonObject> models = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // The server is started before the type lists are filled, because those lists are read
        // from its carTypes and truckTypes tables.
        server = StandIn.start();
        // The placeholder goes in ahead of the server's types, so the tests treat position 1 as
        // the first real type, as the expert test does with mTruckType.get(1).
        MyDataConfig.mCarTypes.add("未选择");
        MyDataConfig.mTruckType.add("未选择");
        for (JsonElement e : server.table("carTypes")) {
            MyDataConfig.mCarTypes.add(e.getAsJsonObject().get("carType").getAsString());
        }
        for (JsonElement e : server.table("truckTypes")) {
            MyDataConfig.mTruckType.add(e.getAsJsonObject().get("truckType").getAsString());
        }
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Logs in the seeded user with this id and leaves the table with n rows of theirs, ids 1..n. */
    private JsonArray mine(int userId, String table, String owner, int n) {
        // Users are looked up by position, so userId 1 reads element 0; this relies on the seeded
        // users table being in id order.
        MyDataConfig.user = new Gson().fromJson(server.table("users").get(userId - 1), User.class);
        JsonArray rows = server.table(table);
        // The template is taken before the table is emptied, and only once per table. Without
        // this, a second call (as in the empty-then-17 tests) would call rows.get(0) on an empty
        // array and throw.
        models.computeIfAbsent(table, t -> rows.get(0).getAsJsonObject());
        JsonObject model = models.get(table);
        // Rows are removed from the same array rather than the array being replaced, because the
        // tests rely on server.table returning that array for later reads.
        while (rows.size() > 0) {
            rows.remove(0);
        }
        // With n = 0 no rows are added, which leaves the table empty for the empty-list tests.
        for (int i = 1; i <= n; i++) {
            JsonObject r = model.deepCopy();
            // Ids are the strings 1..n, and row n is the one the list screens show first.
            r.addProperty("id", String.valueOf(i));
            r.addProperty(owner, String.valueOf(userId));
            // Each row gets its own out city, so row i shows 城i and the assertions can tell the
            // rows apart.
            r.addProperty("out_type_city_id", "城" + i);
            rows.add(r);
        }
        // The live array is returned so callers can set extra fields on each seeded row before the
        // screen loads them.
        return rows;
    }

    /**
     * Linear search by string id; a null result means the row is gone, which the delete checks
     * assert.
     */
    private JsonObject row(String table, String id) {
        for (JsonElement e : server.table(table)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Gives the view a fixed 480 by 8000 pixel size and lays it out, so it has child row views to
     * inspect before scroll events are sent.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 8000);
    }

    /**
     * Builds a fresh row view from the adapter with no convertView, so the text comes from the
     * data at that position and not from whatever view is on screen.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Shows 15 rows, newest first, then the rest on load-more, once however often the bottom is reached before the reply. */
    private static void pages(ListView list, int total, int outId, int bottoms) {
        // Waits for the first page of 15. For total 17, row 0 must be row 17, and after load-more
        // the last row must be row 1.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        // The 天 after the number keeps 城1 from matching 城17 or any other id that begins with 1.
        assertTrue(text(list, 0, outId).contains("城" + total + "天"));
        layout(list);
        // The list itself is cast to OnScrollListener. Each idle event after layout stands for
        // reaching the bottom, and a bottoms value above 1 repeats that event before the next page
        // arrives.
        for (int i = 0; i < bottoms; i++) {
            ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        StandIn.await(() -> list.getAdapter().getCount() >= total);
        // Waits one more second after the count reaches total, then requires the count to equal
        // total. A second load from a repeated bottom event would then show: with 17 rows and
        // bottoms 2, a duplicate page would give 19.
        long settle = System.currentTimeMillis() + 1000;
        StandIn.await(() -> System.currentTimeMillis() > settle);
        assertEquals(total, list.getAdapter().getCount());
        assertTrue(text(list, total - 1, outId).contains("城1天"));
    }

    private static Intent tap(Activity screen, ListView list, int position) {
        // The clicked view is a fresh one from the adapter, position and id are both the position,
        // and the started intent is read from the screen's shadow.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Long-presses a row and picks 更新 (0) or 删除 (1). */
    private static void longPress(ListView list, int position, int choice) {
        // No row view is passed, so the listener works from the position alone; the choice is then
        // clicked in the most recent AlertDialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    private static void publish(View button, Activity form) {
        // Idling the main looper runs the work the click posted. The form finishing is taken as
        // the server having stored the change, so callers read the table right after.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(form::isFinishing);
    }

    @Test
    public void myCarSourcesPageOpenEditAndDelete() {
        JsonArray cars = mine(1, "cars", "data_user_id", 17);
        // Gives user 1 a myCars entry carrying the car_number of the first seeded car.
        JsonObject myCar = new JsonObject();
        myCar.addProperty("data_user_id", "1");
        myCar.addProperty("car_number", cars.get(0).getAsJsonObject().get("car_number").getAsString());
        server.table("myCars").add(myCar);
        MyCarActivity screen = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_ac_my_car_item);
        pages(list, 17, R.id.tv_item_car_out, 1);

        // Rows are newest first, so position 1 is car 16, the row checked after publishing.
        longPress(list, 1, 0);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("code", -1));
        PublishCarActivity form = Robolectric.buildActivity(PublishCarActivity.class, edit).setup().get();
        // Publishing waits until the form has selected position 1 in this spinner.
        StandIn.await(() -> form.et_ac_publish_car_code_sp.getSelectedItemPosition() == 1);
        form.tv_ac_publish_tender_time.setText(TODAY);
        publish(form.bt_ac_publish_car, form);
        assertEquals(TODAY, row("cars", "16").get("time").getAsString());
        // The table still has 17 rows: the edit changed car 16's fields instead of adding a row.
        assertEquals(17, server.table("cars").size());

        Intent open = tap(screen, list, 0);
        MyCarInfoActivity info = Robolectric.buildActivity(MyCarInfoActivity.class, open).setup().get();
        // Position 0 is car 17; the out text is split on -- and its second part must be exactly
        // 城17.
        assertEquals("城17", ((TextView) info.findViewById(R.id.tv_ac_car_info_out)).getText().toString().split("--")[1]);
        info.findViewById(R.id.bt_my_car_Info_delete).performClick();
        StandIn.await(info::isFinishing);
        assertEquals(null, row("cars", "17"));
    }

    @Test
    public void myCarSourcesAndLinesWithNobodyLoggedInSaySo() {
        Robolectric.buildActivity(MyCarActivity.class).setup();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the second assertion cannot pass on it.
        ShadowToast.reset();
        Robolectric.buildActivity(MyExpertActivity.class).setup();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myGoodsSourcesPageDeleteOpenAndEdit() {
        mine(2, "trucks", "data_user_id", 17);
        MyTruckActivity screen = Robolectric.buildActivity(MyTruckActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_ac_my_truck_item);
        pages(list, 17, R.id.tv_item_truck_out, 1);

        // Deleting goods 17 at position 0 leaves 16 rows, yet the list settles at 15, because the
        // screen reloads the first page instead of dropping one row.
        longPress(list, 0, 1);
        StandIn.await(() -> list.getAdapter().getCount() == 15);
        assertEquals(null, row("trucks", "17"));
        assertTrue(ShadowToast.showedToast("删除成功"));

        // After that reload, position 0 is goods 16.
        MyTruckInfoActivity info = Robolectric.buildActivity(MyTruckInfoActivity.class, tap(screen, list, 0)).setup().get();
        assertTrue(((TextView) info.findViewById(R.id.tv_ac_truck_info_out)).getText().toString().contains("城16"));
        info.findViewById(R.id.bt_my_truck_info_update).performClick();
        PublishTrucksActivity form = Robolectric.buildActivity(PublishTrucksActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        form.et_ac_publish_car_weight.setText("12");
        form.tv_ac_publish_tender_time.setText(TODAY);
        publish(form.bt_ac_publish_truck, form);
        assertEquals("12", row("trucks", "16").get("weight").getAsString());
        // There are 16 rows: the edit changed goods 16 in place.
        assertEquals(16, server.table("trucks").size());
    }

    @Test
    public void myLinesShowAgainAfterAnEmptyListThenPageOpenEditAndDelete() {
        // Lines use user_id as the owner column, not data_user_id. An empty table makes the screen
        // toast 暂无相关数据 and hide the list.
        mine(3, "experts", "user_id", 0);
        ActivityController<MyExpertActivity> controller = Robolectric.buildActivity(MyExpertActivity.class).setup();
        MyExpertActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.lv_ac_my_expert_item);
        StandIn.await(() -> "暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.getVisibility());

        // Reseeding reuses the cached template. Each row gets pay_type 3, tax 6 and the first real
        // truck type, which the info screen shows as 月结 and 6%.
        for (JsonElement e : mine(3, "experts", "user_id", 17)) {
            e.getAsJsonObject().addProperty("pay_type", "3");
            e.getAsJsonObject().addProperty("tax", "6");
            e.getAsJsonObject().addProperty("truck_type", MyDataConfig.mTruckType.get(1));
        }
        controller.pause().resume(); // back from publishing a line
        pages(list, 17, R.id.tv_item_expert_out, 2);
        // The list that was hidden for the empty table is visible again once rows arrive.
        assertEquals(View.VISIBLE, list.getVisibility());

        MyExpertInfoActivity info = Robolectric.buildActivity(MyExpertInfoActivity.class, tap(screen, list, 0)).setup().get();
        assertEquals("月结", ((TextView) info.findViewById(R.id.tv_ac_expert_pay_type)).getText().toString());
        assertEquals("6%", ((TextView) info.findViewById(R.id.tv_ac_expert_tax)).getText().toString());
        info.findViewById(R.id.bt_my_expert_Info_delete).performClick();
        StandIn.await(info::isFinishing);
        assertEquals(null, row("experts", "17"));

        longPress(list, 1, 0);
        PublishExpertActivity form = Robolectric.buildActivity(PublishExpertActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The form's zprice field is stored as price_heavy.
        form.et_ac_publish_expert_zprice.setText("180");
        publish(form.bt_ac_publish_expert, form);
        assertEquals("180", row("experts", "16").get("price_heavy").getAsString());
    }

    @Test
    public void myTendersShowAgainAfterAnEmptyListThenOpenEditAndDelete() {
        // The tender screen uses a RecyclerView inside a SwipeRefreshLayout instead of a ListView.
        mine(3, "tenders", "data_user_id", 0);
        ActivityController<MyTender> controller = Robolectric.buildActivity(MyTender.class).setup();
        MyTender screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.lv_ac_tender_item);
        StandIn.await(() -> "暂时没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.getVisibility());
        SwipeRefreshLayout refresh = screen.findViewById(R.id.srl_ac_tender_refresh);
        // A pull on the empty list must end with the refresh indicator off.
        StandIn.pull(refresh);
        StandIn.await(() -> !refresh.isRefreshing());

        // Tenders are named 招标1 and 招标2 after their ids, so the detail screen can be matched to a
        // row.
        for (JsonElement e : mine(3, "tenders", "data_user_id", 2)) {
            e.getAsJsonObject().addProperty("name", "招标" + e.getAsJsonObject().get("id").getAsString());
            e.getAsJsonObject().addProperty("start_time", TODAY);
        }
        controller.pause().resume();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        // RecyclerView children exist only after layout. Unlike the other lists, tenders appear in
        // id order here: child 0 is tender 1 and child 1 is tender 2, as the asserts below
        // require.
        layout(list);

        list.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        PublicTender form = Robolectric.buildActivity(PublicTender.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        form.et_ac_publish_tender_content.setText("广州至武汉冷链");
        publish(form.bt_ac_publish_tender, form);
        // The tender content field is stored as data7.
        assertEquals("广州至武汉冷链", row("tenders", "1").get("data7").getAsString());

        list.getChildAt(1).performClick();
        MyTenderInfoActivity info = Robolectric.buildActivity(MyTenderInfoActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("招标2", ((TextView) info.findViewById(R.id.tv_ac_tender_info_name)).getText().toString());
        info.findViewById(R.id.bt_my_tender_Info_delete).performClick();
        StandIn.await(info::isFinishing);
        assertEquals(null, row("tenders", "2"));
    }

    /** The newest of the user's 17 rows has a photo: in whatever view its row lands, no other row shows it. */
    private void onlyTheNewestShowsThePhoto(String table, Class<? extends Activity> screen, int listId, int photoId) {
        // Index 16 holds row 17, the newest, which the list shows at position 0. face.png names
        // the image the caller adds to the images table.
        server.table(table).get(16).getAsJsonObject().addProperty("user_photo", "face.png");
        // a phone's touch screen: no row is kept selected
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(listId);
        // Waits for the first page and for phNetWork to have nothing outstanding before scrolling
        // starts.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15
                && pending(MyDataConfig.phNetWork) == 0);
        // back at the newest row and away again before its photo comes: its row view is reused for another row
        list.scrollListBy(400);
        list.scrollListBy(-400);
        list.scrollListBy(400);
        // The photo check runs with the newest row scrolled off screen, then again after scrolling
        // back to the top.
        shown(list, photoId);
        list.scrollListBy(-400);
        shown(list, photoId);
        // Back at the top, the first child is position 0 and must show the photo itself, not just
        // keep it off the other rows.
        assertTrue(showsPhoto(list.getChildAt(0), photoId));
        // scrolled down a step at a time
        for (int step = 0; step < 100 && list.getLastVisiblePosition() < 14; step++) {
            // Scrolls in 60 px steps, at most 100 of them (6000 px), until position 14, the last
            // row of the first page, is on screen; every step is checked.
            list.scrollListBy(60);
            shown(list, photoId);
        }
        // Reaching 14 shows the loop stopped at the end of the page and not at the step limit.
        assertEquals(14, list.getLastVisiblePosition());
    }

    /** Lets every photo come, and checks that only the newest row shows one. */
    private static void shown(ListView list, int photoId) {
        // Each visible child must show the photo exactly when its adapter position is 0.
        StandIn.await(() -> pending(MyDataConfig.mUserNetWork) == 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(list.getFirstVisiblePosition() + i == 0, showsPhoto(list.getChildAt(i), photoId));
        }
    }

    /** How many requests sent through this queue still wait for their answer. */
    private static int pending(com.example.daji.myapplication.net.NetWork net) {
        // The count is kept in an array because the lambda may only capture an effectively final
        // local.
        int[] n = {0};
        // The filter counts each request it is shown and always returns false, since the count is
        // never negative, so the call only counts.
        net.re.cancelAll(r -> ++n[0] < 0);
        return n[0];
    }

    /**
     * A row counts as showing the photo only when its ImageView holds a BitmapDrawable whose
     * bitmap is 3 pixels wide; any other drawable, or none, fails.
     */
    private static boolean showsPhoto(View row, int id) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) row.findViewById(id)).getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth() == 3;
    }

    @Test
    public void aReusedRowShowsNoOtherRowsPhoto() {
        // This is the image that rows with user_photo face.png load.
        JsonObject image = new JsonObject();
        image.addProperty("name", "face.png");
        image.addProperty("data", "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAYAAACddGYaAAAAEUlEQVR42mMwTpv5H4YZkDkAo0MNJ5I/ruEAAAAASUVORK5CYII=");
        server.table("images").add(image);
        // Each screen runs with a different user and that user's own 17 rows; each mine call
        // switches MyDataConfig.user.
        mine(1, "cars", "data_user_id", 17);
        onlyTheNewestShowsThePhoto("cars", MyCarActivity.class, R.id.lv_ac_my_car_item, R.id.iv_item_user_photo);
        mine(2, "trucks", "data_user_id", 17);
        onlyTheNewestShowsThePhoto("trucks", MyTruckActivity.class, R.id.lv_ac_my_truck_item, R.id.iv_item_truck_user_photo);
        mine(3, "experts", "user_id", 17);
        onlyTheNewestShowsThePhoto("experts", MyExpertActivity.class, R.id.lv_ac_my_expert_item, R.id.iv_item_expert_user_photo);
    }
}
