/*
 * Checks coin handling for a signed-in seeded user whose balance starts at 120. The market screen
 * must show that balance without changing it. A red packet sent from another user's profile must
 * cost one coin and must reach that user's message list. Balances are read over HTTP with
 * ServerProbe, apart from anything the screens show.
 */
package com.quanovel.xgg.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.login.ServerProbe;
import com.quanovel.xgg.user.SystemAboutUsActivity;
import com.quanovel.xgg.user.UserDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coins: the market screen's balance (no payment is made) and sending a red packet from a profile. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private StubServer server;
    private SystemAboutUsActivity host;
    /**
     * Session of the signed-in user, used to read its coins over HTTP.
     */
    private String openId;

    @Before
    public void signIn() throws Exception {
        server = StubHost.startServer();
        openId = StubHost.signIn(server, "13800000001", "123456").authInfo.open_id;
        host = Robolectric.buildActivity(SystemAboutUsActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private int coins() throws Exception {
        return ServerProbe.call(server, "uc/user_account_coin", "open_id", openId, "method", "GET")
                .getAsJsonObject("data").get("market_coin").getAsInt();
    }

    @Test
    public void marketShowsTheBalanceAndChargesNothing() throws Exception {
        MarketPayActivity.init(host);
        MarketPayActivity.open(host);
        // open only records an intent on the host; the market screen is built from that intent
        // below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        MarketPayActivity market = Robolectric.buildActivity(MarketPayActivity.class, intent).setup().get();
        StubHost.settle(10000);
        assertEquals(market.getString(R.string.niubi_remain, "120"),
                ((TextView) market.findViewById(R.id.my_coins)).getText().toString());
        // Opening the market spends nothing: the server still holds 120 coins.
        assertEquals(120, coins());
    }

    @Test
    public void redPacketIsSentFromTheFriendsProfileAndPaidWithCoins() throws Exception {
        UserDetailActivity.start(host, ServerProbe.uid(server, "13800000002"));
        UserDetailActivity profile = StubHost.next(host, UserDetailActivity.class);
        profile.findViewById(R.id.send_red_packet).performClick();
        RedPacketActivity packet = StubHost.next(profile, RedPacketActivity.class);
        assertTrue(((TextView) packet.findViewById(R.id.remain)).getText().toString().contains("120"));
        View pager = packet.findViewById(R.id.emots);
        // The emoji pager is measured and laid out by hand at 1080 by 2000, since its first page
        // and icons only exist as children after layout.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 2000);
        ViewGroup grid = (ViewGroup) packet.emotsPager.getChildAt(0);
        // Tapping the first icon of the first page sends the packet with no confirm step. The
        // screen then finishes and the balance drops by one, from 120 to 119.
        grid.getChildAt(0).findViewById(R.id.icon).performClick();
        StubHost.settle(10000);
        assertTrue(packet.isFinishing());
        assertEquals(119, coins());
        // the friend has it among their gift messages, to be opened for the coins
        assertEquals("示例牛人甲", ServerProbe.messages(server, ServerProbe.openId(server, "13800000002", "123456"), 4)
                .get(0).getAsJsonObject().get("from_nickname").getAsString());
    }
}
