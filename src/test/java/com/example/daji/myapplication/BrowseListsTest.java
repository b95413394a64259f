/*
 * Drives HomeActivity's four list tabs (car sources, goods sources, expert lines, rail goods)
 * under Robolectric against a StubServer whose JSON tables each test edits before the list is
 * refreshed. The helpers share one pattern: act on a view, then block in StandIn.await until a
 * condition on the adapter, the spinner or the request queue holds, so assertions never run ahead
 * of the replies. fill and photo must run before the refresh that reads those tables. Each test
 * starts its own server with Browse.reset, and tearDown calls Browse.quiet before stopping that
 * server.
 */
package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;

import com.example.daji.myapplication.activity.HomeActivity;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.ph.CarInfoActivity;
import com.example.daji.myapplication.activity.ph.ExpertInfoActivity;
import com.example.daji.myapplication.activity.ph.TrainInfoActivity;
import com.example.daji.myapplication.activity.ph.TruckInfoActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.fragment.HomeFragment;
import com.example.daji.myapplication.fragment.PhFragment;
import com.example.daji.myapplication.net.NetWork;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseListsTest {

    /**
     * Replaced in every setUp and stopped in tearDown; tests read and edit its tables through
     * table(name), which hands back the live JsonArray.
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

    /**
     * The "code" extra picks the tab, and the tests check it against MyDataConfig.pageNum: 0 cars,
     * 1 goods, 2 expert lines, 3 rail goods. -1 is used where listPages puts its own page in
     * place, and PlaceFilterTest reuses this helper.
     */
    static HomeActivity home(int code) {
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("code", code)).setup().get();
    }

    /** Copies of the table's first row, with new ids, until it holds this many rows. */
    private void fill(String table, int rows) {
        JsonArray t = server.table(table);
        while (t.size() < rows) {
            // deepCopy keeps later edits to a copy off row 0; an empty table throws here, so every
            // table filled needs a seeded first row.
            JsonObject copy = t.get(0).getAsJsonObject().deepCopy();
            // The id is the size before adding plus one, so filling a one-row table to 3 adds ids
            // "2" and "3".
            copy.addProperty("id", String.valueOf(t.size() + 1));
            t.add(copy);
        }
    }

    /** Fills the list through its 点击刷新 button and waits for the rows. */
    private static RecyclerView refresh(HomeActivity home, int list, int button, int rows) {
        home.findViewById(button).performClick();
        RecyclerView rv = home.findViewById(list);
        // Waits for exactly this many rows, so a list holding more or fewer never passes; 13 cars
        // with a first page of 10 waits for 10.
        StandIn.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** Scrolls to the last row, which asks for the next page, and waits until the list holds them all. */
    private static void loadMore(RecyclerView rv, int rows) {
        // Reaching the last index is what asks for the next page; the wait then wants the full
        // total, for example 10 shown of 13 waits for 13.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        StandIn.await(() -> rv.getAdapter().getItemCount() == rows);
    }

    /** Taps the row and returns the screen it opened. */
    private static Intent open(HomeActivity home, RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Idling lays out the scrolled-to row so its view holder exists before the click.
        ShadowLooper.idleMainLooper();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity also takes the intent off the queue, so each call sees only what
        // this tap started.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Scrolls to the top and back to the last row, three times, each laid out at once as its frame would be, before any reply. */
    private static void bottomAgain(RecyclerView rv) {
        // Even i scrolls to position 0 and odd i to the last row; measure and layout at the view's
        // current size apply each scroll at once. That gives three bottom hits with no looper idle
        // between them, so no reply can land in the gap.
        for (int i = 0; i < 6; i++) {
            rv.scrollToPosition(i % 2 == 0 ? 0 : rv.getAdapter().getItemCount() - 1);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        }
    }

    /** Runs the main looper until every request sent through this queue has been answered. */
    static void settle(NetWork net) {
        // The lambda adds one for each request it is offered and always answers false, so nothing
        // is cancelled; the wait ends once the call offers it none.
        StandIn.await(() -> {
            int[] n = {0};
            net.re.cancelAll(r -> ++n[0] < 0);
            return n[0] == 0;
        });
    }

    /** Pulls the list down, as the user's drag ends, and waits for the spinner to stop. */
    private static void pull(HomeActivity home, int refresh) throws Exception {
        // the spinner of an earlier refresh stops a second after it, first
        long later = System.currentTimeMillis() + 1100;
        StandIn.await(() -> System.currentTimeMillis() > later);
        SwipeRefreshLayout srl = home.findViewById(refresh);
        // Ends the drag on the SwipeRefreshLayout, then waits until the spinner stops. The callers
        // empty the table first, so this checks that a reply with no rows still stops it.
        StandIn.pull(srl);
        StandIn.await(() -> !srl.isRefreshing());
    }

    /** The 配货 page's other build (PhFragment, its tabs the *ListFragments) in the home content, on this tab. */
    private static void listPages(HomeActivity home, int tab) {
        PhFragment page = new PhFragment();
        // commitNow attaches PhFragment at once, so getView on the next line is not null; the idle
        // afterwards lets the tab change settle.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fl_ac_home_content, page).commitNow();
        ((ViewPager) page.getView().findViewById(R.id.vp_fm_ph_content)).setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
    }

    /** Gives the table's row this user photo, a 3 x 2 picture. */
    private void photo(String table, int index) {
        // The row's user_photo and the images entry share the name face.png, which is what links
        // the two.
        server.table(table).get(index).getAsJsonObject().addProperty("user_photo", "face.png");
        JsonObject image = new JsonObject();
        image.addProperty("name", "face.png");
        image.addProperty("data", "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAYAAACddGYaAAAAEUlEQVR42mMwTpv5H4YZkDkAo0MNJ5I/ruEAAAAASUVORK5CYII=");
        server.table("images").add(image);
    }

    /** Lets every photo come; then only the first line's row shows one. */
    private static void onlyTheFirstShowsThePhoto(RecyclerView rv) {
        // Settling the user queue first means every photo reply has come. After that, a
        // 3-pixel-wide bitmap on any row other than adapter position 0 means a reused row view
        // kept another row's photo.
        settle(MyDataConfig.mUserNetWork);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            assertEquals(rv.getChildAdapterPosition(row) == 0, showsPhoto(row, R.id.iv_item_expert_user_photo));
        }
    }

    private static boolean showsPhoto(View row, int id) {
        Drawable d = ((ImageView) row.findViewById(id)).getDrawable();
        // Width 3 marks the seeded 3 x 2 picture; an empty or placeholder drawable fails either
        // the instanceof test or the width test.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 3;
    }

    private static String text(RecyclerView rv, int position, int id) {
        // The row must already be laid out; otherwise findViewHolderForAdapterPosition gives null
        // and this throws.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void carSourcesShowPageByPageAndOpenTheirDetails() throws Exception {
        // the owner's photo, a 3 x 2 picture
        server.table("cars").get(0).getAsJsonObject().addProperty("user_photo", "car1.png");
        JsonObject photo = new JsonObject();
        photo.addProperty("name", "car1.png");
        photo.addProperty("data", "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAYAAACddGYaAAAAEUlEQVR42mMwTpv5H4YZkDkAo0MNJ5I/ruEAAAAASUVORK5CYII=");
        server.table("images").add(photo);
        // 13 rows means a first page of 10 and then a second page of 3.
        fill("cars", 13);
        HomeActivity home = home(0);
        assertEquals(0, MyDataConfig.pageNum);
        RecyclerView rv = refresh(home, R.id.lv_fm_car_item, R.id.bt_fm_car_state, 10);
        // newest first
        assertEquals("广州市天河区", text(rv, 0, R.id.tv_item_car_out));
        assertEquals("长沙市岳麓区", text(rv, 0, R.id.tv_item_car_des));
        assertEquals("2026-12-18 ", text(rv, 0, R.id.tv_item_car_time));
        ImageView face = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_user_photo);
        // Polls the first row's photo view until the seeded picture has been decoded into it.
        StandIn.await(() -> ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == 3);
        // a visitor who taps a row is sent to log in
        assertEquals(LoginActivity.class.getName(), open(home, rv, 0).getComponent().getClassName());

        // Logging in as seed user 2 makes a tap open the details screen instead of LoginActivity.
        Browse.login(server, 2);
        loadMore(rv, 13);
        // Ids count up as rows are added and the list shows the newest first, so position 12, the
        // last of 13, holds id "1".
        Intent details = open(home, rv, 12);
        assertEquals(CarInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", ((CarSource) details.getSerializableExtra("car")).getId());

        // a refresh that finds nothing stops the spinner too
        while (server.table("cars").size() > 0) {
            server.table("cars").remove(0);
        }
        pull(home, R.id.srl_fm_car_refresh);
    }

    @Test
    public void goodsSourcesShowPageByPageAndOpenTheirDetails() {
        Browse.login(server, 1);
        // 17 rows with a first page of 15 leave 2 rows for the second page.
        fill("trucks", 17);
        HomeActivity home = home(1);
        assertEquals(1, MyDataConfig.pageNum);
        RecyclerView rv = refresh(home, R.id.lv_fm_truck_item, R.id.bt_fm_truck_state, 15);
        // Hitting the bottom again before the reply must ask for page two only once; settle waits
        // out any extra request, so a count of 17 shows no rows were added twice.
        bottomAgain(rv);
        loadMore(rv, 17);
        settle(MyDataConfig.phNetWork);
        assertEquals(17, rv.getAdapter().getItemCount());
        Intent details = open(home, rv, 16);
        assertEquals(TruckInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", ((TruckSource) details.getSerializableExtra("truck")).getId());
    }

    @Test
    public void linesShowPageByPageAndOpenTheirDetails() {
        Browse.login(server, 2);
        fill("experts", 16);
        // Row 15 gets id "16", the newest, so it shows at position 0 and is the only line with a
        // photo.
        photo("experts", 15);
        HomeActivity home = home(2);
        assertEquals(2, MyDataConfig.pageNum);
        RecyclerView rv = refresh(home, R.id.lv_fm_expert_item, R.id.bt_fm_expert_state, 15);
        assertEquals("每日发车", text(rv, 0, R.id.tv_item_expert_text));
        // only the first line has a photo: back at it and away again before it comes, no reused row view shows it
        rv.scrollBy(0, 1000);
        rv.scrollBy(0, -1000);
        for (int i = 0; i < 15; i++) {
            rv.scrollBy(0, 40);
        }
        onlyTheFirstShowsThePhoto(rv);
        rv.scrollBy(0, -3000);
        // Back at the top, the first row must still get its photo once the reply comes.
        StandIn.await(() -> showsPhoto(rv.findViewHolderForAdapterPosition(0).itemView, R.id.iv_item_expert_user_photo));
        // nor scrolled down a step at a time
        while (rv.canScrollVertically(1)) {
            rv.scrollBy(0, 40);
            onlyTheFirstShowsThePhoto(rv);
        }
        loadMore(rv, 16);
        Intent details = open(home, rv, 15);
        assertEquals(ExpertInfoActivity.class.getName(), details.getComponent().getClassName());
        ExpertLine line = (ExpertLine) details.getSerializableExtra("expert");
        assertEquals("1", line.getId());

        // Builds the detail screen from the tapped row's intent to check it reads the serialized
        // line's fields.
        ExpertInfoActivity info = Robolectric.buildActivity(ExpertInfoActivity.class, details).setup().get();
        assertEquals("月结", ((TextView) info.findViewById(R.id.tv_ac_expert_pay_type)).getText().toString());
        assertEquals("100元/吨", ((TextView) info.findViewById(R.id.tv_ac_expert_info_price)).getText().toString());
    }

    @Test
    public void railGoodsShowAndOpenTheirDetails() {
        Browse.login(server, 2);
        HomeActivity home = home(3);
        assertEquals(3, MyDataConfig.pageNum);
        // No fill, so the three seeded rail rows fit on one page.
        RecyclerView rv = refresh(home, R.id.lv_fm_train_item, R.id.bt_fm_train_state, 3);
        // Once rows have come, the state panel with its refresh button is hidden.
        assertFalse(home.findViewById(R.id.ll_fm_train_state).isShown());
        Intent details = open(home, rv, 0);
        assertEquals(TrainInfoActivity.class.getName(), details.getComponent().getClassName());
        TrainInfoActivity info = Robolectric.buildActivity(TrainInfoActivity.class, details).setup().get();
        RailwayGoods rail = (RailwayGoods) details.getSerializableExtra("train");
        assertEquals(rail.getOutStreetDetail(), ((TextView) info.findViewById(R.id.tv_ac_train_info_out)).getText().toString());
    }

    @Test
    public void theListTabsAskForOnePageAtATimeAndStopTheSpinnerOnAnEmptyRefresh() throws Exception {
        Browse.login(server, 2);
        fill("cars", 40);
        fill("trucks", 17);
        // -1 matches no tab; listPages then puts PhFragment in place on tab 0.
        HomeActivity home = home(-1);
        listPages(home, 0);
        // at the bottom again and again before the next page comes: that page comes once
        RecyclerView cars = refresh(home, R.id.lv_fm_car_item, R.id.bt_fm_car_state, 15);
        bottomAgain(cars);
        settle(MyDataConfig.phNetWork);
        assertEquals(30, cars.getAdapter().getItemCount());
        RecyclerView trucks = refresh(home, R.id.lv_fm_truck_item, R.id.bt_fm_truck_state, 15);
        bottomAgain(trucks);
        settle(MyDataConfig.phNetWork);
        // 17 trucks: the second page brings only the remaining 2.
        assertEquals(17, trucks.getAdapter().getItemCount());

        while (server.table("cars").size() > 0) {
            server.table("cars").remove(0);
        }
        pull(home, R.id.srl_fm_car_refresh);
    }

    @Test
    public void aListTabLeftBeforeItsReplyLetsTheReplyGo() {
        Browse.login(server, 2);
        HomeActivity home = home(-1);
        listPages(home, 3);
        // The click sends a rail request, and the next click leaves for the home page before it is
        // answered.
        home.findViewById(R.id.bt_fm_train_state).performClick();
        home.findViewById(R.id.ll_ac_index).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        // The reply still arrives after the tab has gone, and the home page must stay in place.
        settle(MyDataConfig.phNetWork);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_ac_home_content) instanceof HomeFragment);
    }
}
