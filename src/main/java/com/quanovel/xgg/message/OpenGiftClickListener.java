/*
 * Starts the open-gift request on the owning receive dialog; the dialog closes only once that
 * result arrives.
 */
package com.quanovel.xgg.message;

import android.view.View;

class OpenGiftClickListener implements View.OnClickListener {
    final GiftReceiveFragment owner;

    OpenGiftClickListener(GiftReceiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openGift();
    }
}
