/*
 * A Robolectric test checks the fine plan list in the PLOY tab of home against a stub server that
 * is started and stopped around the test. It finds the list fragment inside the tab fragment and
 * compares each row to the plans the server returns. It then checks that a VIP's plan is closed to
 * this user while an ordinary plan opens its detail. Last, it lays out a row's tag strip at a
 * narrower width and at no width.
 */
package com.quanovel.xgg.ploy;

import static com.quanovel.xgg.home.HomeScreens.rows;
import static com.quanovel.xgg.home.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanovel.launch.StubHost;
import com.quanovel.library.widget.SingleLineLayout;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.home.HomeActivity;
import com.quanovel.xgg.home.HomeScreens;
import com.quanovel.xgg.login.ServerProbe;
import com.quanovel.xgg.ploy.detail.PloyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The fine plan list on the PLOY tab: the server's plans below the plan ads; a VIP's plan is closed to others. */
@RunWith(RobolectricTestRunner.class)
public class FinePloyListTest {

    /**
     * Made by startServer and stopped by stopServer, so this test starts from the stub's initial
     * data.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void ployTabListsTheServersFinePlans() throws Exception {
        // The test treats this account as non-VIP, which the VIP click below depends on.
        String openId = StubHost.signIn(server, "13800000003", "123456").authInfo.open_id;
        HomeActivity home = HomeScreens.home();
        home.findViewById(R.id.ploy).performClick();
        StubHost.settle(15000);
        // The tab fragment is found by the tag of its class name, and the plan list is one of its
        // child fragments; the loop keeps the last FinePloyFragment it meets and leaves null if
        // there is none.
        FinePloyFragment fine = null;
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.HomeTab.PLOY.fragmentClass.getName());
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            fine = f.getClass() == FinePloyFragment.class ? (FinePloyFragment) f : fine;
        }
        assertNotNull(fine);

        JsonArray plans = ServerProbe.call(server, "sc/fine_stock_plan", "open_id", openId)
                .getAsJsonObject("data").getAsJsonArray("list");
        List<View> rows = rows(fine.refreshLayout.getRecyclerView());
        // Row 0 is the plan ad pager, holding one page here, so plan i sits at row 1 + i.
        assertEquals(1, ((android.support.v4.view.ViewPager) rows.get(0).findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(plans.size(), fine.adapter.getItems().size());
        // Each index keeps the last plan of its kind; both start at -1, so the clicks below assume
        // the server lists at least one VIP plan and one other plan.
        int vipRow = -1, openRow = -1;
        for (int i = 0; i < plans.size(); i++) {
            JsonObject plan = plans.get(i).getAsJsonObject();
            assertEquals(plan.get("title").getAsString(), text(rows.get(1 + i), R.id.title));
            assertEquals(plan.get("nickname").getAsString(), text(rows.get(1 + i), R.id.nick));
            // A plan counts as VIP only when is_vip is the string "1", and only then is the VIP
            // mark shown rather than gone.
            boolean vip = "1".equals(plan.get("is_vip").getAsString());
            assertEquals(vip ? View.VISIBLE : View.GONE, rows.get(1 + i).findViewById(R.id.vip).getVisibility());
            vipRow = vip ? i : vipRow;
            openRow = vip ? openRow : i;
        }

        // a non-VIP user cannot open a VIP's plan; other plans open their detail
        shadowOf(home).clearNextStartedActivities();
        rows.get(1 + vipRow).findViewById(R.id.ploy_detail_layout).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.ploy_view_need_vip), ShadowToast.getTextOfLatestToast());
        rows.get(1 + openRow).findViewById(R.id.ploy_detail_layout).performClick();
        // An ordinary plan opens its detail for a result, passing the plan id as an extra.
        ShadowActivity.IntentForResult detail = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PloyDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(plans.get(openRow).getAsJsonObject().get("id").getAsString(), detail.intent.getStringExtra(PloyDetailActivity.EXTRA_ID));

        // a plan's tags: those that no longer fit a narrower row draw nothing
        SingleLineLayout tags = (SingleLineLayout) rows.get(1 + openRow).findViewById(R.id.str_layout);
        tags.setAdapter(new PloyStrAdapter(Arrays.asList("稳健", "低估值", "高成长", "高分红", "行业龙头")));
        layOut(tags, 1000);
        // One pixel past the second tag's right edge leaves room for the first two tags only, so
        // every later tag has to end inside that width.
        int narrow = tags.getChildAt(1).getRight() + 1;
        layOut(tags, narrow);
        for (int i = 0; i < tags.getChildCount(); i++) {
            assertTrue(tags.getChildAt(i).getRight() <= narrow);
        }
        // a rebound row with more tags, measured at no width by a scrolling parent
        tags.setAdapter(new PloyStrAdapter(Arrays.asList("稳健", "低估值", "高成长", "高分红", "行业龙头", "小盘")));
        tags.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
    }

    /**
     * Measures at an exact width with unbounded height, then lays out at that width and the
     * measured height.
     */
    private static void layOut(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }
}
