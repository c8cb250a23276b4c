/*
 * Opens the coin market screen from the gift dialog and dismisses the dialog. owner.activity is
 * set only in onStart, so a tap works only after the dialog has started.
 */
package com.quanovel.xgg.message;

import android.content.Intent;
import android.view.View;

import com.quanovel.xgg.pay.MarketPayActivity;

class GoMarketClickListener implements View.OnClickListener {
    final GiftDialogFragment owner;

    GoMarketClickListener(GiftDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, MarketPayActivity.class);
        owner.activity.startActivity(intent);
        owner.dialog.dismiss();
    }
}
