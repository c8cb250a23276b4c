package com.quanovel.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserInfo;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.test.HostConfig;
import com.quanovel.library.test.HostConfigStore;
import com.quanovel.stubserver.StubServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the host does around the app under Robolectric: the stand-in backend on a loopback port,
 * the app's host setting turned to it, the manifest's launcher activity, and waiting for the
 * app's background requests.
 */
public final class StubHost {

    private StubHost() {
    }

    /**
     * Starts the stub server on a free loopback port and sends the app's hosts to it through the
     * app's own host setting. Nobody is signed in: the server is new, and UserStore keeps its
     * preferences from test to test.
     */
    public static StubServer startServer() throws IOException {
        UserStore.saveUser(null);
        // Port 0 lets the OS choose a free port, and server.port() reports the one chosen.
        StubServer server = StubServer.start(0, Paths.get(StubServer.DEFAULT_DATA));
        HostConfig config = new HostConfig();
        // Requests to hosts matching this pattern are sent to the loopback IP and port instead.
        config.host = StubServer.HOST_PATTERN;
        config.ip = "127.0.0.1";
        config.port = String.valueOf(server.port());
        config.enable = true;
        HostConfigStore.saveConfigs(Collections.singletonList(config));
        HostConfigStore.setConfigEnabled(true);
        return server;
    }

    /**
     * The activity the manifest names as MAIN/LAUNCHER.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> launcherActivity(Context context) throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // Loads the class by its manifest name. A name that is not on the test classpath throws
        // ClassNotFoundException.
        return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    }

    /**
     * Runs the main looper until the app's background tasks have finished and their results have
     * been handed to the main thread (or the timeout has passed). Delayed work (timers, periodic
     * refreshes) is not brought forward.
     */
    public static void settle(long timeoutMillis) {
        // Only work on AsyncTask's shared pool is watched. Tasks on other threads are not waited
        // for.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + timeoutMillis;
        int quietRounds = 0;
        // Stops after five quiet checks in a row (about 250 ms with no active or queued task) or
        // at the timeout. A single quiet check is not enough, because a result handed to the main
        // thread may start another task.
        while (System.currentTimeMillis() < end && quietRounds < 5) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quietRounds = busy ? 0 : quietRounds + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A last run delivers results posted by a task that finished just before the loop ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity that {@code from} has just started, checked to be of the given type, created
     * with the intent it was started with and run until its first requests have finished.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the started-activity queue, so each call consumes one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(15000);
        return activity;
    }

    /**
     * Signs in on the server as the sign-in screen does and stores the user the way it stores it,
     * for tests whose job starts behind the sign-in.
     */
    public static User signIn(StubServer server, String mobile, String password) throws IOException {
        // Posts the form straight to the server, not through the app's request code.
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://127.0.0.1:" + server.port() + "/uc/authorization").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("mobile=" + mobile + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        User user = new User();
        user.authInfo = JsonErrorHandler.fromJson(reply.get("data"), User.AuthInfo.class);
        // The mobile number is set from the argument, not from the reply.
        user.authInfo.auth.mobile = mobile;
        // "data" holds the auth part of the reply and "data_1" the profile.
        user.userInfo = JsonErrorHandler.fromJson(reply.get("data_1"), UserInfo.class);
        UserStore.saveUser(user);
        return user;
    }
}
