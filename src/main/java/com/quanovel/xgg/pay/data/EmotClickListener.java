/*
 * Reads the Emots that EmotsAdapter.getView stored under the R.id.emots_data tag of the clicked
 * icon and passes it to the adapter's select listener.
 */
package com.quanovel.xgg.pay.data;

import android.view.View;

import com.quanovel.search.R;

class EmotClickListener implements View.OnClickListener {
    final EmotsAdapter adapter;

    EmotClickListener(EmotsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onEmotSelected((Emots) v.getTag(R.id.emots_data));
    }
}
