/*
 * Robolectric tests of push handling, each run against a stub server that is started before the
 * test and stopped after it. One test sets up the home screen until it starts the token-upload
 * service, runs that service by hand, and checks that the token MessageReceiver holds is the one
 * the server stored for the signed-in phone number. The other tests broadcast the push-message
 * action with a JSON custom_content, then check which activity the first posted notification's
 * content intent opens and what extras it carries.
 */
package com.quanovel.xgg.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quanovel.common.message.MessageMenuInfo;
import com.quanovel.launch.StubHost;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.friend.FriendsActivity;
import com.quanovel.xgg.home.HomeActivity;
import com.quanovel.xgg.message.BaseMessageActivity;
import com.quanovel.xgg.message.FriendMessageActivity;
import com.quanovel.xgg.message.GiftMessageActivity;
import com.quanovel.xgg.message.OtherMessageActivity;
import com.quanovel.xgg.message.SystemMessageActivity;
import com.quanovel.xgg.message.TradingMessageActivity;
import com.quanovel.xgg.user.UserDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push: the registration token reaching the server, and push messages opening their screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Replaced in startServer and stopped in stopServer, so no test sees server state left by
     * another.
     */
    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubHost.startServer();
        // The Robolectric application, through whose shadow the tests grant permissions, read
        // started services and send broadcasts.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registrationTokenReachesTheServerForTheSignedInUser() throws Exception {
        // Signs in before the home screen exists; the token is later looked up on the server under
        // this same phone number.
        StubHost.signIn(server, "13800000001", "123456");
        // Granted before the home screen is built, so the screen starts with the phone-state
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Gives the screen's background work time to run before the queue of started services is
        // read.
        StubHost.settle(10000);

        // Takes the first service the app started; if any other service were started first, the
        // class-name check below would fail.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(UpdateTokenService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and its work is invoked directly.
        Robolectric.buildIntentService(UpdateTokenService.class, service).create().handleIntent();
        StubHost.settle(10000);
        // Without this check a null token on both sides would still pass the equality below.
        assertNotNull(MessageReceiver.pushToken);
        assertEquals(MessageReceiver.pushToken, server.pushToken("13800000001"));
    }

    /** Sends a push text message as the push service does and returns the notification's intent. */
    private Intent push(String customContent) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so that the first notification read below comes from this
        // broadcast; the type loop calls this helper five times in a row.
        manager.cancelAll();
        // The package makes the broadcast reach this app's receiver for the push-message action,
        // with the JSON passed as the custom_content extra.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", "标题").putExtra("content", "内容").putExtra("custom_content", customContent));
        // Runs the main looper so the receiver has handled the broadcast and posted its
        // notification before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Null means no notification was posted; otherwise the intent saved inside the first
        // notification's PendingIntent is returned.
        return all.isEmpty() ? null : shadowOf(all.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void pushTypesOneToFiveOpenTheirConcreteMessageList() {
        // Indexed by type minus one: type 1 expects SystemMessageActivity and type 5
        // FriendMessageActivity.
        Class<?>[] screens = {SystemMessageActivity.class, TradingMessageActivity.class, OtherMessageActivity.class,
                GiftMessageActivity.class, FriendMessageActivity.class};
        for (int type = 1; type <= 5; type++) {
            // For example, type 3 sends {"key":"k","type":3,...} and expects the intent to name
            // OtherMessageActivity.
            Intent intent = push("{\"key\":\"k\",\"type\":" + type + ",\"title\":\"标题\",\"content\":\"内容\"}");
            assertNotNull("type " + type, intent);
            assertEquals(screens[type - 1].getName(), intent.getComponent().getClassName());
            // The message menu info passed under EXTRA_TYPE must carry the push type as its id.
            MessageMenuInfo info = intent.getParcelableExtra(BaseMessageActivity.EXTRA_TYPE);
            assertEquals(type, info.id);
        }
    }

    @Test
    public void friendPushesOpenFriendsOrTheSender() {
        // Type 21 opens the friends list and needs no sender.
        Intent friends = push("{\"key\":\"k\",\"type\":21,\"title\":\"t\",\"content\":\"c\"}");
        assertEquals(FriendsActivity.class.getName(), friends.getComponent().getClassName());
        // Type 22 opens the sender's user detail, and the from_uid value must come back as the UID
        // extra.
        Intent sender = push("{\"key\":\"k\",\"type\":22,\"from_uid\":\"10002\",\"title\":\"t\",\"content\":\"c\"}");
        assertEquals(UserDetailActivity.class.getName(), sender.getComponent().getClassName());
        assertEquals("10002", sender.getStringExtra("UID"));
        // no type: nothing is shown
        assertEquals(null, push("{\"key\":\"k\",\"title\":\"t\",\"content\":\"c\"}"));
    }
}
