package com.quanovel.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanovel.library.activity.ResultHandler;
import com.quanovel.library.http.HttpRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    static class RecordingHandler extends ResultHandler {
        Intent received;
        int calls;

        @Override
        protected boolean handleResultOk(Intent data) {
            received = data;
            calls++;
            return true;
        }
    }

    /**
     * An R.id-style request code: the activity is started with its low 16 bits, as the app does.
     */
    private static final int RC_LOGIN = 0x7f0b00a3;

    @Test
    public void registeredHandlerReceivesItsActivityResult() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecordingHandler handler = new RecordingHandler();
        RecordingHandler other = new RecordingHandler();
        activity.registerResultHandler(RC_LOGIN, handler);
        activity.registerResultHandler(0x7f0b00a4, other);

        Intent launch = new Intent(activity, TestActivity.class);
        activity.startActivityForResult(launch, RC_LOGIN & 0xffff);
        Intent data = new Intent().putExtra("uid", "42");
        shadowOf(activity).receiveResult(launch, Activity.RESULT_OK, data);

        assertSame(data, handler.received);
        assertEquals(0, other.calls);
        assertSame(handler, activity.getResultHandler(RC_LOGIN));
    }

    @Test
    public void cancelledResultIsNotHandledAsOk() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecordingHandler handler = new RecordingHandler();
        activity.registerResultHandler(RC_LOGIN, handler);

        Intent launch = new Intent(activity, TestActivity.class);
        activity.startActivityForResult(launch, RC_LOGIN & 0xffff);
        shadowOf(activity).receiveResult(launch, Activity.RESULT_CANCELED, null);

        assertEquals(0, handler.calls);
    }

    @Test
    public void saveStateFieldsSurviveRecreate() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        activity.currentPosition = 3;
        activity.title = "自选股";
        activity.tab = TestActivity.Tab.MINE;
        HttpRequestTest.Item item = new HttpRequestTest.Item();
        item.name = "a";
        item.count = 7;
        activity.items.add(item);
        activity.notSaved = 5;

        controller.recreate();
        TestActivity recreated = controller.get();

        assertNotSame(activity, recreated);
        assertEquals(3, recreated.currentPosition);
        assertEquals("自选股", recreated.title);
        assertEquals(TestActivity.Tab.MINE, recreated.tab);
        assertEquals(1, recreated.items.size());
        assertEquals("a", recreated.items.get(0).name);
        assertEquals(7, recreated.items.get(0).count);
        assertEquals(0, recreated.notSaved);
    }
}
