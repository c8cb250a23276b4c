/*
 * Dismisses the owning gift-receive dialog when its close button is tapped, without opening the
 * gift.
 */
package com.quanovel.xgg.message;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GiftReceiveFragment owner;

    CloseClickListener(GiftReceiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
