package com.quanovel.search;

import static com.quanovel.launch.StubHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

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

/** The guide pages, reopened from "about us": three pages, the button closes them. */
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
    public void aboutUsGuideShowsItsPagesAndTheButtonCloses() {
        HomeActivity home = HomeScreens.home();
        SystemAboutUsActivity.start(home, null);
        SystemAboutUsActivity about = next(home, SystemAboutUsActivity.class);
        about.findViewById(R.id.guide).performClick();
        GuideActivity guide = next(about, GuideActivity.class);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        guide.findViewById(R.id.guide_start).performClick();
        assertTrue(guide.isFinishing());
    }
}
