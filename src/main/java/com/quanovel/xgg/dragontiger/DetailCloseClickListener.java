/*
 * Back-button handler for the dragon-tiger detail screen; any click finishes the activity it
 * holds.
 */
package com.quanovel.xgg.dragontiger;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {
    final DragonTigerDetailActivity activity;

    DetailCloseClickListener(DragonTigerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
