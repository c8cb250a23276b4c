/*
 * Handles a click on a gift icon. It takes the GiftItem that GiftItemAdapter.getView stored under
 * the gift_data tag and passes it to the adapter's selection listener.
 */
package com.quanovel.xgg.message.data;

import android.view.View;

import com.quanovel.search.R;

class GiftItemClickListener implements View.OnClickListener {

    final GiftItemAdapter adapter;

    GiftItemClickListener(GiftItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GiftItem gift = (GiftItem) v.getTag(R.id.gift_data);
        adapter.listener.onGiftSelected(gift);
    }
}
