/*
 * Tests the plan screens for a signed-in seeded user against a stub server: following and
 * unfollowing a fine plan from its detail screen, saving a new plan from chosen conditions, and
 * how a row shows a plan that has no profit yet. Each action's effect on the server is read over
 * HTTP with ServerProbe: the plan's follower count after each click, and the titles of the user's
 * own plans after saving. Screens are started from a plain host activity, whose recorded intent is
 * built into the real screen. The last test binds a row directly, with no server call.
 */
package com.quanovel.xgg.ploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanovel.common.data.Ploy;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.login.ServerProbe;
import com.quanovel.xgg.ploy.detail.PloyDetailActivity;
import com.quanovel.xgg.selectstock.SelectStockCoin;
import com.quanovel.xgg.selectstock.SelectStockItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plans: the fine plan list, a plan's detail with follow and unfollow, saving a new plan. */
@RunWith(RobolectricTestRunner.class)
public class PloyTest {

    private StubServer server;
    private Activity host;
    /**
     * Session id of the signed-in user, sent with each HTTP read so the server answers as that
     * user.
     */
    private String openId;

    @Before
    public void signIn() throws Exception {
        server = StubHost.startServer();
        openId = StubHost.signIn(server, "13800000003", "123456").authInfo.open_id;
        host = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private JsonArray finePlans() throws Exception {
        return ServerProbe.call(server, "sc/fine_stock_plan", "open_id", openId).getAsJsonObject("data").getAsJsonArray("list");
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    @Test
    public void planDetailFollowsAndUnfollows() throws Exception {
        JsonObject plan = null;
        for (JsonElement e : finePlans()) {
            // Keeps the last plan in the list whose author nickname matches, or null if none does.
            // The loop does not stop at the first match.
            plan = "示例牛人乙".equals(e.getAsJsonObject().get("nickname").getAsString()) ? e.getAsJsonObject() : plan;
        }
        assertNotNull(plan);
        // The follower count before any click. Each follow must raise it by one, and each unfollow
        // must bring it back.
        int followers = plan.get("order_num").getAsInt();
        PloyDetailActivity.start(host, plan.get("id").getAsString());
        Intent intent = shadowOf(host).getNextStartedActivity();
        PloyDetailActivity detail = Robolectric.buildActivity(PloyDetailActivity.class, intent).setup().get();
        StubHost.settle(10000);
        TextView order = (TextView) detail.findViewById(R.id.order);
        // Before the first click the button offers to follow. After it, the button offers to
        // unfollow and the screen's result is RESULT_OK.
        assertEquals(detail.getString(R.string.ploy_order), order.getText().toString());

        order.performClick();
        StubHost.settle(10000);
        assertEquals(detail.getString(R.string.ploy_unorder), order.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The count is read fresh through the detail call, so this checks that the follow reached
        // the server, not just that the label changed.
        assertEquals(followers + 1, orderNum(plan.get("id").getAsString()));

        order.performClick();
        StubHost.settle(10000);
        assertEquals(detail.getString(R.string.ploy_order), order.getText().toString());
        // The second click undoes the first, bringing back both the starting count and the follow
        // label.
        assertEquals(followers, orderNum(plan.get("id").getAsString()));
    }

    private int orderNum(String id) throws Exception {
        return ServerProbe.call(server, "sc/stock_plan_detail", "open_id", openId, "id", id)
                .getAsJsonObject("data").get("order_num").getAsInt();
    }

    @Test
    public void savingChosenConditionsCreatesAPlan() throws Exception {
        SelectStockItem item = new SelectStockItem();
        item.id = "12";
        item.name = "条件";
        // One chosen condition and an empty coin setting go into the start intent. That intent is
        // recorded on the host, then built into the save screen.
        SavePloyActivity.start(host, new ArrayList<>(Collections.singletonList(item)), new SelectStockCoin());
        Intent intent = shadowOf(host).getNextStartedActivity();
        SavePloyActivity save = Robolectric.buildActivity(SavePloyActivity.class, intent).setup().get();
        StubHost.settle(10000);
        ((EditText) save.findViewById(R.id.input_ploy_name)).setText("我的新方案");
        ((EditText) save.findViewById(R.id.input_ploy_comment)).setText("说明");
        // no SMS push: pushing costs more coins than this user has
        ((android.widget.CompoundButton) save.findViewById(R.id.push_ploy_result_switch)).setChecked(false);
        // Saving finishes the screen, and the new title must then be among the user's plans on the
        // server.
        save.findViewById(R.id.save).performClick();
        StubHost.settle(10000);
        assertTrue(save.isFinishing());
        List<String> titles = new ArrayList<>();
        for (JsonElement e : ServerProbe.call(server, "uc/my_stock_plan", "open_id", openId)
                .getAsJsonObject("data").getAsJsonArray("list")) {
            titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        assertTrue(titles.toString(), titles.contains("我的新方案"));
    }

    @Test
    public void aPlanWithoutProfitYetShowsTheDefault() {
        View row = LayoutInflater.from(host).inflate(R.layout.ploy_fine_item, null, false);
        Ploy ploy = new Ploy();
        ploy.id = "1";
        ploy.title = "新方案";
        // Binds a plan with only its id and title set, so no profit is set. The row must show the
        // placeholder rather than a number.
        new PloyViewHolder(row).bind(ploy, 0, false, new ArrayList<>(), false);
        assertEquals("--.--", ((TextView) row.findViewById(R.id.profit_rate)).getText().toString());
        assertEquals("新方案", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }
}
