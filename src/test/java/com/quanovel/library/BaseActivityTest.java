/*
 * Checks that a screen guarded by sign-in stays shut when that sign-in is cancelled. Robolectric
 * records which activity is started, and the test feeds the sign-in result back by hand.
 */
package com.quanovel.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanovel.common.user.UserStore;
import com.quanovel.xgg.login.LoginActivity;
import com.quanovel.xgg.user.MessageActivity;
import com.quanovel.xgg.user.SystemAboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A cancelled sign-in leaves the screen it guards shut (RESULT_OK opens it: MessagesTest). */
    @Test
    public void cancelledResultIsNotHandledAsOk() {
        // With no stored user, the start call below must open LoginActivity instead of the
        // messages screen.
        UserStore.saveUser(null);
        SystemAboutUsActivity activity = Robolectric.buildActivity(SystemAboutUsActivity.class).setup().get();
        MessageActivity.bind(activity);
        MessageActivity.start(activity);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // receiveResult replays onActivityResult with RESULT_CANCELED. A null next activity proves
        // that the guarded screen was not started.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
