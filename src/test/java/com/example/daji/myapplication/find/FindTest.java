/*
 * Drives HomeActivity under Robolectric against the server from StandIn.start() and checks the
 * Find page's three tabs and the logistics page. Each test seeds or trims server tables and opens
 * a HomeActivity through home(). It then presses a state button, scrolls or pulls to start a load,
 * and waits with StandIn.await until the adapter reaches the expected count. Login is the first
 * users row written into the static MyDataConfig.user. A click before logIn() is expected to start
 * LoginActivity, and the same click after it to start the details screen.
 */
package com.example.daji.myapplication.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.daji.myapplication.IgInfoActivity;
import com.example.daji.myapplication.R;
import com.example.daji.myapplication.StandIn;
import com.example.daji.myapplication.activity.HomeActivity;
import com.example.daji.myapplication.activity.TenderInfoActivity;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.wl.WlWithInfoActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.fragment.FindFragment;
import com.example.daji.myapplication.fragment.IgFragment;
import com.example.daji.myapplication.fragment.IndexPriceFragment;
import com.example.daji.myapplication.fragment.TenderFragment;
import com.example.daji.myapplication.fragment.WlFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The 发现 page (ranking, tenders, price index) and the 物流 page, opened in HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    /**
     * Each test starts from the tables StandIn.start() provides. The counts expected below rest on
     * that: two tenders, three prices, and four users before any are added.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this even when a test's assertion failed, so the server is stopped after
        // every test.
        server.stop();
    }

    /**
     * Builds a HomeActivity whose intent carries the given "code" extra. setup() runs create,
     * start and resume. Idling the main looper then runs posted work such as fragment
     * transactions, so the chosen page is attached before the test looks for it. The tests pass -1
     * when they switch pages by clicking instead.
     */
    private static HomeActivity home(int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("code", code);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private void logIn() {
        // Pages read this static field, so it must be set before the click that is meant to reach
        // a details screen rather than LoginActivity.
        MyDataConfig.user = new Gson().fromJson(server.table("users").get(0), User.class);
    }

    private static void assertStarted(HomeActivity home, Class<?> screen) {
        // getNextStartedActivity removes the start it returns from the shadow's queue, so each
        // call checks exactly one start.
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lays out the list and clicks its row. */
    private static void clickRow(RecyclerView list, int row) {
        // A RecyclerView that was never measured and laid out has bound no view holders, and
        // findViewHolderForAdapterPosition would return null. An exact 480x800 pass binds the rows
        // that fit before the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void codesFiveToSevenOpenFindOnTheTenderPriceAndRankingTabs() {
        // Each pair is {code, expected tab}: 5 opens tab 1, 6 opens tab 2 and 7 opens tab 0. The
        // pages and titles arrays are indexed by tab, so code 5 expects TenderFragment under the
        // title 招标信息.
        int[][] codeTab = {{5, 1}, {6, 2}, {7, 0}};
        Class<?>[] pages = {IgFragment.class, TenderFragment.class, IndexPriceFragment.class};
        String[] titles = {"诚信排行", "招标信息", "指数价格"};
        for (int[] ct : codeTab) {
            HomeActivity home = home(ct[0]);
            Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fl_ac_home_content);
            assertTrue(page instanceof FindFragment);
            // All three codes land in the same FindFragment, so the same bottom item is expected
            // to be selected each time.
            assertTrue(home.tv_ac_home_ig.isSelected());
            ViewPager pager = page.getView().findViewById(R.id.vp_fm_find_content);
            TabLayout tabs = page.getView().findViewById(R.id.tl_fm_find_title);
            assertEquals(ct[1], pager.getCurrentItem());
            // Checks the class the pager's adapter returns for the selected position.
            assertEquals(pages[ct[1]], ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                    .getItem(ct[1]).getClass());
            assertEquals(3, tabs.getTabCount());
            assertEquals(titles[ct[1]], tabs.getTabAt(ct[1]).getText().toString());
        }
    }

    @Test
    public void rankingShowsTheUsersByScoreAndLoadsTheNextPage() {
        // Sixteen users whose gender field holds their score, with ids 5 to 20. Score 12000 at
        // index 8 therefore belongs to user 13. The four users already in the table supply 92, 86,
        // 78 and 65, which completes the 20 values in ranked.
        int[] scores = {2, 500, 7, 130, 40, 3000, 95, 61, 12000, 1, 70, 88, 250, 33, 5, 99};
        for (int n = 0; n < scores.length; n++) {
            JsonObject u = new JsonObject();
            u.addProperty("id", "" + (n + 5));
            u.addProperty("username", "用户" + (n + 5));
            u.addProperty("type_member_id", "货主");
            u.addProperty("gender", "" + scores[n]);
            server.table("users").add(u);
        }
        // all 20 scores, highest first
        int[] ranked = {12000, 3000, 500, 250, 130, 99, 95, 92, 88, 86, 78, 70, 65, 61, 40, 33, 7, 5, 2, 1};
        // Set before the page opens; the row click at the end of the test is expected to open
        // IgInfoActivity directly.
        logIn();
        HomeActivity home = home(7);
        ListView list = home.findViewById(R.id.lv_fm_ing_item);
        // Nothing is loaded on opening: the state panel stays visible until its button is pressed.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_fm_ing_state).getVisibility());

        home.findViewById(R.id.bt_fm_ing_state).performClick();
        // The first page holds 15 rows, so the wait ends when the top 15 scores, 12000 down to 40,
        // have arrived.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        assertEquals(View.GONE, home.findViewById(R.id.ll_fm_ing_state).getVisibility());
        for (int n = 0; n < 15; n++) {
            assertEquals("" + ranked[n], ((User) list.getAdapter().getItem(n)).getGender());
        }
        View first = list.getAdapter().getView(0, null, list);
        // Row 0 is user 13 with score 12000; name and member type are shown in one text, separated
        // by four spaces.
        assertEquals("用户13    货主", text(first, R.id.tv_item_ing_name));
        // Top rows show an image in place of the number text, and rows 0 and 9 are expected to
        // carry different images.
        assertEquals(View.GONE, first.findViewById(R.id.tv_item_ing_no).getVisibility());
        assertEquals(R.mipmap.f11, shadowOf(((ImageView) first.findViewById(R.id.iv_item_ing)).getDrawable())
                .getCreatedFromResId());
        assertEquals(R.mipmap.f3, shadowOf(((ImageView) list.getAdapter().getView(9, null, list)
                .findViewById(R.id.iv_item_ing)).getDrawable()).getCreatedFromResId());

        // Row 14 is the last loaded one; idling lets the list move there. The list itself
        // implements OnScrollListener, so the test calls onScrollStateChanged with
        // SCROLL_STATE_IDLE directly. That call is expected to request the next page and show the
        // 正在加载 toast.
        list.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page brings the remaining five scores, 33, 7, 5, 2 and 1, which takes the
        // count to 20.
        StandIn.await(() -> list.getAdapter().getCount() == 20);
        assertEquals("正在加载", ShadowToast.getTextOfLatestToast());
        for (int n = 15; n < 20; n++) {
            assertEquals("" + ranked[n], ((User) list.getAdapter().getItem(n)).getGender());
        }
        View last = list.getAdapter().getView(19, null, list);
        // Row 19 (score 1) shows the number text and hides the image, the reverse of row 0.
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_item_ing_no).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.iv_item_ing).getVisibility());

        // Position 19 is user 14, score 1, added without a tel field, so its details are expected
        // to show 暂无 for the phone.
        list.performItemClick(null, 19, 19);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(IgInfoActivity.class.getName(), details.getComponent().getClassName());
        IgInfoActivity info = Robolectric.buildActivity(IgInfoActivity.class, details).setup().get();
        assertEquals("1", info.tv_ac_ig_info_score.getText().toString());
        assertEquals("货主", info.tv_ac_ig_info_type.getText().toString());
        assertEquals("暂无", info.tv_ac_ig_info_tel.getText().toString());
    }

    @Test
    public void aTenderOpensItsDetailsOnceLoggedIn() {
        // Subtracting 86400000 ms (24 hours) and formatting as yyyy-MM-dd gives yesterday's date,
        // so this tender has already expired when the list is shown.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // deepCopy leaves the first row untouched. The copy, renamed with id 3, is appended after
        // the two existing tenders and so sits at position 2.
        JsonObject ended = server.table("tenders").get(0).getAsJsonObject().deepCopy();
        ended.addProperty("id", "3");
        ended.addProperty("name", "已过期的招标");
        ended.addProperty("invalid_time", yesterday);
        // The bold tag is expected to be stripped on the details screen, leaving 整车运输.
        ended.addProperty("data7", "<b>整车</b>运输");
        server.table("tenders").add(ended);
        HomeActivity home = home(5);
        RecyclerView list = home.findViewById(R.id.lv_fm_tender_item);
        home.findViewById(R.id.bt_fm_tender_state).performClick();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, home.findViewById(R.id.ll_fm_tender_state).getVisibility());

        // Still logged out: the row shows 已结束 because its invalid_time is past, and the click is
        // expected to start LoginActivity instead of the details.
        clickRow(list, 2);
        assertEquals("已结束", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_item_tender_state));
        assertStarted(home, LoginActivity.class);
        logIn();
        // The same row after logIn(). The details activity is built from the intent that was
        // started, to check the fields it passes along.
        clickRow(list, 2);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(TenderInfoActivity.class.getName(), details.getComponent().getClassName());
        TenderInfoActivity info = Robolectric.buildActivity(TenderInfoActivity.class, details).setup().get();
        assertEquals("已过期的招标", info.tv_ac_tender_info_name.getText().toString());
        assertEquals("整车运输", info.tv_ac_tender_info_data7.getText().toString());
        assertEquals(yesterday, info.tv_ac_tender_info_invalid_time.getText().toString());
        assertEquals("13800000003", info.tv_ac_tender_info_tel.getText().toString());
    }

    @Test
    public void aPriceRowShowsItsRouteAndTypeAndAsksForLogin() {
        // A price with only an origin province, a price and data1, used to check how missing
        // fields are shown. It becomes the fourth row, at position 3.
        JsonObject partial = new JsonObject();
        partial.addProperty("out_type_province_id", "广东省");
        partial.addProperty("price", "300");
        partial.addProperty("data1", "5");
        server.table("prices").add(partial);
        HomeActivity home = home(6);
        RecyclerView list = home.findViewById(R.id.lv_fm_price_item);
        home.findViewById(R.id.bt_fm_price_state).performClick();
        // Three existing prices plus the partial one.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // Clicking while logged out is expected to start LoginActivity, which the last assertion
        // checks. The layout pass inside clickRow also binds rows 0 to 3, which are read below.
        clickRow(list, 0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A full row joins province, city and district with "--". The partial row shows only its
        // province, and 暂无数据 for the missing destination.
        assertEquals("广东省--广州市--天河区", text(row, R.id.tv_item_price_out));
        assertEquals("湖南省--长沙市--岳麓区", text(row, R.id.tv_item_price_des));
        assertEquals("零担重货", text(row, R.id.tv_item_price_type));
        assertEquals("200", text(row, R.id.tv_item_price_count));
        View last = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("广东省", text(last, R.id.tv_item_price_out));
        assertEquals("暂无数据", text(last, R.id.tv_item_price_des));
        assertEquals("整车运输-17.5", text(last, R.id.tv_item_price_type));
        assertStarted(home, LoginActivity.class);
    }

    @Test
    public void theCompaniesShowOnOpeningAndOpenTheirDetails() {
        // Opened with no tab code; the logistics page is reached by clicking its bottom item.
        HomeActivity home = home(-1);
        home.findViewById(R.id.ll_ac_home_WL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_ac_home_content) instanceof WlFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_fm_wl_state).getVisibility());
        home.findViewById(R.id.bt_fm_wl_state).performClick();
        // The loaded companies are kept in the static MyDataConfig.mEnterprises, and the test
        // waits on that list rather than on the adapter.
        StandIn.await(() -> MyDataConfig.mEnterprises.size() == 2);
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

        // a new home page shows the loaded companies at once
        HomeActivity again = home(-1);
        again.findViewById(R.id.ll_ac_home_WL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = again.findViewById(R.id.lv_fm_wl_item);
        // Because mEnterprises already holds two companies, the new page hides its state panel
        // without its button being pressed.
        assertEquals(View.GONE, again.findViewById(R.id.ll_fm_wl_state).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("通联货运", text(row, R.id.tv_item_wl_name));
        assertEquals("公司地址:长沙市岳麓区", text(row, R.id.tv_item_wl_business));

        // Row 0 is 顺达物流. Logged out, the click starts LoginActivity; logged in, it starts
        // WlWithInfoActivity.
        list.performItemClick(null, 0, 0);
        assertStarted(again, LoginActivity.class);
        logIn();
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(again).getNextStartedActivity();
        assertEquals(WlWithInfoActivity.class.getName(), details.getComponent().getClassName());
        WlWithInfoActivity info = Robolectric.buildActivity(WlWithInfoActivity.class, details).setup().get();
        assertEquals("顺达物流", info.tv_ac_wl_with_info_name.getText().toString());
        assertEquals("发布时间2026-09-09", info.tv_ac_wl_with_info_time.getText().toString());
        // Clicking the link address is expected to open the company's web address with an
        // ACTION_VIEW intent.
        info.tv_ac_wl_with_info_link_address.performClick();
        Intent browser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/shunda", browser.getDataString());
    }

    @Test
    public void aRankingPageThatFailedToComeComesOnTheNextTry() {
        // Ids and scores 5 to 20 give sixteen users. With the four already in the table the
        // ranking holds 20: 15 on the first page and 5 on the second.
        for (int n = 5; n <= 20; n++) {
            JsonObject u = new JsonObject();
            u.addProperty("id", "" + n);
            u.addProperty("gender", "" + n);
            server.table("users").add(u);
        }
        logIn();
        HomeActivity home = home(7);
        ListView list = home.findViewById(R.id.lv_fm_ing_item);
        home.findViewById(R.id.bt_fm_ing_state).performClick();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        list.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        // The base URL is kept so it can be restored. Pointing it at port 1 on the loopback
        // address makes the next-page request fail, which the 請检查网络 toast reports.
        String url = MyDataConfig.url;
        MyDataConfig.url = "http://127.0.0.1:1/";
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.await(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // Restored before the second idle-scroll call. The failed request must not stop a retry
        // from the same position, and the retry ends once all 20 rows are in.
        MyDataConfig.url = url;
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.await(() -> list.getAdapter().getCount() == 20);
    }

    @Test
    public void anEmptyTenderRefreshEmptiesTheList() throws Exception {
        logIn();
        HomeActivity home = home(5);
        RecyclerView list = home.findViewById(R.id.lv_fm_tender_item);
        home.findViewById(R.id.bt_fm_tender_state).performClick();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Removing index 0 until the table is empty drops every tender, since each removal shifts
        // the rest down.
        while (server.table("tenders").size() > 0) {
            server.table("tenders").remove(0);
        }
        // pulled down
        StandIn.pull(home.findViewById(R.id.srl_fm_tender_refresh));
        // After an empty refresh, the two rows loaded earlier must be gone as well, not just the
        // toast shown.
        StandIn.await(() -> "服务器暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
