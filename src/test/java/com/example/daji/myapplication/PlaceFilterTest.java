/*
 * Checks the car list's two filters: the place picker (LabelLinkFlowLayoutActivity) and the label
 * filter (LabelLinkRecyclerActivity). Each narrows MyDataConfig.carSources through the server and
 * then hands back to HomeActivity with code 0. setUp logs in seed user 2 through Browse on a fresh
 * server. The label tests cover the rule of at most three labels per group, including labels kept
 * in MyDataConfig's lists from an earlier filter, and the selection shown on row views that get
 * reused.
 */
package com.example.daji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.daji.myapplication.activity.HomeActivity;
import com.example.daji.myapplication.activity.LabelLinkFlowLayoutActivity;
import com.example.daji.myapplication.activity.LabelLinkRecyclerActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.google.gson.JsonElement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceFilterTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        Browse.reset();
        Browse.login(server, 2);
    }

    @After
    public void tearDown() throws Exception {
        Browse.quiet();
        server.stop();
    }

    /** Taps the tag with this text in the picker. */
    private static void tap(ViewGroup tags, String text) {
        // Looks for the tag whose text matches exactly and clicks the first one; when no tag
        // matches, the test fails with AssertionError.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(text)) {
                tags.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    @Test
    public void thePlacePickerNarrowsTheListAndReopensItsTab() {
        HomeActivity home = BrowseListsTest.home(0);
        home.findViewById(R.id.ll_car_outcity).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(LabelLinkFlowLayoutActivity.class.getName(), picker.getComponent().getClassName());

        LabelLinkFlowLayoutActivity flow = Robolectric.buildActivity(LabelLinkFlowLayoutActivity.class, picker).setup().get();
        ViewGroup tags = flow.findViewById(R.id.tabLayout_man);
        // The first tag shows one level up from the current choice: 全国, then 全省 after a province
        // and 全市 after a city.
        assertEquals("全国", ((TextView) tags.getChildAt(0)).getText().toString());
        tap(tags, "广东省");
        assertEquals("全省", ((TextView) tags.getChildAt(0)).getText().toString());
        tap(tags, "深圳市");
        assertEquals("全市", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("地址:广东省深圳市", ((TextView) flow.findViewById(R.id.btn_address_print)).getText().toString());
        flow.findViewById(R.id.email_sign_in_button_yes).performClick();

        // Confirming filters through the server first, so the wait lasts until the return intent
        // is ready.
        StandIn.await(() -> shadowOf(flow).peekNextStartedActivity() != null);
        Intent back = shadowOf(flow).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("code", -1));
        // Only car source "2" leaves from 深圳市; count_car_start becomes 10.
        assertEquals(1, MyDataConfig.carSources.size());
        assertEquals("2", MyDataConfig.carSources.get(0).getId());
        assertEquals(10, MyDataConfig.count_car_start);

        // Rebuilding home from the returned intent must show the picked city and the one filtered
        // row, with the state panel hidden.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        assertEquals("深圳市", ((TextView) again.findViewById(R.id.tv_car_outcity)).getText().toString());
        RecyclerView rv = again.findViewById(R.id.lv_fm_car_item);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertFalse(again.findViewById(R.id.ll_fm_car_state).isShown());
    }

    @Test
    public void theLabelFilterShowsTheCarTypesThatCameAfterItOpened() {
        LabelLinkRecyclerActivity labels = Robolectric.buildActivity(LabelLinkRecyclerActivity.class).setup().get();
        RecyclerView rv = labels.findViewById(R.id.recyclerview);
        int types = server.table("carTypes").size();
        // One group title plus the types, 21 rows for the lengths (a title and twenty lengths),
        // and 4 for the dates (a title and three dates). With 4 types that is 30.
        StandIn.await(() -> rv.getAdapter().getItemCount() == 1 + types + 21 + 4);
        assertEquals("厢式货车", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.textViewContent)).getText().toString());
        // num2 and num3 equal the adapter positions of 标题2 and 标题3, for example 5 and 26 with 4
        // types.
        assertEquals(1 + types, MyDataConfig.num2);
        assertEquals(1 + types + 21, MyDataConfig.num3);
    }

    @Test
    public void theLabelFilterKeepsThreeLabelsAGroupAndNarrowsTheList() {
        // Fills mCarTypes from the table before home opens, so the filter shows the four types at
        // once.
        for (JsonElement t : server.table("carTypes")) {
            MyDataConfig.mCarTypes.add(t.getAsJsonObject().get("carType").getAsString());
        }
        HomeActivity home = BrowseListsTest.home(0);
        home.findViewById(R.id.ll_car_filter).performClick();
        Intent filter = shadowOf(home).getNextStartedActivity();
        LabelLinkRecyclerActivity labels = Robolectric.buildActivity(LabelLinkRecyclerActivity.class, filter).setup().get();
        RecyclerView rv = labels.findViewById(R.id.recyclerview);

        // rows: 标题1, the four car types, 标题2, the twenty lengths, 标题3, 今天, 明天, 一周内; the first ten on show
        TextView[] label = new TextView[10];
        for (int i = 0; i < label.length; i++) {
            label[i] = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewContent);
        }
        assertEquals("厢式货车", label[1].getText().toString());
        assertEquals("4.2米", label[9].getText().toString());
        // Type 1, 厢式货车, is chosen first.
        label[1].performClick();
        // Types 2 and 3 make three choices in the group, so the tap on type 4 is refused.
        for (int i = 2; i <= 4; i++) {
            label[i].performClick();
        }
        assertFalse(label[4].isSelected());
        // Clearing types 2 and 3 leaves only 厢式货车 as the chosen type.
        for (int i = 2; i <= 3; i++) {
            label[i].performClick();
        }
        // Positions 6, 7 and 8 are taken, and 9, a fourth length, is refused with the toast.
        for (int i = 6; i <= 9; i++) {
            label[i].performClick();
        }
        assertEquals("各类型最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
        assertTrue(label[8].isSelected());
        assertFalse(label[9].isSelected());
        // Clearing position 6 frees a place, so 4.2米 at position 9 is then accepted.
        label[6].performClick();
        label[9].performClick();
        assertTrue(label[9].isSelected());
        // scrolled to the dates and back, the reused label views show their own labels' selection
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        rv.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        List<String> chosen = Arrays.asList("厢式货车", "2.7米", "3.8米", "4.2米");
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView shown = rv.getChildAt(i).findViewById(R.id.textViewContent);
            if (shown != null) {
                assertEquals(shown.getText().toString(), chosen.contains(shown.getText().toString()), shown.isSelected());
            }
        }

        labels.findViewById(R.id.filter_submit_button).performClick();
        StandIn.await(() -> shadowOf(labels).peekNextStartedActivity() != null);
        // list1, list2 and list3 hold the chosen types, lengths and dates.
        assertEquals(Collections.singletonList("厢式货车"), MyDataConfig.list1);
        assertEquals(Arrays.asList("2.7米", "3.8米", "4.2米"), MyDataConfig.list2);
        assertTrue(MyDataConfig.list3.isEmpty());
        assertEquals(10, MyDataConfig.count_car_start);
        // only car source 1 is a 厢式货车 of 4.2 m
        assertEquals(1, MyDataConfig.carSources.size());
        assertEquals("1", MyDataConfig.carSources.get(0).getId());
        assertEquals(0, shadowOf(labels).getNextStartedActivity().getIntExtra("code", -1));
    }

    @Test
    public void labelsKeptFromTheLastFilterCountTowardTheirGroupsThree() {
        // Lengths kept from an earlier filter start selected and count toward the three-label
        // limit.
        MyDataConfig.list2.addAll(Arrays.asList("2.7米", "3.8米", "4.2米"));
        LabelLinkRecyclerActivity labels = Robolectric.buildActivity(LabelLinkRecyclerActivity.class).setup().get();
        RecyclerView rv = labels.findViewById(R.id.recyclerview);
        java.util.Map<String, TextView> label = new java.util.HashMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView shown = rv.getChildAt(i).findViewById(R.id.textViewContent);
            if (shown != null) {
                label.put(shown.getText().toString(), shown);
            }
        }
        assertTrue(label.get("2.7米").isSelected());
        // Clearing 2.7米 and choosing " 1.8 米" leaves three lengths chosen, so choosing 2.7米 again
        // is refused.
        label.get("2.7米").performClick();
        label.get(" 1.8 米").performClick();
        // three lengths chosen again: a fourth is refused
        label.get("2.7米").performClick();
        assertFalse(label.get("2.7米").isSelected());
        assertEquals("各类型最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
    }
}
