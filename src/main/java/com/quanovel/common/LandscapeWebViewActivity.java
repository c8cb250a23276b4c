package com.quanovel.common;

import android.content.Context;

/**
 * {@link PortraitWebViewActivity} locked to landscape (by its manifest entry), for wide pages.
 */
public class LandscapeWebViewActivity extends PortraitWebViewActivity {

    public static void open(Context context, String url) {
        // Opens with no title, so the screen keeps its own label.
        context.startActivity(newIntent(context, LandscapeWebViewActivity.class, url, null));
    }
}
