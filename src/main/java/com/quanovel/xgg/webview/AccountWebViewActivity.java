package com.quanovel.xgg.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * The stock account pages, which run scripts and keep their own storage.
 */
public class AccountWebViewActivity extends NewsWebViewActivity {

    public static void open(Context context, String url) {
        context.startActivity(createIntent(context, AccountWebViewActivity.class, url));
    }

    /**
     * Scripts and DOM storage are turned on only here. Plain NewsWebViewActivity pages get
     * neither, because its configure does nothing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void configure(WebView view) {
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
    }
}
