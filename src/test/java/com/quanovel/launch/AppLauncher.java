/*
 * A JUnit test used as a launcher. It starts a StubServer, resolves the launcher activity through
 * StubHost, builds it with a MAIN and LAUNCHER Intent, and calls settle before reading the screen.
 * It then prints each visible non-blank text in the view tree and renders the decor view to a PNG.
 * The server is stopped in finally, even when a step fails. Native graphics mode and the fixed
 * 360x640dp xhdpi qualifier make the picture real pixels of a known size.
 */
package com.quanovel.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app the way its host does, with Robolectric as the host and the stub server as the
 * backend: launches the manifest's launcher activity, lets its first requests finish, prints the
 * texts on the screen and saves a picture of it as target/launcher-screen.png.
 * Run: {@code mvn -B test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer server = StubHost.startServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Class<? extends Activity> launcher = StubHost.launcherActivity(context);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(context, launcher.getName());
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            // Called before reading the screen, so work started during setup can finish first.
            StubHost.settle(20000);

            View screen = activity.getWindow().getDecorView();
            System.out.println("[launcher] " + launcher.getName() + " on http://127.0.0.1:" + server.port());
            System.out.println("[launcher] texts on the screen:");
            printTexts(screen);

            File png = new File("target", "launcher-screen.png");
            save(screen, png);
            System.out.println("[launcher] screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, since children cannot show through a parent
        // that is not VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Texts are trimmed and newlines turned into spaces so that each prints on one
                // line.
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View screen, File file) throws Exception {
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the display size before drawing, so
        // it has bounds to draw into. At 360x640dp and xhdpi that is 720x1280 pixels.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Creates the target directory if it does not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
