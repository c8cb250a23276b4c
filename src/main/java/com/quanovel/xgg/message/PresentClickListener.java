package com.quanovel.xgg.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Opens the gift dialog for the gift on screen.
 */
class PresentClickListener implements View.OnClickListener {
    final GiftActivity activity;

    PresentClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        GiftDialogFragment giftDialogFragment = (GiftDialogFragment) Fragment.instantiate(v.getContext(), GiftDialogFragment.class.getName());
        // Reads gift.id, which is set only once showGift has run.
        giftDialogFragment.dataId = this.activity.gift.id;
        giftDialogFragment.show(transaction, giftDialogFragment.getClass().getName());
    }
}
