/*
 * Tab fragment that shows a web view and loads the slot game page once the view exists. It has no
 * refresh work, so injectViews does nothing.
 */
package com.quanovel.xgg.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quanovel.common.BaseStockFragment;
import com.quanovel.search.R;

public class SlotGameFragment extends BaseStockFragment implements Refreshable {

    /**
     * No-op: the page is loaded only in onViewCreated.
     */
    @Override
    public void injectViews() {

    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview, container, false);
    }

    // Called once the content view has been created.
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No WebView settings are changed before loading, so the defaults apply.
        WebView webview = (WebView) findView(R.id.webview);
        webview.loadUrl("https://www.stockapp.example/games/slot2/");
    }

}
