/*
 * On click, calls selectMaster on the adapter's owner with the position captured at construction.
 */
package com.quanovel.xgg.home;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final MasterListAdapter adapter;
    final int position;

    ToggleClickListener(MasterListAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.selectMaster(position);
    }
}
