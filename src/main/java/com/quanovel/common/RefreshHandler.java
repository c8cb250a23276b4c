/*
 * Drives a fragment's periodic refresh: each message with what 1 calls doRefresh, then reposts
 * itself on the fragment's handler after the current getRefreshInterval, so the chain stops once
 * the interval is 0 or the pending message is removed.
 */
package com.quanovel.common;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final BaseStockFragment fragment;

    RefreshHandler(BaseStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // periodic refresh message
            case 1:
                fragment.doRefresh();
                long interval = fragment.getRefreshInterval();
                if (interval > 0)
                    fragment.refreshHandler.sendEmptyMessageDelayed(1, interval);
                break;
        }
    }
}
