/*
 * Stores the ad list returned for FinePloyFragment and refreshes its header. onParsed goes through
 * onAdsUpdated and onSuccess through onAdsLoaded, and each sets fragment.adList and calls
 * notifyItemChanged(0) so the first list item is bound again. A failure keeps the previous list.
 */
package com.quanovel.xgg.ploy;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.search.ad.Ad;

import java.util.List;

class AdListCallback extends HttpCallback<List<Ad>> {
    final FinePloyFragment fragment;

    AdListCallback(FinePloyFragment fragment) {
        this.fragment = fragment;
    }

    public void onAdsLoaded(List<Ad> items) {
        fragment.adList = items;
        fragment.adapter.notifyItemChanged(0);
    }

    public void onAdsUpdated(List<Ad> items) {
        fragment.adList = items;
        fragment.adapter.notifyItemChanged(0);
    }

    @Override
    public void onParsed(List<Ad> ads) {
        onAdsUpdated(ads);
    }

    @Override
    public void onSuccess(List<Ad> ads) {
        onAdsLoaded(ads);
    }

    @Override
    public void onFailure(int errNo, @Nullable String errStr, @Nullable Throwable exception) {
    }
}
