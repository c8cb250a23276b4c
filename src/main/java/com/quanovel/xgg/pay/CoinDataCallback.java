/*
 * Receives the coin balance response for RedPacketActivity. onParsed passes the data to
 * showCoinData, which stores it in activity.coinData and writes its market_coin into remainText
 * through the niubi_remain string. onSuccess forwards to onCoinDataLoaded, whose body is empty,
 * and a failure leaves the shown balance as it was.
 */
package com.quanovel.xgg.pay;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.search.R;

class CoinDataCallback extends HttpCallback<MarketPayActivity.CoinData> {
    final RedPacketActivity activity;

    CoinDataCallback(RedPacketActivity activity, boolean logout) {
        super(logout);
        this.activity = activity;
    }

    public void onCoinDataLoaded(MarketPayActivity.CoinData data) {
    }

    public void showCoinData(MarketPayActivity.CoinData data) {
        // Stored first because the next line reads market_coin back from activity.coinData.
        activity.coinData = data;
        activity.remainText.setText(activity.getResources().getString(R.string.niubi_remain, activity.coinData.market_coin));
    }

    @Override
    public void onParsed(MarketPayActivity.CoinData data) {
        showCoinData(data);
    }

    @Override
    public void onSuccess(MarketPayActivity.CoinData data) {
        onCoinDataLoaded(data);
    }

    @Override
    public void onFailure(int errNo, @Nullable String errStr, @Nullable Throwable exception) {
    }
}
