/*
 * Receives the cost response for the checked conditions and writes it into the dialog, clearing
 * the dialog's pending request key once the call ends.
 */
package com.quanovel.xgg.selectstock;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;

class ConsumeCoinCallback extends HttpCallback<SelectStockCoin> {
    final SelectStockDialogFragment dialog;

    ConsumeCoinCallback(SelectStockDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(SelectStockCoin data) {
        onCoinCleared(data);
    }

    @Override
    public void onParsed(SelectStockCoin data) {
        onCoinReceived(data);
    }

    @Override
    public void onFailure(int statusCode, @Nullable String reason, @Nullable Throwable e) {
        // On failure the key is cleared but the coin stays null, so the view keeps its computing
        // text and confirming shows the wait message.
        dialog.pendingRequest = null;
    }

    public void onCoinReceived(SelectStockCoin coin) {
        dialog.updateCoinView(coin);
        dialog.pendingRequest = null;
    }

    public void onCoinCleared(SelectStockCoin coin) {

    }
}
