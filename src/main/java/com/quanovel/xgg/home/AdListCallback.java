/*
 * Receives the ad list from an HTTP request and shows it in the home fragment's ad pager. The
 * parsed and success callbacks both end in showAds, which stores the list on the fragment and
 * gives it to the pager adapter; failures leave the pager unchanged.
 */
package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.search.ad.Ad;
import com.quanovel.search.ad.AdHeaderAdapter;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class AdListCallback extends HttpCallback<List<Ad>> {
    final HomeFragment fragment;

    AdListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParsed(List<Ad> adList) {
        showAds(adList);
    }

    @Override
    public void onSuccess(List<Ad> adList) {
        onAdsLoaded(adList);
    }

    public void onAdsLoaded(List<Ad> list) {
        showAds(list);
    }

    /**
     * Requires the pager's adapter to be an AdHeaderAdapter, or the cast fails.
     */
    public void showAds(List<Ad> list) {
        fragment.adList = list;
        ((AdHeaderAdapter) fragment.adViewPager.getAdapter()).setItems(fragment.adList);
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
    }
}
