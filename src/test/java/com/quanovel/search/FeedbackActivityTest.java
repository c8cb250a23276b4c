/*
 * Drives the feedback screen against the server that StubHost starts, both signed in and as a
 * guest. Each test opens the screen from HomeActivity, fills in the content field, clicks submit
 * and waits for the request to finish. It then checks what the server recorded and whether the
 * screen is finishing. A new server for each test starts with an empty feedback record.
 */
package com.quanovel.search;

import static com.quanovel.launch.StubHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quanovel.launch.StubHost;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.home.HomeActivity;
import com.quanovel.xgg.home.HomeScreens;
import com.quanovel.xgg.login.ServerProbe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Feedback from the MINE tab: what is sent reaches the server and the screen closes; otherwise it stays. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The wait lets the submit request and its result on the main thread run before the caller
     * checks anything.
     */
    private static void submit(FeedbackActivity screen, String content) {
        ((EditText) screen.findViewById(R.id.feedback_content)).setText(content);
        screen.findViewById(R.id.feedback_submit).performClick();
        StubHost.settle(15000);
    }

    /**
     * No sign-in here: startServer clears the stored user, so the contact field starts out empty.
     */
    private FeedbackActivity openAsGuest() {
        HomeActivity home = HomeScreens.home();
        FeedbackActivity.start(home, null);
        return next(home, FeedbackActivity.class);
    }

    @Test
    public void feedbackFromTheMineTabReachesTheServerAndCloses() throws Exception {
        // Signing in first lets the screen prefill the contact field with the account's number,
        // which is checked below.
        StubHost.signIn(server, "13800000001", "123456");
        HomeActivity home = HomeScreens.home();
        home.findViewById(R.id.mine).performClick();
        StubHost.settle(15000);
        home.findViewById(R.id.system_feedback).performClick();
        FeedbackActivity screen = next(home, FeedbackActivity.class);
        assertEquals("13800000001", ((EditText) screen.findViewById(R.id.feedback_contact)).getText().toString());

        // The content is padded with spaces, and the record below expects it without them.
        submit(screen, "  行情刷新太慢  ");
        String uid = ServerProbe.uid(server, "13800000001");
        // The server records each entry as the uid, the contact and the trimmed content.
        // ServerProbe looks up the uid that the server assigned to this account.
        assertEquals(Collections.singletonList(uid + " 13800000001: 行情刷新太慢"), server.feedback());
        assertEquals(screen.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedbackActivity screen = openAsGuest();
        assertEquals("", ((EditText) screen.findViewById(R.id.feedback_contact)).getText().toString());
        // Text made only of spaces counts as empty: the field shows an error, nothing is sent and
        // the screen stays open.
        submit(screen, "   ");
        assertNotNull(((EditText) screen.findViewById(R.id.feedback_content)).getError());
        assertTrue(server.feedback().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void feedbackTheServerDoesNotTakeLeavesTheFormForAnotherTry() {
        FeedbackActivity screen = openAsGuest();
        // With the server stopped the request fails. The screen must stay open with the submit
        // button enabled.
        server.stop();
        submit(screen, "无法连接");
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.feedback_submit).isEnabled());
    }
}
