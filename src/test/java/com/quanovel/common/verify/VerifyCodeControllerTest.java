/*
 * Drives VerifyCodeController with a bare EditText and TextView inside an empty BaseActivity,
 * against a StubServer. It checks the button's label and enabled state in four phases: before a
 * request, while the request is out, during the countdown and after it ends. It also checks that a
 * second controller created during the countdown starts disabled. The main looper is idled in real
 * time while the reply is awaited, then advanced 61 seconds of virtual time.
 */
package com.quanovel.common.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovel.common.BaseActivity;
import com.quanovel.launch.StubHost;
import com.quanovel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The verify code button of the sign-up form, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeControllerTest {

    /**
     * An empty BaseActivity supplies a context and a request manager.
     */
    public static class FormActivity extends BaseActivity {
    }

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sentCodeCountsTheButtonDown() throws Exception {
        FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        EditText phone = new EditText(activity);
        TextView button = new TextView(activity);
        VerifyCodeController controller = new VerifyCodeController(phone, button, activity.getRequestManager(), "mobile");
        // With no countdown running, startCountdown leaves the button enabled with its first
        // label.
        controller.startCountdown();
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());

        phone.setText("13912345678");
        button.performClick();
        assertEquals("正在获取…", button.getText().toString());
        assertFalse(button.isEnabled());

        // Waits up to 500 rounds of 20 ms for the label to end with the countdown suffix.
        for (int i = 0; i < 500 && !button.getText().toString().endsWith("秒后重新获取"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The server has recorded a code for the number the click sent.
        assertNotNull(server.verifyCode("13912345678"));
        assertEquals("60秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());

        // A new screen within the minute keeps counting.
        TextView again = new TextView(activity);
        new VerifyCodeController(phone, again, activity.getRequestManager(), "mobile").startCountdown();
        assertFalse(again.isEnabled());

        // idleFor moves the looper's clock 61 seconds ahead, past the 60-second count, and runs
        // every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
