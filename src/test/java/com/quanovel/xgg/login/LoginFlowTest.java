/*
 * Exercises the sign-up and forgotten-password flows of the sign-in screen against a stub server.
 * The SMS codes the server issued are read through server.verifyCode, and accounts are checked by
 * signing in over HTTP with ServerProbe. Each step types into the screen's fields, clicks a
 * button, then settles so the network calls and their callbacks finish before the test asserts on
 * field errors, button state, the result code and UserStore. The server is restarted per test, so
 * the phones used for sign-up are new each time, while seeded phones count as registered.
 */
package com.quanovel.xgg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovel.common.user.UserStore;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-up with an SMS code, the automatic sign-in after it, and the forgotten-password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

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
     * startLoginMode only records an intent on a plain host activity. That intent is read back and
     * used to build the real screen, so the mode reaches it in the extras exactly as
     * startLoginMode put it there.
     */
    private LoginActivity openLogin(int mode) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        LoginActivity.startLoginMode(host, mode);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Lets any work the screen starts on creation finish before the test types into it.
        StubHost.settle(10000);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signUpWithSmsCodeThenSignsInWithThatPhoneAndPassword() throws Exception {
        LoginActivity activity = openLogin(LoginActivity.MODE_SIGN_UP);
        type(activity, R.id.phone, "13900000009");
        TextView acquire = (TextView) activity.findViewById(R.id.acquire_verify_code);
        // The button starts enabled. After a successful send it must turn disabled and show a
        // countdown, which the regex checks by requiring at least one digit in its text.
        assertTrue(acquire.isEnabled());
        acquire.performClick();
        StubHost.settle(10000);
        // The code the stub server issued for this phone; null means none was issued.
        String code = server.verifyCode("13900000009");
        assertNotNull(code);
        // the code has been sent: the button counts down and stays disabled
        assertFalse(acquire.isEnabled());
        assertTrue(acquire.getText().toString(), acquire.getText().toString().matches(".*\\d+.*"));

        type(activity, R.id.verify_code, code);
        type(activity, R.id.password, "abc123");
        activity.findViewById(R.id.sign_up_button).performClick();
        StubHost.settle(15000);

        // the account exists and the sign-in screen has signed in with the same phone and password
        assertTrue(UserStore.isLoggedIn());
        assertEquals("13900000009", UserStore.loadUser().authInfo.auth.mobile);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(ServerProbe.openId(server, "13900000009", "abc123"));
    }

    @Test
    public void signUpRefusesAShortCodeAndAWrongCodeCreatesNoAccount() throws Exception {
        LoginActivity activity = openLogin(LoginActivity.MODE_SIGN_UP);
        type(activity, R.id.phone, "13900000008");
        // A three-character code is refused on the screen itself, with an error set on the code
        // field.
        type(activity, R.id.verify_code, "123");
        type(activity, R.id.password, "abc123");
        activity.findViewById(R.id.sign_up_button).performClick();
        StubHost.settle(5000);
        assertNotNull(((EditText) activity.findViewById(R.id.verify_code)).getError());

        // A four-digit code the server never issued is sent, but it creates no account and signs
        // nobody in.
        type(activity, R.id.verify_code, "0000");
        activity.findViewById(R.id.sign_up_button).performClick();
        StubHost.settle(10000);
        assertFalse(UserStore.isLoggedIn());
        assertNull(ServerProbe.openId(server, "13900000008", "abc123"));
    }

    @Test
    public void verifyCodeButtonChecksThePhoneAndComesBackAfterAFailedSend() throws Exception {
        LoginActivity activity = openLogin(LoginActivity.MODE_SIGN_UP);
        TextView acquire = (TextView) activity.findViewById(R.id.acquire_verify_code);
        // Five digits fail the local phone check, so the field gets an error, the button stays
        // enabled and no code is requested.
        type(activity, R.id.phone, "12345");
        acquire.performClick();
        StubHost.settle(5000);
        assertNotNull(((EditText) activity.findViewById(R.id.phone)).getError());
        assertTrue(acquire.isEnabled());

        // a registered phone: the server refuses, no code, and the button is usable again
        type(activity, R.id.phone, "13800000001");
        acquire.performClick();
        StubHost.settle(10000);
        // After the server refuses, no code exists and the button is back on its original label
        // rather than a countdown.
        assertNull(server.verifyCode("13800000001"));
        assertTrue(acquire.isEnabled());
        assertEquals(activity.getString(R.string.acquire_verify_code), acquire.getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = openLogin(LoginActivity.MODE_SIGN_IN);
        login.findViewById(R.id.forget).performClick();
        // The forget link starts the reset screen through an intent, which is built into a real
        // activity the same way openLogin does it.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();

        type(activity, R.id.phone, "13800000002");
        activity.findViewById(R.id.acquire_verify_code).performClick();
        StubHost.settle(10000);
        String code = server.verifyCode("13800000002");
        assertNotNull(code);
        type(activity, R.id.verify_code, code);
        type(activity, R.id.password, "newpass1");
        // Mismatched passwords are caught on the screen: the repeat field gets an error and the
        // screen stays open.
        type(activity, R.id.password_again, "newpass2");
        activity.findViewById(R.id.reset_password).performClick();
        StubHost.settle(5000);
        assertNotNull(((EditText) activity.findViewById(R.id.password_again)).getError());
        assertFalse(activity.isFinishing());

        type(activity, R.id.password_again, "newpass1");
        activity.findViewById(R.id.reset_password).performClick();
        StubHost.settle(10000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The reset replaces the password: the seeded password is now refused, while the new one
        // signs in.
        assertNull(ServerProbe.openId(server, "13800000002", "123456"));
        assertNotNull(ServerProbe.openId(server, "13800000002", "newpass1"));
    }
}
