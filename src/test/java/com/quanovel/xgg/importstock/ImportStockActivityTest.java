/*
 * Checks the stock import screen end to end. Each test starts with a cleared local database, a
 * stub server and a signed-in user whose watch list has been synced, then pastes text into the
 * input and taps import. Success is seen three ways: a counted local broadcast of the
 * import-success action, the screen finishing, and the codes appearing in both the server's and
 * the local watch lists. Text with no known code, or no code at all, must leave all three
 * untouched and show a toast instead.
 */
package com.quanovel.xgg.importstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.quanovel.common.ImportActions;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.selfstock.StockScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Importing stocks from pasted text into the watch list.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportStockActivityTest {

    private StubServer server;
    private ImportStockActivity activity;
    /**
     * An array so the anonymous receiver can increment it. JUnit makes a new instance per test, so
     * the count starts at zero in each one.
     */
    private final int[] successBroadcasts = {0};

    @Before
    public void setUp() throws Exception {
        // Cleared first so that stocks left in the local database by an earlier test cannot end
        // the wait loop below.
        StockScreens.freshDatabase();
        server = StubHost.startServer();
        StubHost.signIn(server, "13800000003", "123456");
        StockScreens.syncStockList();
        // the signed-in user's watch list has come down from the server, as it has long before an import
        for (int i = 0; i < 100 && !StockDatabase.hasUserStocks(UserStore.getUid(), false); i++) {
            StubHost.settle(100);
        }
        Activity host = StockScreens.host();
        // Registered before the screen starts, so that no success broadcast sent during an import
        // goes unseen.
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                successBroadcasts[0]++;
            }
        }, new IntentFilter(ImportActions.STOCK_IMPORT_SUCCESS_ACTION));
        ImportStockActivity.start(host);
        activity = StockScreens.next(host, ImportStockActivity.class).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void importText(String text) {
        ((EditText) activity.findViewById(R.id.input)).setText(text);
        activity.findViewById(R.id.import_stock).performClick();
        // Lets the work started by the tap run to completion before the test reads the toast, the
        // broadcast count and the lists.
        StubHost.settle(15000);
    }

    @Test
    public void codesInTextAreAddedAndSuccessIsSent() throws Exception {
        importText("600101 示例钢铁\n300404,样本科技 12345");
        assertEquals(1, successBroadcasts[0]);
        assertTrue(activity.isFinishing());
        // sh_601202 was already on the server's list before the import and must stay there next to
        // the two new codes.
        assertTrue(StockScreens.serverWatchList(server).containsAll(Arrays.asList("sh_600101", "sz_300404", "sh_601202")));
        assertTrue(StockScreens.localWatchList().containsAll(Arrays.asList("sh_600101", "sz_300404")));
    }

    @Test
    public void textWithoutKnownCodesImportsNothing() throws Exception {
        // A number the server does not know gives the not-found toast. Text with no number at all
        // gives the no-code toast.
        importText("999999 and 12345");
        assertEquals(activity.getString(R.string.import_stock_not_found), ShadowToast.getTextOfLatestToast());
        importText("no codes here");
        assertEquals(activity.getString(R.string.import_stock_no_code), ShadowToast.getTextOfLatestToast());
        assertEquals(0, successBroadcasts[0]);
        assertFalse(activity.isFinishing());
        // After both failed imports the server's list still holds only the code it started with.
        assertEquals(Arrays.asList("sh_601202"), StockScreens.serverWatchList(server));
    }
}
