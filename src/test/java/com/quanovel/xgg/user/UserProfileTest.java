/*
 * Robolectric tests of the signed-in user's own settings: nick, signature and intro, sex, password
 * change and sign-out. Each test signs in a test account on a fresh stub server, then starts
 * screens from a bare host activity. `serverUser` signs in again directly with the server to read
 * the user's current record apart from anything the app holds. `settings` starts the settings
 * screen the way the app does, by capturing the intent that `start` fires and building the
 * activity from it.
 */
package com.quanovel.xgg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.login.ServerProbe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The signed-in user's own profile: nick, signature and intro, sex, password, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    private StubServer server;
    private Activity host;
    private User me;

    @Before
    public void signIn() throws Exception {
        server = StubHost.startServer();
        host = Robolectric.buildActivity(Activity.class).create().get();
        // `me` holds the signed-in user and is passed to every settings screen the tests start.
        me = StubHost.signIn(server, "13800000001", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
    }


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user as the server now describes them to themselves. */
    private JsonObject serverUser() throws Exception {
        // Reads the user from `data_1` of a fresh authorization call, so the checks see what the
        // server stored, not the app's copy.
        return ServerProbe.call(server, "uc/authorization", "mobile", "13800000001", "password", "123456")
                .getAsJsonObject("data_1");
    }

    private ActivityController<UserSettingsActivity> settings() {
        UserSettingsActivity.start(host, me);
        // Takes the intent that `start` fired and builds the activity from it; `setup()` carries
        // it through create, start and resume.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<UserSettingsActivity> controller = Robolectric.buildActivity(UserSettingsActivity.class, intent).setup();
        StubHost.settle(5000);
        return controller;
    }

    @Test
    public void nickSignatureAndIntroAreSavedAndShownInSettings() throws Exception {
        ActivityController<UserSettingsActivity> controller = settings();
        UserSettingsActivity settings = controller.get();
        assertEquals("示例牛人甲", text(settings, R.id.nick));

        settings.findViewById(R.id.nick_layout).performClick();
        UserNickSetActivity nick = StubHost.next(settings, UserNickSetActivity.class);
        ((EditText) nick.findViewById(R.id.nick)).setText(" 新昵称 ");
        nick.findViewById(R.id.save).performClick();
        StubHost.settle(10000);
        assertTrue(nick.isFinishing());
        // The nick screen finishes with RESULT_OK after the save.
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());

        settings.findViewById(R.id.signature_layout).performClick();
        UserSignatureAndIntroActivity signature = StubHost.next(settings, UserSignatureAndIntroActivity.class);
        // The signature screen opens filled with the user's current signature.
        assertEquals("示例签名：只做趋势", text(signature, R.id.signature));
        ((EditText) signature.findViewById(R.id.signature)).setText("新签名");
        ((EditText) signature.findViewById(R.id.intro)).setText("新介绍");
        signature.findViewById(R.id.save).performClick();
        StubHost.settle(10000);
        assertTrue(signature.isFinishing());

        JsonObject user = serverUser();
        assertEquals("新昵称", user.get("nickname").getAsString());
        assertEquals("新签名", user.get("signature").getAsString());
        // The intro is checked through its own `uc/user_intro` endpoint with GET, because the user
        // record read above isn't used for it here.
        assertEquals("新介绍", ServerProbe.call(server, "uc/user_intro", "open_id", me.authInfo.open_id, "method", "GET")
                .getAsJsonObject("data").get("intro").getAsString());
        // A pause and resume makes the settings screen show the values saved above.
        controller.pause().resume();
        assertEquals("新昵称", text(settings, R.id.nick));
        assertEquals("新签名", text(settings, R.id.signature));
    }

    @Test
    public void sexDialogReplacesAnOpenOneAndStoresTheNewSex() throws Exception {
        UserSettingsActivity settings = settings().get();
        assertEquals(settings.getString(R.string.sex_male), text(settings, R.id.sex));
        // a second open (e.g. a double tap) replaces the shown dialog
        settings.findViewById(R.id.sex_layout).performClick();
        StubHost.settle(1000);
        settings.findViewById(R.id.sex_layout).performClick();
        StubHost.settle(1000);
        int dialogs = 0;
        SexSelectDialog dialog = null;
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SexSelectDialog) {
                dialogs++;
                dialog = (SexSelectDialog) fragment;
            }
        }
        assertEquals(1, dialogs);

        dialog.getView().findViewById(R.id.female_tv).performClick();
        StubHost.settle(10000);
        assertEquals(settings.getString(R.string.sex_female), text(settings, R.id.sex));
        // Picking a sex closes the dialog, shows the new sex, and stores "1" both in the saved
        // user and on the server.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals("1", UserStore.loadUser().userInfo.sex);
        assertEquals(serverUser().get("sex").getAsString(), "1");
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
        UserSettingsActivity settings = settings().get();
        settings.findViewById(R.id.change_pwd_layout).performClick();
        ChangePwdActivity change = StubHost.next(settings, ChangePwdActivity.class);
        ((EditText) change.findViewById(R.id.old_password)).setText("wrong1");
        ((EditText) change.findViewById(R.id.password)).setText("second2");
        ((EditText) change.findViewById(R.id.password_again)).setText("second2");
        // A wrong old password leaves the screen open. Only the right one finishes it, after which
        // the server signs in with the new password and no longer with the old.
        change.findViewById(R.id.submit).performClick();
        StubHost.settle(10000);
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.old_password)).setText("123456");
        change.findViewById(R.id.submit).performClick();
        StubHost.settle(10000);
        assertTrue(change.isFinishing());
        assertNull(ServerProbe.openId(server, "13800000001", "123456"));
        assertNotNull(ServerProbe.openId(server, "13800000001", "second2"));
    }

    @Test
    public void signingOutInSystemSettingsForgetsTheUser() throws Exception {
        SystemSettingsActivity.start(host, me);
        SystemSettingsActivity settings = StubHost.next(host, SystemSettingsActivity.class);
        assertTrue(settings.findViewById(R.id.logout).isShown());
        // Sign-out takes effect with no settle in between: the user is forgotten and the screen
        // finishes at once.
        settings.findViewById(R.id.logout).performClick();
        assertFalse(UserStore.isLoggedIn());
        assertTrue(settings.isFinishing());
    }
}
