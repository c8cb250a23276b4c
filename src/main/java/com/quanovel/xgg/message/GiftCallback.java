/*
 * Passes a loaded gift to GiftActivity.showGift whether it arrives through onParsed or onSuccess,
 * so both paths render the same way. Failures are ignored, and the screen keeps its layout
 * defaults.
 */
package com.quanovel.xgg.message;

import android.support.annotation.Nullable;

import com.quanovel.common.message.Gift;
import com.quanovel.library.http.HttpCallback;

class GiftCallback extends HttpCallback<Gift> {
    final GiftActivity activity;

    GiftCallback(GiftActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onParsed(Gift data) {
        refreshGift(data);
    }

    @Override
    public void onSuccess(Gift data) {
        showGift(data);
    }

    public void showGift(Gift data) {
        activity.showGift(data);
    }

    public void refreshGift(Gift data) {
        activity.showGift(data);
    }

    @Override
    public void onFailure(int code, @Nullable String message, @Nullable Throwable error) {
    }
}
