/*
 * Walks from HomeActivity to the about screen and on to the guide. It checks the version label,
 * that the guide's pager has three pages, and that the start button closes the guide. Each hop
 * uses next(), which both builds the started screen and waits up to fifteen seconds for its
 * requests to finish.
 */
package com.quanovel.search;

import static com.quanovel.launch.StubHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quanovel.launch.StubHost;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.home.HomeActivity;
import com.quanovel.xgg.home.HomeScreens;
import com.quanovel.xgg.user.SystemAboutUsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "About us": the manifest's version, and the guide pages again: three pages, the button closes them. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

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
    public void aboutUsShowsTheVersionAndTheGuideShowsItsPagesAndTheButtonCloses() {
        HomeActivity home = HomeScreens.home();
        SystemAboutUsActivity.start(home, null);
        SystemAboutUsActivity about = next(home, SystemAboutUsActivity.class);
        // Expects the text built from the manifest's version name, so this assertion follows the
        // app's version.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.guide).performClick();
        GuideActivity guide = next(about, GuideActivity.class);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages; the start button is tapped from there.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        guide.findViewById(R.id.guide_start).performClick();
        assertTrue(guide.isFinishing());
    }
}
