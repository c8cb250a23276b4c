/*
 * Turns the gift list fetched by GiftDialogFragment into pages for its ViewPager. Both parsed and
 * successful results go through handleCache, which replaces the fragment's page list and hands it
 * to the pager's adapter. Failures leave the previous pages in place.
 */
package com.quanovel.xgg.message;

import android.support.annotation.Nullable;

import com.quanovel.xgg.message.data.GiftItem;
import com.quanovel.xgg.message.data.GiftPage;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.widget.ListPagerAdapter;

import java.util.List;

class GiftListCallback extends HttpCallback<List<GiftItem>> {
    final GiftDialogFragment owner;

    GiftListCallback(GiftDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onParsed(List<GiftItem> result) {
        handleCache(result);
    }

    public void handleSuccess(List<GiftItem> result) {
        handleCache(result);
    }

    public void handleCache(List<GiftItem> result) {
        // Needs onStart to have set the pager's adapter. splitToPages decides how many gifts share
        // one page.
        owner.giftPages = GiftPage.splitToPages(result);
        ((ListPagerAdapter) owner.giftPager.getAdapter())
                .setItems(owner.giftPages);
    }

    @Override
    public void onFailure(int statusCode, @Nullable String content, @Nullable Throwable error) {
    }

    @Override
    public void onSuccess(List<GiftItem> result) {
        handleSuccess(result);
    }
}
