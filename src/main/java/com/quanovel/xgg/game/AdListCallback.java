/*
 * Receives the ad list for the game menu screen. Both success paths replace the activity's ads and
 * redraw row 0, the single banner header; failures leave the previous ads in place.
 */
package com.quanovel.xgg.game;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.search.ad.Ad;

import java.util.List;

class AdListCallback extends HttpCallback<List<Ad>> {
    final GameMenuListActivity activity;

    AdListCallback(GameMenuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Ad> ads) {
        activity.ads = ads;
        // Row 0 is the header because GameMenuListActivity reports exactly one header row.
        // bindHeader then hands the new list to the banner's pager.
        activity.adapter.notifyItemChanged(0);
    }

    @Override
    public void onParsed(List<Ad> result) {
        activity.ads = result;
        activity.adapter.notifyItemChanged(0);
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {

    }
}
