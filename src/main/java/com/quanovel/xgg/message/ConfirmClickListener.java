/*
 * Handles the confirm tap. A non-empty uid sends a gift to that user; otherwise a non-negative
 * dataId returns a gift. With neither set, nothing happens.
 */
package com.quanovel.xgg.message;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final GiftDialogFragment owner;

    ConfirmClickListener(GiftDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.uid.length() > 0)
            owner.sendGift();
        else if (owner.dataId >= 0)
            owner.returnGift();
    }
}
