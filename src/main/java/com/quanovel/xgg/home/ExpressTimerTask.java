/*
 * Timer tick that posts the express rotation runnable to the switcher, so the text change runs on
 * the UI thread.
 */
package com.quanovel.xgg.home;

import java.util.TimerTask;

class ExpressTimerTask extends TimerTask {
    final HomeFragment fragment;

    ExpressTimerTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.expressSwitcher.post(fragment.expressRunnable);
    }
}
