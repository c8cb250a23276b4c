/*
 * Handles the coin configuration reply for SavePloyActivity. A parsed result is stored on the
 * activity and the push-time views are redrawn; the onSuccess result and failures change nothing.
 */
package com.quanovel.xgg.ploy;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;

class CoinConfCallback extends HttpCallback<SavePloyActivity.CoinConfData> {
    final SavePloyActivity activity;

    CoinConfCallback(SavePloyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(SavePloyActivity.CoinConfData result) {
        onCoinConfLoaded(result);
    }

    @Override
    public void onSuccess(SavePloyActivity.CoinConfData result) {
        // onCoinConfIgnored is empty, so in the shown code only the onParsed path updates the
        // activity.
        onCoinConfIgnored(result);
    }

    public void onCoinConfIgnored(SavePloyActivity.CoinConfData result) {
    }

    public void onCoinConfLoaded(SavePloyActivity.CoinConfData result) {
        activity.coinConf = result;
        // The config is stored first because updatePushTimeViews reads it.
        activity.updatePushTimeViews();
    }

    @Override
    public void onFailure(int code, @Nullable String message, @Nullable Throwable throwable) {
    }
}
