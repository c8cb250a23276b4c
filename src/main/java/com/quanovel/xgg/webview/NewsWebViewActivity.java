/*
 * Hosts a WebView that loads the URL given under EXTRA_URL. onCreate installs a plain
 * WebViewClient, so followed links load in this view. It also installs a chrome client that drives
 * the progress bar and copies page titles to the screen title. It calls the configure hook before
 * loading, so subclasses can change settings first. Back steps through page history before
 * leaving, and onDestroy releases the WebView.
 */
package com.quanovel.xgg.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quanovel.common.BaseActivity;
import com.quanovel.search.R;

/**
 * Shows a web page inside the app (news, the user agreement); the page title becomes the screen
 * title and links stay in the view.
 */
public class NewsWebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "URL";

    WebView webView;
    ProgressBar progressBar;

    public static void start(Context context, String url) {
        context.startActivity(createIntent(context, NewsWebViewActivity.class, url));
    }

    /**
     * Package-visible so that subclasses in this package build the same Intent with their own
     * class and the same URL key.
     */
    static Intent createIntent(Context context, Class<?> screen, String url) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new TitleChromeClient());
        // Runs before loadUrl so the first page already loads with the subclass's settings.
        configure(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * Settings a subclass needs beyond plain pages.
     */
    protected void configure(WebView view) {
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one, and only closes the screen from the
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    private class TitleChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar stays visible below 100 and hides at 100: 40 shows it, and 100 hides it.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitle(title);
        }
    }
}
