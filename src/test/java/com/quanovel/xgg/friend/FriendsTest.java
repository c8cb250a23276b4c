/*
 * Exercises the friend screens end to end against the stub server. Each test starts a stub server
 * and a bare host activity, and signs in as one of the seeded phone numbers. It then walks the
 * screens with `StubHost.next`, clicking as a user would. The outcome is checked on the server
 * through `ServerProbe` queries, not only in the UI. The static `row` helper lays out a list and
 * finds a row by its text; `HomeActivityTest` reuses it.
 */
package com.quanovel.xgg.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.user.User;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.login.ServerProbe;
import com.quanovel.xgg.user.UserDetailActivity;
import com.quanovel.xgg.user.UserExtraSettingsActivity;
import com.quanovel.xgg.user.UserMobNotesNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Friends: the list, search and apply, accepting a request, adding by QR code, notes and delete. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private StubServer server;
    /**
     * A plain `Activity` built fresh for each test; it only serves to start the first screen under
     * test.
     */
    private Activity host;

    @Before
    public void startServer() throws Exception {
        server = StubHost.startServer();
        host = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The row of a laid-out list whose text view {@code id} shows {@code text}. */
    public static View row(RecyclerView list, int id, String text) {
        // The list is measured and laid out at a fixed 1080 by 4000 pixels, because it has no
        // child views until then. Only children laid out inside that area are searched, so a row
        // further down is not found and the method returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a view of this id are skipped, the cast assumes the id names a
            // `TextView`, and the text must match exactly.
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void searchAUserAndApplyReachesTheirNewFriendsList() throws Exception {
        // The account signed in here is the one the final check expects as "示例新手丙" in the other
        // user's incoming list.
        StubHost.signIn(server, "13800000003", "123456");
        AddFriendActivity.start(host);
        AddFriendActivity add = StubHost.next(host, AddFriendActivity.class);
        add.findViewById(R.id.search).performClick();
        SearchFriendActivity search = StubHost.next(add, SearchFriendActivity.class);

        ((EditText) search.findViewById(R.id.input)).setText("牛人乙");
        // Advances the main looper clock by 300 ms, so work posted with a delay after the text
        // change runs before the test settles.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        StubHost.settle(10000);
        // The search term is only part of the nickname, but the row must show the full nickname.
        View row = row((RecyclerView) search.findViewById(R.id.recycler_view), R.id.friend_name, "示例牛人乙");
        assertNotNull(row);
        assertTrue(row.findViewById(R.id.to_add).isShown());
        row.findViewById(R.id.to_add).performClick();
        StubHost.settle(10000);

        // The other user's open id is obtained by signing in as 13800000002 on the server side,
        // and their incoming-request list is read with it.
        String other = ServerProbe.openId(server, "13800000002", "123456");
        assertTrue(ServerProbe.nicknames(server, "uc/friends_receive_list", other).contains("示例新手丙"));
    }

    @Test
    public void friendsListShowsFriendsAndAcceptingARequestMarksThatRow() throws Exception {
        // The account signed in here already has "示例牛人乙" as a friend and a pending request from
        // "示例新手丙".
        User me = StubHost.signIn(server, "13800000001", "123456");
        FriendsActivity.start(host, me);
        FriendsActivity friends = StubHost.next(host, FriendsActivity.class);
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.recycler_view);
        assertNotNull(row(list, R.id.friend_name, "示例牛人乙"));
        // the header row shows the requester's avatar, then who asks, and opens the new friends screen
        ViewGroup header = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(header.getChildAt(0) instanceof ImageView);
        // Index 1 places the new-friends block directly after the avatar at index 0.
        assertEquals(1, header.indexOfChild(header.findViewById(R.id.new_friends_layout)));
        assertEquals("示例新手丙", ((TextView) header.findViewById(R.id.friend_name)).getText().toString());
        assertEquals(friends.getString(R.string.add_you_as_a_friend),
                ((TextView) header.findViewById(R.id.add_friend_hint)).getText().toString());
        header.performClick();
        NewFriendsActivity requests = StubHost.next(friends, NewFriendsActivity.class);

        RecyclerView rows = requests.refreshLayout.getRecyclerView();
        View request = row(rows, R.id.friend_name, "示例新手丙");
        assertNotNull(request);
        assertTrue(request.findViewById(R.id.accept).isShown());
        request.findViewById(R.id.accept).performClick();
        StubHost.settle(10000);
        // The row is looked up again after the accept, because the list may have rebound or
        // replaced its views, which would make the old reference stale.
        request = row(rows, R.id.friend_name, "示例新手丙");
        assertTrue(request.findViewById(R.id.added).isShown());
        assertFalse(request.findViewById(R.id.accept).isShown());
        // Type "3" with GET lists the user's friends on the server, so the accept is confirmed
        // there as well as on screen.
        assertTrue(ServerProbe.nicknames(server, "uc/friends", me.authInfo.open_id, "type", "3", "method", "GET")
                .contains("示例新手丙"));
    }

    @Test
    public void scanningAUsersCodeSendsThemARequest() throws Exception {
        StubHost.signIn(server, "13800000003", "123456");
        AddFriendActivity.start(host);
        AddFriendActivity add = StubHost.next(host, AddFriendActivity.class);
        // Camera permission is granted before the click, since the test expects the scan button to
        // start the capture screen at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        assertNotNull(scan);
        // Only the class-name suffix is checked, so the capture activity's package does not
        // matter.
        assertTrue(scan.intent.getComponent().getClassName().endsWith("CaptureActivity"));

        String uid = ServerProbe.uid(server, "13800000002");
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "xgg://user?userid=" + uid));
        StubHost.settle(10000);
        String other = ServerProbe.openId(server, "13800000002", "123456");
        assertTrue(ServerProbe.nicknames(server, "uc/friends_receive_list", other).contains("示例新手丙"));
    }

    @Test
    public void notesNameIsSavedAndDeletingEndsTheFriendship() throws Exception {
        User me = StubHost.signIn(server, "13800000001", "123456");
        // Opens the profile of 13800000002 while signed in as 13800000001, whose friend they
        // already are.
        UserDetailActivity.start(host, ServerProbe.uid(server, "13800000002"));
        UserDetailActivity detail = StubHost.next(host, UserDetailActivity.class);
        assertEquals("示例牛人乙", ((TextView) detail.findViewById(R.id.nick)).getText().toString());
        detail.findViewById(R.id.friend_settings).performClick();
        UserExtraSettingsActivity settings = StubHost.next(detail, UserExtraSettingsActivity.class);

        settings.findViewById(R.id.notes_layout).performClick();
        UserMobNotesNameActivity notes = StubHost.next(settings, UserMobNotesNameActivity.class);
        ((EditText) notes.findViewById(R.id.notes_name)).setText("老乙");
        notes.findViewById(R.id.save).performClick();
        StubHost.settle(10000);
        assertTrue(notes.isFinishing());
        // A GET to `uc/friends_notes` with both ids returns the stored notes name in
        // `data.nickname`.
        assertEquals("老乙", ServerProbe.call(server, "uc/friends_notes", "open_id", me.authInfo.open_id,
                "friends_uid", ServerProbe.uid(server, "13800000002"), "method", "GET")
                .getAsJsonObject("data").get("nickname").getAsString());

        settings.findViewById(R.id.settings).performClick();
        // Item 0 of the settings dialog must end the friendship: the screen finishes and the
        // server's friend list no longer holds the name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        StubHost.settle(10000);
        assertTrue(settings.isFinishing());
        assertFalse(ServerProbe.nicknames(server, "uc/friends", me.authInfo.open_id, "type", "3", "method", "GET")
                .contains("示例牛人乙"));
    }
}
