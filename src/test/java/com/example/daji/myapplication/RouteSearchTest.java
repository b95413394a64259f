/*
 * Checks the route search reached from the home screen's action bar, against a stub server with
 * rows on one route and none on another. setUp starts the server and calls Browse.reset and
 * Browse.login with seed 1, and tearDown calls Browse.quiet before stopping the server. search
 * opens HomeActivity, taps its search item, builds SearchActivity from the intent that tap
 * started, fills both ends of the route in the dialog the search screen shows and confirms it. The
 * tests then read the expandable result list or the toast.
 */
package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.daji.myapplication.activity.HomeActivity;
import com.example.daji.myapplication.activity.ph.SearchActivity;
import com.example.daji.myapplication.activity.ph.TruckInfoActivity;
import com.example.daji.myapplication.entity.ph.TruckSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    /**
     * Created in setUp and stopped in tearDown for each test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        Browse.reset();
        Browse.login(server, 1);
    }

    @After
    public void tearDown() throws Exception {
        Browse.quiet();
        server.stop();
    }

    /** Picks the province, city and district of one end of the route in the open dialog. */
    private static void pick(AlertDialog dialog, String end, String... places) {
        // Any end other than "out" selects the destination spinners.
        int[] ids = end.equals("out")
                ? new int[]{R.id.sp_two_item_city_select_province_out, R.id.sp_two_item_city_select_city_out, R.id.sp_two_item_city_select_country_out}
                : new int[]{R.id.sp_two_item_city_select_province_des, R.id.sp_two_item_city_select_city_des, R.id.sp_two_item_city_select_country_des};
        for (int i = 0; i < 3; i++) {
            Spinner spinner = dialog.findViewById(ids[i]);
            // Every row is scanned, so if a name repeats the last match stays selected; a missing
            // name leaves the selection as it was, and the assertion below fails.
            for (int row = 0; row < spinner.getCount(); row++) {
                if (places[i].equals(spinner.getItemAtPosition(row))) {
                    spinner.setSelection(row);
                }
            }
            // Idling lets the selection's listener refill the next spinner before that spinner is
            // scanned.
            ShadowLooper.idleMainLooper();
            assertEquals(places[i], spinner.getSelectedItem());
        }
    }

    private SearchActivity search(String[] out, String[] des) {
        // the search item of the home screen's action bar opens it
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The search screen opens the route dialog during setup, so it is the latest dialog here.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        pick(dialog, "out", out);
        pick(dialog, "des", des);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        return search;
    }

    @Test
    public void theRouteListsItsGroupsAndOpensAResult() {
        // one car source, one line and one goods source go this way
        SearchActivity search = search(new String[]{"广东省", "广州市", "天河区"}, new String[]{"湖南省", "长沙市", "岳麓区"});
        ExpandableListView list = search.findViewById(R.id.el_ac_search_item);
        StandIn.await(() -> list.getExpandableListAdapter() != null);

        // Groups come in the order car sources, lines, goods sources, and each has one child on
        // this route.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        String[] titles = {"车源", "专线", "货源"};
        for (int g = 0; g < 3; g++) {
            TextView title = list.getExpandableListAdapter().getGroupView(g, true, null, list)
                    .findViewById(R.id.tv_item_search_title);
            assertEquals(titles[g], title.getText().toString());
            assertEquals(1, list.getExpandableListAdapter().getChildrenCount(g));
        }
        // The goods child shows the departure as a prefix followed by province, city and district
        // run together.
        TextView out = list.getExpandableListAdapter().getChildView(2, 0, true, null, list)
                .findViewById(R.id.tv_item_truck_out);
        assertEquals("出发地:广东省广州市天河区", out.getText().toString());

        // flat position 5: group 2's first child
        list.performItemClick(null, 5, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TruckInfoActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the goods source under "truck", and its id is "1".
        assertEquals("1", ((TruckSource) next.getSerializableExtra("truck")).getId());
    }

    @Test
    public void aRouteWithNoRowsSaysSo() {
        // nothing goes this way
        search(new String[]{"湖北省", "武汉市", "洪山区"}, new String[]{"广东省", "广州市", "天河区"});
        // The toast is awaited rather than read at once, because it may only appear after the
        // search completes.
        StandIn.await(() -> "没有搜索到数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
