/*
 * Shows one URL in a WebView built in code, with JavaScript on, links kept inside the view, an
 * optional title from the launch intent, and Back stepping through the page history before
 * closing. The static open methods and newIntent build that intent; newIntent takes the activity
 * class so subclasses reuse it.
 */
package com.quanovel.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page (a game or help page) in a WebView, in portrait.
 */
public class PortraitWebViewActivity extends BaseActivity {

    /**
     * Extra keys written by newIntent and read back in onCreate; changing one side alone loses the
     * value.
     */
    static final String EXTRA_URL = "URL";
    static final String EXTRA_TITLE = "TITLE";

    WebView webView;

    public static void open(Context context, String url) {
        open(context, url, null);
    }

    public static void open(Context context, String url, String title) {
        context.startActivity(newIntent(context, PortraitWebViewActivity.class, url, title));
    }

    /**
     * A null title is stored as is; onCreate then keeps the screen's default title.
     */
    static Intent newIntent(Context context, Class<? extends PortraitWebViewActivity> screen, String url, String title) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // Goes through BaseActivity's override, which wraps the view in a LoadLayout only when
        // useLoadLayout() returns true.
        setContentView(webView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Links stay in the view; game pages run scripts.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, and only closes the screen once no earlier
        // page is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
