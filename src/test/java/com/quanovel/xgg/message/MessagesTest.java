/*
 * Tests the message menu, the message lists and the gift flows against a stub server, signing in
 * the first seeded account in every setup. Before that sign-in, the setup has a second account
 * send this user a gift over HTTP, so the gift list starts with an unopened gift. Screens are
 * opened from a plain host activity and taken with StubHost.next. Lists and dialog windows are
 * measured and laid out by hand at a fixed size, because a RecyclerView only creates its row
 * children during layout. Coin balances are read over HTTP before and after each gift to check
 * that one coin was spent.
 */
package com.quanovel.xgg.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.quanovel.common.message.MessageMenuInfo;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.login.ServerProbe;
import com.quanovel.xgg.user.MessageActivity;
import com.quanovel.xgg.user.SystemAboutUsActivity;
import com.quanovel.xgg.user.UserDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages: the menu, a message list, a gift sent from a profile, and a received gift opened and thanked back. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StubServer server;
    private SystemAboutUsActivity host;
    /**
     * Session id of the signed-in user, used by coins() to read that user's balance over HTTP.
     */
    private String openId;

    @Before
    public void giftFromAFriend() throws Exception {
        server = StubHost.startServer();
        // Sent as the second account, which is signed in over HTTP only to get its open_id, to the
        // uid of the account signed in next. This is the gift the received-gift test opens.
        ServerProbe.call(server, "sc/user_gift_send", "open_id", ServerProbe.openId(server, "13800000002", "123456"),
                "uid_to", ServerProbe.uid(server, "13800000001"), "gifts_id", "2");
        openId = StubHost.signIn(server, "13800000001", "123456").authInfo.open_id;
        host = Robolectric.buildActivity(SystemAboutUsActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }


    /**
     * Lays the view out at 1080 by 4000 pixels. Without this, getChildCount on a list stays 0, and
     * rows that would lie beyond 4000 pixels are never created or counted.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The row of the gift not opened yet (the one the friend just sent). */
    private static View unopened(RecyclerView rows) {
        layOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // isShown needs the view and all of its parents to be visible, so only a row whose
            // not-received status is showing matches. Returns null when no gift is unopened.
            if (rows.getChildAt(i).findViewById(R.id.status_not_recved).isShown()) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The rows of a laid-out message list that hold view {@code id}. */
    private static int messageRows(RecyclerView rows, int id) {
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Counts rows of one kind: each gift row holds the status view and each trade row
            // holds the time view, so the count equals the number of laid-out messages of that
            // type.
            count += rows.getChildAt(i).findViewById(id) != null ? 1 : 0;
        }
        return count;
    }

    private static GiftDialogFragment giftDialog(FragmentActivity screen) {
        // Looked up by the tag the dialog was shown with, which is its class name.
        return (GiftDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(GiftDialogFragment.class.getName());
    }

    /** The window of the gift dialog that {@code screen} shows. */
    private static View giftDialogWindow(FragmentActivity screen) {
        return giftDialog(screen).getDialog().getWindow().getDecorView();
    }

    /** Picks the first gift in the dialog that {@code screen} shows and taps its send / thank-back button. */
    private static void confirmFirstGift(FragmentActivity screen) {
        View window = giftDialogWindow(screen);
        // The gift pager has pages only after the window is laid out. The first gift of the first
        // page is picked, and thank_back then sends it in both the send and the thank-back dialog.
        layOut(window);
        ((ViewGroup) giftDialog(screen).giftPager.getChildAt(0)).getChildAt(0).findViewById(R.id.icon).performClick();
        window.findViewById(R.id.thank_back).performClick();
        StubHost.settle(10000);
    }

    private int coins() throws Exception {
        // Reads market_coin for the signed-in user over HTTP, the same balance the gift screens
        // spend from.
        return ServerProbe.call(server, "uc/user_account_coin", "open_id", openId, "method", "GET")
                .getAsJsonObject("data").get("market_coin").getAsInt();
    }

    @Test
    public void messageMenuOpensTheListOfTheChosenType() throws Exception {
        MessageActivity.bind(host);
        MessageActivity.start(host);
        MessageActivity menu = StubHost.next(host, MessageActivity.class);
        RecyclerView menus = (RecyclerView) menu.findViewById(R.id.recycler_view);
        layOut(menus);
        // Five menu rows, one per message type. The row for type t sits at index t - 1 because
        // types are numbered from 1.
        assertEquals(5, menus.getChildCount());
        View giftRow = menus.getChildAt(MessageNavigator.TYPE_GIFT - 1);
        assertEquals("礼物", ((TextView) giftRow.findViewById(R.id.title)).getText().toString());
        giftRow.performClick();
        GiftMessageActivity gifts = StubHost.next(menu, GiftMessageActivity.class);
        RecyclerView rows = gifts.refreshLayout.getRecyclerView();
        layOut(rows);
        // Every gift row has the status view, so this count must equal the number of gift messages
        // the server lists for the user.
        assertEquals(ServerProbe.messages(server, openId, MessageNavigator.TYPE_GIFT).size(),
                messageRows(rows, R.id.status_not_recved));
        assertNotNull(unopened(rows));

        // the trade list shows the server's trade messages
        menus.getChildAt(MessageNavigator.TYPE_TRADING - 1).performClick();
        TradingMessageActivity trades = StubHost.next(menu, TradingMessageActivity.class);
        rows = trades.refreshLayout.getRecyclerView();
        layOut(rows);
        JsonArray list = ServerProbe.messages(server, openId, MessageNavigator.TYPE_TRADING);
        assertTrue(list.size() > 0);
        assertEquals(list.size(), messageRows(rows, R.id.strtime));
        // The first row shows the title of the server's first trade message, so the list keeps the
        // server's order.
        assertEquals(list.get(0).getAsJsonObject().get("title").getAsString(),
                ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aGiftIsSentFromAUsersProfile() throws Exception {
        // Opens the profile of a third account. The dialog opened from that profile is in send
        // mode, as its send label shows.
        UserDetailActivity.start(host, ServerProbe.uid(server, "13800000003"));
        UserDetailActivity profile = StubHost.next(host, UserDetailActivity.class);
        int before = coins();
        profile.findViewById(R.id.send_gift).performClick();
        StubHost.settle(10000);
        View window = giftDialogWindow(profile);
        assertEquals(profile.getString(R.string.send_gift), ((TextView) window.findViewById(R.id.txt_send)).getText().toString());
        confirmFirstGift(profile);
        // The first gift costs one coin, and the receiver's first gift message names the signed-in
        // user as its sender.
        assertEquals(before - 1, coins());
        assertEquals("示例牛人甲", ServerProbe.messages(server, ServerProbe.openId(server, "13800000003", "123456"),
                MessageNavigator.TYPE_GIFT).get(0).getAsJsonObject().get("from_nickname").getAsString());
    }

    @Test
    public void aReceivedGiftIsOpenedAndThankedBackWithAGift() throws Exception {
        MessageMenuInfo info = new MessageMenuInfo();
        info.id = MessageNavigator.TYPE_GIFT;
        // Opens the gift list directly through the navigator, with only the type id set on the
        // menu info.
        MessageNavigator.openMessageList(host, info);
        GiftMessageActivity gifts = StubHost.next(host, GiftMessageActivity.class);
        RecyclerView rows = gifts.refreshLayout.getRecyclerView();
        layOut(rows);
        // Tapping the right side of the unopened gift shows the receive fragment, and that
        // fragment's open button then starts the gift screen.
        unopened(rows).findViewById(R.id.gift_click_area_right).performClick();
        StubHost.settle(10000);
        GiftReceiveFragment receive = (GiftReceiveFragment) gifts.getSupportFragmentManager()
                .findFragmentByTag(GiftReceiveFragment.class.getName());
        receive.getView().findViewById(R.id.open_gift).performClick();
        StubHost.settle(10000);
        GiftActivity gift = StubHost.next(gifts, GiftActivity.class);
        assertEquals(gift.getString(R.string.whois_gift, "示例牛人乙"),
                ((TextView) gift.findViewById(R.id.nick_name)).getText().toString());
        // The gift screen names the sender through the whose-gift string and shows the gift's
        // coins as 2.
        assertEquals("2", ((TextView) gift.findViewById(R.id.coins)).getText().toString());

        int before = coins();
        gift.findViewById(R.id.present_gift).performClick();
        StubHost.settle(10000);
        View window = giftDialogWindow(gift);
        // The thank-back dialog shows the balance the server holds before anything is spent.
        assertTrue(((TextView) window.findViewById(R.id.my_coins)).getText().toString().contains(String.valueOf(before)));
        confirmFirstGift(gift);
        assertEquals(before - 1, coins());
    }
}
