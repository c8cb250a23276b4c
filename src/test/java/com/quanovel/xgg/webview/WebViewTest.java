/*
 * Robolectric tests for the in-app web pages. The account page is checked both signed in and after
 * a sign-in step. The sign-up agreement page is checked for how its back button walks the page
 * history. `accountLink` reads the account menu's link from the server's start-page data, and
 * `assertAccountPage` checks that the opened page loads that link with the user's id added and has
 * JavaScript on.
 */
package com.quanovel.xgg.webview;

import static com.quanovel.launch.StubHost.next;
import static com.quanovel.xgg.home.HomeScreens.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.home.HomeActivity;
import com.quanovel.xgg.home.HomeScreens;
import com.quanovel.xgg.login.LoginActivity;
import com.quanovel.xgg.login.ServerProbe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The in-app pages: the account opening page from the start page's menu, the user agreement from sign-up. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String accountLink() throws Exception {
        for (JsonElement menu : ServerProbe.call(server, "sc/app_index_data").getAsJsonObject("data").getAsJsonArray("index_menu")) {
            JsonObject m = menu.getAsJsonObject();
            // The account menu is the `index_menu` entry with id 6.
            if (m.get("id").getAsInt() == 6) {
                return m.get("link").getAsString();
            }
        }
        throw new AssertionError("no account menu");
    }

    private void assertAccountPage(HomeActivity home, String uid) throws Exception {
        AccountWebViewActivity page = next(home, AccountWebViewActivity.class);
        WebView view = webView(page);
        // The page loads the menu link plus `&dzhid=` and the signed-in user's uid.
        assertEquals(accountLink() + "&dzhid=" + uid, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void accountMenuOpensTheAccountPageForTheSignedInUser() throws Exception {
        String uid = StubHost.signIn(server, "13800000002", "123456").userInfo.uid;
        HomeActivity home = HomeScreens.home();
        HomeScreens.clickMenu(home, "示例开户");
        assertAccountPage(home, uid);
    }

    @Test
    public void accountMenuGoesThroughSignInFirst() throws Exception {
        HomeActivity home = HomeScreens.home();
        HomeScreens.clickMenu(home, "示例开户");
        // Without a user, the menu starts the login screen for a result instead of the account
        // page.
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Takes that same start out of the plain started-activity queue, so the later `next` finds
        // the account page.
        shadowOf(home).getNextStartedActivity();

        String uid = StubHost.signIn(server, "13800000002", "123456").userInfo.uid;
        // Returns RESULT_OK to home as a finished login would; home then opens the account page
        // for the newly signed-in user.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertAccountPage(home, uid);
    }

    @Test
    public void agreementOpensInThePageWhoseBackGoesThroughItsHistory() {
        HomeActivity home = HomeScreens.home();
        LoginActivity.startLoginMode(home, LoginActivity.MODE_SIGN_UP);
        LoginActivity login = next(home, LoginActivity.class);
        login.findViewById(R.id.clauses).performClick();
        NewsWebViewActivity page = next(login, NewsWebViewActivity.class);
        ShadowWebView view = shadowOf(webView(page));
        assertEquals("http://sc.app-host.example/sc/web/agreement", view.getLastLoadedUrl());

        // With history, back calls `goBack` once and the page stays open. Without history, back
        // finishes the page once the main looper has run.
        view.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, view.getGoBackInvocations());
        assertFalse(page.isFinishing());
        view.setCanGoBack(false);
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
