/*
 * Receives the user's coin balance for GiftDialogFragment, stores it in the fragment and shows it.
 * A parsed result goes to handleCache. onSuccess routes to handleSuccess, which does nothing, and
 * failures are ignored.
 */
package com.quanovel.xgg.message;

import android.support.annotation.Nullable;

import com.quanovel.xgg.pay.MarketPayActivity;
import com.quanovel.library.http.HttpCallback;

class CoinDataCallback extends HttpCallback<MarketPayActivity.CoinData> {
    final GiftDialogFragment owner;

    CoinDataCallback(GiftDialogFragment owner, boolean ignoreOld) {
        super(ignoreOld);
        this.owner = owner;
    }

    @Override
    public void onParsed(MarketPayActivity.CoinData result) {
        handleCache(result);
    }

    public void handleSuccess(MarketPayActivity.CoinData result) {
    }

    public void handleCache(MarketPayActivity.CoinData result) {
        // Set before showCoins so that a later onStart does not request the balance again.
        owner.coinsLoaded = true;
        owner.coinData = result;
        owner.showCoins();
    }

    @Override
    public void onFailure(int statusCode, @Nullable String content, @Nullable Throwable error) {
    }

    @Override
    public void onSuccess(MarketPayActivity.CoinData result) {
        handleSuccess(result);
    }
}
