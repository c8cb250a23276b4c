/*
 * Applies the home start-page response to HomeFragment through a loading-layout callback. Both the
 * parsed and success paths store the data, render the page, set up stock paging and fetch the help
 * config. The parsed path also clears the in-flight indexRequest and saves my_stock through
 * StockUtils. Failure only clears indexRequest.
 */
package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.common.HelpManager;
import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.library.util.StockUtils;
import com.quanovel.xgg.home.data.StartPageData;

class StartPageCallback extends LoadLayoutCallback<StartPageData> {
    final HomeFragment fragment;

    StartPageCallback(HomeFragment fragment, LoadLayout loadLayout) {
        super(loadLayout);
        this.fragment = fragment;
    }

    @Override
    public void onParsed(StartPageData data) {
        applyRefreshedStartPage(data);
    }

    @Override
    public void onSuccess(StartPageData data) {
        applyStartPage(data);
    }

    /**
     * Unlike applyRefreshedStartPage, leaves indexRequest and the saved stocks untouched.
     */
    public void applyStartPage(StartPageData data) {
        fragment.startPageData = data;
        fragment.renderPage();
        fragment.setupStockPaging();
        HelpManager.fetchHelpConfig();
    }

    public void applyRefreshedStartPage(StartPageData data) {
        fragment.indexRequest = null;
        fragment.startPageData = data;
        // The data may be null here. my_stock is saved only when both are present, yet the page is
        // still rendered.
        if (fragment.startPageData != null && fragment.startPageData.my_stock != null) {
            StockUtils.saveMyStock(fragment.startPageData.my_stock);
        }
        fragment.renderPage();
        fragment.setupStockPaging();
        HelpManager.fetchHelpConfig();
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
        // Cleared on failure too, so the fragment no longer holds the finished request.
        fragment.indexRequest = null;
    }
}
